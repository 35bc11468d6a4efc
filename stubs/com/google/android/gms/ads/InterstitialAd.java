// Stand-in for Google Mobile Ads' interstitial, which is not rebuilt here: it is never loaded, so
// it never shows.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /** Loads an ad; none is ever filled. */
    public void loadAd(AdRequest request) {
    }

    /** Whether an ad is loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad. */
    public void show() {
    }
}
