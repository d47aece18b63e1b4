package app.theme;

/** Styleable attribute ids. */
public final class ThemeAttrs {
    /**
     * Each attribute's position is its read index, so reordering shifts every lookup.
     */
    public static final int[] attributeIds = {R.attr.ignoredTags, R.attr.landscapeWidthCoefficient, R.attr.landscapeHeightCoefficient, R.attr.contentMinHeight};
}
