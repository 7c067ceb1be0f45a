// Stand-in for an ad of the DU Ad Network SDK's ad list, written for this project from its call
// sites; it is not the vendor's code.
package com.duapps.ad.list;

/** One ad of a list; the download channel only needs its video link. */
public class DuNativeAd {

    private final String videoUrl;

    DuNativeAd(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
