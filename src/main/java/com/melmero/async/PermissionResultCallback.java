package com.melmero.async;

import android.widget.Toast;

import com.melmero.MainActivity;

/**
 * Shows a short toast when the activity result is anything other than -1.
 */
public final class PermissionResultCallback implements androidx.activity.result.b_2 {

    private final MainActivity activity;

    public PermissionResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Object o) {
        final MainActivity activity = this.activity;

        androidx.activity.result.a_2 result = (androidx.activity.result.a_2) o;

        if (result.g != -1) {
            Toast.makeText(activity, "Permission not granted.", 0).show();
        }
    }
}
