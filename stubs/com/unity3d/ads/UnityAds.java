// Stand-in for Unity Ads (an ad service, not rebuilt here): once initialized its video is ready,
// and a shown video ends at once, completed.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {

    public enum FinishState { COMPLETED }

    public enum UnityAdsError { }

    private static final String PLACEMENT = "video";

    private IUnityAdsListener listener;

    public boolean isSupported() {
        return true;
    }

    public void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        this.listener = listener;
        // This stub reports ready before initialize returns. The real SDK reports it
        // asynchronously, after initialization.
        listener.onUnityAdsReady(PLACEMENT);
    }

    public boolean isInitialized() {
        return listener != null;
    }

    // The stand-in's video is ready as soon as it is initialized.
    public boolean isReady() {
        return isInitialized();
    }

    public void show(Activity activity) {
        listener.onUnityAdsStart(PLACEMENT);
        listener.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED);
    }
}
