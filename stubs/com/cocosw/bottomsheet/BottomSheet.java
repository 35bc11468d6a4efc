// Stand-in for the cocosw bottom sheet: its Builder shows a dialog that lists a menu's items under
// a title; picking one calls the listener with that item's id.
package com.cocosw.bottomsheet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.widget.PopupMenu;

public class BottomSheet {

    public static class Builder {

        private final Activity activity;
        private final Menu menu;
        private CharSequence title;
        private DialogInterface.OnClickListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
            menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder sheet(int menuRes) {
            activity.getMenuInflater().inflate(menuRes, menu);
            return this;
        }

        public Builder listener(DialogInterface.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The stub lists only the menu titles in a plain AlertDialog and returns that dialog,
         * whereas the library shows and returns its own BottomSheet dialog with the items' icons.
         */
        public AlertDialog show() {
            CharSequence[] titles = new CharSequence[menu.size()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = menu.getItem(i).getTitle();
            }
            return new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setItems(titles, (dialog, which) -> listener.onClick(dialog, menu.getItem(which).getItemId()))
                    .show();
        }
    }
}
