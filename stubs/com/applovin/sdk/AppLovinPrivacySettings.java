// Stand-in for AppLovin's AppLovinPrivacySettings class, written for this project; not the vendor's code.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {


    /**
     * Stores nothing in this stub, unlike AppLovin, which records the consent flag.
     */
    public static void setHasUserConsent(boolean consent, Context context) {
    }
}
