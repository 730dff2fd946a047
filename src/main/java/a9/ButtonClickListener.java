/*
 * Handles both buttons of the premium screen, told apart by the mode given at construction.
 */
package a9;

import android.content.Intent;
import android.view.View;

import ram.swap.ram.expander.createram.virtualram.AdsIntegration.PurchaseActivity;
import ram.swap.ram.expander.createram.virtualram.MainActivity;

/**
 * Mode 0 starts the purchase of the premium package; any other mode goes on to the main menu.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final PurchaseActivity activity;
    public final int mode;

    public ButtonClickListener(PurchaseActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 0) {
            // billingClient and premiumPackage are read at click time, so whatever the activity
            // holds then is used.
            activity.billingClient.launchPurchaseFlow(activity, activity.premiumPackage);
        } else {
            // No flags are added, so the purchase screen stays on the back stack below the main
            // menu.
            activity.startActivity(new Intent(activity, MainActivity.class));
        }
    }
}
