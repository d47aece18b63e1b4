package com.melmero.async;

import com.melmero.ConnectionActivity;
import com.melmero.MapCallback;
import com.melmero.TunnelCallback;

/**
 * Fetches the backend's work, chosen by action: 1 the test map for MapCallback, 2 the tunnel list
 * for TunnelCallback. The retries of both fetches run it again.
 */
public final class BackgroundTask implements Runnable {

    private final ConnectionActivity activity;

    private final int action;

    public BackgroundTask(ConnectionActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void run() {
        switch (action) {
            case 1:
                activity.configClient.getTests(activity, new MapCallback(activity));
                break;
            default:
                activity.configClient.getCommands(activity, new TunnelCallback(activity));
        }
    }
}
