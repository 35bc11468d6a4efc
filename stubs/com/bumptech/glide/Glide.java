// Stand-in for Glide's entry point: with(Context) gives the loader for that context.
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
