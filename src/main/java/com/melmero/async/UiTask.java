package com.melmero.async;

import com.google.android.material.snackbar.Snackbar;
import com.melmero.ConnectionActivity;
import com.melmero.R;

/**
 * Server list step on the UI thread, chosen by action: 0 shows serverList, 1 hides the loading
 * indicator, 2 starts the latency tests, and any other value reports a failed sync.
 */
public final class UiTask implements Runnable {

    private final ConnectionActivity activity;

    private final int action;

    public UiTask(ConnectionActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void run() {
        final ConnectionActivity activity = this.activity;

        switch (action) {
            case 0:
                activity.locationAdapter.updateList(activity.serverList);
                activity.locationAdapter.notifyDataSetChanged();
                break;
            case 1:
                activity.progressIndicator.hide();
                break;
            case 2:
                new Thread(new DelayTestTask(activity, 0, new boolean[]{true})).start();
                break;
            default:
                activity.progressIndicator.hide();
                activity.snackbar = Snackbar.make(activity.rootView, R.string.servers_failed, Snackbar.LENGTH_SHORT);
                activity.snackbar.show();
        }
    }
}
