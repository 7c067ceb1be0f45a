// Stand-in for Inneractive (Fyber)'s InneractiveAdRequest class, written for this project; not the vendor's code.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdRequest {

    private final String spotId;

    public InneractiveAdRequest(String spotId) {
        this.spotId = spotId;
    }

    String getSpotId() {
        return spotId;
    }
}
