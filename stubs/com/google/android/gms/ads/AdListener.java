// Stand-in for the mobile ads SDK's ad listener (ad services are not rebuilt).
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad loaded. */
    public void onAdLoaded() {
    }

    /** The ad was clicked. */
    public void onAdClicked() {
    }
}
