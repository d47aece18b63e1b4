/*
 * Receives a measured delay for ConnectionActivity and hands it to DelayTextUpdater on the UI
 * thread.
 */
package com.melmero.async;

import com.melmero.ConnectionActivity;

import controller.V2rayController;

public final class DelayCallback implements V2rayController.DelayListener {

    private final ConnectionActivity activity;

    private final boolean[] flags;

    public DelayCallback(ConnectionActivity activity, boolean[] flags) {
        this.activity = activity;
        this.flags = flags;
    }

    @Override
    public final void onDelay(long delay) {
        // Clearing flags[0] tells whoever shares this array that the measurement has answered.
        flags[0] = false;
        activity.runOnUiThread(new DelayTextUpdater(activity, delay));
    }
}
