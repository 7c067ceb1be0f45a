/*
 * Holds, for one placement, a queue of ready ad providers for each channel name plus a running
 * total, and tells the placement's work handler when an ad is available. The map is concurrent but
 * the per-channel LinkedLists are not. Adding, polling and pruning therefore all lock on the
 * adQueues map. The manager adds ads on its work thread, while pollAd takes from the first
 * non-empty queue in a channel order the caller gives.
 */
package com.duapps.ad.download;

import android.os.Handler;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class VideoAdCache {
    /**
     * 广告位ID
     */
    final int placementId;
    /**
     * 广告缓存信息
     */
    public final Map<String, LinkedList<AdProvider>> adQueues = new ConcurrentHashMap<>();
    /**
     * 工作线程Handler
     */
    private final Handler handler;
    /**
     * 缓存广告数目
     */
    int totalCount;

    public VideoAdCache(int placementId, Handler handler) {
        this.placementId = placementId;
        this.handler = handler;
    }

    /**
     * 请求工作线程广告缓存命中后的处理
     *
     * @param channel 当前命中的广告渠道
     */
    final void notifyHasAd(String channel) {
        // Removing pending 256 messages first leaves at most one queued has-ad notice, so several
        // arrivals in a row lead to a single onAdCompleted callback.
        handler.removeMessages(256);
        AdCacheMessage msg = new AdCacheMessage(placementId, channel, null);
        handler.obtainMessage(256, msg).sendToTarget();
    }

    /**
     * 当前缓存中是否存在可用的广告
     *
     * @return true代表存在一个或者多个可用的广告
     */
    public final boolean hasAnyAd() {
        boolean result = false;
        // Stops at the first non-empty queue, so at most one notice is posted; which channel it
        // names depends on the map's iteration order.
        for (Map.Entry<String, LinkedList<AdProvider>> queueEntry : adQueues.entrySet()) {
            LinkedList<AdProvider> queue = queueEntry.getValue();
            if (queue != null && queue.size() > 0) {
                //通知工作线程有广告
                notifyHasAd(queueEntry.getKey());
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public final String toString() {
        String result = "VideoAdCache " + placementId + " : [";
        for (Map.Entry<String, LinkedList<AdProvider>> queueEntry : adQueues.entrySet()) {
            result += queueEntry.getKey();
            if (queueEntry.getValue() == null) {
                result = result + " -> null";
            } else {
                result = result + " -> size:" + queueEntry.getValue().size();
            }
            result += "\t";
        }
        result = result + " ,totalCount: " + totalCount + " ]";
        return result;
    }

    /**
     * 去除指定渠道中所有无效的缓存
     *
     * @return true代表该渠道已没有缓存的广告
     */
    final boolean clearInvalidAds(String channel) {
        boolean empty = true;
        new StringBuilder().append(placementId).append("-> trigger clearing Invalid CacheAd");
        try {
            final LinkedList<AdProvider> queue = adQueues.get(channel);
            // A channel with no queue, or an empty one, is reported as empty right away, without
            // taking the lock.
            if (queue == null || queue.isEmpty()) {
                return true;
            }
            synchronized (adQueues) {
                //不可用的广告需要清除
                for (Iterator<AdProvider> iterator = queue.iterator(); iterator.hasNext(); ) {
                    AdProvider adProvider = iterator.next();
                    // Null entries are left in place and still count toward the queue size,
                    // keeping the channel non-empty.
                    if (adProvider != null && !adProvider.isReady()) {
                        new StringBuilder("one videoAd is removed ->").append(adProvider.getName());
                        iterator.remove();
                        //缓存总数减一
                        totalCount--;
                    }
                }
            }
            if (queue.size() > 0) {
                empty = false;
            }
        } catch (Exception e) {
            LogUtils.logError("VideoAdCache", placementId + "-> clear Invalid CacheAd:", e);
            // On failure the channel is reported as non-empty, so the caller dispatches no
            // empty-channel event.
            empty = false;
        }
        toString();
        return empty;
    }

    /**
     * 按照渠道顺序逐个取出广告
     */
    public final AdProvider pollAd(List<String> channels) {
        AdProvider ad = null;
        synchronized (adQueues) {
            // Channels are tried in list order and the head of the first non-empty queue is taken.
            // For example, with ["admob", "download"] and only download holding ads, a download ad
            // comes back. Null means no listed channel had an ad.
            for (String channel : channels) {
                LinkedList<AdProvider> queue = adQueues.get(channel);
                if (queue != null && queue.size() > 0) {
                    //缓存总数减一
                    totalCount--;
                    ad = queue.poll();
                    break;
                }
            }
        }
        return ad;
    }

}
