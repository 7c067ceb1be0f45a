// Stand-in for Google Mobile Ads's AdSize class, written for this project; not the vendor's code.
package com.google.android.gms.ads;

public class AdSize {

    /** Width/height in dp; -1 is full width, -2 is an automatic height. */
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    final int widthDp;
    final int heightDp;

    public AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
