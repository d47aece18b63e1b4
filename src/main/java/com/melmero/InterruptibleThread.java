/*
 * A Thread that runs only BackgroundTask instances; its interrupt override just calls Thread's own
 * interrupt.
 */
package com.melmero;

import com.melmero.async.BackgroundTask;

public final class InterruptibleThread extends Thread {
    public InterruptibleThread(BackgroundTask task) {
        super(task);
    }

    @Override
    public final void interrupt() {
        super.interrupt();
    }
}
