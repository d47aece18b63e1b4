package com.melmero.async;

import com.melmero.ConnectionActivity;

import callbacks.ActionCallback;

/**
 * onAction only reads ConnectionActivity.lastState and has no other effect.
 */
public final class EmptyActionCallback implements ActionCallback {
    @Override
    public final void onAction() {
        String lastState = ConnectionActivity.lastState;
    }
}
