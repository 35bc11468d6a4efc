// Stand-in for Glide's request manager: load(path) gives a request for the video at that path.
package com.bumptech.glide;

import android.graphics.drawable.Drawable;

public class RequestManager {

    public RequestBuilder<Drawable> load(String path) {
        return new RequestBuilder<>(path);
    }
}
