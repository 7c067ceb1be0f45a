/*
 * Wraps one ready Unity placement as an AdProvider; an empty placement id falls back to the SDK's
 * default placement for both the readiness check and show.
 */
package com.duapps.ad.download;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.unity3d.ads.UnityAds;

public final class UnityAdProvider implements AdProvider {

	private final String placementId;

	public UnityAdProvider(final String placementId) {
		this.placementId = placementId;
	}

	@Override
	public boolean isReady() {
		return TextUtils.isEmpty(placementId) ? UnityAds.isReady(): UnityAds.isReady(placementId);
	}

	@Override
	public void show(final Context context, final int sid){
		final Activity activity;
		if (context instanceof Activity) {
			activity = (Activity) context;
		} else {
			// UnityAds.show needs an Activity, so any other context is wrapped in the manager's
			// Activity shim.
			activity = new UnityAdsManager.ContextAsActivity(context);
		}

		if (TextUtils.isEmpty(placementId)) {
			UnityAds.show(activity);
		} else {
			UnityAds.show(activity, placementId);
		}
		VideoStats.reportUnityShow(context, sid, 0);
	}

	@Override
	public String getName() {
		return "unity";
	}
}
