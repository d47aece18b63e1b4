package com.melmero.async;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.melmero.MainActivity;

/**
 * Measures server delay on click. The callback must be a MainActivity or the cast fails.
 */
public final class DelayClickListener implements View.OnClickListener {

    private final KeyEvent.Callback activity;

    public DelayClickListener(KeyEvent.Callback activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final MainActivity activity = (MainActivity) this.activity;

        // The measuring text is set first. Posting the call lets that text show before
        // getServerDelay(true) runs.
        activity.serverDelayText.setText("server delay : measuring...");

        new Handler().post(new Runnable() {
            @Override
            public final void run() {
                activity.getServerDelay(true);
            }
        });
    }
}
