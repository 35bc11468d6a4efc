// Stand-in for Google Mobile Ads' interstitial request, built with new d_2.a_2().a().
package com.google.android.gms.ads.p;

public class d_2 {

    public static class a_2 {

        public d_2 a() {
            return new d_2();
        }
    }
}
