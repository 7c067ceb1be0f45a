package com.duapps.ad.download;

import com.duapps.ad.AdError;
import com.duapps.ad.video.AdResult;

/**
 * 广告回调
 */
public interface VideoAdCallback {
    /**
     * 视频开始
     */
    void onAdStarted();

    /**
     * 错误
     */
    void onAdError(AdError error);

    /**
     * 广告关闭
     */
    void onAdClosed(AdResult result);

    /**
     * 缓存中有可播放的广告
     */
    void onAdCompleted();
}
