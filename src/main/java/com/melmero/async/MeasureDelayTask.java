/*
 * Asks the running V2Ray service to measure the current server's delay and listens for the answer.
 * The service class follows V2rayStatus.serviceMode: 1 is the VPN service and 2 the proxy-only
 * service. A DelayReceiver wrapping a DelayCallback then listens for the
 * CONNECTED_V2RAY_SERVER_DELAY broadcast.
 */
package com.melmero.async;

import android.content.Intent;
import android.content.IntentFilter;

import com.melmero.ConnectionActivity;

import controller.DelayReceiver;
import status.V2rayStatus;

import dev.dev7.lib.v2ray.services.V2rayProxyOnlyService;
import dev.dev7.lib.v2ray.services.V2rayVPNService;

public final class MeasureDelayTask implements Runnable {

    private final ConnectionActivity activity;

    private final boolean[] pending;

    public MeasureDelayTask(ConnectionActivity activity, boolean[] pending) {
        this.activity = activity;
        this.pending = pending;
    }

    @Override
    public final void run() {
        DelayCallback delayCallback = new DelayCallback(activity, pending);
        if (V2rayStatus.serviceMode == 1) {
            Intent intent = new Intent(activity, V2rayVPNService.class);
            intent.putExtra("COMMAND", V2rayStatus.V2rayCommand.MEASURE_DELAY);
            activity.startService(intent);
        } else { // 2
            // Any mode other than 1 or 2 returns before registering, so no receiver is added and
            // pending is left as it was.
            if (V2rayStatus.serviceMode != 2) {
                return;
            }

            Intent intent = new Intent(activity, V2rayProxyOnlyService.class);
            intent.putExtra("COMMAND", V2rayStatus.V2rayCommand.MEASURE_DELAY);
            activity.startService(intent);
        }

        activity.registerReceiver(new DelayReceiver(activity, delayCallback), new IntentFilter("CONNECTED_V2RAY_SERVER_DELAY"));
    }
}
