// Stand-in for Glide's request: a(ImageView) shows the placeholder, then a frame of the video at
// the path (MediaMetadataRetriever), else the error drawable.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import com.bumptech.glide.load.q.f.c_2;
import com.bumptech.glide.r.f;

public class j<T> {

    private final String path;
    private f options = new f();

    j(String path) {
        this.path = path;
    }

    /** Sets the transition, which the stand-in does not animate. */
    public j<T> a(c_2 transition) {
        return this;
    }

    public j<T> a(f options) {
        this.options = options;
        return this;
    }

    public void a(ImageView view) {
        if (options.placeholderId() != 0) {
            view.setImageResource(options.placeholderId());
        }
        Bitmap frame = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            frame = retriever.getFrameAtTime();
            retriever.release();
        } catch (Exception e) {
            // not a video that can be read: the error drawable shows
        }
        if (frame != null) {
            view.setImageBitmap(frame);
        } else if (options.errorId() != 0) {
            view.setImageResource(options.errorId());
        }
    }
}
