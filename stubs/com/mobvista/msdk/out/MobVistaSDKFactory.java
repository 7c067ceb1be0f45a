// Stand-in for Mobvista SDK's com.mobvista.msdk.out.MobVistaSDKFactory, written for this project
// from its call sites; it is not the vendor's code.
package com.mobvista.msdk.out;

import com.mobvista.msdk.MobVistaSDK;

public final class MobVistaSDKFactory {

    private static final MobVistaSDK SDK = new MobVistaSDK();

    private MobVistaSDKFactory() {
    }

    public static MobVistaSDK getMobVistaSDK() {
        return SDK;
    }
}
