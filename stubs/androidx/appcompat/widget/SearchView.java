// Stand-in for AndroidX's SearchView: a search field whose listener hears each change of the text
// and each submit. The field answers to the app's id search_src_text.
package androidx.appcompat.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

public class SearchView extends LinearLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    private final EditText queryText;
    private OnQueryTextListener listener;

    public SearchView(Context context) {
        super(context);
        queryText = new EditText(context);
        queryText.setId(getResources().getIdentifier("search_src_text", "id", context.getPackageName()));
        queryText.setSingleLine(true);
        queryText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        queryText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null) {
                    listener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Every editor action submits here, blank text included, whatever the listener returns.
        // AndroidX's SearchView submits only text that is not blank, and starts its search itself
        // when the listener returns false.
        queryText.setOnEditorActionListener((view, actionId, event) -> {
            if (listener != null) {
                listener.onQueryTextSubmit(view.getText().toString());
            }
            return true;
        });
        addView(queryText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.listener = listener;
    }

    public void setIconified(boolean iconified) {
        queryText.setVisibility(iconified ? GONE : VISIBLE);
    }

    public void setQueryHint(CharSequence hint) {
        queryText.setHint(hint);
    }
}
