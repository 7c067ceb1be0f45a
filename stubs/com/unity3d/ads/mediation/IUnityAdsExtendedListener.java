// Stand-in for Unity Ads SDK's com.unity3d.ads.mediation.IUnityAdsExtendedListener, written for
// this project from its call sites; it is not the vendor's code.
package com.unity3d.ads.mediation;

import com.unity3d.ads.IUnityAdsListener;

public interface IUnityAdsExtendedListener extends IUnityAdsListener {
    void onUnityAdsClick(String placementId);
}
