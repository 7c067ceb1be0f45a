// Stand-in for Inneractive (Fyber)'s InneractiveErrorCode enum, written for this project; not the vendor's code.
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode {
    SDK_NOT_INITIALIZED,
    INVALID_INPUT
}
