/*
 * Worker-thread job that measures one server's latency from its config and reports it through
 * LatencyResultCallback, which updates the shared counter and the server list.
 */
package com.melmero.async;

import com.melmero.ConnectionActivity;
import com.melmero.Models.ServerInit;

import notification.ServerConfigHelper;

public final class ServerLatencyTask implements Runnable {

    private final ConnectionActivity activity;

    private final int index;

    private final int[] counter;

    public ServerLatencyTask(int index, ConnectionActivity activity, int[] counter) {
        this.activity = activity;
        this.index = index;
        this.counter = counter;
    }

    @Override
    public final void run() {
        try {
            // Mark the server as being tested
            ((ServerInit) activity.serverList.get(index)).setLatency(-4);

            // measureDelay blocks this thread; an exception anywhere in the try ends the task
            // silently.
            String config = ((ServerInit) activity.serverList.get(index)).getServer().getConfig();

            (new LatencyResultCallback(index, activity, counter)).onResult(String.valueOf(ServerConfigHelper.measureDelay(config)));
        } catch (Exception ignored) {
        }
    }
}
