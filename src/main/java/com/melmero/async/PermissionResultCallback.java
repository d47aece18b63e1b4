/*
 * Reacts to an activity result returned to MainActivity and changes no state; only the result code
 * is read, and the Intent data is ignored.
 */
package com.melmero.async;

import android.app.Activity;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.melmero.MainActivity;

/**
 * Shows a short toast when the activity result is anything other than RESULT_OK.
 */
public final class PermissionResultCallback implements ActivityResultCallback<ActivityResult> {

    private final MainActivity activity;

    public PermissionResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        final MainActivity activity = this.activity;

        // Any other code, including RESULT_CANCELED when the user backs out, triggers the toast.
        if (result.getResultCode() != Activity.RESULT_OK) {
            Toast.makeText(activity, "Permission not granted.", Toast.LENGTH_SHORT).show();
        }
    }
}
