// Stand-in for Glide's request options: b(int) the placeholder, a(int) the error drawable.
package com.bumptech.glide.r;

public class f {

    private int placeholderId;
    private int errorId;

    public f b(int resId) {
        placeholderId = resId;
        return this;
    }

    public f a(int resId) {
        errorId = resId;
        return this;
    }

    /** An option that the stand-in does not apply. */
    public f f() {
        return this;
    }

    public int placeholderId() {
        return placeholderId;
    }

    public int errorId() {
        return errorId;
    }
}
