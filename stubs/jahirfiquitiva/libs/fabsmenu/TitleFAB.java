// Stand-in for FABsMenu's TitleFAB: a button that shows its title.
package jahirfiquitiva.libs.fabsmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class TitleFAB extends Button {

    public TitleFAB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(String title) {
        setText(title);
    }
}
