/*
 * Opens one of four screens from the main menu, chosen by the mode fixed at construction: 0
 * VirtualRamCreationActivity, 1 CreatedRamActivity, 2 MemoryInfoActivity, any other value
 * TestCPUActivity. Each branch first stores its number, 1 to 4, in the activity's pendingScreen.
 * If the activity holds an interstitial ad, the ad is shown and this listener starts no screen
 * itself, so pendingScreen is the only record of the choice. Without an ad, the target starts at
 * once.
 */
package app.cpu;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import ram.swap.ram.expander.createram.virtualram.CreatedRamActivity;
import ram.swap.ram.expander.createram.virtualram.MainActivity;
import ram.swap.ram.expander.createram.virtualram.MemoryInfoActivity;
import ram.swap.ram.expander.createram.virtualram.TestCPUActivity;
import ram.swap.ram.expander.createram.virtualram.VirtualRamCreationActivity;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * Any value other than 0, 1 or 2 selects the test screen.
     */
    public final int mode;
    public final MainActivity activity;

    public MenuClickListener(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        MainActivity mainActivity = this.activity;
        // Remember the target screen, then show the ad if one is loaded or open the screen directly
        switch (mode) {
            case 0: {
                // pendingScreen is one more than the mode for modes 0 to 2, and 4 for every other
                // mode.
                mainActivity.pendingScreen = 1;
                InterstitialAd interstitialAd = mainActivity.interstitialAd;
                // A null field means no ad is held, which sends the click straight to the screen.
                if (interstitialAd != null) {
                    // The ad is shown over the main activity, and the return skips the direct
                    // start below.
                    interstitialAd.show(mainActivity);
                    return;
                }
                Intent intent = new Intent(mainActivity, VirtualRamCreationActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP: an existing instance of the target is
                // brought forward and activities above it are cleared.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainActivity.startActivity(intent);
                return;
            }
            case 1: {
                mainActivity.pendingScreen = 2;
                InterstitialAd interstitialAd = mainActivity.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.show(mainActivity);
                    return;
                }
                Intent intent = new Intent(mainActivity, CreatedRamActivity.class);
                // Same flag as in the first branch, so an existing instance of the screen is
                // brought forward rather than stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainActivity.startActivity(intent);
                return;
            }
            case 2: {
                mainActivity.pendingScreen = 3;
                InterstitialAd interstitialAd = mainActivity.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.show(mainActivity);
                    return;
                }
                Intent intent = new Intent(mainActivity, MemoryInfoActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainActivity.startActivity(intent);
                return;
            }
            default: {
                mainActivity.pendingScreen = 4;
                InterstitialAd interstitialAd = mainActivity.interstitialAd;
                if (interstitialAd != null) {
                    interstitialAd.show(mainActivity);
                    return;
                }
                Intent intent = new Intent(mainActivity, TestCPUActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainActivity.startActivity(intent);
                return;
            }
        }
    }
}
