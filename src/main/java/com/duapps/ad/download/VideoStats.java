/*
 * Builds JSON report payloads with JSONStringer and hands them to VideoSdk.reporter, which gates
 * them by log level. Show and tap reports are sent as events typed by the ad channel. Load and
 * completion reports go through reportBehavior. JSON errors are swallowed, so a failed build sends
 * nothing.
 */
package com.duapps.ad.download;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONStringer;

/**
 * Video统计类
 */
public final class VideoStats {


    /**
     * 用户主动的行为
     */
    public static void reportBehavior(Context ctx, String json) {
        // Sent only when the stored log level is 3 or more.
        VideoSdk.reporter.reportBehavior(ctx, json);
    }

    /**
     * 点击广告时的上报
     */
    public static void reportTap(Context ctx, String channel, int sid) {
        try {
            // For example, a tap on sid 5 produces {"key":"tctc","sid":5,"ts":now}, sent with the
            // channel name as the event type.
            JSONStringer stringer = new JSONStringer().object().key("key").value("tctc");
            stringer.key("sid").value(sid).key("ts").value(System.currentTimeMillis()).endObject();
            VideoSdk.reporter.reportEvent(ctx, channel, stringer.toString());
        } catch (Exception e) {
            // do nothing
        }
    }

    public static void reportUnityShow(Context ctx, int sid, int videoShow) {
        // A timeUsed of -1 means no vpt field is written.
        reportShow(ctx, "unity", sid, videoShow, -1L);
    }

    public static void reportFacebookShow(Context ctx, int sid, int videoShow) {
        reportShow(ctx, "facebook", sid, videoShow, -1L);
    }

    public static void reportAdmobShow(Context ctx, int sid, int videoShow) {
        reportShow(ctx, "admob", sid, videoShow, -1L);
    }

    /**
     * 上报show事件
     */
    public static void reportShow(Context context, String channel, int sid, int videoShow, long timeUsed, StatsParam... params) {
        try {
            JSONStringer stringer = new JSONStringer().object().key("key").value("show");
            stringer.key("sid").value(sid).key("vs").value(videoShow).key("ts").value(System.currentTimeMillis());
            if (params.length > 0) {
                for (StatsParam param : params) {
                    // Only String, Integer and long[] values are written. A long[] becomes a JSON
                    // array, and any other type, such as Long, is skipped silently.
                    if (param.value instanceof String || param.value instanceof Integer) {
                        stringer.key(param.key).value(param.value);
                    } else if (param.value instanceof long[]) {
                        stringer.key(param.key).array();
                        long[] arrays = (long[]) param.value;
                        for (long v : arrays) {
                            stringer.value(v);
                        }
                        stringer.endArray();
                    }
                }
            }
            // Zero and negative durations are left out, which is how the channel-specific wrappers
            // suppress vpt.
            if (timeUsed > 0) {
                stringer.key("vpt").value(timeUsed);
            }
            stringer.endObject();
            // Sent with the channel name as the event type, and only when the log level is 1 or
            // more.
            VideoSdk.reporter.reportStatsEvent(context, channel, stringer.toString());
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 播放完成
     */
    public static void reportVideoComplete(Context context, int compl, long dur) {
        try {
            JSONStringer stringer = new JSONStringer().object().key("key").value("vce");
            // co carries the completion code and tsi the duration. For example, compl 1 and dur
            // 3000 give {"key":"vce","co":1,"tsi":3000,"ts":now}.
            stringer.key("co").value(compl).key("tsi").value(dur).key("ts").value(System.currentTimeMillis()).endObject();
            reportBehavior(context, stringer.toString());
        } catch (JSONException e) {
            // ignore
        }
    }

    /**
     * 上报facebook加载视频
     */
    public static void reportFacebookVideo(int sid, int compl, long dur) {
        try {
            JSONStringer stringer = new JSONStringer().object().key("key").value("fbve");
            stringer.key("sid").value(sid).key("co").value(compl).key("tsi").value(dur).key("ts").value(System.currentTimeMillis()).endObject();
            // Uses VideoSdk.appContext, so init must already have run.
            reportBehavior(VideoSdk.appContext, stringer.toString());
        } catch (JSONException e) {
            // ignore
        }
    }

    /**
     * 上报admob加载视频
     */
    public static void reportAdmobVideo(int sid, int compl, long dur) {
        try {
            JSONStringer stringer = new JSONStringer().object().key("key").value("amve");
            stringer.key("sid").value(sid).key("co").value(compl).key("tsi").value(dur).key("ts").value(System.currentTimeMillis()).endObject();
            reportBehavior(VideoSdk.appContext, stringer.toString());
        } catch (JSONException e) {
            // ignore
        }
    }

    /**
     * 视频播放状态
     */
    public static final int VS_VIDEO_DISPLAY = 1;
    /**
     * FacebookVideoLoader reports DISPLAY at impression and COMPLETED or INCOMPLETE at close,
     * based on whether playback finished.
     */
    public static final int VS_VIDEO_COMPLETED = 2;
    public static final int VS_VIDEO_INCOMPLETE = 3;

    /**
     * An extra key/value pair merged into a show report by reportShow.
     */
    public static final class StatsParam {
        public String key;
        public Object value;

        public StatsParam(String key, Object value) {
            this.key = key;
            this.value = value;
        }
    }
}
