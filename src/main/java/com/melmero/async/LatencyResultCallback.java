/*
 * Called with one server's measured latency as text. It frees a slot in the shared counter and
 * stores the parsed number on the serverList entry at index. Then, on the UI thread, it rebuilds
 * the sorted serverItems and refreshes the location adapter.
 */
package com.melmero.async;

import android.util.Log;

import com.melmero.Adapters.LocationAdapter;
import com.melmero.ConnectionActivity;
import com.melmero.Models.ServerInit;

import java.util.ArrayList;
import java.util.Collections;

import app.remote.LatencyTester;

public final class LatencyResultCallback implements LatencyTester.LatencyListener {

    private final ConnectionActivity activity;

    private final int[] counter;

    private final int index;

    public LatencyResultCallback(int index, ConnectionActivity activity, int[] counter) {
        this.activity = activity;
        this.counter = counter;
        this.index = index;
    }

    @Override
    public final void onResult(String result) {
        final ConnectionActivity activity = this.activity;

        synchronized (counter) {
            // The decrement comes before parsing, so a non-numeric result still frees the slot
            // that DelayTestTask waits on.
            counter[0]--;
        }

        ((ServerInit) activity.serverList.get(index)).setLatency(Integer.parseInt(result));

        // The callback runs on a worker thread, so the copy, the sort and the adapter's list are
        // all replaced on the UI thread before it is notified.
        activity.runOnUiThread(() -> {
            try {
                // Sorting a copy leaves serverList in its original order, which running tests rely
                // on when they write results by index.
                activity.serverItems = new ArrayList(activity.serverList);
                Collections.sort(activity.serverItems, new LatencyComparator());
                activity.locationAdapter.updateList(activity.serverItems);
            } catch (Exception e) {
                Log.e("not imprtant", e.toString());
            }

            LocationAdapter locationAdapter = activity.locationAdapter;
            locationAdapter.notifyDataSetChanged();
        });
    }
}
