/*
 * Runnable selecting a ConnectionActivity startup step: 0 waits for the server list and then posts
 * UiTask, 1 fetches remote config with a SpeedCallback, and any other value calls setupViews.
 */
package com.melmero.async;

import com.melmero.ConnectionActivity;
import com.melmero.SpeedCallback;

public final class StartupTask implements Runnable {

    private final int action;

    private final ConnectionActivity activity;

    public StartupTask(ConnectionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final ConnectionActivity activity = this.activity;

        switch (action) {
            case 0:
                // Wait until the server list has been loaded
                while (activity.serverList.size() == 0) {
                    try {
                        // Polling in one-second steps blocks the calling thread with no limit, so
                        // action 0 belongs on a worker thread.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                }

                activity.runOnUiThread(new UiTask(activity, 0));
                break;
            case 1:
                SpeedCallback speedCallback = new SpeedCallback(activity);

                activity.configClient.fetch(activity, speedCallback);
                break;
            default:
                activity.setupViews();
        }
    }
}
