// Stand-in for the mobile ads rewarded ad: loads report on the main looper; show reports
// the ad shown, the reward, then dismissed, each on the main looper.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdsStandIn;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RewardItem;

public class RewardedAd {
    private FullScreenContentCallback callback;

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request,
            RewardedAdLoadCallback loadCallback) {
        boolean fail = AdsStandIn.loadsFail;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                loadCallback.onAdFailedToLoad(new LoadAdError("Rewarded ad load failed for " + adUnitId));
            } else {
                loadCallback.onAdLoaded(new RewardedAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        FullScreenContentCallback shown = callback;
        Handler handler = new Handler(Looper.getMainLooper());
        if (shown != null) {
            handler.post(shown::onAdShowedFullScreenContent);
        }
        if (rewardListener != null) {
            // The reward is always granted in this stub, fixed at 1 of type "reward", whereas the
            // library grants the ad unit's configured reward only when the user earns it.
            handler.post(() -> rewardListener.onUserEarnedReward(new RewardItem(1, "reward")));
        }
        if (shown != null) {
            handler.post(shown::onAdDismissedFullScreenContent);
        }
    }
}
