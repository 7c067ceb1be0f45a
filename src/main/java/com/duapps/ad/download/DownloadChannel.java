package com.duapps.ad.download;

import android.content.Context;

/**
 * The downloaded-video channel, also the fallback when no other channel is supported. Its ad data
 * is the placement's entry in VideoAdStore; the video is fetched into the disk cache and then
 * handed to the manager as a DownloadVideoAd.
 */
public class DownloadChannel extends AbstractAdLoader<AdProvider> {

    public DownloadChannel(Context context, int placementId) {
        super(context, placementId, "download");
    }

    @Override
    public final void start(Context context, VideoChannelConfig videoChannelConfig) {
        if (!started) {
            started = true;
            // The manager dispatches placementId + 241 when a channel's queue ran empty.
            EventDispatcher.instance.addListener(placementId + 241, new EventDispatcher.EventCallback() {
                @Override
                public boolean onEvent(int code, String channel, Object value) {
                    if ("download".equals(channel)) {
                        reload();
                    }
                    return true;
                }
            });
            reload();
        }
    }

    /**
     * Downloads the placement's video, or finds it in the cache; no ad data is a failed load.
     */
    @Override
    public final void reload() {
        final AdData2 ad = VideoAdStore.getInstance().channelData.get(VideoAdManager.channelKey(placementId, "download"));
        if (ad == null) {
            sendMessage(4, null);
            return;
        }
        VideoDownloader downloader = VideoDownloader.getInstance();
        downloader.executor.execute(new DownloadTask(downloader, ad.originUrl, new VideoDownloader.DownloadListener() {
            @Override
            public void onComplete(String key, int fileSize, boolean fromCache) {
                ad.cacheKey = key;
                ad.state = AdData2.State.DOWNLOADED;
                sendMessage(3, new DownloadVideoAd(ad, placementId));
            }

            @Override
            public void onError(Object errorCode) {
                sendMessage(4, errorCode);
            }
        }));
    }
}
