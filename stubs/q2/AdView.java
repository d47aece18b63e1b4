package q2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import ads.AdConfig;
import ads.LoadFailure;

/**
 * Stand-in for the ad SDK's banner: a plain grey box of the banner's size that shows its unit id.
 * It never fetches an ad; a load answers the listener, failed when there is no unit id.
 */
public final class AdView extends TextView {
    private AdConfig adSize = AdSize.h;
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    public AdConfig getAdSize() {
        return adSize;
    }

    public void setAdSize(AdConfig adSize) {
        this.adSize = adSize;
        float density = getResources().getDisplayMetrics().density;
        setLayoutParams(new FrameLayout.LayoutParams((int) (adSize.width * density), (int) (adSize.height * density), Gravity.CENTER));
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        setText(adUnitId);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads the banner: the listener, set before or just after this call, hears the outcome. */
    public void a(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onAdFailedToLoad(new LoadFailure("no ad unit id"));
            } else {
                listener.onAdLoaded();
            }
        });
    }
}
