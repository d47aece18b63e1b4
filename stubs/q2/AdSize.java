package q2;

import ads.AdConfig;

/** Stand-in for the ad SDK's banner sizes. */
public final class AdSize extends AdConfig {
    public static final AdSize h = new AdSize(320, 50);
    public static final AdSize i = new AdSize(468, 60);
    public static final AdSize j = new AdSize(320, 100);
    public static final AdSize k = new AdSize(728, 90);
    public static final AdSize l = new AdSize(300, 250);

    private AdSize(int width, int height) {
        super(width, height);
    }
}
