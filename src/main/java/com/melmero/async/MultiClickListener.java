/*
 * Only action 0 does anything; other values ignore the click. It reads V2rayStatus.state to start
 * V2Ray with the text of configInput or to stop it, and updates connectedDelayText either way.
 */
package com.melmero.async;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.melmero.MainActivity;

import controller.V2rayController;
import status.V2rayStatus;

/**
 * Click listener chosen by action: 0 connects or disconnects a MainActivity.
 */
public final class MultiClickListener implements View.OnClickListener {

    private final int action;

    private final Object target;

    public MultiClickListener(int i, Object obj) {
        action = i;
        target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                MainActivity activity = (MainActivity) target;

                // Any state other than V2RAY_DISCONNECTED leads to the stop branch below.
                if (V2rayStatus.state == V2rayStatus.ConnectionState.V2RAY_DISCONNECTED) {

                    Context context = activity.getApplicationContext();

                    // null is passed as the last argument, where ConnectionTask passes
                    // excludedApps.
                    V2rayController.startV2ray(context, "Default",
                            activity.configInput.getText().toString(), null);
                    activity.connectedDelayText.setText("connected server delay : measuring...");

                    // The delay is measured 1000 ms after startV2ray returns, on the click
                    // thread's Looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            activity.getServerDelay(false);
                        }
                    }, 1000L);
                    return;
                }
                activity.connectedDelayText.setText("connected server delay : wait for connection");
                V2rayController.stopV2ray(activity.getApplicationContext());
                break;
        }
    }

}
