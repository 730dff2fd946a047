/*
 * Final step of the splash's consent request. Success and failure both call loadInterstitialAd, so
 * the consent outcome never blocks the splash.
 */
package callback;

import f4.ConsentInfoUpdateFailureListener;
import f4.ConsentInfoUpdateSuccessListener;
import ram.swap.ram.expander.createram.virtualram.AdsIntegration.SplashActivity;

/**
 * Ends the splash's consent step: whether the consent information updated or not, the splash
 * goes on to its interstitial.
 */
public final class ConsentCallback implements ConsentInfoUpdateSuccessListener, ConsentInfoUpdateFailureListener {
    public final SplashActivity activity;

    public ConsentCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        activity.loadInterstitialAd();
    }

    @Override
    public final void onConsentInfoUpdateFailure(String message) {
        // The failure message is not used.
        activity.loadInterstitialAd();
    }
}
