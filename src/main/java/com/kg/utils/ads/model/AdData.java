package com.kg.utils.ads.model;

/**
 * One ad request: network name, ad type and the network's ad id.
 */
public class AdData extends AdBase {
    /**
     * Left null by both constructors until set.
     */
    public String adId;

    public AdData() {
    }

    /**
     * Takes the name and type only. adId is set separately.
     */
    public AdData(String name, String type) {
        super(name, type);
    }
}
