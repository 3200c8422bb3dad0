// Stand-in for the mobile ads SDK's banner size (ad services are not rebuilt).
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public final int width;
    public final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * An adaptive banner as wide as given, in dp.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        // The height is fixed at 50 dp here; the SDK computes it.
        return new AdSize(widthDp, 50);
    }
}
