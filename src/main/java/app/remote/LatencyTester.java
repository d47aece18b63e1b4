package app.remote;

/** Latency tests hand their result, a number of ms or -1, to a listener. */
public final class LatencyTester {
    public interface LatencyListener {
        void onResult(String result);
    }
}
