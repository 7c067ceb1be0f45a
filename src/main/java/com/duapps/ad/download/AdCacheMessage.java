/*
 * Carries a placement slot, a provider name and any payload as one object inside handler messages.
 */
package com.duapps.ad.download;

public final class AdCacheMessage {
    Object payload;
    String provider;
    int slot;

    public AdCacheMessage(int slot, String provider, Object payload) {
        this.slot = slot;
        this.provider = provider;
        this.payload = payload;
    }
}
