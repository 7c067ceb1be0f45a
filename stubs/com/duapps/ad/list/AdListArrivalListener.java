// Stand-in for the DU Ad Network SDK's com.duapps.ad.list.AdListArrivalListener, written for this
// project from its call sites; it is not the vendor's code.
package com.duapps.ad.list;

import com.duapps.ad.AdError;

import java.util.List;

/** Hears the answer of DuNativeAdsManager.load(): the ads that arrived, or an error. */
public interface AdListArrivalListener {

    void onAdListArrived(List<DuNativeAd> ads);

    void onAdError(AdError error);
}
