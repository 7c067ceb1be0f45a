// Stand-in for the DU Ad Network SDK's com.duapps.ad.base.DuAdNetwork, written for this project
// from its call sites; it is not the vendor's code. The project only probes for the class by
// name (VideoSdk.init), so it has no members.
package com.duapps.ad.base;

public final class DuAdNetwork {

    private DuAdNetwork() {
    }
}
