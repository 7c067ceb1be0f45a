// Stand-in for Unity Ads SDK's com.unity3d.ads.IUnityAdsListener, written for this project from
// its call sites; it is not the vendor's code.
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
