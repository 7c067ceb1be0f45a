/*
 * Wraps one downloaded video ad as a provider for the "download" channel. It counts as ready only
 * while its downloaded file is still cached and big enough. Showing it launches a full-screen
 * player activity, passing the ad data and playback options as intent extras.
 */
package com.duapps.ad.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.duapps.ad.video.VideoFullScreenActivity;

import java.io.File;

public class DownloadVideoAd implements AdProvider {
    private static final String TAG = DownloadVideoAd.class.getSimpleName();

    /**
     * 广告位ID
     */
    private final int placementId;

    /**
     * 当前广告包含的广告数据
     */
    private final VideoAdData adData;

    public DownloadVideoAd(VideoAdData adData, int placementId) {
        this.adData = adData;
        this.placementId = placementId;
    }

    @Override
    public final String getName() {
        return "download";
    }

    @Override
    public final boolean isReady() {
        // Both the DOWNLOADED state and a file cached under cacheKey are required; a null adData
        // or an evicted file makes the ad not ready.
        if (adData != null && adData.state == VideoAdData.State.DOWNLOADED) {
            File file = VideoDownloader.getInstance().getCachedFile(adData.cacheKey);
            // Files under 50000 bytes, the least the downloader accepts, are treated as incomplete
            // downloads and the ad as not ready.
            if (file != null && file.exists() && file.length() >= VideoDownloader.MIN_FILE_SIZE) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void show(Context context, int placementId) {
        if (isReady()) {
            // The placement passed to show, not the one given to the constructor, picks the
            // config. Without a usable server config the default config is used, whose isForced
            // returns true.
            VideoChannelConfig channelConfig = VideoChannelConfig.load(placementId);
            new StringBuilder("playing video origin url is:").append(adData.originUrl);
            Intent intent = new Intent(context, VideoFullScreenActivity.class);
            if (!(context instanceof Activity)) {
                // Non-Activity needs to add FLAG_ACTIVITY_NEW_TASK
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            intent.putExtra("adData", adData.toParcelable());
            intent.putExtra("placementId", placementId);
            intent.putExtra("FORCE_WATCHING",
                    channelConfig.isForced("download"));
            // The mute default is read from stored prefs on every show rather than kept in the ad.
            intent.putExtra("MUTE_DEFAULT", Prefs.getBoolean
                    ("MUTE_DEFAULT"));
            context.startActivity(intent);
        } else {
            VideoSdk.initialize();
        }
    }
}
