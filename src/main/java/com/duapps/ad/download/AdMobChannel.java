/*
 * Loads and shows AdMob rewarded videos for one placement. Loads are queued as message 10 on a
 * main-looper handler, and handleMessage asks VideoSdk for the AdMob unit id and calls loadAd on
 * the shared rewarded-video instance. The listener turns SDK events into messages through
 * sendMessage: 3 with a ready AdmobRewardAd, 1 on start, 2 with the AdResult on close and 4 on a
 * failed load. Closing the ad, a failed load and a reward with no start seen each schedule a fresh
 * load, so after start the channel keeps refilling itself.
 */
package com.duapps.ad.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.duapps.ad.video.AdResult;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdMobChannel extends AbstractAdLoader<AdProvider> implements Handler.Callback {
    private static final String logTag = AdMobChannel.class.getSimpleName();
    private Handler handler;
    private RewardedVideoAd loadingAd;
    private long loadStartTime;
    /**
     * Set when the user leaves the app from the ad; it goes into the AdResult on close and is
     * reset on open and on close.
     */
    private boolean leftApplication = false;
    /**
     * Becomes true only when onRewarded arrives after a seen start; it chooses between the
     * completed and incomplete stats on close.
     */
    private boolean rewarded = false;
    /**
     * Armed by onRewardedVideoStarted, so that the first reward of a playback marks that playback
     * as rewarded.
     */
    private boolean rewardPending = false;
    private RewardedVideoAd shownAd = null;
    /**
     * Counts consecutive load failures; a successful load resets it to 0, and it caps the retries.
     */
    private int loadRetryCount = 0;
    private RewardedVideoAdListener adListener = new RewardedVideoAdListener() {
        @Override
        public final void onRewardedVideoAdLoaded() {
            StringBuilder sb = new StringBuilder();
            sb.append(AdMobChannel.this.placementId).append("-> onRewardedVideoAdLoaded: ad is ").append(AdMobChannel.this.loadingAd);
            // Load time is measured on the monotonic clock from the stamp taken when loadAd was
            // issued.
            long loadDuration = SystemClock.elapsedRealtime() - AdMobChannel.this.loadStartTime;
            AdMobChannel.this.loadRetryCount = 0;
            AdMobChannel.this.sendMessage(3, new AdmobRewardAd(AdMobChannel.this.loadingAd));
            VideoStats.reportAdmobVideo(AdMobChannel.this.placementId, 200, loadDuration);
        }

        @Override
        public final void onRewardedVideoAdOpened() {
            StringBuilder sb = new StringBuilder();
            sb.append(AdMobChannel.this.placementId).append("-> onRewardedVideoAdOpened");
            if (AdMobChannel.this.loadingAd != null) {
                // Remembers the instance now on screen so that onRewardedVideoAdClosed can destroy
                // it.
                AdMobChannel.this.shownAd = AdMobChannel.this.loadingAd;
            }
            AdMobChannel.this.leftApplication = false;
            AdMobChannel.this.rewarded = false;
        }

        @Override
        public final void onRewardedVideoStarted() {
            StringBuilder sb = new StringBuilder();
            sb.append(AdMobChannel.this.placementId).append("-> onRewardedVideoStarted");
            AdMobChannel.this.sendMessage(1, null);
            AdMobChannel.this.rewardPending = true;
            VideoStats.reportAdmobShow(AdMobChannel.this.appContext, AdMobChannel.this.placementId, VideoStats.VS_VIDEO_DISPLAY);
        }

        @Override
        public final void onRewardedVideoAdClosed() {
            StringBuilder sb = new StringBuilder();
            sb.append(AdMobChannel.this.placementId).append("-> onRewardedVideoAdClosed--->  playAd!=null:").append(AdMobChannel.this.shownAd != null);
            if (AdMobChannel.this.shownAd != null) {
                AdMobChannel.this.shownAd.destroy(AdMobChannel.this.appContext);
                StringBuilder destroyedLog = new StringBuilder();
                destroyedLog.append(AdMobChannel.this.placementId).append("-> onRewardedVideoAdClosed--->  destroyed");
                AdMobChannel.this.shownAd = null;
            }
            // The rewarded and left-app flags are read here, before the lines below clear them;
            // moving the reset above this would always report false.
            AdMobChannel.this.sendMessage(2, new AdResult(AdMobChannel.this.rewarded, AdMobChannel.this.leftApplication));
            VideoStats.reportAdmobShow(AdMobChannel.this.appContext, AdMobChannel.this.placementId, AdMobChannel.this.rewarded ? VideoStats.VS_VIDEO_COMPLETED : VideoStats.VS_VIDEO_INCOMPLETE);
            AdMobChannel.this.leftApplication = false;
            AdMobChannel.this.rewarded = false;
            // Queues the next load half a second after close so the placement gets a fresh ad.
            AdMobChannel.this.scheduleLoad(500L);
        }

        @Override
        public final void onRewarded(RewardItem rewardItem) {
            StringBuilder sb = new StringBuilder();
            sb.append(AdMobChannel.this.placementId).append("-> onRewarded getType:").append(rewardItem.getType()).append(",Amount: ").append(rewardItem.getAmount());
            // A reward with a pending start marks this playback as rewarded; a reward without one
            // only triggers a reload.
            if (AdMobChannel.this.rewardPending) {
                AdMobChannel.this.rewarded = true;
                AdMobChannel.this.rewardPending = false;
                return;
            }
            AdMobChannel.this.scheduleLoad(500L);
        }

        @Override
        public final void onRewardedVideoAdLeftApplication() {
            StringBuilder sb = new StringBuilder();
            sb.append(AdMobChannel.this.placementId).append("-> onRewardedVideoAdLeftApplication");
            AdMobChannel.this.leftApplication = true;
            VideoStats.reportTap(AdMobChannel.this.appContext, "admob", AdMobChannel.this.placementId);
        }

        @Override
        public final void onRewardedVideoAdFailedToLoad(int errorCode) {
            StringBuilder sb = new StringBuilder();
            sb.append(AdMobChannel.this.placementId).append("-> onRewardedVideoAdFailedToLoad:").append(errorCode);
            AdMobChannel.this.sendMessage(4, null);
            // Retries every 3 s while the count is at most 5, so counts 0 through 5 give six
            // retries after a run of failures; later failures schedule nothing until a successful
            // load resets the count.
            if (AdMobChannel.this.loadRetryCount <= 5) {
                AdMobChannel.this.scheduleLoad(3000L);
                AdMobChannel.this.loadRetryCount++;
            }
            VideoStats.reportAdmobVideo(AdMobChannel.this.placementId, errorCode, -1L);
        }
    };

    public AdMobChannel(Context context, int placementId) {
        super(context, placementId, "admob");
    }

    @Override
    public final void start(Context context, VideoChannelConfig videoChannelConfig) {
        // Stops a second start from creating another handler; the handler has to exist before
        // scheduleLoad, which uses it.
        if (!this.started) {
            this.handler = new Handler(Looper.getMainLooper(), this);
            scheduleLoad(0L);
            this.started = true;
        }
    }

    @Override
    public final void reload() {
        // Before start the handler is null, so reload does nothing then.
        if (this.started) {
            scheduleLoad(0L);
        }
    }

    private void scheduleLoad(long delayMillis) {
        this.handler.sendEmptyMessageDelayed(10, delayMillis);
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 10:
                // Drops any other pending load, so several scheduled loads collapse into this one.
                this.handler.removeMessages(10);
                String amId = VideoSdk.getAmId(this.placementId);
                // Without an AdMob unit id for the placement, no load is made and nothing here
                // schedules another one.
                if (TextUtils.isEmpty(amId)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(this.placementId).append("-> no admob Pid");
                    break;
                } else {
                    RewardedVideoAd rewardedVideoAdInstance = MobileAds.getRewardedVideoAdInstance(this.appContext);
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(this.placementId).append("-> start to refresh:").append(rewardedVideoAdInstance);
                    // The listener is attached before loadAd so that the load callbacks reach it.
                    rewardedVideoAdInstance.setRewardedVideoAdListener(this.adListener);
                    rewardedVideoAdInstance.loadAd(amId, new AdRequest.Builder().build());
                    this.loadingAd = rewardedVideoAdInstance;
                    this.loadStartTime = SystemClock.elapsedRealtime();
                    break;
                }
        }
        // Returning false hands the message on to the Handler's own handleMessage, which a plain
        // Handler leaves empty.
        return false;
    }
}
