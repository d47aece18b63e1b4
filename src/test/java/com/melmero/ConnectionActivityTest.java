package com.melmero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import q2.AdSize;
import q2.AdView;
import status.V2rayStatus;

@RunWith(RobolectricTestRunner.class)
public class ConnectionActivityTest {
    static final String LOCAL = "{\"outbounds\":[{\"settings\":{\"vnext\":[{\"address\":\"127.0.0.1\",\"port\":8765}]}}]}";
    static final String CLOSED = "{\"outbounds\":[{\"settings\":{\"vnext\":[{\"address\":\"127.0.0.1\",\"port\":1}]}}]}";

    static ConnectionActivity open() throws Exception {
        ConnectionActivity activity = Robolectric.buildActivity(ConnectionActivity.class).setup().get();
        TestEnv.waitFor(() -> TestEnv.measured(activity));
        return activity;
    }

    /** Taps the first server row, then connect; answers the intent that started the tunnel. */
    static Intent connectFirstServer(ConnectionActivity activity) throws Exception {
        activity.locationList.getChildAt(0).performClick();
        activity.connectButton.performClick();
        TestEnv.grantVpn(activity);
        Intent start = TestEnv.runServices();
        TestEnv.waitFor(() -> activity.titleText.getText().toString().equals("Connected"));
        return start;
    }

    @Test
    public void serverRowsAreCachedAndShowWhileBackendIsDown() throws Exception {
        TestEnv.serve();
        ConnectionActivity first = open();
        assertEquals(3, first.database.getReadableDatabase().query("h23sjadklfhjkfds", null, null, null, null, null, null).getCount());

        TestEnv.stopBackend();
        try {
            ConnectionActivity second = Robolectric.buildActivity(ConnectionActivity.class).setup().get();
            TestEnv.waitFor(() -> TestEnv.rows(second).size() == 3);
            assertTrue(TestEnv.rows(second).get(0).startsWith("Local"));
        } finally {
            TestEnv.serve();
        }
    }

    @Test
    public void connectShowsConnectingThenConnectedAndSecondTapDisconnects() throws Exception {
        TestEnv.serve();
        ConnectionActivity activity = open();
        List<String> states = new ArrayList<>();
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getSerializableExtra("STATE").toString());
            }
        }, new IntentFilter("V2RAY_CONNECTION_INFO"));

        Intent start = connectFirstServer(activity);
        assertTrue(start.getStringExtra("CONFIG").contains("8765"));
        assertEquals(List.of("V2RAY_CONNECTING", "V2RAY_CONNECTED"), states.subList(0, 2));
        assertEquals("0 B/s", activity.uploadSpeedText.getText().toString());
        assertTrue(activity.durationText.getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
        // The interstitial that the ad settings named is shown on the first connected state.
        assertEquals(1, activity.interstitialAd.shown);

        activity.connectButton.performClick();
        TestEnv.runServices();
        assertEquals("Disconnected", activity.titleText.getText().toString());
        assertEquals(V2rayStatus.ConnectionState.V2RAY_DISCONNECTED, V2rayStatus.state);
    }

    @Test
    public void connectWithNoServerSelectedAsksForOne() throws Exception {
        TestEnv.serve();
        ConnectionActivity activity = open();
        activity.connectButton.performClick();
        TestEnv.grantVpn(activity);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertTrue(activity.snackbar.isShownOrQueued());
    }

    @Test
    public void connectedServerDelayShows() throws Exception {
        TestEnv.serve();
        ConnectionActivity activity = open();
        connectFirstServer(activity);
        TestEnv.idle(1000);
        TestEnv.runServices();
        TestEnv.waitFor(() -> activity.addressText.getText().toString().matches("[1-9]\\d* ms"));
    }

    @Test
    public void bannerFollowsAdSettingsAndFailedFetchRetries() throws Exception {
        TestEnv.serve("ads", new JSONArray("[{type:3,key:'unit-7',size:2}]"));
        FrameLayout banner = open().findViewById(R.id.top_banner);
        assertEquals(1, banner.getChildCount());
        AdView adView = (AdView) banner.getChildAt(0);
        assertEquals("unit-7", adView.getAdUnitId());
        assertEquals(AdSize.j, adView.getAdSize());

        TestEnv.serve("ads", new JSONArray("[{type:2,key:'interstitial'}]"));
        assertEquals(0, ((FrameLayout) open().findViewById(R.id.top_banner)).getChildCount());

        TestEnv.serve("ads", null);
        FrameLayout retried = open().findViewById(R.id.top_banner);
        TestEnv.serve("ads", new JSONArray("[{type:3,key:'unit-8',size:1}]"));
        TestEnv.waitFor(() -> retried.getChildCount() == 1);
    }

    @Test
    public void backendTestWorkIsReportedWithinItsCapAndBrokenMapRetries() throws Exception {
        JSONArray configs = new JSONArray();
        for (int i = 1; i <= 3; i++) {
            configs.put(new JSONObject().put("ip", "127.0.0." + i).put("news_id", "n" + i).put("config", i == 1 ? LOCAL : CLOSED));
        }
        JSONObject tests = new JSONObject().put("cct", "2").put("rtl", "0").put("tsl", "1000").put("backoff", "500").put("json", configs);
        TestEnv.serve("tests", tests);
        open();
        Map<String, Long> reports = firstReports(3);
        List<String> sent = new ArrayList<>(reports.keySet());
        assertTrue(sent.get(0), sent.get(0).matches("news_id=n1&ip=127.0.0.1&delay=[1-9]\\d*"));
        assertEquals(List.of("news_id=n2&ip=127.0.0.2&delay=-1", "news_id=n3&ip=127.0.0.3&delay=-1"), sent.subList(1, 3));
        // Two run at once: the third waits for a free slot, a backoff after the first two report.
        assertTrue(reports.get(sent.get(2)) - Math.min(reports.get(sent.get(0)), reports.get(sent.get(1))) >= 400);

        TestEnv.serve("tests", new JSONObject(tests.toString()).put("cct", "two"));
        open();
        TestEnv.serve("tests", tests);
        firstReports(3);
    }

    /**
     * The first report the backend took for each of this test's news_ids (n1, n2, ...), with when.
     * Older screens may repeat one, or report the example data's ids.
     */
    static Map<String, Long> firstReports(int count) throws Exception {
        Map<String, Long> reports = new TreeMap<>();
        TestEnv.waitFor(() -> {
            synchronized (TestEnv.backend.reports) {
                for (int i = 0; i < TestEnv.backend.reports.size(); i++) {
                    String report = TestEnv.backend.reports.get(i);
                    String newsId = report.substring(0, report.indexOf('&'));
                    if (newsId.startsWith("news_id=n") && reports.keySet().stream().noneMatch(taken -> taken.startsWith(newsId + "&"))) {
                        reports.put(report, TestEnv.backend.reportTimes.get(i));
                    }
                }
            }
            return reports.size() == count;
        });
        return reports;
    }

    @Test
    public void drawerOpensAndItsEntriesOpenTheirScreens() throws Exception {
        TestEnv.serve();
        ConnectionActivity activity = open();
        activity.menuButton.performClick();
        DrawerLayout drawer = activity.findViewById(R.id.drawer);
        // The slide moves on as the screen is drawn, which Robolectric does only when asked.
        TestEnv.waitFor(() -> {
            activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
            return drawer.isDrawerOpen(Gravity.START);
        });

        activity.findViewById(R.id.nav_exclude).performClick();
        assertEquals(ExcludeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.nav_donate).performClick();
        assertEquals(DonateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
