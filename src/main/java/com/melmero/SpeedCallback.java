/*
 * Handles the server fetch result. A list starts ServerListTask on a new thread, and an error
 * clears serverFetchThread and posts StartupTask code 1 again after a delay.
 */
package com.melmero;

import android.os.Handler;

import java.util.List;

import com.melmero.async.ServerListTask;
import com.melmero.async.StartupTask;

import app.remote.AppConfigClient;

public final class SpeedCallback implements AppConfigClient.ResultCallback {
    public final ConnectionActivity activity;

    public SpeedCallback(ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object speed) {
        List servers = (List) speed;
        new Thread(new ServerListTask(this, servers)).start();
    }

    @Override
    public final void onError(String error) {
        ConnectionActivity activity = this.activity;
        try {
            Thread.sleep(1000);
            activity.serverFetchThread = null;
            // About two seconds pass before the retry: one second slept above, one more from
            // postDelayed on the main looper.
            new Handler(activity.getMainLooper()).postDelayed(new StartupTask(activity, 1), 1000);
        } catch (Exception e) {
        }
    }
}
