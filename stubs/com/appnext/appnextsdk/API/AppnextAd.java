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

    public String getImageURL() {
        return "https://appnext.invalid/" + placementId + "/image/" + index + ".png";
    }

    public String getButtonText() {
        return "install #" + index;
    }
}
