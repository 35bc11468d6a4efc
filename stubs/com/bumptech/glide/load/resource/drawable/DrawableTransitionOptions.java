// Stand-in for Glide's drawable transition options; the stand-in draws no transition.
package com.bumptech.glide.load.resource.drawable;

public class DrawableTransitionOptions {

    public DrawableTransitionOptions crossFade() {
        return this;
    }
}
