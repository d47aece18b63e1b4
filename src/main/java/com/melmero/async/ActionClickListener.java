/*
 * Passes every click on the view it is attached to straight to ConnectionActivity.startVpnService,
 * without looking at which view was clicked.
 */
package com.melmero.async;

import android.view.View;

import com.melmero.ConnectionActivity;

public final class ActionClickListener implements View.OnClickListener {

    private final ConnectionActivity activity;

    public ActionClickListener(ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startVpnService();
    }
}
