package com.melmero.async;

import callbacks.ActionCallback;

/**
 * onAction has no effect.
 */
public final class EmptyActionCallback implements ActionCallback {
    @Override
    public final void onAction() {
    }
}
