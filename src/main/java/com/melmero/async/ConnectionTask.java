/*
 * Runnable whose action picks one ConnectionActivity job: 1 starts or confirms the connection, 2
 * clears monitorThread, and 0 or any other value calls setupAds.
 */
package com.melmero.async;

import android.content.Context;

import com.melmero.ConnectionActivity;

import controller.V2rayController;
import status.V2rayStatus;

public final class ConnectionTask implements Runnable {

    private final int action;

    private final ConnectionActivity activity;

    public ConnectionTask(ConnectionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final ConnectionActivity activity = this.activity;

        switch (action) {
            case 0:
                activity.setupAds();
                break;
            case 1:
                // V2Ray is started when its core reports disconnected or the activity's state is
                // not 1. For example, state 1 with a core that is not disconnected skips the start
                // and only refreshes the view. Both paths end in state 1.
                if (V2rayStatus.state == V2rayStatus.ConnectionState.V2RAY_DISCONNECTED || ConnectionActivity.connectionState != 1) {
                    String remark = "MelmeRo";
                    String config = activity.selectedServerInit.getServer().getConfig();

                    Context appContext = activity.getApplicationContext();
                    // The application context is passed together with the activity's excludedApps
                    // list, under the fixed remark MelmeRo.
                    V2rayController.startV2ray(appContext, remark, config, activity.excludedApps);
                    ConnectionActivity.connectionState = 1;
                    activity.updateStateView(1);
                    return;
                }

                ConnectionActivity.connectionState = 1;
                activity.updateStateView(1);
                return;
            case 2:
                activity.monitorThread = null;
                break;
            default:
                activity.setupAds();
        }
    }
}
