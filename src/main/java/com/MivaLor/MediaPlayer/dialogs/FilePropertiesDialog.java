/*
 * Shows a borderless dialog that lists a file's name, location, duration, size and resolution from
 * a FileProperties object. The constructor stores the activity and the properties, then calls
 * show(), which runs onCreate on first display. onCreate inflates the layout, fills the text
 * views, sizes the window and wires the OK button. Because show() runs inside the constructor,
 * both fields must be assigned before that call, as they are.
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
import com.MivaLor.MediaPlayer.models.FileProperties;

import app.text.StringDecoder;

public class FilePropertiesDialog extends Dialog implements
        android.view.View.OnClickListener {

    /**
     * Kept so applyWindowLayout can read the screen width.
     */
    public Activity activity;

    FileProperties properties;

    public FilePropertiesDialog(Activity a, FileProperties properties) {
        super(a);
        this.activity = a; this.properties = properties;
        show();
    }

    public void applyWindowLayout() {
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wlp = window.getAttributes();
        int width = this.activity.getResources().getDisplayMetrics().widthPixels;
        // Width becomes 92% of the screen using integer math: for 1080 px, 8 * 1080 / 100 = 86, so
        // the window is 994 px wide.
        wlp.width = width - (8 * width / 100);
        getWindow().setAttributes(wlp);
    }

    /**
     * Must run after setContentView, because every findViewById here looks in the inflated layout.
     * getFileName() must be non-null for the title split.
     */
    public void bindProperties(FileProperties properties){
        TextView view;

        view = findViewById(R.id.dialog_title);
        // The title is the file name up to the last match of the decoded separator, or the whole
        // name if there is no match.
        int end = properties.getFileName().lastIndexOf(StringDecoder.decode(12));
        view.setText(end < 0 ? properties.getFileName() : properties.getFileName().substring(0, end));

        view = findViewById(R.id.file_name);
        view.setText(properties.getFileName());

        view = findViewById(R.id.file_location);
        view.setText(properties.getLocation());

        view = findViewById(R.id.file_duration);
        view.setText(properties.getDuration());

        view = findViewById(R.id.file_size);
        view.setText(properties.getSize());

        view = findViewById(R.id.file_resolution);
        view.setText(properties.getResolution());
    }

    @Override
    public void onClick(View v) {
        // Both branches dismiss, so a click on any view using this listener closes the dialog.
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
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.media_file_properties_dialog);
        findViewById(R.id.ok_button).setOnClickListener(this);
        bindProperties(this.properties);
        applyWindowLayout();
        setCancelable(true);
    }
}
