// Stand-in for Glide's drawable transition options; the stand-in draws no transition.
package com.bumptech.glide.load.q.f;

public class c_2 {

    public c_2 f() {
        return this;
    }
}
