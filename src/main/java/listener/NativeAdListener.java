/*
 * Binds a loaded native ad to the given view and puts it in the exit screen's container.
 */
package listener;

import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import ram.swap.ram.expander.createram.virtualram.AdsIntegration.ExitScreen;

/**
 * Puts a loaded native ad into the exit screen's ad container.
 */
public final class NativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final ExitScreen activity;
    public final NativeAdView adView;
    public final FrameLayout container;

    public NativeAdListener(ExitScreen activity, NativeAdView adView, FrameLayout container) {
        this.activity = activity;
        this.adView = adView;
        this.container = container;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        // The ad is also kept on the activity.
        activity.nativeAd = ad;
        adView.setNativeAd(ad);
        // The container is cleared first, so a second load replaces the old view rather than
        // adding a new one.
        container.removeAllViews();
        container.addView(adView);
    }
}
