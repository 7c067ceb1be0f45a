// Stand-in for Appnext's AppnextAd class, written for this project; not the vendor's code.
package com.appnext.appnextsdk.API;

public class AppnextAd {

    private final String placementId;
    private final int index;

    AppnextAd(String placementId, int index) {
        this.placementId = placementId;
        this.index = index;
    }

    public String getAdTitle() {
        return "title " + placementId + " #" + index;
    }

    public String getAdDescription() {
        return "description " + placementId + " #" + index;
    }

    /** A link on the System property stubs.adHost (a base address on this machine); null when it is unset. */
    public String getImageURL() {
        String host = System.getProperty("stubs.adHost");
        return host == null ? null : host + "/" + placementId + "/image/" + index + ".png";
    }

    public String getButtonText() {
        return "install #" + index;
    }
}
