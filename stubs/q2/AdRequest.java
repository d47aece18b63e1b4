package q2;

/** Stand-in for the ad SDK's request: it carries nothing. */
public final class AdRequest {
    public static final class Builder {
    }

    public AdRequest(Builder builder) {
    }
}
