/*
 * Runnable that calls setupAds on a ConnectionActivity when run, as AdsLoadCallback does after a
 * failed ad config load.
 */
package com.melmero.async;

import com.melmero.ConnectionActivity;

public final class ActivityActionTask implements Runnable {

    private final int action;

    private final ConnectionActivity activity;

    public ActivityActionTask(ConnectionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final ConnectionActivity activity = this.activity;

        // Case 0 and default both call setupAds, so the action value does not change the result.
        switch (action) {
            case 0:
                activity.setupAds();
                break;
            default:
                activity.setupAds();
        }
    }
}
