package com.melmero.async;

import android.util.Log;

import ads.LoadFailure;

import q2.AdListener;

/**
 * Logs how the top banner loaded.
 */
public final class BannerAdListener extends AdListener {
    @Override
    public final void onAdLoaded() {
        Log.i("FadeMove", "banner loaded");
    }

    @Override
    public final void onAdFailedToLoad(LoadFailure error) {
        Log.d("FadeMove", error.toString());
    }
}
