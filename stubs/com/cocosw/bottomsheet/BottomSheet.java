// Stand-in for the cocosw bottom sheet, under the short names the code calls: its builder h shows
// a dialog that lists a menu's items under a title; picking one calls the listener with that
// item's id.
package com.cocosw.bottomsheet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.widget.PopupMenu;

public class c_2 {

    public static class h {

        private final Activity activity;
        private final Menu menu;
        private String title;
        private DialogInterface.OnClickListener listener;

        public h(Activity activity) {
            this.activity = activity;
            menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        }

        public h a(String title) {
            this.title = title;
            return this;
        }

        public h a(int menuRes) {
            activity.getMenuInflater().inflate(menuRes, menu);
            return this;
        }

        public h a(DialogInterface.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public AlertDialog b() {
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
