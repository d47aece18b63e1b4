/*
 * Applies a fetched server list. When it differs from serverList, a redraw UiTask is scheduled;
 * then serverList is replaced and the cache table is rewritten with one Gson row per server. Two
 * UiTask steps then run on the UI thread, and an error runs a third.
 */
package com.melmero;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import app.remote.AppConfigClient;

import com.melmero.Models.ServerInit;

import java.util.Iterator;
import java.util.List;

import com.google.gson.Gson;
import com.melmero.async.UiTask;

public final class ServerSyncCallback implements AppConfigClient.ResultCallback {
    public final ConnectionActivity activity;

    public ServerSyncCallback(ConnectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object list) {
        List servers = (List) list;
        // A null list changes nothing, so the cached servers stay in place.
        if (servers != null) {
            ConnectionActivity activity = this.activity;
            // List.equals compares size and then each pair in order, so a new server or the same
            // servers in another order both schedule UiTask code 2.
            if (!(activity.serverList.equals(servers))) {
                // A Handler built with no looper binds to the calling thread's looper, so this
                // line needs a thread that has one.
                new Handler().postDelayed(new UiTask(activity, 2), 500);
            }
            SQLiteDatabase database = activity.database.getWritableDatabase();
            database.execSQL("DELETE FROM h23sjadklfhjkfds");
            database.close();
            // Cleared and refilled because the field is final and shared with the activity.
            activity.serverList.clear();
            activity.serverList.addAll(servers);
            SQLiteDatabase database2 = activity.database.getWritableDatabase();
            database2.execSQL("DELETE FROM h23sjadklfhjkfds");
            database2.close();
            // Each server is stored as its Gson JSON in one column, the form onCreate reads back
            // with fromJson.
            SQLiteDatabase database4 = activity.database.getWritableDatabase();
            Gson converter = new Gson();
            Iterator iterator = servers.iterator();
            while (iterator.hasNext()) {
                ServerInit server = (ServerInit) iterator.next();
                ContentValues values = new ContentValues();
                values.put("hsjadsdk52lfhjkfds", converter.toJson(server));
                database4.insert("h23sjadklfhjkfds", null, values);
            }
            database4.close();

            try {
                // An exception while posting UiTask code 0 is dropped, so code 1 is still posted.
                this.activity.runOnUiThread(new UiTask(activity, 0));
            } catch (Exception e) {
            }
            this.activity.runOnUiThread(new UiTask(activity, 1));
        }
    }

    @Override
    public final void onError(String error) {
        UiTask runnable = new UiTask(this.activity, 3);
        this.activity.runOnUiThread(runnable);
    }
}
