// Stand-in for Batmobi SDK's com.mnt.AdError, written for this project from its call sites; it is
// not the vendor's code.
package com.mnt;

public class AdError {

    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "AdError " + errorCode;
    }
}
