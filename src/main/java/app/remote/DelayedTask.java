package app.remote;

import com.melmero.StateReceiver;
import com.melmero.async.MeasureDelayTask;

/**
 * Work that StateReceiver posts for later, chosen by action: 2 asks for the connected server's
 * delay.
 */
public final class DelayedTask implements Runnable {

    private final int action;

    private final StateReceiver receiver;

    public DelayedTask(int action, StateReceiver receiver) {
        this.action = action;
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        switch (action) {
            case 2:
                new MeasureDelayTask(receiver.activity, new boolean[]{true}).run();
                break;
        }
    }
}
