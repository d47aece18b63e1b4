package controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Stand-in for the V2Ray library's delay receiver: hands one measured delay to its listener. */
public final class DelayReceiver extends BroadcastReceiver {
    private final Context context;
    private final V2rayController.DelayListener listener;

    public DelayReceiver(Context context, V2rayController.DelayListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context ignored, Intent intent) {
        context.unregisterReceiver(this);
        listener.onDelay(intent.getLongExtra("DELAY", -1));
    }
}
