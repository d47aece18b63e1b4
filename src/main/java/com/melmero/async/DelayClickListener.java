/*
 * Wired to a MainActivity view: the click shows a measuring label, then posts getServerDelay(true)
 * to the click thread's Looper.
 */
package com.melmero.async;

import android.os.Handler;
import android.view.View;

import com.melmero.MainActivity;

/**
 * Measures server delay on click.
 */
public final class DelayClickListener implements View.OnClickListener {

    private final MainActivity activity;

    public DelayClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final MainActivity activity = this.activity;

        activity.serverDelayText.setText("server delay : measuring...");

        // Posting defers the measurement until after onClick returns, instead of running it inside
        // the click.
        new Handler().post(new Runnable() {
            @Override
            public final void run() {
                activity.getServerDelay(true);
            }
        });
    }
}
