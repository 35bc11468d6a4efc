// Stand-in for Google Mobile Ads' banner size.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    /** The adaptive banner size for this width in dp. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
