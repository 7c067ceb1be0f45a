// Stand-in for Inneractive (Fyber)'s VideoContentListener interface, written for this project; not the vendor's code.
package com.fyber.inneractive.sdk.external;

public interface VideoContentListener {
    void onProgress(int totalSeconds, int positionSeconds);

    void onCompleted();

    void onPlayerError();
}
