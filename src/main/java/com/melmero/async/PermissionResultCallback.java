package com.melmero.async;

import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.melmero.MainActivity;

/**
 * Shows a short toast when the activity result is anything other than -1.
 */
public final class PermissionResultCallback implements ActivityResultCallback {

    private final MainActivity activity;

    public PermissionResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object o) {
        final MainActivity activity = this.activity;

        ActivityResult result = (ActivityResult) o;

        if (result.getResultCode() != -1) {
            Toast.makeText(activity, "Permission not granted.", 0).show();
        }
    }
}
