/*
 * Implements DuVideoAd for one placement on top of the shared VideoAdManager. The AdPriorityLoader
 * made in the constructor builds and registers the channel list. load gives that loader this
 * class's callback, starts any channel not yet started and asks the cache handler to fetch when
 * the placement's cache holds no ad. The callback reposts each event to the main thread for every
 * registered DuVideoAdListener, and onAdCompleted marks an ad as playable. isAdPlayable checks the
 * first queued ad in priority order, and playAd polls that ad and shows it.
 */
package com.duapps.ad.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.duapps.ad.AdError;
import com.duapps.ad.video.AdResult;
import com.duapps.ad.video.DuVideoAd;
import com.duapps.ad.video.DuVideoAdListener;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VideoAdManager2 implements DuVideoAd {
    private static final String logTag = VideoAdManager2.class.getSimpleName();
    private final AdPriorityLoader loader;
    private final Handler mainHandler;
    private final int placementId;
    /**
     * Copy-on-write, so listeners can be added or removed while a posted runnable is iterating
     * them.
     */
    private final List<DuVideoAdListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set by onAdCompleted and cleared by playAd; isAdPlayable answers false until a completion
     * arrives, whatever the cache holds.
     */
    private boolean adPlayable = false;
    private VideoAdCallback callback = new VideoAdCallback() {
        @Override
        public final void onAdClosed(final AdResult adResult) {
            // Size is checked before posting to skip an empty dispatch, and again inside the
            // runnable, since listeners may be cleared in between.
            if (VideoAdManager2.this.listeners.size() > 0) {
                VideoAdManager2.this.mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (VideoAdManager2.this.listeners.size() > 0) {
                            for (DuVideoAdListener duVideoAdListener : VideoAdManager2.this.listeners) {
                                if (duVideoAdListener != null) {
                                    duVideoAdListener.onAdEnd(adResult);
                                }
                            }
                        }
                    }
                });
            }
        }

        @Override
        public final void onAdStarted() {
            if (VideoAdManager2.this.listeners.size() > 0) {
                VideoAdManager2.this.mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (VideoAdManager2.this.listeners.size() > 0) {
                            for (DuVideoAdListener duVideoAdListener : VideoAdManager2.this.listeners) {
                                if (duVideoAdListener != null) {
                                    duVideoAdListener.onAdStart();
                                }
                            }
                        }
                    }
                });
            }
        }

        @Override
        public final void onAdError(final AdError adError) {
            if (VideoAdManager2.this.listeners.size() > 0) {
                VideoAdManager2.this.mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (VideoAdManager2.this.listeners.size() > 0) {
                            for (DuVideoAdListener duVideoAdListener : VideoAdManager2.this.listeners) {
                                if (duVideoAdListener != null) {
                                    duVideoAdListener.onAdError(adError);
                                }
                            }
                        }
                    }
                });
            }
        }

        @Override
        public final void onAdCompleted() {
            // The flag is set before the listener check, so isAdPlayable sees it even when no
            // listener is registered.
            VideoAdManager2.this.adPlayable = true;
            if (VideoAdManager2.this.listeners.size() > 0) {
                VideoAdManager2.this.mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        if (VideoAdManager2.this.listeners.size() > 0) {
                            for (DuVideoAdListener duVideoAdListener : VideoAdManager2.this.listeners) {
                                if (duVideoAdListener != null) {
                                    duVideoAdListener.onAdPlayable();
                                }
                            }
                        }
                    }
                });
            }
        }
    };
    private final Context context;

    public VideoAdManager2(Context context, int placementId) {
        this.placementId = placementId;
        this.context = context;
        // Listener callbacks are posted through this main-looper handler, so they run on the main
        // thread whatever thread raised the event.
        this.mainHandler = new Handler(Looper.getMainLooper());
        // Building the loader runs initPriority, so the channels are created and registered before
        // load is ever called.
        this.loader = new AdPriorityLoader(context, placementId);
    }

    @Override
    public final void load() {
        AdPriorityLoader adPriorityLoader = this.loader;
        // The callback is assigned on every load, and the forwarding listener in AdPriorityLoader
        // picks it up with no new registration.
        adPriorityLoader.listener = this.callback;
        // A fallback-only list is rebuilt, so config that now names supported channels replaces
        // the download channel.
        if (adPriorityLoader.usingDownloadFallback) {
            adPriorityLoader.initPriority();
        }
        VideoAdManager videoAdManager = VideoAdManager.getInstance();
        List<String> list = adPriorityLoader.priorityList;
        int id = adPriorityLoader.placementId;
        for (String channel : list) {
            AbstractAdLoader channelLoader = videoAdManager.channels.get(VideoAdManager.channelKey(id, channel));
            // Only channels not yet started get start, so repeated load calls do not restart
            // loaders.
            if (channelLoader != null && !channelLoader.started) {
                channelLoader.start(videoAdManager.context, VideoChannelConfig.load(id));
            }
        }
        // Message 11, carrying the priority list, goes to the cache handler only when no channel
        // holds a cached ad.
        if (!videoAdManager.getCache(adPriorityLoader.placementId).hasAnyAd()) {
            VideoSdk.initialize();
            videoAdManager.cacheHandler.obtainMessage(11, new AdCacheMessage(adPriorityLoader.placementId, null, adPriorityLoader.priorityList)).sendToTarget();
        }
    }

    @Override
    public final boolean isAdPlayable() {
        if (this.adPlayable) {
            AdPriorityLoader adPriorityLoader = this.loader;
            VideoAdManager videoAdManager = VideoAdManager.getInstance();
            int id = adPriorityLoader.placementId;
            List<String> list = adPriorityLoader.priorityList;
            VideoAdCache cache = videoAdManager.getCache(id);
            Iterator<String> iterator = list.iterator();
            AdProvider adProvider;
            // Peek the first queued ad in priority order
            while (true) {
                if (!iterator.hasNext()) {
                    adProvider = null;
                    break;
                }
                String channel = iterator.next();
                LinkedList<AdProvider> queue = cache.adQueues.get(channel);
                if (queue != null && queue.size() > 0) {
                    adProvider = queue.peek();
                    break;
                }
            }
            // If the head ad is no longer ready, its channel's cache is cleared through the
            // manager and the answer is false, even when a lower-priority channel holds a ready
            // ad.
            if (adProvider != null) {
                if (adProvider.isReady()) {
                    return true;
                }
                VideoAdManager.getInstance().clearInvalidCache(this.placementId, adProvider.getName());
            }
            return false;
        }
        return false;
    }

    @Override
    public final void playAd(Context context) {
        if (isAdPlayable()) {
            AdPriorityLoader adPriorityLoader = this.loader;
            VideoAdManager videoAdManager = VideoAdManager.getInstance();
            // pollAd receives the same priority list that isAdPlayable walked.
            AdProvider ad = videoAdManager.getCache(adPriorityLoader.placementId).pollAd(adPriorityLoader.priorityList);
            if (ad != null) {
                ad.show(context, this.placementId);
            }
            // Cleared even when no ad came back, so another completion event is needed before the
            // next play.
            this.adPlayable = false;
        }
    }

    @Override
    public final void addListener(DuVideoAdListener duVideoAdListener) {
        if (duVideoAdListener != null) {
            this.listeners.add(duVideoAdListener);
        }
    }

    @Override
    public final void setListener(DuVideoAdListener duVideoAdListener) {
        // Replaces all registered listeners with the one given; a null argument leaves none.
        this.listeners.clear();
        if (duVideoAdListener != null) {
            this.listeners.add(duVideoAdListener);
        }
    }

    @Override
    public final void removeListener(DuVideoAdListener duVideoAdListener) {
        if (duVideoAdListener != null) {
            this.listeners.remove(duVideoAdListener);
        }
    }

    @Override
    public final void clearListener() {
        this.listeners.clear();
    }
}
