package com.melmero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the backend stand-in serves the example data file, the splash hands
 * over to the main screen, and what the main screen shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void splashOpensMainScreenWithServedServers() throws Exception {
        TestEnv.serve();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestEnv.waitFor(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(100, splash.progressBar.getProgress());

        ConnectionActivity main = Robolectric.buildActivity(ConnectionActivity.class, next).setup().get();
        TestEnv.waitFor(() -> TestEnv.measured(main));
        List<String> rows = TestEnv.rows(main);
        System.out.println("== main screen ==");
        System.out.println("state: " + main.titleText.getText() + " | button: " + main.connectButton.getText());
        rows.forEach(row -> System.out.println("server: " + row));
        System.out.println("banner: " + TestEnv.texts(main.findViewById(R.id.top_banner)));
        assertTrue(rows.get(0), rows.get(0).matches("Local [1-9][0-9]* ms"));
        assertEquals(List.of("Closed A -1 ms", "Closed B -1 ms"), rows.subList(1, 3));
    }
}
