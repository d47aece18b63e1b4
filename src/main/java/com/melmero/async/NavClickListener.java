/*
 * Navigation click handler mirroring DonateNavClickListener: action 0 opens ExcludeActivity from a
 * ConnectionActivity, and any other action sends a back press to a DonateActivity.
 */
package com.melmero.async;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.melmero.ConnectionActivity;
import com.melmero.DonateActivity;
import com.melmero.ExcludeActivity;

public final class NavClickListener implements View.OnClickListener {

    private final int action;

    private final AppCompatActivity target;

    public NavClickListener(AppCompatActivity activity, int i) {
        action = i;
        target = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // The target is cast per action, so a mismatched activity makes the click throw
                // ClassCastException.
                ConnectionActivity activity = (ConnectionActivity) target;
                Intent intent = new Intent(activity, ExcludeActivity.class);
                activity.startActivity(intent);
                break;
            default:
                ((DonateActivity) target).onBackPressed();
        }
    }
}
