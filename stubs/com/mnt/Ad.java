// Stand-in for Batmobi SDK's com.mnt.Ad, written for this project from its call sites; it is not
// the vendor's code.
package com.mnt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** One ad; its texts and URLs are derived from the unit id and the index in its batch. */
public class Ad {

    public static final String AD_CREATIVE_SIZE_320X200 = "320x200";

    private final String unitId;
    private final int index;
    private final String[] creativeSizes;

    Ad(String unitId, int index, String[] creativeSizes) {
        this.unitId = unitId;
        this.index = index;
        this.creativeSizes = creativeSizes.clone();
    }

    public String getAdCallToAction() {
        return "Open " + unitId + " #" + index;
    }

    public String getName() {
        return "Batmobi ad " + unitId + " #" + index;
    }

    public String getDescription() {
        return "Ad number " + index + " for unit " + unitId;
    }

    public String getIcon() {
        return link("/icon.png");
    }

    /** URLs of the creatives of the given size; empty when that size was not requested or stubs.adHost is unset. */
    public List<String> getCreatives(String size) {
        for (String s : creativeSizes) {
            if (s != null && s.equals(size) && link("") != null) {
                List<String> urls = new ArrayList<>();
                urls.add(link("/creative_" + size + ".jpg"));
                return urls;
            }
        }
        return Collections.emptyList();
    }

    /** A link on the System property stubs.adHost (a base address on this machine); null when it is unset. */
    private String link(String path) {
        String host = System.getProperty("stubs.adHost");
        return host == null ? null : host + "/" + unitId + "/" + index + path;
    }

    @Override
    public String toString() {
        return getName();
    }
}
