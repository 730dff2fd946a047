/*
 * Shows an exit confirmation screen with yes, no and rate buttons, each routed to an
 * ExitButtonListener by an integer code, plus an ad slot. When ads are allowed, a native ad is
 * requested if AdsConfig.showNative is set, otherwise a banner task is posted if
 * AdsConfig.showBanner is set, so at most one kind is requested. The lifecycle methods pause,
 * resume and destroy whichever ad objects the fields hold, checking each for null first.
 */
package ram.swap.ram.expander.createram.virtualram.AdsIntegration;

import listener.AdLoadListener;
import listener.ExitButtonListener;
import listener.NativeAdListener;

import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.cpu.BannerAndBenchmarkTask;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import util.AdHelper;

import androidx.appcompat.app.AppCompatActivity;

import config.AdsConfig;

import ram.swap.ram.expander.createram.virtualram.R;

public class ExitScreen extends AppCompatActivity {

    /**
     * Container that receives the native ad view or the banner.
     */
    public FrameLayout adContainer;

    /**
     * Destroyed in onDestroy when set; onCreate does not assign it, so it stays null unless
     * another class sets it.
     */
    public NativeAd nativeAd;

    /**
     * Also not assigned in onCreate; the null checks in the lifecycle methods cover that case.
     */
    public AdView adView;
    public static final int DEFAULT_VALUE = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_screen);

        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        if (AdHelper.canShowAds(this)) {
            if (AdsConfig.showNative) {
                // This local NativeAdView shadows the AdView field of the same name, so the field
                // is not touched here. It is inflated without a parent and handed to
                // NativeAdListener together with the container.
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.layout_show_medium, null);
                FrameLayout frameLayout = adContainer;
                AdRequest adRequest = new AdRequest.Builder().build();
                AdLoader.Builder builder = new AdLoader.Builder(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                builder.forNativeAd(new NativeAdListener(this, adView, frameLayout));
                // Video content in the native ad starts muted.
                VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
                NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
                builder.withNativeAdOptions(adOptions);
                AdLoader adLoader = builder.withAdListener(new AdLoadListener()).build();
                adLoader.loadAd(adRequest);
            } else if (AdsConfig.showBanner) {
                // Posting to the container defers the banner task until the view's message queue
                // reaches it, after onCreate has returned.
                adContainer.post(new BannerAndBenchmarkTask(this, 14));
            }
        }


        LinearLayout btnRate = findViewById(R.id.btnRateApp);
        Button yesButton = (Button) findViewById(R.id.btnYes);
        Button noButton = (Button) findViewById(R.id.btnNo);

        // Codes 0, 1 and 2 tell ExitButtonListener whether yes, no or rate was pressed.
        yesButton.setOnClickListener(new ExitButtonListener(this, DEFAULT_VALUE));

        noButton.setOnClickListener(new ExitButtonListener(this, 1));

        btnRate.setOnClickListener(new ExitButtonListener(this, 2));


    }

    @Override
    public final void onPause() {
        // The ad is paused before the activity pauses and resumed only after super.onResume, so it
        // does not run while the activity is inactive.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public final void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (nativeAd != null)
            nativeAd.destroy();
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
