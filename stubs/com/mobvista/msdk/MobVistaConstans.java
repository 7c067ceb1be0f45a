// Stand-in for Mobvista SDK's com.mobvista.msdk.MobVistaConstans, written for this project from
// its call sites; it is not the vendor's code.
package com.mobvista.msdk;

public final class MobVistaConstans {

    /** Written by the project; the stand-in does not download, so it has no effect. */
    public static boolean IS_DOWANLOAD_FINSH_PLAY = false;

    private MobVistaConstans() {
    }
}
