package com.duapps.ad.download;

import android.content.Context;
import android.text.TextUtils;

import com.duapps.ad.AdError;
import com.duapps.ad.list.AdListArrivalListener;
import com.duapps.ad.list.DuNativeAd;

import java.util.List;

/**
 * The downloaded-video channel, also the fallback when no other channel is supported. Its ad data
 * is the placement's entry in VideoAdStore, filled from the first ad of the DU ad list that has a
 * video link; the video is fetched into the disk cache and then handed to the manager as a
 * DownloadVideoAd.
 */
public class DownloadChannel extends AbstractAdLoader<AdProvider> {

    public DownloadChannel(Context context, int placementId) {
        super(context, placementId, "download");
    }

    @Override
    public final void start(Context context, VideoChannelConfig videoChannelConfig) {
        // Only the first call does anything; later calls are ignored whatever their config.
        if (!started) {
            started = true;
            // The manager dispatches placementId + 241 when a channel's queue ran empty.
            EventDispatcher.instance.addListener(placementId + 241, new EventDispatcher.EventCallback() {
                @Override
                public boolean onEvent(int code, String channel, Object value) {
                    // The event is shared by all channels of the placement, and only "download"
                    // reloads here.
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
     * Downloads the placement's video, or finds it in the cache; without ad data it asks the DU ad
     * list first, and an error answer or no ad with a video link is a failed load.
     */
    @Override
    public final void reload() {
        // Once stored, the ad data is reused, so later reloads fetch the same originUrl without
        // asking the ad list again.
        VideoAdData ad = VideoAdStore.getInstance().channelData.get(VideoAdManager.channelKey(placementId, "download"));
        if (ad == null) {
            // The answer arrives in adList, which either stores the data and downloads or reports
            // failure 4.
            VideoSdk.loadNativeAds(appContext, placementId, adList);
            return;
        }
        download(ad);
    }

    private final AdListArrivalListener adList = new AdListArrivalListener() {
        @Override
        public void onAdListArrived(List<DuNativeAd> ads) {
            // Only the first ad with a video link is used; an empty list counts as a failed load.
            for (DuNativeAd nativeAd : ads) {
                if (!TextUtils.isEmpty(nativeAd.getVideoUrl())) {
                    VideoAdData ad = new VideoAdData();
                    ad.originUrl = nativeAd.getVideoUrl();
                    VideoAdStore.getInstance().channelData.put(VideoAdManager.channelKey(placementId, "download"), ad);
                    download(ad);
                    return;
                }
            }
            // Message 4 is a failed load, sent here without an error object.
            sendMessage(4, null);
        }

        @Override
        public void onAdError(AdError error) {
            sendMessage(4, error);
        }
    };

    private void download(final VideoAdData ad) {
        VideoDownloader downloader = VideoDownloader.getInstance();
        // The download runs on the downloader's executor, not on the calling thread.
        downloader.executor.execute(new DownloadTask(downloader, ad.originUrl, new VideoDownloader.DownloadListener() {
            @Override
            public void onComplete(String key, int fileSize, boolean fromCache) {
                // Set before message 3, so the DownloadVideoAd finds the cache key.
                ad.cacheKey = key;
                ad.state = VideoAdData.State.DOWNLOADED;
                sendMessage(3, new DownloadVideoAd(ad, placementId));
            }

            @Override
            public void onError(Object errorCode) {
                sendMessage(4, errorCode);
            }
        }));
    }
}
