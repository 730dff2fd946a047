// Stand-in for the mobile ads interstitial: loads report on the main looper; show reports
// the ad shown, then dismissed, through the full screen callback on the main looper.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdsStandIn;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private FullScreenContentCallback callback;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request,
            InterstitialAdLoadCallback loadCallback) {
        boolean fail = AdsStandIn.loadsFail;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                loadCallback.onAdFailedToLoad(new LoadAdError("Interstitial load failed for " + adUnitId));
            } else {
                loadCallback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        FullScreenContentCallback shown = callback;
        // With no callback set, nothing happens in this stub, whereas the library still shows the
        // ad.
        if (shown == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(shown::onAdShowedFullScreenContent);
        // Dismissal is posted at once in this stub, while the library reports it only when the
        // user closes the ad.
        handler.post(shown::onAdDismissedFullScreenContent);
    }
}
