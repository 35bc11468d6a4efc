// Stand-in for Glide's request options: the placeholder and the error drawable.
package com.bumptech.glide.request;

public class RequestOptions {

    private int placeholderId;
    private int errorId;

    public RequestOptions placeholder(int resId) {
        placeholderId = resId;
        return this;
    }

    public RequestOptions error(int resId) {
        errorId = resId;
        return this;
    }

    /** An option that the code calls only by this short name; the stand-in does not apply it. */
    public RequestOptions f() {
        return this;
    }

    public int placeholderId() {
        return placeholderId;
    }

    public int errorId() {
        return errorId;
    }
}
