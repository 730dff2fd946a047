/*
 * Entry screen: when online it starts a consent info update and a one-time database query for the
 * "RAMSwap" record, handled by AppConfigListener; when offline it goes straight to
 * loadInterstitialAd. loadInterstitialAd either loads an interstitial through
 * InterstitialLoadCallback or calls navigateNext, which opens MainActivity for premium users and
 * SelectLanguageActivity otherwise, then finishes. databaseRef is public because AppConfigListener
 * writes the install count through it.
 */
package ram.swap.ram.expander.createram.virtualram.AdsIntegration;

import callback.ConsentCallback;
import ads.InterstitialLoadCallback;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import f3.ConsentRequestBuilder;

import util.AdHelper;
import f4.ConsentRequest;

import androidx.appcompat.app.AppCompatActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import config.AdsConfig;

import ram.swap.ram.expander.createram.virtualram.MainActivity;
import ram.swap.ram.expander.createram.virtualram.R;
import ram.swap.ram.expander.createram.virtualram.SelectLanguageActivity;

public class SplashActivity extends AppCompatActivity {
    public DatabaseReference databaseRef;
    public InterstitialAd interstitialAd;
    public final AtomicBoolean interstitialShown = new AtomicBoolean(false);
    public zzj consentForm;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // All reads and the install-count write happen under this child.
        databaseRef = FirebaseDatabase.getInstance().getReference().child("SHSolu");
        if (AdHelper.isOnline(this)) {
            // This instance goes to AppConfigListener, which takes the activity from it; the
            // consent request gets two separate new instances.
            ConsentCallback consentCallback = new ConsentCallback(this);
            ConsentRequestBuilder builder = new ConsentRequestBuilder();
            builder.underAgeOfConsent = false;
            ConsentRequest consentRequest = new ConsentRequest(builder);
            this.consentForm = zza.zza(this).zzb();

            this.consentForm.requestConsentInfoUpdate(this, consentRequest, new ConsentCallback(this), new ConsentCallback(this));
            // One-element arrays let AppConfigListener hand its results back into holders owned
            // here.
            int[] installCount = new int[]{0};
            final String[] countAdsName = new String[]{""};

            // Selects children whose appName equals "RAMSwap" and fires once only.
            databaseRef.orderByChild("appName").
                    equalTo("RAMSwap").addListenerForSingleValueEvent
                    (new AppConfigListener(SplashActivity.this, installCount, countAdsName, consentCallback));
        } else {
            // No remote config is read here, so the ad decision uses AdsConfig values as they
            // already stand.
            loadInterstitialAd();
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    public final void loadInterstitialAd() {
        // All four conditions must hold to consider loading; an ad already held in interstitialAd
        // is not reloaded, and navigation happens instead.
        if (AdHelper.isAdAllowed(this) && !AdHelper.isPremium(this) && AdsConfig.showInterstitial && interstitialAd == null) {
            int interstitialCount = AdsConfig.interstitialCount;
            // A count of 0 means no cap; with a count of 3, a shown count of 3 skips the ad and
            // navigates, while 2 still loads one.
            if (interstitialCount != 0 && AdsConfig.interstitialShownCount >= interstitialCount) {
                navigateNext();
            } else {
                InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(),
                        new InterstitialLoadCallback(this, 0));
            }
        } else {
            navigateNext();
        }
    }


    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public final void navigateNext() {
        if (AdHelper.isPremium(this)) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(SplashActivity.this, SelectLanguageActivity.class);
            // Lets the language screen know it was opened from the splash screen.
            intent.putExtra("isCalledSplashPage", true);
            startActivity(intent);
        }
        // Runs after either start so the splash screen does not remain in the back stack.
        finish();
    }

}
