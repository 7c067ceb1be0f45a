package ad.adapter;

/**
 * Sizes of the self-promotion banner (BannerAdView.setAdSize), in dp; a width of -1 fills the
 * parent's width.
 */
public enum BannerSizes {
    /** The standard 320 x 50 banner. */
    DEFAULT(320, 50),
    /** A full-width banner, 50 high. */
    ALTERNATE(-1, 50);

    public final int widthDp;
    public final int heightDp;

    /**
     * Values are dp; multiply by the density before using them as pixels.
     */
    BannerSizes(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
