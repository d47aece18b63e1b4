/*
 * Handles the tunnel fetch result. A list goes to CommandTask on a new thread, and an error clears
 * tunnelFetchThread and repeats the fetch.
 */
package com.melmero;

import android.os.Handler;

import java.util.List;

import app.remote.AppConfigClient;
import app.remote.CommandTask;

import com.melmero.async.BackgroundTask;

public final class TunnelCallback implements AppConfigClient.ResultCallback {
    public final ConnectionActivity activity;

    public TunnelCallback(ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object message) {
        List servers = (List) message;
        new Thread(new CommandTask(this, 1, servers)).start();
    }

    @Override
    public final void onError(String message) {
        ConnectionActivity activity = this.activity;
        // Unlike the other retries this one has no sleep, so the fetch restarts after about one
        // second.
        activity.tunnelFetchThread = null;
        new Handler(activity.getMainLooper()).postDelayed(new BackgroundTask(activity, 2), 1000);
    }
}
