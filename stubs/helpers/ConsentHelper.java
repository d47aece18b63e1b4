package helpers;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the consent form SDK: there is no form to show here, so consent is taken as already
 * gathered and the handler runs on the main thread.
 */
public final class ConsentHelper {
    public static void requestConsent(Activity activity, Runnable onConsentGathered) {
        new Handler(Looper.getMainLooper()).post(onConsentGathered);
    }
}
