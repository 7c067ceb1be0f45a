package com.kg.utils.ads.model;

/**
 * An ad network name ("admob", "applovin", ...) with the ad type it serves.
 */
public class AdBase {
    /**
     * Neither field is checked. Null values are kept as given.
     */
    public String name;
    public String type;
    /** The placement the ad was last shown on. */
    public String page;

    public AdBase() {
    }

    /**
     * page stays null until a show sets it.
     */
    public AdBase(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
