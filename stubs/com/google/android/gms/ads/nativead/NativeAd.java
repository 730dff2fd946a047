// Stand-in for the mobile ads native ad: carries no content.
package com.google.android.gms.ads.nativead;

public class NativeAd {

    public void destroy() {
        // Nothing is held, so nothing to release.
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
