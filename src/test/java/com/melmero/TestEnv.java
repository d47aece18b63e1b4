/*
 * Shared harness for the Robolectric tests. serve builds the backend data from
 * stubs/backend/data.json with chosen keys replaced, keeps one BackendServer on port 8765 for the
 * whole run, and resets reports, running services and the static connection state, so each test
 * starts disconnected. idle, waitFor and runServices advance the main looper and feed started
 * service intents to their services; tests call them to move the app forward. texts, rows and
 * measured read back what the screens show.
 */
package com.melmero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.melmero.Adapters.LocationAdapter;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import status.V2rayStatus;

/** Runs the backend stand-in on the app's backend_url, the started services and the main looper. */
final class TestEnv {
    /**
     * Created by the first serve and kept across tests. stopBackend sets it to null so that the
     * next serve starts a new one.
     */
    static BackendServer backend;
    /**
     * One temp file is rewritten by every serve. The server rereads it on each request, so answers
     * change without a restart.
     */
    static Path data;
    /**
     * Keyed by service class name, so repeated intents for a class reach one running instance.
     */
    static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    /** Serves the example data file with the given top-level keys replaced (a null value drops one). */
    static JSONObject serve(Object... keysAndValues) throws Exception {
        JSONObject json = new JSONObject(new String(Files.readAllBytes(Path.of("stubs/backend/data.json"))));
        // keysAndValues must alternate String keys and values; a key that is not a String fails
        // the cast, and an odd count fails on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        if (data == null) {
            data = Files.createTempFile("backend", ".json");
        }
        Files.writeString(data, json.toString());
        // Only one server is made because it binds the fixed port 8765, and a second bind on that
        // port while the first is open would fail.
        if (backend == null) {
            backend = new BackendServer(8765, data);
        }
        // This uses the same lock the server takes when it records a report, so no report can land
        // between the two clears and leave the lists out of step.
        synchronized (backend.reports) {
            backend.reports.clear();
            backend.reportTimes.clear();
        }
        // Destroying the previous services removes their repeating one-second state broadcasts, so
        // those broadcasts don't leak into the next test.
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        services.clear();
        // These are static fields that outlive a single test in the same JVM.
        V2rayStatus.state = V2rayStatus.ConnectionState.V2RAY_DISCONNECTED;
        ConnectionActivity.connectionState = 3;
        ConnectionActivity.lastState = "";
        return json;
    }

    static void stopBackend() {
        backend.stop();
        backend = null;
    }

    /** Idles the main looper, moving its clock on, until the condition holds (20 s at most). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses wall time, not looper time, because each round jumps looper time by
        // 100 ms. For example, a condition met after 7000 ms of looper time takes 70 rounds.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling makes postDelayed work due. The short sleep gives background threads, such as
            // HTTP calls or the delay-measuring thread, time to post their results.
            idle(100);
            Thread.sleep(10);
        }
    }

    static void idle(long millis) {
        // idleFor moves the looper clock on and runs every task due within that span; idle(0) runs
        // only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Delivers the intents started since the last call to their services; answers the last. */
    @SuppressWarnings("unchecked")
    static Intent runServices() throws Exception {
        Intent intent, last = null;
        // getNextStartedService removes each intent it returns, so a later call sees only intents
        // started after this one.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // The first intent for a class builds and creates its controller; later intents reuse
            // it. startCommand passes flags 0 and startId 1.
            services.computeIfAbsent(type.getName(), name -> Robolectric.buildService(type).create()).withIntent(intent).startCommand(0, 1);
            last = intent;
        }
        // This runs the broadcasts that the commands just posted, so the caller sees their effect
        // on return.
        idle(0);
        return last;
    }

    /** Answers the VPN permission request that the activity launched: granted. */
    static void grantVpn(Activity activity) {
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
    }

    /** The texts of a view tree's text views, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Depth-first, parent before children, so the texts come out in layout order.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Whether the main screen shows three servers, each measured (a delay or -1). */
    static boolean measured(ConnectionActivity activity) {
        List<String> rows = rows(activity);
        // Each row must end in a positive delay or -1. For example, "A 42 ms" and "A -1 ms" match,
        // but "A 0 ms" does not.
        return rows.size() == 3 && rows.stream().allMatch(row -> row.matches(".* (-1|[1-9]\\d*) ms"));
    }

    /** The main screen's server rows as "name latency", each bound as the list binds it. */
    static List<String> rows(ConnectionActivity activity) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < activity.locationAdapter.getItemCount(); i++) {
            // A fresh holder is created and bound for every position, bypassing the RecyclerView,
            // so rows that would be off screen are read too.
            LocationAdapter.Row row = activity.locationAdapter.onCreateViewHolder(activity.locationList, 0);
            activity.locationAdapter.onBindViewHolder(row, i);
            rows.add(String.join(" ", texts(row.itemView)));
        }
        return rows;
    }
}
