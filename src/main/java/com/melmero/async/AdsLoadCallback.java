/*
 * Applies the ad settings returned by AppConfigClient to a ConnectionActivity. onSuccess walks a
 * list of AdsObject entries. It stores the key of a type 2 entry as the interstitial unit id, and
 * the key and size of a type 3 entry as the banner settings; later entries of the same type
 * overwrite earlier ones. It then places a fresh banner in top_banner if a banner unit id is
 * known, and asks the activity to load its interstitial. onError schedules setupAds again one
 * second later.
 */
package com.melmero.async;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.melmero.ConnectionActivity;
import com.melmero.Models.AdsObject;
import com.melmero.R;

import java.util.List;

import app.remote.AppConfigClient;
import q2.AdRequest;
import q2.AdSize;
import q2.AdView;

public final class AdsLoadCallback implements AppConfigClient.ResultCallback {

    private final ConnectionActivity activity;

    public AdsLoadCallback(ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object object) {
        // The unchecked cast means a result that is not a List fails here with ClassCastException
        // before any field changes.
        List<AdsObject> adsObjectList = (List<AdsObject>) object;

        for (int i = 0; i < adsObjectList.size(); ++i) {
            AdsObject adsObject = adsObjectList.get(i);

            switch (adsObject.getType()) {
                case 1:
                    adsObject.getKey();
                    break;
                case 2:
                    activity.interstitialUnitId = adsObject.getKey();
                    break;
                case 3:
                    activity.bannerUnitId = adsObject.getKey();

                    // Sizes 1 to 5 select an AdSize. Any other size leaves bannerSize as it was.
                    switch (adsObject.getSize()) {
                        case 1:
                            activity.bannerSize = AdSize.h;
                            break;
                        case 2:
                            activity.bannerSize = AdSize.j;
                            break;
                        case 3:
                            activity.bannerSize = AdSize.l;
                            break;
                        case 4:
                            activity.bannerSize = AdSize.i;
                            break;
                        case 5:
                            activity.bannerSize = AdSize.k;
                            break;
                    }

                default:
                    break;
            }
        }

        // The banner is built only if some type 3 entry set bannerUnitId. Clearing top_banner first
        // keeps at most one banner in it.
        if (activity.bannerUnitId != null) {
            FrameLayout mainView = activity.findViewById(R.id.top_banner);

            AdView adView = new AdView(activity);
            adView.setVisibility(View.VISIBLE);
            adView.setAdSize(activity.bannerSize);
            adView.setAdUnitId(activity.bannerUnitId);
            mainView.removeAllViews();
            mainView.addView(adView);
            AdRequest adRequest = new AdRequest(new AdRequest.Builder());
            adView.a(adRequest);
            adView.setAdListener(new BannerAdListener());
        }

        // Runs on every success, even if no type 2 entry was seen, so it uses whatever
        // interstitialUnitId the activity already had.
        activity.loadInterstitialAd();
    }

    @Override
    public final void onError(String error) {
        // A Handler built without a Looper uses the calling thread's Looper, so the retry runs
        // setupAds on this thread one second later.
        new Handler().postDelayed(new ActivityActionTask(activity, 0), 1000);
    }
}
