/*
 * Navigation click handler: action 0 opens DonateActivity from a ConnectionActivity, and any other
 * action sends a back press to an ExcludeActivity.
 */
package com.melmero.async;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.melmero.ConnectionActivity;
import com.melmero.DonateActivity;
import com.melmero.ExcludeActivity;

public final class DonateNavClickListener implements View.OnClickListener {

    private final int action;

    private final AppCompatActivity target;

    public DonateNavClickListener(AppCompatActivity activity, int i) {
        action = i;
        target = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // Each branch casts target, so the activity passed in has to match the action or
                // the click throws ClassCastException.
                ConnectionActivity activity = (ConnectionActivity) target;

                Intent intent = new Intent(activity, DonateActivity.class);
                activity.startActivity(intent);
                break;
            default:
                ((ExcludeActivity) target).onBackPressed();
                break;
        }
    }
}
