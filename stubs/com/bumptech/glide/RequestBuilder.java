// Stand-in for Glide's request: into(ImageView) shows the placeholder, then a frame of the video at
// the path (MediaMetadataRetriever), else the error drawable.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class RequestBuilder<T> {

    private final String path;
    private RequestOptions options = new RequestOptions();

    RequestBuilder(String path) {
        this.path = path;
    }

    /** Sets the transition, which the stand-in does not animate. */
    public RequestBuilder<T> transition(DrawableTransitionOptions transition) {
        return this;
    }

    public RequestBuilder<T> apply(RequestOptions options) {
        this.options = options;
        return this;
    }

    public void into(ImageView view) {
        if (options.placeholderId() != 0) {
            view.setImageResource(options.placeholderId());
        }
        // Reads the frame before into() returns; Glide loads off the main thread.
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
