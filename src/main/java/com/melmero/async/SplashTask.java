package com.melmero.async;

import android.content.Intent;

import com.melmero.ConnectionActivity;
import com.melmero.SplashActivity;

/**
 * Splash step chosen by action: 7 opens the connection screen after the splash delay, 8 is the startup thread, which
 * waits for consent, reports progress and hands over to proceedAfterDelay on the main thread.
 */
public final class SplashTask implements Runnable {

    private final int action;

    private final SplashActivity activity;

    public SplashTask(int action, SplashActivity activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final SplashActivity activity = this.activity;

        switch (action) {
            case 7:
                // Not openConnectionScreen: proceedAfterDelay has already cleared its flag.
                activity.startActivity(new Intent(activity, ConnectionActivity.class));
                activity.finish();
                break;
            case 8:
                // VpnService.prepare and the remote config load have returned in onCreate.
                activity.vpnPrepared = true;
                activity.configReady = true;
                activity.runOnUiThread(() -> activity.updateProgress(50));
                while (!activity.adLoaded) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                activity.runOnUiThread(() -> {
                    activity.updateProgress(100);
                    activity.proceedAfterDelay();
                });
                break;
        }
    }
}
