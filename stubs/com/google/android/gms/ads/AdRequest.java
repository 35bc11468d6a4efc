// Stand-in for Google Mobile Ads' ad request.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * Drops the id; the real builder marks that device as a test device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
