/*
 * Singleton that owns every placement's cache and every channel loader, and runs two background
 * looper threads. createChannels creates and times the loaders, loadChannels starts them, and
 * message 11 on the cache thread reloads them. Playback events and newly cached ads arrive as
 * AdCacheMessage objects on the work thread. There, handleMessage fills the placement's
 * VideoAdCache and forwards events to the callback registered for that placement. The caches post
 * their has-ad notices to the same work handler, so arrivals, closes and has-ad checks run in
 * order on one thread.
 */
package com.duapps.ad.download;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.util.SparseArray;

import com.duapps.ad.AdError;
import com.duapps.ad.video.AdResult;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.ConcurrentHashMap;

public class VideoAdManager extends Observable implements Handler.Callback {

    private static VideoAdManager instance;

    public static final String TAG = VideoAdManager.class.getSimpleName();
    /**
     * 应用程序上下文
     */
    public Context context;
    /**
     * 保存各广告位当前处于播放状态的渠道 Map<广告位，渠道>
     */
    public SparseArray<String> channelByPlacement = new SparseArray<>();
    /**
     * 能使用的所有渠道<渠道,渠道加载器>
     */
    public Map<String, AbstractAdLoader<AdProvider>> channels = new ConcurrentHashMap<>();

    /**
     * 创建工作线程
     */
    final Handler workHandler;

    /**
     * 保存缓存相关的信息的SparseArray
     */
    public final SparseArray<VideoAdCache> caches;

    /**
     * 缓存修整异步任务线程
     */
    public final Handler cacheHandler;
    /**
     * One callback per placement id; handleMessage does nothing for a placement that has none
     * registered.
     */
    SparseArray<VideoAdCallback> listeners = new SparseArray<>();

