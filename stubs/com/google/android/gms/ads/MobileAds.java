// Stand-in for Google Mobile Ads, which is not rebuilt here: initialising does nothing.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    /**
     * Never calls the listener; the real SDK calls it once set up.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
