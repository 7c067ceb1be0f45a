// Stand-in for the DU Ad Network SDK's com.duapps.ad.AdError, written for this project from its
// call sites; it is not the vendor's code.
package com.duapps.ad;

public class AdError {

    /** The only error the video SDK delivers itself (a load that ended without an ad). */
    public static final AdError NO_FILL = new AdError(1001, "No Fill");

    private final int errorCode;
    private final String errorMessage;

    private AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "AdError " + errorCode + ": " + errorMessage;
    }
}
