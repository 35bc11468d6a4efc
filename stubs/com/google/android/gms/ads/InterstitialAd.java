// Stand-in for Google Mobile Ads' interstitial, which is not rebuilt here: it is never loaded, so
// it never shows.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.p.d_2;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    /** Loads an ad; none is ever filled. */
    public void a(d_2 request) {
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad. */
    public void b() {
    }
}
