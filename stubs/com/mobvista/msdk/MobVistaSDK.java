// Stand-in for Mobvista SDK's com.mobvista.msdk.MobVistaSDK, written for this project from its
// call sites; it is not the vendor's code.
package com.mobvista.msdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/** Obtained through MobVistaSDKFactory.getMobVistaSDK(). */
public class MobVistaSDK {

    private static final String KEY_APP_ID = "appId";
    private static final String KEY_APP_KEY = "appKey";

    private boolean initialized;

    /** Used by MobVistaSDKFactory only; one instance per process. */
    public MobVistaSDK() {
    }

    public synchronized void setUserPrivateInfoType(Context context, String key, int value) {
    }

    public Map<String, String> getMVConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put(KEY_APP_ID, appId);
        map.put(KEY_APP_KEY, appKey);
        return map;
    }

    /** Initialised when the map holds a non-empty app id and app key. */
    public synchronized void init(Map<String, String> config, Context context) {
        initialized = config != null
                && !TextUtils.isEmpty(config.get(KEY_APP_ID))
                && !TextUtils.isEmpty(config.get(KEY_APP_KEY));
    }

    /** Read by this stand-in's video handlers, which answer no-fill before init. */
    public synchronized boolean isInitialized() {
        return initialized;
    }
}
