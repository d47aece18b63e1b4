/*
 * Shows a delay in ms in ConnectionActivity's addressText, and runs on the UI thread, where
 * DelayCallback posts it.
 */
package com.melmero.async;

import com.melmero.ConnectionActivity;

public final class DelayTextUpdater implements Runnable {

    private final ConnectionActivity activity;

    private final long delay;

    public DelayTextUpdater(ConnectionActivity activity, long delay) {
        this.activity = activity;
        this.delay = delay;
    }

    @Override
    public final void run() {
        final ConnectionActivity activity = this.activity;

        // Zero or negative delays all display as -1 ms; for example 0 shows -1 ms, and 85 shows 85
        // ms.
        if (delay <= 0) {
            activity.addressText.setText("-1 ms");
            return;
        }

        activity.addressText.setText(delay + " ms");
    }
}
