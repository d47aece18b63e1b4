package dev.dev7.lib.v2ray.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import notification.ServerConfigHelper;

import status.V2rayStatus;
import status.V2rayStatus.ConnectionState;

/**
 * Stand-in for the V2Ray library's VPN service. It moves no traffic: it keeps the config, broadcasts
 * the state changes the app listens to (each second while connected, with the time since the start
 * and the bytes it moved, none) and measures the delay of the connected server.
 */
public class V2rayVPNService extends Service {
    private static String config = "";
    private static long startedAt;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            broadcastState();
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Object command = intent == null ? null : intent.getSerializableExtra("COMMAND");
        if (command == V2rayStatus.V2rayCommand.START_SERVICE) {
            config = intent.getStringExtra("CONFIG");
            V2rayStatus.state = ConnectionState.V2RAY_CONNECTING;
            broadcastState();
            startedAt = System.currentTimeMillis();
            V2rayStatus.state = ConnectionState.V2RAY_CONNECTED;
            handler.removeCallbacks(tick);
            tick.run();
        } else if (command == V2rayStatus.V2rayCommand.STOP_SERVICE) {
            handler.removeCallbacks(tick);
            config = "";
            V2rayStatus.state = ConnectionState.V2RAY_DISCONNECTED;
            broadcastState();
            stopSelf();
        } else if (command == V2rayStatus.V2rayCommand.MEASURE_DELAY) {
            String measured = V2rayStatus.state == ConnectionState.V2RAY_CONNECTED ? config : "";
            new Thread(() -> sendBroadcast(new Intent("CONNECTED_V2RAY_SERVER_DELAY")
                    .putExtra("DELAY", ServerConfigHelper.measureDelay(measured)))).start();
        }
        return START_NOT_STICKY;
    }

    private void broadcastState() {
        long seconds = V2rayStatus.state == ConnectionState.V2RAY_CONNECTED ? (System.currentTimeMillis() - startedAt) / 1000 : 0;
        sendBroadcast(new Intent("V2RAY_CONNECTION_INFO")
                .putExtra("STATE", V2rayStatus.state)
                .putExtra("DURATION", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60))
                .putExtra("UPLOAD_SPEED", "0 B/s")
                .putExtra("DOWNLOAD_SPEED", "0 B/s"));
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(tick);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
