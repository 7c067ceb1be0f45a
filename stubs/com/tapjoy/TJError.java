// Stand-in for Tapjoy SDK's com.tapjoy.TJError, written for this project from its call sites; it
// is not the vendor's code.
package com.tapjoy;

public class TJError {

    public final int code;
    public final String message;

    public TJError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "TJError " + code + ": " + message;
    }
}
