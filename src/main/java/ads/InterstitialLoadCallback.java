/*
 * Receives the result of an interstitial load for one of three screens, chosen by mode. A loaded
 * ad always gets a FullScreenCallback with the same mode, so its dismissal continues that screen's
 * flow. Each mode then either shows the ad at once or stores it. A failed load takes the same next
 * step that closing the ad would have taken: the splash moves on, the menu has no ad, the swap
 * file is made.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ram.swap.ram.expander.createram.virtualram.AdsIntegration.SplashActivity;
import ram.swap.ram.expander.createram.virtualram.MainActivity;
import ram.swap.ram.expander.createram.virtualram.VirtualRamCreationActivity;

/**
 * Mode 0 is the splash's interstitial, shown as soon as it loads; mode 1 the main menu's, kept
 * until a menu entry shows it; mode 2 the virtual RAM screen's fallback when no rewarded ad loads.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final Activity activity;
    public final int mode;

    public InterstitialLoadCallback(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        // The callback is attached before any show() call, so the dismissal of this ad is never
        // missed.
        ad.setFullScreenContentCallback(new FullScreenCallback(activity, mode));
        switch (mode) {
            case 0:
                SplashActivity splashActivity = (SplashActivity) activity;
                splashActivity.interstitialAd = ad;
                // The ad is stored in any case, but compareAndSet lets only the first path that
                // sets interstitialShown show an ad. If the splash has already moved on, it is not
                // shown.
                if (splashActivity.interstitialShown.compareAndSet(false, true)) {
                    ad.show(splashActivity);
                }
                return;
            case 1:
                ((MainActivity) activity).interstitialAd = ad;
                return;
            default:
                VirtualRamCreationActivity ramActivity = (VirtualRamCreationActivity) activity;
                // The loading indicator is removed before the ad covers the screen.
                ramActivity.dismissLoader();
                // Watching the fallback counts as the reward; the swap is made once it is closed.
                ramActivity.isBusy = true;
                ad.show(ramActivity);
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        switch (mode) {
            case 0:
                ((SplashActivity) activity).navigateNext();
                return;
            case 1:
                ((MainActivity) activity).interstitialAd = null;
                return;
            default:
                VirtualRamCreationActivity ramActivity = (VirtualRamCreationActivity) activity;
                ramActivity.dismissLoader();
                // With neither a rewarded nor a fallback ad, the swap file is created without an
                // ad.
                ramActivity.createSwapFile();
        }
    }
}
