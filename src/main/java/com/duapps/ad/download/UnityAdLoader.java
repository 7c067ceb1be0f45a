/*
 * Bridges Unity Ads callbacks into the loader framework for one sid: the constructor resolves the
 * sid's Unity placement, start registers this loader with UnityAdsManager, and the manager then
 * routes SDK events here. Each callback reports statistics through VideoStats and forwards a
 * numbered message via sendMessage, with a UnityAdProvider on ready, an AdResult on finish and the
 * error text on failure. playStartMillis and playing track one playback between the start and
 * finish callbacks.
 */
package com.duapps.ad.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.duapps.ad.video.AdResult;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.json.JSONException;
import org.json.JSONStringer;

public class UnityAdLoader extends AbstractAdLoader<AdProvider> implements Handler.Callback, IUnityAdsListener  {
	private final static String logTag = UnityAdLoader.class.getSimpleName();
	private String placementId;
	/**
	 * -1 means no start has been recorded; a positive value is an elapsedRealtime reading.
	 */
	private long playStartMillis = -1;
	private boolean playing;

	public UnityAdLoader(final Context context, final int sid) {
		super(context, sid, "unity");
		placementId = VideoSdk.getUtId(sid);
	}

	@Override
	public void onUnityAdsReady(final String placeId) {
		// report the "ute" event with code 200 before handing out the provider
		try {
			VideoStats.reportBehavior(appContext,
					new JSONStringer().object().key("key").value("ute").key("sid").value(super.placementId).key("co").value(200L)
							.key("ts").value(System.currentTimeMillis()).endObject().toString());
		} catch (JSONException e) {
		}
		sendMessage(3, new UnityAdProvider(placeId));
	}

	@Override
	public void onUnityAdsStart(final String zoneId) {
		// Monotonic clock, so wall-clock changes during playback cannot distort the measured play
		// time.
		playStartMillis = SystemClock.elapsedRealtime();
		Log.i(logTag, "onUnityAdsStart -> playTimeMillis:" + playStartMillis + ", "+ zoneId);
		playing = true;
		VideoStats.reportUnityShow(appContext, super.placementId, VideoStats.VS_VIDEO_DISPLAY);
		sendMessage(1, null);
	}

    @Override
	public void onUnityAdsFinish(final String zoneId, final UnityAds.FinishState result) {
		Log.i(logTag, "onUnityAdsFinish -> placementId\uff1a " + zoneId + ",finishState " + result);
		// Without a recorded start the duration is reported as -1; e.g. a start at 10000 and a
		// finish at 25000 give 15000.
		final long playTimeMillis = playStartMillis > 0 ? SystemClock.elapsedRealtime() - playStartMillis : -1;
		playStartMillis = -1;
		playing = false;
		// Any finish state other than COMPLETED, such as a skip or an error, counts as incomplete.
		boolean isSkip = result != UnityAds.FinishState.COMPLETED;
		VideoStats.reportShow(appContext, "unity", super.placementId, isSkip ? VideoStats.VS_VIDEO_INCOMPLETE : VideoStats.VS_VIDEO_COMPLETED, playTimeMillis);
		sendMessage(2, new AdResult(!isSkip, false));
	}

	@Override
	public void onUnityAdsError(final UnityAds.UnityAdsError unityError, final String msg) {
		Log.i(logTag, "onUnityAdsError -> message\uff1a " + msg + ", " + unityError);
		sendMessage(4, msg);
	}

	@Override
	public final void start(final Context context, final VideoChannelConfig config) {
		// The inherited started flag keeps registration to once per loader.
		if(!started){
			UnityAdsManager.init(context, this, placementId);
			started = true;
		}
	}

	@Override
	public boolean handleMessage(final Message msg) {
		return false;
	}
}
