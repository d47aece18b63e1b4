/*
 * Robolectric tests of three app rules: the order LatencyComparator gives servers by latency,
 * which title a disconnected broadcast leaves right after a connecting one, and what the
 * notification channel helpers set and find. Each test builds its own objects. The second test
 * first calls TestEnv.serve, which resets the backend data and the static connection state that
 * ConnectionActivity reads.
 */
package com.melmero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.melmero.Models.ServerInit;
import com.melmero.async.LatencyComparator;

import java.util.ArrayList;
import java.util.List;

import notification.ChannelFactory;
import notification.ChannelHelper;
import notification.ChannelLight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import status.V2rayStatus.ConnectionState;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void latencyOrderPutsMeasuredFirstThenTestingThenUnreachable() {
        List<ServerInit> servers = new ArrayList<>();
        // Two latencies are positive and two negative. The expected order 5, 30, -4, -1 puts the
        // positive ones first in ascending order, then -4, then -1.
        for (int latency : new int[]{30, -1, 5, -4}) {
            servers.add(new ServerInit(null));
            // Each latency is set right after its server is added, so the last element is always
            // the one just built.
            servers.get(servers.size() - 1).setLatency(latency);
        }
        servers.sort(new LatencyComparator());
        List<Integer> order = new ArrayList<>();
        servers.forEach(server -> order.add(server.getLatency()));
        assertEquals(List.of(5, 30, -4, -1), order);
    }

    @Test
    public void disconnectedRightAfterConnectingKeepsTheConnectingView() throws Exception {
        // Without this reset, V2rayStatus and ConnectionActivity's static fields would carry a
        // state left by an earlier test.
        TestEnv.serve();
        ConnectionActivity activity = Robolectric.buildActivity(ConnectionActivity.class).setup().get();
        for (ConnectionState state : new ConnectionState[]{ConnectionState.V2RAY_CONNECTING, ConnectionState.V2RAY_DISCONNECTED}) {
            // The two states arrive back to back. idle(0) runs what each broadcast posted before
            // the next one is sent, so the receiver sees CONNECTING, then DISCONNECTED.
            activity.sendBroadcast(new Intent("V2RAY_CONNECTION_INFO").putExtra("STATE", state).putExtra("UPLOAD_SPEED", "1 B/s"));
            TestEnv.idle(0);
        }
        // The connecting title must survive the disconnected broadcast. connectionState is
        // expected to stay at 3, the value serve resets it to.
        assertEquals("Connecting…", activity.titleText.getText().toString());
        assertEquals(3, ConnectionActivity.connectionState);
    }

    @Test
    public void notificationChannelHelpersWorkAsGiven() {
        // All three helpers change this one channel object, and the asserts read it back before it
        // is registered.
        NotificationChannel channel = ChannelFactory.createChannel("VPN");
        ChannelHelper.setImportanceNone(channel);
        ChannelLight.enableLight(channel);
        assertEquals(NotificationManager.IMPORTANCE_NONE, channel.getImportance());
        assertEquals(Color.BLUE, channel.getLightColor());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is registered before the lookup, so the null that follows cannot come from
        // an empty manager.
        manager.createNotificationChannel(channel);
        // The factory's id is not the one the helper looks up.
        assertNull(ChannelHelper.findChannel(manager));
    }
}
