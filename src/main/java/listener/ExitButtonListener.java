/*
 * Handles the exit screen's three buttons, chosen by mode.
 */
package listener;

import android.view.View;

import ram.swap.ram.expander.createram.virtualram.AdsIntegration.ExitScreen;
import util.AdHelper;

/**
 * Mode 0 (Yes) leaves the app, 1 (No) returns to it, 2 opens the app's store page.
 */
public final class ExitButtonListener implements View.OnClickListener {
    public final ExitScreen activity;
    public final int mode;

    public ExitButtonListener(ExitScreen activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // finishAffinity closes this screen and the ones below it in the task that share
                // its affinity.
                activity.finishAffinity();
                return;
            case 1:
                // Only the exit screen closes, so the screen below it shows again.
                activity.finish();
                return;
            // Any mode other than 0 and 1 opens the store page.
            default:
                AdHelper.openStorePage(activity);
        }
    }
}
