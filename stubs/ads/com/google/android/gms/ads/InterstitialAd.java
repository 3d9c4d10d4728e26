/*
 * Stand-in for Google Mobile Ads' interstitial (not served on Maven Central), for the members this
 * app calls. An ad service is not rebuilt here: loading finishes at once with no network, and
 * show() displays nothing; it logs that the interstitial was shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Logs even before loadAd, whereas the real show() needs a loaded ad.
     */
    public void show() {
        Log.i("InterstitialAd", "interstitial shown (stand-in) for " + adUnitId);
    }
}
