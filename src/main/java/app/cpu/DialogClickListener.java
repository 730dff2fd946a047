/*
 * Handles a click on a dialog button. Action 0 only closes the dialog. Any other action closes it,
 * shows a loading indicator on the owning VirtualRamCreationActivity, and starts loading a
 * rewarded ad when the activity holds none.
 */
package app.cpu;

import android.app.Dialog;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import common.ActivityHolder;
import ram.swap.ram.expander.createram.virtualram.R;
import ram.swap.ram.expander.createram.virtualram.VirtualRamCreationActivity;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityHolder owner;
    public final Dialog dialog;

    public DialogClickListener(ActivityHolder owner, Dialog dialog, int action) {
        this.action=action;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // The isShowing check means a dialog that is already gone is left alone.
                if (dialog.isShowing())
                    dialog.dismiss();
                break;
            default:
                if (dialog.isShowing())
                    dialog.dismiss();
                // For any non-zero action the owner's activity must be a
                // VirtualRamCreationActivity, or this cast throws ClassCastException.
                final VirtualRamCreationActivity activity = (VirtualRamCreationActivity) owner.activity;
                activity.showLoader(activity, activity.getString(R.string.ad_loading));
                // A load is only requested when no ad is held, and SwapRewardedAdLoadCallback
                // receives the outcome.
                if (activity.rewardedAd == null) {
                    RewardedAd.load(activity, "YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build(), new SwapRewardedAdLoadCallback(activity));
                }
                break;
        }
    }
}
