/*
 * Handles the test fetch result. A map starts DelayTestTask on a new thread, and an error repeats
 * the fetch after a delay.
 */
package com.melmero;

import android.os.Handler;

import java.util.HashMap;

import com.melmero.async.DelayTestTask;
import com.melmero.async.BackgroundTask;

import app.remote.AppConfigClient;

public final class MapCallback implements AppConfigClient.ResultCallback {
    public final ConnectionActivity activity;

    public MapCallback(ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object data) {
        HashMap map = (HashMap) data;
        // DelayTestTask receives this callback with code 1, not the activity.
        new Thread(new DelayTestTask(this, 1, map)).start();
    }

    @Override
    public final void onError(String error) {
        ConnectionActivity activity = this.activity;
        try {
            // Sleeps on the thread that delivers the error, then waits another second on the main
            // looper, so the retry comes about two seconds later.
            Thread.sleep(1000);
            activity.testFetchThread = null;
            new Handler(activity.getMainLooper()).postDelayed(new BackgroundTask(activity, 1), 1000);
        } catch (Exception e) {
        }
    }
}
