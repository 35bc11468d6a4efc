// Stand-in for FABsMenu: a column of TitleFAB buttons under a button that expands and collapses
// them, telling its listener of each click, expansion and collapse.
package jahirfiquitiva.libs.fabsmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

public class FABsMenu extends LinearLayout {

    private final Button menuButton;
    private FABsMenuListener listener = new FABsMenuListener();
    private boolean expanded;

    public FABsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        menuButton = new Button(context);
        menuButton.setText("Menu");
        menuButton.setOnClickListener(view -> {
            listener.onMenuClicked(this);
            setExpanded(!expanded);
            if (expanded) {
                listener.onMenuExpanded(this);
            } else {
                listener.onMenuCollapsed(this);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Here the toggle is a plain Button labelled Menu, added after the inflated TitleFABs. The
        // TitleFABs start hidden and then show or hide at once, unlike the library's animated
        // floating button.
        addView(menuButton);
        setExpanded(false);
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TitleFAB) {
                getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
            }
        }
    }

    public void setMenuListener(FABsMenuListener listener) {
        this.listener = listener;
    }
}
