// Stand-in for the DU Ad Network SDK's com.duapps.ad.list.AdListArrivalListener, written for this
// project from its call sites; it is not the vendor's code. The project only passes it through
// to DuNativeAdsManager, so it declares no methods.
package com.duapps.ad.list;

public interface AdListArrivalListener {
}
