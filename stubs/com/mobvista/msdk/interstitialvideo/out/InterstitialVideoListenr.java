// Stand-in for Mobvista SDK's com.mobvista.msdk.interstitialvideo.out.InterstitialVideoListenr
// (name spelled as the project uses it), written for this project from its call sites; it is not
// the vendor's code.
package com.mobvista.msdk.interstitialvideo.out;

public interface InterstitialVideoListenr {
    void onVideoLoadSuccess(String unitId);

    void onVideoLoadFail(String errorMessage);

    void onAdShow();

    void onShowFail(String errorMessage);

    void onAdClose(boolean isCompleteView);

    void onVideoAdClicked(String unitId);
}
