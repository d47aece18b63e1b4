package fullscreen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import ads.LoadFailure;

import q2.AdRequest;

/**
 * Stand-in for the ad SDK's interstitial. A load with a unit id answers loaded, one without answers
 * failed; show never shows a real ad, it only counts the call.
 */
public final class FullscreenAd {
    public final String adUnitId;
    public int shown;

    private FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, FullscreenAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                callback.onLoadFailed(new LoadFailure("no ad unit id"));
            } else {
                callback.onLoaded(new FullscreenAd(adUnitId));
            }
        });
    }

    public void show(Activity activity) {
        shown++;
        Log.i("FullscreenAd", "stand-in interstitial " + adUnitId);
    }
}
