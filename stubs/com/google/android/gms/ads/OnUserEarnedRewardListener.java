// Stand-in for the mobile ads listener of a reward earned from a rewarded ad.
package com.google.android.gms.ads;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
