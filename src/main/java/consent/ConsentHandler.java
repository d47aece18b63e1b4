package consent;

import com.melmero.SplashActivity;

/** Runs once consent is gathered: from then on ads may load, which the splash waits for. */
public final class ConsentHandler implements Runnable {
    private final SplashActivity activity;

    public ConsentHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.adLoaded = true;
    }
}
