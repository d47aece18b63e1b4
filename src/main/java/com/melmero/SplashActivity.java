/*
 * Shows a splash screen with a progress bar, starts remote config loading and a consent request,
 * then runs a background SplashTask. Navigation to ConnectionActivity goes through
 * proceedAfterDelay or openConnectionScreen, and the shared awaitingNavigation flag lets only the
 * first of them act. proceedAfterDelay reads the splash delay from remote config and either
 * navigates at once or schedules a SplashTask to run once the remaining delay has passed.
 */
package com.melmero;

import android.content.Intent;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import com.melmero.async.SplashTask;

import consent.ConsentHandler;

import helpers.ConsentHelper;
import helpers.RemoteConfigHelper;

public class SplashActivity extends AppCompatActivity {

    public static final int INITIAL_PROGRESS;

    static {
        INITIAL_PROGRESS = 0;
    }

    public long startTimeMillis = -1;
    /**
     * Whichever navigation method runs first clears this flag, so any later call returns early and
     * ConnectionActivity is started at most once.
     */
    public boolean awaitingNavigation = true;

    public final ConsentHelper consentHelper = new ConsentHelper();
    public final RemoteConfigHelper remoteConfig = new RemoteConfigHelper(this);

    public long splashDelayMillis = 7000;

    public volatile boolean adLoaded = false;
    public volatile boolean configReady = false;
    public volatile boolean vpnPrepared = false;

    public LinearProgressIndicator progressBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        try {
            // The Intent returned by prepare is not used, and any exception it throws is
            // swallowed.
            VpnService.prepare(this);
        } catch (Exception ignored) {
        }

        progressBar = findViewById(R.id.splash_progress);

        // This must come after the findViewById call above, because updateProgress dereferences
        // progressBar.
        updateProgress(0);

        awaitingNavigation = true;
        remoteConfig.load(this);

        // The splash delay is measured from this point, after config loading has begun.
        startTimeMillis = System.currentTimeMillis();

        ConsentHandler consentHandler = new ConsentHandler(this);

        ConsentHelper.requestConsent(this, consentHandler);

        // Background startup work runs off the main thread
        new Thread(new SplashTask(8, this)).start();
    }

    public final void proceedAfterDelay() {
        if (!awaitingNavigation) return;
        awaitingNavigation = false;
        
        String delayStr = remoteConfig.getString("splash_delay");

        // An empty value falls back to 7000. A non-numeric value makes parseLong throw, which
        // leaves splashDelayMillis at its previous value, 7000 at first.
        if (delayStr.isEmpty()) {
            delayStr = "7000";
        }
        try {
            splashDelayMillis = Long.parseLong(delayStr);
        } catch (Exception ignored) {
        }
        // For example, with a delay of 7000 ms and 2500 ms elapsed, the else branch posts the task
        // 4500 ms later.
        if (System.currentTimeMillis() - startTimeMillis >= splashDelayMillis) {
            try {
                Intent intent = new Intent(SplashActivity.this, ConnectionActivity.class);
                startActivity(intent);
                finish();
            } catch (Exception ignored) {
            }
        } else {
            // Wait out the rest of the configured splash delay
            new Handler().postDelayed(new SplashTask(7, this), splashDelayMillis - (System.currentTimeMillis() - startTimeMillis));
        }
    }

    public final void openConnectionScreen() {
        if (!awaitingNavigation) return;
        awaitingNavigation = false;
        Intent intent = new Intent(SplashActivity.this, ConnectionActivity.class);
        startActivity(intent);
        finish();
    }

    public final void updateProgress(int progress) {
        // The animated setProgress overload exists only from API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(progress, true);
        } else {
            progressBar.setProgress(progress);
        }
    }
}
