/*
 * Handles the load of the rewarded ad offered before the swap file is made. A loaded ad is stored
 * on the activity and shown at once, with FullScreenCallback mode 2, so closing it after the
 * reward creates the file. A failed load falls back to an interstitial with mode 2, which on its
 * own failure creates the file without any ad.
 */
package app.cpu;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ads.FullScreenCallback;
import ads.InterstitialLoadCallback;
import ram.swap.ram.expander.createram.virtualram.VirtualRamCreationActivity;
import rewards.RewardEarnedListener;

/**
 * Created for each load on the virtual RAM screen, which it reads and writes.
 */
public final class SwapRewardedAdLoadCallback extends RewardedAdLoadCallback {
    public final VirtualRamCreationActivity activity;

    public SwapRewardedAdLoadCallback(VirtualRamCreationActivity a) {
        activity=a;
    }

    @Override
    public final void onAdLoaded(RewardedAd ad) {
        activity.rewardedAd=ad;
        Log.d("TAG", "onAdLoaded");
        // The loading indicator goes away before the ad is shown.
        activity.dismissLoader();
        if (activity.rewardedAd != null) {
            activity.rewardedAd.setFullScreenContentCallback(new FullScreenCallback(activity, 2));
            // RewardEarnedListener gets the activity, so the reward is recorded there before the
            // dismissal callback runs.
            activity.rewardedAd.show(activity, new RewardEarnedListener(activity));
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        Log.d("TAG", error.getMessage());
        // Clearing the field makes the next dialog click start a fresh load.
        activity.rewardedAd = null;
        // Fall back to an interstitial ad when the rewarded ad is unavailable
        InterstitialAd.load(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new InterstitialLoadCallback(activity, 2));
    }
}
