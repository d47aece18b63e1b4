package ads;

/** Stand-in for the ad SDK's ad size: a width and a height in dp. */
public class AdConfig {
    public final int width;
    public final int height;

    public AdConfig(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
