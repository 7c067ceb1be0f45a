/*
 * Builds a black full-screen VideoView for the cached file named by the Intent's adData bundle.
 * The Intent's extras pick the placement, whether the video can be skipped, and whether it starts
 * muted. Start, completion and failure reach the placement's download channel through sendMessage,
 * and stats are reported as the video starts and as the activity is destroyed. The started and
 * completed flags link onCreate, the player callbacks and onDestroy.
 */
package com.duapps.ad.video;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.duapps.ad.download.AbstractAdLoader;
import com.duapps.ad.download.AdProvider;
import com.duapps.ad.download.VideoAdManager;
import com.duapps.ad.download.VideoDownloader;
import com.duapps.ad.download.VideoStats;

import java.io.File;

/**
 * Plays a downloaded video ad from the disk cache full screen. Back skips it unless watching is
 * forced; start and end go to the placement's "download" channel, which relays them as events 1
 * and 2.
 */
public class VideoFullScreenActivity extends Activity {
    private AbstractAdLoader<AdProvider> channel;
    private int placementId;
    private boolean forced;
    private boolean started;
    private boolean completed;
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The defaults apply when an extra is absent: placement 0, watching forced and sound
        // muted.
        placementId = getIntent().getIntExtra("placementId", 0);
        forced = getIntent().getBooleanExtra("FORCE_WATCHING", true);
        final boolean mute = getIntent().getBooleanExtra("MUTE_DEFAULT", true);
        channel = VideoAdManager.getInstance().channels.get(VideoAdManager.channelKey(placementId, "download"));
        Bundle adData = getIntent().getParcelableExtra("adData");
        File file = VideoDownloader.getInstance().getCachedFile(adData.getString("cacheKey"));
        // When the file is gone (for example evicted from the disk cache), message 4 reports a
        // failed load; started stays false, so onDestroy sends no end event.
        if (file == null) {
            channel.sendMessage(4, null);
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        VideoView videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setContentView(root);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mute) {
                    // Setting both channels to zero mutes the audio without touching the device
                    // volume.
                    mp.setVolume(0f, 0f);
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Set before finish so that onDestroy reports a completed result.
                completed = true;
                finish();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                finish();
                // Returning true marks the error as handled, so VideoView shows no error dialog
                // and does not call the completion listener; completed stays false and the end
                // result reads incomplete.
                return true;
            }
        });
        videoView.setVideoPath(file.getAbsolutePath());
        videoView.start();
        started = true;
        // elapsedRealtime is not moved by wall-clock changes, so onDestroy can subtract it to get
        // the watch time in milliseconds.
        startTime = SystemClock.elapsedRealtime();
        channel.sendMessage(1, null);
        VideoStats.reportShow(this, "download", placementId, VideoStats.VS_VIDEO_DISPLAY, -1L);
    }

    @Override
    public void onBackPressed() {
        // A forced video cannot be skipped; it closes itself when it completes.
        if (!forced || completed) {
            // With forced true and completed false, Back is ignored; with forced false, Back
            // finishes at once and the result reads incomplete.
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (started) {
            // clicked is always false here, because this screen has no tap-through.
            channel.sendMessage(2, new AdResult(completed, false));
            VideoStats.reportShow(this, "download", placementId, completed ? VideoStats.VS_VIDEO_COMPLETED
                    : VideoStats.VS_VIDEO_INCOMPLETE, SystemClock.elapsedRealtime() - startTime);
        }
    }
}
