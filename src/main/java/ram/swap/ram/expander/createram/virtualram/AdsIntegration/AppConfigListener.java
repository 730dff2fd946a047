/*
 * Reads the single result of the splash screen's database query, copies the ad switches and
 * interstitial limit from each matching record into the static AdsConfig fields, and stores the
 * record's key and install count into the caller's one-element arrays. Premium users have all
 * three ad switches forced off after the copy. On a first launch it writes back the install count
 * plus one under that key, reaching the database reference through the ConsentCallback's activity
 * rather than its own activity field.
 */
package ram.swap.ram.expander.createram.virtualram.AdsIntegration;

import callback.ConsentCallback;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import util.AdHelper;

import rewards.RewardEarnedListener;

import java.util.HashMap;
import java.util.Iterator;

import config.AdsConfig;

public final class AppConfigListener implements ValueEventListener {
    public final SplashActivity activity;
    public final int[] installCounts;
    public final String[] appKeys;
    public final ConsentCallback loadCallback;

    public AppConfigListener(SplashActivity activity, int[] installCounts, String[] appKeys, ConsentCallback loadCallback) {
        this.activity = activity;
        this.installCounts = installCounts;
        this.appKeys = appKeys;
        this.loadCallback = loadCallback;
    }

    @Override
    public final void onDataChange(DataSnapshot snapshot) {
        // Each child is one record whose appName matched; with several, the static fields and the
        // arrays are overwritten each pass, so the last child wins.
        Iterator<DataSnapshot> iterator = snapshot.getChildren().iterator();

        String key;
        while (iterator.hasNext()) {
            DataSnapshot snapShot = iterator.next();
            DataModel.Data data = snapShot.getValue(DataModel.Data.class);
            AdsConfig.showBanner = data.isShowBanner();
            AdsConfig.showInterstitial = data.isShowInterstitial();
            AdsConfig.showNative = data.isShowNative();
            AdsConfig.interstitialCount = data.getInterstitialCount();
            // Resetting the shown count here restarts the interstitial cap that
            // SplashActivity.loadInterstitialAd checks.
            AdsConfig.interstitialShownCount = 0;
            // Applied after the remote values so that premium always wins over the database,
            // whatever the record says.
            if (AdHelper.isPremium(this.activity.getApplicationContext())) {
                AdsConfig.showBanner = false;
                AdsConfig.showInterstitial = false;
                AdsConfig.showNative = false;
            }
            this.installCounts[0] = data.getInstallCount();
            this.appKeys[0] = snapShot.getKey();
            key = "aa";
            String msg2 = AdsConfig.showBanner + " " + AdsConfig.showInterstitial + " " + AdsConfig.showNative + "  " + AdsConfig.interstitialCount + " " + this.appKeys[0] + "  " + this.installCounts[0];
            Log.e(key, msg2);
        }

        // Key and count come from the final loop pass; with no matching children they keep the
        // values the caller put in the arrays.
        key = this.appKeys[0];
        String appName = key;
        int installCount = this.installCounts[0];
        ConsentCallback callback = this.loadCallback;
        SplashActivity activity = callback.activity;
        boolean isFirstTime = activity
                .getSharedPreferences("FirstTime", 0).getBoolean("FirstTime", true);
        // The install counter is only increased on the first launch
        if (isFirstTime) {
            HashMap<String, Object> map = new HashMap<>();
            // The value written is the read count plus one, e.g. a stored 41 becomes 42.
            map.put("installCount", installCount + 1);
            activity.databaseRef.child(appName)
                    .updateChildren(map).addOnSuccessListener(new RewardEarnedListener(callback));
        }

    }

    @Override
    public final void onCancelled(DatabaseError error) {
        // On this path neither AdsConfig nor the shared arrays are touched and no install count is
        // written.
        String message = "The read failed: " + error.getMessage();

        System.out.println(message);
    }
}
