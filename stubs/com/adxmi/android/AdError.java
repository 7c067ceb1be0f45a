// Stand-in for Adxmi's AdError class, written for this project; not the vendor's code.
package com.adxmi.android;

public class AdError {

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
