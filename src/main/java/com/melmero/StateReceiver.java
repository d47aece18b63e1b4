/*
 * Maps VPN state broadcasts onto ConnectionActivity. The STATE extra becomes a local code, which
 * is stored in the static connectionState in the screen's own codes before the title and button
 * are redrawn. Upload, download and duration texts are then copied. lastState keeps the previous
 * STATE text so a repeated connected state, and a disconnect right after connecting, are handled
 * differently.
 */
package com.melmero;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.remote.DelayedTask;

public final class StateReceiver extends BroadcastReceiver {
    public static final int STATE_NONE = 0;
    public final ConnectionActivity activity;

    public StateReceiver(ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // 0 = disconnected, 1 = connecting, 2 = connected, -1 = any other state
        int state;
        try {
            // A missing extras bundle or STATE value throws here, and the broadcast is dropped
            // before any field changes.
            switch (intent.getExtras().getSerializable("STATE").toString()) {
                case "V2RAY_DISCONNECTED":
                    state = 0;
                    break;
                case "V2RAY_CONNECTING":
                    state = 1;
                    break;
                case "V2RAY_CONNECTED":
                    state = 2;
                    break;
                default:
                    state = -1;
                    break;
            }
        } catch (Exception e) {
            return;
        }
        ConnectionActivity activity = this.activity;
        try {
            if (state == 0) {
                // Local codes map onto the activity's: 0 becomes 3, 1 becomes 2, 2 becomes 1; -1
                // leaves connectionState as it was but still updates speeds and lastState.
                ConnectionActivity.connectionState = 3;
                // After a connecting broadcast, connectionState still becomes 3 but
                // updateStateView(3) is skipped.
                if (!ConnectionActivity.lastState.equals("V2RAY_CONNECTING")) {
                    activity.updateStateView(3);
                }
            } else if (state == 1) {
                ConnectionActivity.connectionState = 2;
                activity.updateStateView(2);
            } else if (state == 2) {
                ConnectionActivity.connectionState = 1;
                activity.updateStateView(1);
                // Only the first connected broadcast after another state runs showInterstitialAd()
                // and the delayed task. Later repeats just refresh the speeds.
                if (!intent.getExtras().getSerializable("STATE").toString().equals(ConnectionActivity.lastState)) {
                    // DelayedTask with code 2 runs one second later on this thread's looper.
                    new Handler().postDelayed(new DelayedTask(2, this), 1000L);
                    activity.showInterstitialAd();
                }
            }
            // Speeds are copied for every state, including unrecognised ones; a missing extra
            // gives null and so an empty text.
            activity.uploadSpeedText.setText(intent.getExtras().getString("UPLOAD_SPEED"));
            activity.downloadSpeedText.setText(intent.getExtras().getString("DOWNLOAD_SPEED"));
            // Duration is only copied while connected; updateStateView clears it on disconnect.
            if (intent.getExtras().getSerializable("STATE").toString().equals("V2RAY_CONNECTED")) {
                activity.durationText.setText(intent.getExtras().getString("DURATION"));
            }
            // Stored last so the checks above compare with the previous broadcast; an exception
            // earlier leaves it unchanged.
            ConnectionActivity.lastState = intent.getExtras().getSerializable("STATE").toString();
        } catch (Exception e) {
        }
    }
}
