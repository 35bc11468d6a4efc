// Stand-in for Glide's entry point, under the short names the code calls: d(Context) gives the
// loader for that context, a(path) a request for the video at that path.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class b_2 {

    public static b_2 d(Context context) {
        return new b_2();
    }

    public j<Drawable> a(String path) {
        return new j<>(path);
    }
}
