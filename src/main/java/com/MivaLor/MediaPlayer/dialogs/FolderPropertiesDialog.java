/*
 * Shows a borderless dialog with a folder's name, parent location, total duration, total size and
 * video count from a FolderInfo. The constructor stores its fields and then calls show(). onCreate
 * then inflates the layout, binds the values, sizes the window to 92% of the screen width and
 * makes the dialog cancelable.
 */
package com.MivaLor.MediaPlayer.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.MivaLor.MediaPlayer.R;
import com.MivaLor.MediaPlayer.models.FolderInfo;
import com.MivaLor.MediaPlayer.utils.MediaFormatter;

import app.text.StringDecoder;

public class FolderPropertiesDialog extends Dialog implements
        android.view.View.OnClickListener {

    public Activity activity;

    FolderInfo folderInfo;

    public FolderPropertiesDialog(Activity a, FolderInfo fi) {
        super(a);
        this.activity = a;
        this.folderInfo = fi;
        show();
    }

    public void applyWindowLayout()
    {
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wlp = window.getAttributes();
        int width = this.activity.getResources().getDisplayMetrics().widthPixels;
        wlp.width = width - (8 * width / 100);
        getWindow().setAttributes(wlp);
    }

    public void bindFolder(FolderInfo fi)
    {
        TextView view;

        view = findViewById(R.id.dialog_title);
        view.setText(fi.getName());

        view = findViewById(R.id.file_location);
        // The location is cut before the last match of the decoded separator, so it must contain
        // one. Without a match, lastIndexOf returns -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        view.setText(fi.getLocation().substring(0,fi.getLocation().lastIndexOf(StringDecoder.decode(13))));

        view = findViewById(R.id.file_duration);
        // formatDuration treats the folder total as milliseconds, so 90,000 becomes 1 minute and
        // 30 seconds in its two-value pattern.
        view.setText(MediaFormatter.formatDuration(fi.getTotalDuration()));

        view = findViewById(R.id.file_size);
        // A total size of 0 or less shows formatFileSize's decoded fallback text instead of a
        // unit.
        view.setText(MediaFormatter.formatFileSize(fi.getTotalSize()));

        view = findViewById(R.id.no_of_files);
        // The decoded prefix is joined directly to the video count.
        view.setText(StringDecoder.decode(14) + fi.getVideoCount());
    }

    @Override
    public void onClick(View v) {
        // Any clicked view dismisses the dialog; the OK case and the default case act the same.
        switch (v.getId()) {
            case R.id.ok_button:
                dismiss();
                break;
            default:
                dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.media_folder_properties_dialog);
        findViewById(R.id.ok_button).setOnClickListener(this);
        bindFolder(folderInfo);
        applyWindowLayout();
        setCancelable(true);
    }
}
