/*
 * Base for the ad channel loaders of one placement. A subclass implements start, may override
 * reload, and reports results through sendMessage. sendMessage wraps each payload with the
 * placement id and provider name in an AdCacheMessage and posts it to the shared VideoAdManager
 * work handler.
 */
package com.duapps.ad.download;

import android.content.Context;
import android.os.Handler;

public abstract class AbstractAdLoader<T extends AdProvider> {
    public final Context appContext;
    public VideoChannelConfig config = new VideoChannelConfig(-1);
    public final int placementId;
    private final String providerName;
    public boolean ready = false;
    public boolean started = false;
    public int priority;
    public long loadTimestamp;
    private final long timeoutMs;

    public abstract void start(Context context, VideoChannelConfig videoChannelConfig);

    /**
     * Loads again when the placement's cache ran empty; a channel whose SDK refills by itself
     * keeps this no-op.
     */
    public void reload() {
    }

    public AbstractAdLoader(Context context, int placementId, String providerName) {
        this.appContext = context.getApplicationContext();
        this.placementId = placementId;
        this.timeoutMs = 2000L;
        this.providerName = providerName;
    }

    /**
     * If the manager has no work handler yet, the message is dropped silently, so events raised
     * before that handler exists are lost.
     */
    public final void sendMessage(int what, Object payload) {
        Handler handler = VideoAdManager.getInstance().workHandler;
        if (handler != null) {
            handler.obtainMessage(what, new AdCacheMessage(this.placementId, this.providerName, payload)).sendToTarget();
        }
    }
}
