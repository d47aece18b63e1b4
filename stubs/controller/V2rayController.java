package controller;

import android.content.Context;
import android.content.Intent;

import dev.dev7.lib.v2ray.services.V2rayVPNService;

import java.util.ArrayList;

import status.V2rayStatus;

/** Stand-in for the V2Ray library's controller: starts and stops the stand-in tunnel service. */
public final class V2rayController {
    public interface DelayListener {
        void onDelay(long delay);
    }

    public static void startV2ray(Context context, String remark, String config, ArrayList<String> blockedApps) {
        context.startService(new Intent(context, V2rayVPNService.class)
                .putExtra("COMMAND", V2rayStatus.V2rayCommand.START_SERVICE)
                .putExtra("REMARK", remark)
                .putExtra("CONFIG", config)
                .putStringArrayListExtra("BLOCKED_APPS", blockedApps));
    }

    public static void stopV2ray(Context context) {
        context.startService(new Intent(context, V2rayVPNService.class)
                .putExtra("COMMAND", V2rayStatus.V2rayCommand.STOP_SERVICE));
    }
}
