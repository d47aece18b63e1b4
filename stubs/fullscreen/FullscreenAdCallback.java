package fullscreen;

import ads.LoadFailure;

/** Stand-in for the ad SDK's interstitial load callback. */
public abstract class FullscreenAdCallback {
    public abstract void onLoaded(Object ad);

    public abstract void onLoadFailed(LoadFailure error);
}
