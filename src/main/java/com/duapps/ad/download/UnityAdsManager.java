/*
 * Owns the single process-wide Unity Ads initialization and fans its one SDK listener out to
 * UnityAdLoader instances. init initializes the SDK on its first call only and registers the given
 * loader either under its placement or as the fallback. Ready, start and finish events go to the
 * loader registered for their placement, else to the fallback; errors carry no placement and go to
 * every registered loader. ContextAsActivity lets a plain Context stand where the SDK demands an
 * Activity.
 */
package com.duapps.ad.download;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class UnityAdsManager {
	private static final String logTag = UnityAdsManager.class.getSimpleName();
	private static boolean initialized = false;
	private static UnityAdLoader fallbackListener;
	private static Map<String, UnityAdLoader> listenersByPlacement = new HashMap<String, UnityAdLoader>();
	private static IUnityAdsListener unityListener = new IUnityAdsListener() {
		@Override
		public void onUnityAdsReady(final String placementId) {
			final UnityAdLoader loader = listenersByPlacement.get(placementId);
			if (loader != null)
				loader.onUnityAdsReady(placementId);
			else if (fallbackListener != null)
				fallbackListener.onUnityAdsReady(placementId);
		}

		@Override
		public void onUnityAdsStart(final String placementId) {
			final UnityAdLoader loader = listenersByPlacement.get(placementId);
			if (loader != null)
				loader.onUnityAdsStart(placementId);
			else if (fallbackListener != null)
				fallbackListener.onUnityAdsStart(placementId);
		}

		@Override
		public void onUnityAdsFinish(final String placementId, final UnityAds.FinishState finishState) {
			Log.i(logTag, "onUnityAdsFinish -> :" + placementId + " finishState: "+finishState);
			final UnityAdLoader loader = listenersByPlacement.get(placementId);
			if (loader != null)
				loader.onUnityAdsFinish(placementId, finishState);
			else if (fallbackListener != null)
				fallbackListener.onUnityAdsFinish(placementId, finishState);
		}

		@Override
		public void onUnityAdsError(final UnityAds.UnityAdsError adsError, final String msg) {
			Log.i(logTag, "onUnityAdsError -> :" + adsError + " message: "+msg);
			// The fallback loader hears errors only while no placement-keyed loader is registered.
			if (listenersByPlacement.size() > 0) {
				for (final Map.Entry<String, UnityAdLoader> e : listenersByPlacement.entrySet()) {
					final UnityAdLoader loader = e.getValue();
					if (loader != null)
						loader.onUnityAdsError(adsError, msg);
				}
			} else if (fallbackListener != null) {
				fallbackListener.onUnityAdsError(adsError, msg);
			}
		}
	};

	public static void init(final Context context, final UnityAdLoader listener, String placementId) {
		if (!initialized) {
			// Set before the SDK call, so later calls never initialize again even if this one
			// threw.
			initialized = true;
			final String gameId = VideoSdk.getUtGid();
			UnityAds.initialize(new ContextAsActivity(context), gameId, unityListener);
			Log.i(logTag, "UnityAds initialized: id is " + gameId+ " placement :" + placementId);
		}
		// Null and empty ids are treated alike and send the loader to the fallback slot.
		if (TextUtils.isEmpty(placementId))
			placementId = "";
		if (listener != null) {
			if (!TextUtils.isEmpty(placementId)) {
				// A second loader for the same placement replaces the first.
				listenersByPlacement.put(placementId, listener);
			} else {
				// Only one fallback is kept; the latest registration wins.
				fallbackListener = listener;
			}
		}
	}

	/**
	 * An Activity instance that is never launched; it only carries an Application and a base
	 * context for SDK calls that require an Activity.
	 */
	static final class ContextAsActivity extends Activity {
		private final Context baseContext;

		public ContextAsActivity(final Context context) {
			baseContext = context;
			Application application = null;
			// Resolves the owning Application from whichever kind of context was passed; it stays
			// null if none is found, leaving the shim without one.
			if (baseContext instanceof Application) {
				application = (Application) baseContext;
			} else if (baseContext instanceof Activity) {
				application = ((Activity) baseContext).getApplication();
			} else if (baseContext instanceof Service) {
				application = ((Service) baseContext).getApplication();
			} else {
				final Context appContext = baseContext.getApplicationContext();
				if (appContext instanceof Application)
					application = (Application) appContext;
			}
			if (application != null) {
				try {
					// Activity normally receives its Application when the system attaches it, so
					// the private field is filled reflectively to make getApplication return it.
					final Field f = Activity.class.getDeclaredField("mApplication");
					f.setAccessible(true);
					f.set(this, application);
				} catch (NoSuchFieldException ignore) {
					// If the field has another name, every declared field typed Application is set
					// instead.
					Field[] fields = Activity.class.getDeclaredFields();
					for(Field field : fields)  {
						if(field.getType() == Application.class){
							try {
								field.setAccessible(true);
								field.set(this, application);
							} catch (IllegalAccessException ignore2) {
							}
						}
					}
				} catch (IllegalAccessException ignore) {
				}
			}
		}

		@Override
		public Context getApplicationContext() {
			// Returns the wrapped context itself, which need not be the application context.
			return baseContext;
		}
	}
}
