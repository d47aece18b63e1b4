package q2;

import ads.LoadFailure;

/** Stand-in for the ad SDK's banner listener. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadFailure error) {
    }
}
