/*
 * Keeps ExcludeActivity.entries in step with one app's switch: each click adds or removes that
 * package name.
 */
package com.melmero.async;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.melmero.ExcludeActivity;

public final class AppExcludeClickListener implements View.OnClickListener {

    private final ExcludeActivity activity;

    private final SwitchCompat toggle;

    private final String packageName;

    public AppExcludeClickListener(ExcludeActivity activity, SwitchCompat toggle, String packageName) {
        this.activity = activity;
        this.toggle = toggle;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View v) {
        final ExcludeActivity activity = this.activity;

        // The switch has already toggled when onClick runs, so a checked switch means exclusion
        // was just turned on.
        if (toggle.isChecked()) {
            activity.entries.add(packageName);
            return;
        }

        activity.entries.remove(packageName);
    }
}
