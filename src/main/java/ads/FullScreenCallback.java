/*
 * Runs when a full-screen ad is shown or closed, and decides where the app goes next. The mode
 * comes from InterstitialLoadCallback or SwapRewardedAdLoadCallback and matches the screen the ad
 * was loaded for. Modes 0 and 1 count shown interstitials in AdsConfig. Closing the ad moves the
 * splash on, opens the menu's chosen screen and preloads the next ad, or creates the swap file
 * after a reward.
 */
package ads;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.FullScreenContentCallback;

import config.AdsConfig;
import ram.swap.ram.expander.createram.virtualram.AdsIntegration.SplashActivity;
import ram.swap.ram.expander.createram.virtualram.CreatedRamActivity;
import ram.swap.ram.expander.createram.virtualram.MainActivity;
import ram.swap.ram.expander.createram.virtualram.MemoryInfoActivity;
import ram.swap.ram.expander.createram.virtualram.TestCPUActivity;
import ram.swap.ram.expander.createram.virtualram.VirtualRamCreationActivity;

/**
 * What happens when a full-screen ad closes: mode 0 leaves the splash, mode 1 opens the main
 * menu's pending screen, mode 2 creates the swap file once the reward was earned.
 */
public final class FullScreenCallback extends FullScreenContentCallback {
    public final Activity activity;
    public final int mode;

    public FullScreenCallback(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Mode 2 is used for both the rewarded ad and its fallback interstitial, so neither adds
        // to the interstitial count.
        if (mode != 2) {
            AdsConfig.interstitialShownCount++;
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        switch (mode) {
            case 0:
                ((SplashActivity) activity).navigateNext();
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) activity;
                // The ad that was just shown is dropped so no menu entry can show it again before
                // loadInterstitialAd supplies a new one.
                mainActivity.interstitialAd = null;
                Class<?> screen;
                // pendingScreen 1, 2 and 3 pick their screens; any other value, 0 included, opens
                // the CPU test.
                switch (mainActivity.pendingScreen) {
                    case 1:
                        screen = VirtualRamCreationActivity.class;
                        break;
                    case 2:
                        screen = CreatedRamActivity.class;
                        break;
                    case 3:
                        screen = MemoryInfoActivity.class;
                        break;
                    default:
                        screen = TestCPUActivity.class;
                }
                // If the target screen is already on the stack, CLEAR_TOP closes the screens above
                // it and does not open a second copy.
                mainActivity.startActivity(new Intent(mainActivity, screen).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                // The next interstitial loads now, so the next menu entry may have one ready.
                mainActivity.loadInterstitialAd();
                return;
            default:
                // Every mode other than 0 and 1 lands here.
                VirtualRamCreationActivity ramActivity = (VirtualRamCreationActivity) activity;
                ramActivity.rewardedAd = null;
                // isBusy is set only after the reward was earned, or before the fallback
                // interstitial is shown. Clearing it before createSwapFile means a second
                // dismissal cannot create a second swap file.
                if (ramActivity.isBusy) {
                    ramActivity.isBusy = false;
                    ramActivity.createSwapFile();
                }
        }
    }
}
