package com.melmero.async;

import com.melmero.ServerSyncCallback;
import com.melmero.SpeedCallback;

import java.util.List;

/**
 * Hands a fetched server list to ServerSyncCallback on the UI thread, whose Looper it needs; a
 * list that can't be stored reaches its onError.
 */
public final class ServerListTask implements Runnable {

    private final SpeedCallback callback;

    private final List servers;

    public ServerListTask(SpeedCallback callback, List servers) {
        this.callback = callback;
        this.servers = servers;
    }

    @Override
    public final void run() {
        ServerSyncCallback sync = new ServerSyncCallback(callback.activity);
        callback.activity.runOnUiThread(() -> {
            try {
                sync.onSuccess(servers);
            } catch (Exception e) {
                sync.onError(e.toString());
            }
        });
    }
}
