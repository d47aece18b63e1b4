package com.melmero.async;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.melmero.ConnectionActivity;

/**
 * Connects once the VPN permission is granted.
 */
public final class LaunchResultCallback implements ActivityResultCallback<ActivityResult> {

    private final ConnectionActivity activity;

    public LaunchResultCallback(ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            activity.startVpnService();
        }
    }
}
