/*
 * Loads Facebook rewarded video ads for one placement on its own handler thread and reports their
 * lifecycle. start creates the thread and queues the first load. Every later load goes through the
 * same MSG_START_LOADING message, so repeated triggers collapse into one request. The listener
 * drives the cycle: a loaded ad is passed on as ready to show; an impression arms click and
 * completion tracking and queues the next load; closing reports the AdResult and clears tracking;
 * errors retry after a delay. The clicked, completed and awaitingCompletion flags are shared
 * between these callbacks.
 */
package com.duapps.ad.download;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.duapps.ad.video.AdResult;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

/**
 * 加载facebook视频
 */
public class FacebookVideoLoader extends AbstractAdLoader<AdProvider> implements Handler.Callback {
    private static final String TAG = FacebookVideoLoader.class.getSimpleName();
    private static final int MSG_START_LOADING = 10;
    private static final int EVENT_DISPLAY = 1;
    private static final int EVENT_VIDEO_PLAY_FINISH = 2;
    private static final int EVENT_READY_TO_SHOW = 3;
    private static final int EVENT_LOAD_FAILED = 4;
    /**
     * Created in start. scheduleMessage needs it, so no load can be queued before start has run.
     */
    private Handler handler;
    /**
     * The ad now showing, captured at impression so clicks can be matched to it and it can be
     * destroyed on close.
     */
    private RewardedVideoAd rewardedAd;
    /**
     * Elapsed-realtime stamp of the last load request, used to compute the load time in
     * onAdLoaded.
     */
    private long requestStartTime;
    /**
     * Count of consecutive load failures, reset on each successful load.
     */
    private int retryCount;
    /**
     * 视频是否被点击过
     */
    private boolean clicked = false;
    /**
     * 视频是否播放完毕
     */
    private boolean completed = false;
    /**
     * 当前是否在等待 播放完成
     */
    private boolean awaitingCompletion = false;


    public FacebookVideoLoader(Context context, int sid) {
        super(context, sid, "facebook");
    }

    @Override
    public final void start(Context context, VideoChannelConfig videoChannelConfig) {
        if (started) {
            return;
        }
        HandlerThread ht = new HandlerThread("fbVideo:" + placementId);
        ht.start();
        handler = new Handler(ht.getLooper(), this);
        scheduleMessage(0);
        started = true;
    }

    @Override
    public final void reload() {
        if (started) {
            scheduleMessage(0);
        }
    }

    private void scheduleMessage(long delay) {
        handler.sendEmptyMessageDelayed(MSG_START_LOADING, delay);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START_LOADING:
                // Drops any other queued load so that overlapping triggers, such as a retry and a
                // reload, yield a single request.
                handler.removeMessages(MSG_START_LOADING);
                String fbId = VideoSdk.getFbId(placementId);
                // With no Facebook id stored for this placement, nothing is requested and no retry
                // is scheduled.
                if (!TextUtils.isEmpty(fbId)) {
                    RewardedVideoAd ad = new RewardedVideoAd(appContext, fbId);
                    ad.setAdListener(adListener);
                    ad.loadAd();
                    requestStartTime = SystemClock.elapsedRealtime();
                }
                break;
            default:
                break;
        }
        // Returning false lets Handler fall through to its own handleMessage, which does nothing
        // by default.
        return false;
    }

    private RewardedVideoAdListener adListener = new RewardedVideoAdListener() {
        @Override
        public final void onRewardedVideoCompleted() {
            // Completion counts only after an impression has armed it. Otherwise the event just
            // queues a reload after 500 ms.
            if (awaitingCompletion) {
                completed = true;
                awaitingCompletion = false;
            } else {
                scheduleMessage(500);
            }
        }

        @Override
        public final void onLoggingImpression(Ad ad) {
            sendMessage(EVENT_DISPLAY, null);
            if (ad instanceof RewardedVideoAd) {
                rewardedAd = (RewardedVideoAd) ad;
                clicked = false;
                completed = false;
                awaitingCompletion = true;
            }
            // Preloads the next ad one second after this one starts showing.
            scheduleMessage(1000);
            VideoStats.reportFacebookShow(appContext, placementId, VideoStats.VS_VIDEO_DISPLAY);
        }

        @Override
        public final void onRewardedVideoClosed() {
            if (rewardedAd != null) {
                rewardedAd.destroy();
                rewardedAd = null;
            }
            // The result uses the flags gathered since the impression, and they are cleared only
            // after this report.
            sendMessage(EVENT_VIDEO_PLAY_FINISH, new AdResult(completed, clicked));
            VideoStats.reportFacebookShow(appContext, placementId, completed ? VideoStats.VS_VIDEO_COMPLETED
                    : VideoStats.VS_VIDEO_INCOMPLETE);
            clicked = false;
            completed = false;
        }

        @Override
        public final void onError(Ad ad, com.facebook.ads.AdError adError) {
            sendMessage(EVENT_LOAD_FAILED, null);
            // retryCount takes the values 0 to 5 here, so consecutive failures get at most six
            // retries, each 3 s apart.
            if (retryCount <= 5) {
                scheduleMessage(3000);
                retryCount++;
            }
            VideoStats.reportFacebookVideo(placementId, adError.getErrorCode(), -1);
        }

        @Override
        public final void onAdLoaded(Ad ad) {
            retryCount = 0;
            if (ad instanceof RewardedVideoAd) {
                RewardedVideoAd loadedAd = (RewardedVideoAd) ad;
                long adLoadTime = SystemClock.elapsedRealtime() - requestStartTime;
                sendMessage(EVENT_READY_TO_SHOW, new FacebookAdWrapper(loadedAd));
                // Success is reported as code 200 with the measured load time, while the error
                // path reports the error code with -1.
                VideoStats.reportFacebookVideo(placementId, 200, adLoadTime);
            }
        }

        @Override
        public final void onAdClicked(Ad ad) {
            // Only clicks on the ad now showing set the flag. The tap is reported in either case.
            if (ad == rewardedAd) {
                clicked = true;
            }
            VideoStats.reportTap(appContext, "facebook", placementId);
        }
    };

}
