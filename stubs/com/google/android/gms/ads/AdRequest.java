// Stand-in for Google Mobile Ads' banner request.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder b(String value) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
