package ads;

/** Stand-in for the ad SDK's load error. */
public final class LoadFailure {
    private final String message;

    public LoadFailure(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "LoadFailure: " + message;
    }
}
