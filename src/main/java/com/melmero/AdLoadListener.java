/*
 * Receives the result of a fullscreen ad load and stores it on the activity. A loaded ad replaces
 * interstitialAd, while a failure sets it to null so showInterstitialAd has nothing to show.
 */
package com.melmero;

import android.util.Log;

import ads.LoadFailure;

import fullscreen.FullscreenAd;
import fullscreen.FullscreenAdCallback;

public final class AdLoadListener extends FullscreenAdCallback {
    public final ConnectionActivity activity;

    public AdLoadListener(ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadFailed(LoadFailure error) {
        Log.d("FadeMove", error.toString());
        this.activity.interstitialAd = null;
    }

    @Override
    public final void onLoaded(Object ad) {
        // The cast assumes the loader passes a FullscreenAd; any other object throws
        // ClassCastException here.
        FullscreenAd loadedAd = (FullscreenAd) ad;
        this.activity.interstitialAd = loadedAd;
        Log.i("FadeMove", "onAdLoaded");
    }
}
