/*
 * Handles the connect button of ConnectionActivity through the static connectionState shared with
 * ConnectionTask: it either starts a connection through connectWithPermission or stops the running
 * V2Ray core.
 */
package com.melmero.async;

import android.content.Context;
import android.view.View;

import com.melmero.ConnectionActivity;

import app.remote.AppConfigClient;
import controller.V2rayController;

public final class ConnectClickListener implements View.OnClickListener {

    private final ConnectionActivity activity;

    public ConnectClickListener(ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final ConnectionActivity activity = this.activity;

        // ipInfo is cleared on every click, including clicks in states that otherwise do nothing.
        AppConfigClient.ipInfo = "";

        // States 1 and 2 disconnect. State 3 connects, and any other state does nothing.
        if (ConnectionActivity.connectionState != 1 && ConnectionActivity.connectionState != 2) {
            if (ConnectionActivity.connectionState == 3) {
                activity.connectWithPermission();

                return;
            }

            return;
        }

        // State 3 is stored and shown before stopV2ray is called, so the screen switches at once
        // and a following click goes to connectWithPermission.
        ConnectionActivity.connectionState = 3;
        ConnectionActivity.lastState = "";
        activity.updateStateView(3);

        Context context = activity;
        V2rayController.stopV2ray(context);
    }
}
