/*
 * Looks up the title, size, duration and thumbnail widgets of one grid cell once, so
 * VideoGridAdapter.getView can fill them by field; the position argument is not stored.
 */
package com.MivaLor.MediaPlayer.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.MivaLor.MediaPlayer.R;

public class VideoGridViewHolder {
    TextView title, size, duration;
    ImageView thumbnail;

    VideoGridViewHolder(View itemView, int position) {
        this.title = itemView.findViewById(R.id.txtTitle);
        this.size = itemView.findViewById(R.id.txtSize);
        this.duration = itemView.findViewById(R.id.txtduration);
        this.thumbnail = itemView.findViewById(R.id.imgIcon);
        TextView playBadge = itemView.findViewById(R.id.textView2);
    }
}
