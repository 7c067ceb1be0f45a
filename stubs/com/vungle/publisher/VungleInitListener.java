// Stand-in for Vungle SDK's com.vungle.publisher.VungleInitListener, written for this project from
// its call sites; it is not the vendor's code.
package com.vungle.publisher;

public interface VungleInitListener {
    void onSuccess();

    void onFailure(Throwable throwable);
}
