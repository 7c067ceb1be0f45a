/*
 * Builds the ordered channel list for one placement and registers it with VideoAdManager.
 * initPriority reads the configured priority and keeps only the channels AdChannelFactory
 * supports; if none remain it falls back to a lone "download" channel. It then creates the
 * channels, registers a forwarding callback under the placement id and loads them. The forwarding
 * callback relays each event to whatever listener is set at that moment, so the listener can be
 * set after construction.
 */
package com.duapps.ad.download;

import android.content.Context;

import com.duapps.ad.AdError;
import com.duapps.ad.video.AdResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdPriorityLoader {
    public static final String logTag = AdPriorityLoader.class.getSimpleName();
    private final Context context;
    public VideoAdCallback listener;
    public final int placementId;
    /**
     * Channel names in priority order; VideoAdManager2 reads this same list object when it starts,
     * checks and polls channels.
     */
    public final List<String> priorityList = Collections.synchronizedList(new ArrayList());
    /**
     * This callback is the one registered with the manager, so replacing listener later needs no
     * new registration.
     */
    private VideoAdCallback internalListener = new VideoAdCallback() {
        @Override
        public final void onAdStarted() {
            if (AdPriorityLoader.this.listener != null) {
                AdPriorityLoader.this.listener.onAdStarted();
            }
        }

        @Override
        public final void onAdCompleted() {
            if (AdPriorityLoader.this.listener != null) {
                AdPriorityLoader.this.listener.onAdCompleted();
            }
        }

        @Override
        public final void onAdClosed(AdResult adResult) {
            if (AdPriorityLoader.this.listener != null) {
                AdPriorityLoader.this.listener.onAdClosed(adResult);
            }
        }

        @Override
        public final void onAdError(AdError adError) {
            if (AdPriorityLoader.this.listener != null) {
                AdPriorityLoader.this.listener.onAdError(adError);
            }
        }
    };
    /**
     * True when the list holds only the fallback channel; in that case VideoAdManager2.load
     * rebuilds the priority to pick up newer config.
     */
    public boolean usingDownloadFallback = false;

    public AdPriorityLoader(Context context, int placementId) {
        this.context = context;
        this.placementId = placementId;
        initPriority();
    }

    /**
     * The list is rebuilt from the current config, so a repeated call keeps no stale entry.
     */
    public final void initPriority() {
        List<String> priorityList = VideoSdk.getPriorityList(this.placementId);
        this.priorityList.clear();
        this.priorityList.addAll(AdChannelFactory.filterSupported(priorityList));
        StringBuilder sb = new StringBuilder();
        sb.append(this.placementId).append(" priority is -> ").append(this.priorityList);
        VideoSdk.initialize();
        VideoAdManager videoAdManager = VideoAdManager.getInstance();
        // Only the first loader sets the manager's application context; later loaders keep the one
        // already set.
        if (videoAdManager.context == null) {
            videoAdManager.context = this.context.getApplicationContext();
        }
        // Without any supported channel, fall back to the "download" channel
        if (this.priorityList.size() > 0) {
            this.usingDownloadFallback = false;
        } else {
            this.priorityList.add("download");
            this.usingDownloadFallback = true;
        }
        VideoAdManager.getInstance().createChannels(this.placementId, this.priorityList);
        if (this.internalListener != null) {
            VideoAdManager.getInstance().listeners.put(this.placementId, this.internalListener);
        }
        VideoAdManager.getInstance().loadChannels(this.placementId, this.priorityList);
    }
}
