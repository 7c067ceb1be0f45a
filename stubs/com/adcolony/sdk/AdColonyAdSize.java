// Stand-in for AdColony's AdColonyAdSize class, written for this project; not the vendor's code.
package com.adcolony.sdk;

public class AdColonyAdSize {

    public static final AdColonyAdSize MEDIUM_RECTANGLE = new AdColonyAdSize(300, 250);

    final int widthDp;
    final int heightDp;

    public AdColonyAdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
