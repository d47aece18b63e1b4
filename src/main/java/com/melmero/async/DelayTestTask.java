/*
 * Runs one of two background jobs. Action 0 measures latency for the eligible servers in
 * ConnectionActivity.serverList, one ServerLatencyTask thread each, under a cap set by Android
 * version. It repeats passes while some server's latency is -2 or -3, then copies serverItems back
 * into serverList on the UI thread. Any other action reads tuning values and a JSON server array
 * from a MapCallback's parameters and starts one capped ConfigTestTask thread per entry.
 */
package com.melmero.async;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.melmero.ConnectionActivity;
import com.melmero.MapCallback;
import com.melmero.Models.ServerInit;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DelayTestTask implements Runnable {

    private final Object target;

    private final Object argument;

    private final int action;

    public DelayTestTask(Object target, int action, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                ConnectionActivity activity = (ConnectionActivity) target;
                boolean[] testCurrentServerRealPing = (boolean[]) argument;
                // For example, SDK 29 or later allows 15 tests at once, SDK 24 or earlier 5, and
                // SDK 25 to 28 the default 10.
                int parallelRuns = 10;
                if (Build.VERSION.SDK_INT > 28) {
                    parallelRuns = 15;
                }
                if (Build.VERSION.SDK_INT <= 24) {
                    parallelRuns = 5;
                }
                // runs is the in-flight count shared with ServerLatencyTask and
                // LatencyResultCallback, and it is also the lock for its own updates.
                int[] runs = new int[]{0};
                while (testCurrentServerRealPing[0]) {
                    for (int i = 0; i < activity.serverList.size(); i++) {
                        // Limit the number of concurrent latency tests
                        while (testCurrentServerRealPing[0] && runs[0] >= parallelRuns) {
                            try {
                                Thread.sleep(100L);
                            } catch (InterruptedException ignored) {
                            }

                        }
                        if (!testCurrentServerRealPing[0]) {
                            break;
                        }
                        // Servers at -1 or -4 are skipped, and ServerLatencyTask sets -4 as its
                        // test starts, which keeps later passes from retesting it. Any other value
                        // up to 0, such as 0, -2 or -3, is tested.
                        if (((ServerInit) activity.serverList.get(i)).getLatency() <= 0 && ((ServerInit) activity.serverList.get(i)).getLatency() != -1 && ((ServerInit) activity.serverList.get(i)).getLatency() != -4) {
                            synchronized (runs) {
                                runs[0]++;
                            }
                            new Thread(new ServerLatencyTask(i, activity, runs)).start();
                        }
                    }
                    if (!testCurrentServerRealPing[0]) {
                        break;
                    }
                    // Another pass runs only if some server still has latency -2 or -3 after this
                    // one; otherwise the loop ends.
                    testCurrentServerRealPing[0] = false;
                    for (int i = 0; i < activity.serverList.size(); i++) {
                        if (((ServerInit) activity.serverList.get(i)).getLatency() == -2 || ((ServerInit) activity.serverList.get(i)).getLatency() == -3) {
                            testCurrentServerRealPing[0] = true;
                            break;
                        }
                    }

                }
                // Running tests store their results by index into serverList, so it is replaced
                // only once none is left.
                while (runs[0] > 0) {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException ignored) {
                    }
                }
                // serverItems is sorted on the UI thread, so it is read there too.
                activity.runOnUiThread(() -> {
                    try {
                        // serverItems is copied in only if it holds at least one server, so an
                        // empty or null list leaves serverList unchanged.
                        if (activity.serverItems != null && activity.serverItems.size() > 0) {
                            activity.serverList.clear();
                            activity.serverList.addAll(activity.serverItems);
                        }
                    } catch (Exception e) {
                    }
                });

                break;
            }
            default:

                try {
                    final ConnectionActivity activity = ((MapCallback) target).activity;
                    HashMap<String,String> param = (HashMap) argument;

                    // Looper.prepare gives this worker thread a Looper; called a second time on
                    // the same thread it throws, which the outer catch handles.
                    Looper.prepare();

                    // A missing key or a non-numeric value throws NumberFormatException, and
                    // invalid JSON throws JSONException; either goes to the outer catch.
                    int parallelCfg = Integer.parseInt(param.get("cct"));
                    int checkDelay = Integer.parseInt(param.get("rtl"));
                    int timeout = Integer.parseInt(param.get("tsl"));
                    long callbackDelay = Long.parseLong(param.get("backoff"));
                    String jsonServers = param.get("json");

                    final int[] curCfgRunning = {0};
                    final JSONArray jsonArray = new JSONArray(jsonServers);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            // An entry missing ip, config or news_id is skipped on its own, and
                            // the loop carries on with the next index.
                            JSONObject object = jsonArray.getJSONObject(i);
                            String ip = object.getString("ip");
                            String config = object.getString("config");
                            String newsId = object.getString("news_id");

                            // Waits in one-second steps while the running count shared with
                            // ConfigTestTask is at or above parallelCfg.
                            while (curCfgRunning[0] >= parallelCfg) {
                                Thread.sleep(1000);
                            }

                            new Thread(new ConfigTestTask(((MapCallback) target), curCfgRunning, checkDelay, config, timeout, ip, newsId, callbackDelay)).start();
                        } catch (Exception e) {
                        }
                    }

                    // testFetchThread is cleared once every thread has been started, not when they
                    // finish.
                    activity.testFetchThread = null;
                } catch (Exception e) {
                    ((MapCallback) target).activity.testFetchThread = null;
                    // After a failure, BackgroundTask with action 1 runs on the activity's main
                    // thread ten seconds later.
                    new Handler(((MapCallback) target).activity.getMainLooper()).postDelayed(new BackgroundTask(((MapCallback) target).activity, 1), 10000);
                }

                break;
        }
    }
}
