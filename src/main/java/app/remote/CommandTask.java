package app.remote;

import com.melmero.ConnectionActivity;
import com.melmero.ServerSyncCallback;
import com.melmero.TunnelCallback;
import com.melmero.async.ConnectionTask;

import java.util.List;

/**
 * Handles the list that the tunnel fetch answers, chosen by action: 1 syncs those servers into the
 * list on the UI thread. It runs as the monitor thread, which ConnectionTask 2 clears when done.
 */
public final class CommandTask implements Runnable {

    private final TunnelCallback callback;

    private final int action;

    private final List servers;

    public CommandTask(TunnelCallback callback, int action, List servers) {
        this.callback = callback;
        this.action = action;
        this.servers = servers;
    }

    @Override
    public final void run() {
        final ConnectionActivity activity = callback.activity;
        activity.monitorThread = Thread.currentThread();
        activity.tunnelFetchThread = null;
        switch (action) {
            case 1:
                ServerSyncCallback sync = new ServerSyncCallback(activity);
                activity.runOnUiThread(() -> sync.onSuccess(servers));
                break;
        }
        activity.runOnUiThread(new ConnectionTask(activity, 2));
    }
}
