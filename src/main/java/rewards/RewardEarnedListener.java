/*
 * One class serves two callbacks, and each constructor sets only one of the two fields, leaving
 * the other null. So onSuccess may fire only on an instance made with a ConsentCallback, and
 * onUserEarnedReward only on one made with the activity. Any other pairing throws
 * NullPointerException.
 */
package rewards;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RewardItem;
import com.google.android.gms.tasks.OnSuccessListener;

import callback.ConsentCallback;
import ram.swap.ram.expander.createram.virtualram.VirtualRamCreationActivity;

/**
 * With a ConsentCallback it is the success of the splash's installCount update, which clears the
 * first-launch flag; with the virtual RAM screen it records the earned reward.
 */
public final class RewardEarnedListener implements OnSuccessListener<Void>, OnUserEarnedRewardListener {
    public final ConsentCallback callback;
    public final VirtualRamCreationActivity activity;

    public RewardEarnedListener(ConsentCallback callback) {
        this.callback = callback;
        this.activity = null;
    }

    public RewardEarnedListener(VirtualRamCreationActivity activity) {
        this.callback = null;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Void result) {
        // Mode 0 is MODE_PRIVATE; apply writes the change to disk in the background.
        callback.activity.getSharedPreferences("FirstTime", 0).edit().putBoolean("FirstTime", false).apply();
    }

    @Override
    public final void onUserEarnedReward(RewardItem reward) {
        // Sets the activity's flag; nothing in this class clears it.
        activity.isBusy = true;
    }
}