    /**
     * 缓存相关工作线程处理广告缓存事件
     */
    private Handler.Callback cacheCallback = new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message msg) {
            final AdCacheMessage msgData;
            switch (msg.what) {
                case 11:
                    // Removing other pending reload requests collapses a burst of them into the
                    // one being handled now.
                    VideoAdManager.this.cacheHandler.removeMessages(11);
                    msgData = (AdCacheMessage) msg.obj;
                    // The payload is the list of channel names for the placement in slot; a
                    // channel with no loader under channelKey is skipped.
                    List<String> channels = (List<String>) msgData.payload;
                    int placementId = msgData.slot;
                    for (String channel : channels) {
                        AbstractAdLoader<AdProvider> loader = VideoAdManager.this.channels.get(channelKey(placementId, channel));
                        // Each channel of the placement loads again, so an empty cache refills.
                        if (loader != null) {
                            loader.reload();
                        }
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    public static VideoAdManager getInstance() {
        // The single instance is created lazily on first use, checking once outside the lock and
        // once inside.
        if (null == instance) {
            synchronized (VideoAdManager.class) {
                if (null == instance) {
                    instance = new VideoAdManager();
                }
            }
        }
        return instance;
    }

    private VideoAdManager() {
        // Both threads run at background priority and share the name vcMgr; one carries ad events,
        // the other carries reload requests.
        HandlerThread workThread = new HandlerThread("vcMgr", Process.THREAD_PRIORITY_BACKGROUND);
        HandlerThread cacheThread = new HandlerThread("vcMgr", Process.THREAD_PRIORITY_BACKGROUND);
        workThread.start();
        cacheThread.start();
        workHandler = new Handler(workThread.getLooper(), this);
        caches = new SparseArray<>();
        cacheHandler = new Handler(cacheThread.getLooper(), cacheCallback);
    }

    /**
     * 工作线程处理事件
     */
    @Override
    public boolean handleMessage(Message msg) {
        final int what = msg.what;
        AdCacheMessage msgData = (AdCacheMessage) msg.obj;
        // Messages without an AdCacheMessage are ignored. All handling below also needs a
        // registered listener, so without one even a new ad in case 3 is not queued.
        if (null != msgData) {
            String providerName = msgData.provider;
            final int placementId = msgData.slot;
            final VideoAdCache cache = getCache(placementId);
            Object payload = msgData.payload;
            final VideoAdCallback listener = listeners.get(placementId);
            //如果当前广告位有监听器则执行回调事件
            if (null != listener) {
                switch (what) {
                    // Recording the playing channel makes has-ad notices (256) for this placement
                    // be skipped until the close event removes it.
                    case 1:
                        //广告开始播放
                        channelByPlacement.put(placementId, providerName);
                        listener.onAdStarted();
                        break;
                    case 2:
                        //广告播放关闭
                        channelByPlacement.remove(placementId);
                        listener.onAdClosed((AdResult) payload);
                        // After a close the cache is checked again, which posts a has-ad notice if
                        // any channel still holds an ad.
                        cache.hasAnyAd();
                        break;
                    case 4:
                        //广告播放出错
                        if (payload instanceof AdError) {
                            listener.onAdError((AdError) payload);
                        } else {
                            listener.onAdError(AdError.NO_FILL);
                        }
                        break;
                    case 3:
                        //接到新的缓存通知
                        AdProvider ad = (AdProvider) payload;
                        if (null == ad) {
                            break;
                        }
                        new StringBuilder().append(cache.placementId).append("-> new " +
                                "add arrive in VideoAdCache, channel: ").append(ad.getName());
                        VideoSdk.initialize();
                        String channel = ad.getName();
                        LinkedList<AdProvider> queue = cache.adQueues.get(channel);
                        // A channel seen for the first time gets a new queue here, keyed by the
                        // ad's getName value.
                        if (queue == null) {
                            queue = new LinkedList<>();
                            cache.adQueues.put(channel, queue);
                        }
                        // The queue is modified under the adQueues lock that pollAd and
                        // clearInvalidAds hold.
                        synchronized (cache.adQueues) {
                            queue.add(ad);
                            // The total spans all channels of the placement. Arrivals that bring
                            // it to 1 or 2 post a has-ad notice, while the third, bringing it to
                            // 3, does not. Once polling or pruning drops it back to 2 or below,
                            // the next arrival notifies again.
                            cache.totalCount++;
                        }

                        //缓存总数不超过2时通知有广告
                        if (cache.totalCount <= 2) {
                            cache.notifyHasAd(ad.getName());
                        } else {
                            new StringBuilder().append(cache.placementId).append
                                    ("-> new add arrive, no need to notify hasAd -> totalCount:" +
                                            "").append(cache.totalCount);
                            VideoSdk.initialize();
                        }
                        break;
                    case 256:
                        // No completion callback is sent while this placement plays an ad; the
                        // close event checks the cache again later.
                        if (channelByPlacement.get(placementId) != null) {
                            break;
                        }
                        new StringBuilder().append(placementId).append("-> has ad");
                        listener.onAdCompleted();
                        break;
                    default:
                        break;
                }
            }
        }
        return false;
    }

    /**
     * 获取当前广告位的缓存数据对象
     *
     * @param placementId 广告位
     */
    public final VideoAdCache getCache(int placementId) {
        VideoAdCache cache = caches.get(placementId);
        // Caches are created on first request and then kept; each one posts its has-ad notices to
        // the work handler.
        if (cache == null) {
            cache = new VideoAdCache(placementId, workHandler);
            caches.put(placementId, cache);
        }
        return cache;
    }

    /**
     * 加载广告渠道和对应的广告
     *
     * @param placementId 广告位
     * @param channels    渠道列表
     */
    final void loadChannels(final int placementId, final List<String> channels) {
        // Only loaders already created by createChannels are started, each with the placement's
        // config loaded fresh.
        for (String channel : channels) {
            AbstractAdLoader<AdProvider> loader = this.channels.get(channelKey(placementId, channel));
            if (null != loader) {
                loader.start(context, VideoChannelConfig.load(placementId));
            }
        }
    }

    /**
     * 创建渠道
     */
    final long createChannels(int placementId, List<String> supported) {
        int order = 0;
        long startTime = 0;
        // Returns 0 and creates nothing when there is no context or the list is null or empty.
        if (context != null && supported != null && supported.size() != 0 && channels != null) {
            for (String channel : supported) {
                new StringBuilder("Create video channel:").append(channel).append(",wt:2000");
                VideoSdk.initialize();
                long waitTime = 2000;
                final String channelKey = channelKey(placementId, channel);
                // An existing loader for this placement and channel is reused, but its timestamp
                // and priority are set again.
                AbstractAdLoader<AdProvider> loader = channels.get(channelKey);
                if (null == loader) {
                    loader = AdChannelFactory.createChannel(placementId, channel, context);
                    if (loader != null) {
                        channels.put(channelKey, loader);
                    }
                }
                if (null != loader) {
                    // Loaders are staggered 2000 ms apart in list order. For example, take
                    // ["download", "facebook", "admob"] with the Facebook classes missing.
                    // Download gets timestamp 0 and priority 0, admob gets 2000 and priority 1,
                    // and the method returns 4000. A channel that yields no loader takes no slot
                    // and does not advance the order.
                    startTime += waitTime;
                    loader.loadTimestamp = startTime - waitTime;
                    new StringBuilder("channel:").append(channel).append("startTime:").append
                            (loader.loadTimestamp);
                    VideoSdk.initialize();
                    loader.priority = order++;
                }
            }
        }
        return startTime;
    }

    /**
     * 生成渠道唯一键
     *
     * @param placementId 广告位id
     * @param channel     渠道名称
     * @return 唯一键.
     */
    public static String channelKey(int placementId, String channel) {
        // The key is the channel, a colon, then the placement id, e.g. "admob:7", so each
        // placement has its own loader for each channel.
        return channel + ":" + placementId;
    }

    /**
     * 清除本地无效的缓存
     */
    public final void clearInvalidCache(int placementId, String channel) {
        VideoAdCache cache = getCache(placementId);
        if (cache.clearInvalidAds(channel)) {
            //如果是渠道没有广告就通知
            int what = placementId + 241;
            // Dispatched only when the channel holds no ad. The event id is the placement id plus
            // 241, e.g. placement 5 dispatches 246, with the channel and placement as arguments.
            EventDispatcher.instance.dispatch(what, channel, placementId);
        }
    }

    /**
     * 获取缓存总数
     */
    public final int getCachedCount(int placementId, String channel) {
        VideoAdCache cache = getCache(placementId);
        int cacheNum = 0;
        LinkedList<AdProvider> cachedAds = cache.adQueues.get(channel);
        // A channel that has no queue counts as 0.
        if (cachedAds != null && !cachedAds.isEmpty()) {
            cacheNum = cachedAds.size();
        }
        return cacheNum;
    }

}
