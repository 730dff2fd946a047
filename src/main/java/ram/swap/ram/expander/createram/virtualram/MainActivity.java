/*
 * Wires the menu: the four tools go through MenuClickListener with 0 to 3, while the language and
 * about screens open directly. interstitialAd and pendingScreen are public fields, and the
 * listener and callback classes are given this activity. An update check runs once in onCreate and
 * again on every onResume, each time with a new AppUpdateListener. Back never closes the menu
 * itself; it opens ExitScreen instead.
 */
package ram.swap.ram.expander.createram.virtualram;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import ads.InterstitialLoadCallback;
import app.cpu.AppUpdateListener;
import app.cpu.LanguageBaseActivity;
import app.cpu.MenuClickListener;
import b4.AppUpdateManager;
import config.AdsConfig;
import ram.swap.ram.expander.createram.virtualram.AdsIntegration.AboutUsActivity;
import ram.swap.ram.expander.createram.virtualram.AdsIntegration.ExitScreen;
import util.AdHelper;

/**
 * Main menu: the four tools, the language and the about screen. An interstitial, when one is
 * loaded, is shown before a tool opens.
 */
public class MainActivity extends LanguageBaseActivity {
    public InterstitialAd interstitialAd;
    public int pendingScreen;
    public AppUpdateManager appUpdateManager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnCreateRam).setOnClickListener(new MenuClickListener(this, 0));
        findViewById(R.id.btnCreatedRam).setOnClickListener(new MenuClickListener(this, 1));
        findViewById(R.id.btnMemoryInfo).setOnClickListener(new MenuClickListener(this, 2));
        findViewById(R.id.btnTestCpu).setOnClickListener(new MenuClickListener(this, 3));
        findViewById(R.id.btnLanguage).setOnClickListener(v -> startActivity(new Intent(this, SelectLanguageActivity.class)));
        findViewById(R.id.btnAbout).setOnClickListener(v -> startActivity(new Intent(this, AboutUsActivity.class)));
        // Must be set before onResume reads it; onCreate always runs first, so this holds.
        appUpdateManager = new AppUpdateManager(this);
        // The listener is given this activity and 1; the one added in onResume gets 0.
        appUpdateManager.b().addOnSuccessListener(new AppUpdateListener(this, 1));
        loadInterstitialAd();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the screen, so each return adds another listener.
        appUpdateManager.b().addOnSuccessListener(new AppUpdateListener(this, 0));
    }

    @Override
    public final void onBackPressed() {
        // super is not called, so back does not finish this activity; ExitScreen is started on top
        // of it.
        startActivity(new Intent(this, ExitScreen.class));
    }

    public final void loadInterstitialAd() {
        // Loads only if ads may show, interstitials are on, and either there is no cap
        // (interstitialCount 0) or fewer ads have been shown than the cap. For example, with a cap
        // of 3 and 3 already shown, nothing loads.
        if (AdHelper.canShowAds(this) && AdsConfig.showInterstitial
                && (AdsConfig.interstitialCount == 0 || AdsConfig.interstitialShownCount < AdsConfig.interstitialCount)) {
            InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(), new InterstitialLoadCallback(this, 1));
        }
    }
}
