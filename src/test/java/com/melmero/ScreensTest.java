/*
 * Robolectric tests of four screens, each run against the backend data that TestEnv.serve writes.
 * They cover the splash hand-over and the delay it reads from the served config, the excluded-apps
 * list kept across activity instances and passed to the tunnel start, the donate screen with good,
 * malformed and absent backend data, and the manual config screen measuring a delay before and
 * while connected. Time moves only as TestEnv idles the main looper, so every delay here is looper
 * time moved in steps.
 */
package com.melmero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.widget.CompoundButton;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The splash, excluded apps, donate and manual config screens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void splashHandsOverOnceAfterItsDelay() throws Exception {
        // "0" hands over at once; "abc" and a missing key keep the 7000 ms default.
        for (Object delay : new Object[]{"0", "abc", null}) {
            // A null delay serves an empty config object, so the config has no keys at all, not
            // just no splash_delay.
            TestEnv.serve("config", delay == null ? new JSONObject() : new JSONObject().put("splash_delay", delay));
            long start = SystemClock.uptimeMillis();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Each waitFor round idles 100 ms of looper time, so uptime grows in those steps until
            // the splash finishes.
            TestEnv.waitFor(splash::isFinishing);
            // The 6000 ms bound separates the cases. Only "0" may finish under it; "abc" and the
            // missing key must take at least the 7000 ms default, so the comparison is false and
            // matches "0".equals(delay).
            assertEquals("0".equals(delay), SystemClock.uptimeMillis() - start < 6000);
            assertEquals(ConnectionActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            // getNextStartedActivity removes what it returns. Idling 8000 ms more, past the
            // default delay, then finding nothing shows no second ConnectionActivity start was
            // queued.
            TestEnv.idle(8000);
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
    }

    @Test
    public void excludedAppsAreKeptAndPassedToTheTunnel() throws Exception {
        // The list is expected to show exactly these two packages, so a row count of 2 is taken to
        // mean loading has finished.
        for (String name : new String[]{"org.example.mail", "org.example.maps"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        TestEnv.serve();
        ActivityController<ExcludeActivity> first = Robolectric.buildActivity(ExcludeActivity.class).setup();
        TestEnv.waitFor(() -> first.get().scrollHolder.getChildCount() == 2);
        CompoundButton toggle = first.get().scrollHolder.getChildAt(0).findViewById(R.id.ali_switch_app_is_excluded);
        // The second text of the first row is the value BLOCKED_APPS is later expected to hold. It
        // is read from the row because the row order decides which app that is.
        String excluded = TestEnv.texts(first.get().scrollHolder.getChildAt(0)).get(1);
        toggle.performClick();
        first.get().findViewById(R.id.exclude_back).performClick();
        assertTrue(first.get().isFinishing());
        // The first instance is fully destroyed, so the second can only show the toggle as checked
        // if the choice was kept outside the activity.
        first.pause().stop().destroy();

        ExcludeActivity second = Robolectric.buildActivity(ExcludeActivity.class).setup().get();
        TestEnv.waitFor(() -> second.scrollHolder.getChildCount() == 2);
        assertTrue(((CompoundButton) second.scrollHolder.getChildAt(0).findViewById(R.id.ali_switch_app_is_excluded)).isChecked());

        // The tunnel start intent is expected to carry the one excluded app and nothing else.
        Intent start = ConnectionActivityTest.connectFirstServer(ConnectionActivityTest.open());
        assertEquals(java.util.List.of(excluded), start.getStringArrayListExtra("BLOCKED_APPS"));
    }

    @Test
    public void donateShowsInfoClosesOnBadResponseAndShowsUnreachableBackend() throws Exception {
        TestEnv.serve();
        DonateActivity shown = Robolectric.buildActivity(DonateActivity.class).setup().get();
        TestEnv.waitFor(() -> shown.titleText.getText().toString().equals("Support us"));
        assertEquals("bc1-example-address", shown.addressText.getText().toString());
        shown.backButton.performClick();
        assertTrue(shown.isFinishing());

        // The donate key becomes a plain string instead of an object, and the screen is expected
        // to close by itself.
        TestEnv.serve("donate", "not an object");
        DonateActivity broken = Robolectric.buildActivity(DonateActivity.class).setup().get();
        TestEnv.waitFor(broken::isFinishing);

        // After stopBackend, backend is null, so the serve in finally starts a fresh server for
        // the tests that follow, even when an assert fails.
        TestEnv.stopBackend();
        try {
            DonateActivity down = Robolectric.buildActivity(DonateActivity.class).setup().get();
            // With no backend answering, the screen is expected to stay open and show text
            // containing "Connect" in the address field.
            TestEnv.waitFor(() -> down.addressText.getText().toString().contains("Connect"));
            assertFalse(down.isFinishing());
        } finally {
            TestEnv.serve();
        }
    }

    @Test
    public void manualConfigConnectsAndMeasuresBothDelays() throws Exception {
        TestEnv.serve();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity must already have asked for VPN permission during setup. If it had not,
        // there is no request to answer and this call throws.
        TestEnv.grantVpn(activity);
        activity.configInput.setText(ConnectionActivityTest.LOCAL);
        activity.findViewById(R.id.delay_button).performClick();
        // The pattern needs a positive delay, so a failed measure (-1) or 0 never satisfies the
        // wait.
        TestEnv.waitFor(() -> activity.serverDelayText.getText().toString().matches("server delay : [1-9]\\d* ms"));

        activity.findViewById(R.id.connect_button).performClick();
        // runServices delivers the start intent. idle(1000) lets the tunnel's one-second tick
        // broadcast again, and the second runServices delivers any service intents the app started
        // in the meantime.
        TestEnv.runServices();
        TestEnv.idle(1000);
        TestEnv.runServices();
        TestEnv.waitFor(() -> activity.connectedDelayText.getText().toString().matches("connected server delay : [1-9]\\d* ms"));

        // Clicking connect a second time and running the services it starts happens before the
        // empty config is measured.
        activity.findViewById(R.id.connect_button).performClick();
        TestEnv.runServices();
        activity.configInput.setText("");
        activity.findViewById(R.id.delay_button).performClick();
        // An empty config is expected to report -1.
        TestEnv.waitFor(() -> activity.serverDelayText.getText().toString().equals("server delay : -1 ms"));
    }
}
