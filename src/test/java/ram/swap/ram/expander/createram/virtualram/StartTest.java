/*
 * Walks the app's launch path under Robolectric through the splash screen, language choice,
 * premium offer, main menu and exit screen, checking which activity each step starts and what it
 * stores. Ad switches live in static AdsConfig fields, so they are reset before every test, and
 * the owned purchases and update answer are cleared afterwards. Each test starts activities, idles
 * the main looper so posted and listener work runs, then reads the next started intent from the
 * Robolectric shadow.
 */
package ram.swap.ram.expander.createram.virtualram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import b4.AppUpdateInfo;
import b4.AppUpdateManager;
import config.AdsConfig;
import m2.StoreBillingClient;
import ram.swap.ram.expander.createram.virtualram.AdsIntegration.AboutUsActivity;
import ram.swap.ram.expander.createram.virtualram.AdsIntegration.DataModel;
import ram.swap.ram.expander.createram.virtualram.AdsIntegration.ExitScreen;
import ram.swap.ram.expander.createram.virtualram.AdsIntegration.PurchaseActivity;
import ram.swap.ram.expander.createram.virtualram.AdsIntegration.SplashActivity;
import util.AdHelper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void resetConfig() {
        // Static fields outlive a test, so settings the splash test turns on would otherwise leave
        // ads on in later tests.
        AdsConfig.showBanner = AdsConfig.showInterstitial = AdsConfig.showNative = false;
        AdsConfig.interstitialCount = AdsConfig.interstitialShownCount = 0;
    }

    @After
    public void resetStandIns() {
        StoreBillingClient.owned.clear();
        AppUpdateManager.answer = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the oldest intent the activity started, or null when none is queued, so each call sees
     * the next one.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Reads this app's entry once from the database; the one-element array lets the anonymous
     * listener hand back its result.
     */
    private static DataModel.Data remoteEntry() {
        DataModel.Data[] entry = new DataModel.Data[1];
        FirebaseDatabase.getInstance().getReference().child("SHSolu").orderByChild("appName").equalTo("RAMSwap")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // Takes the first matching child; with no match, next() throws.
                        entry[0] = snapshot.getChildren().iterator().next().getValue(DataModel.Data.class);
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                    }
                });
        // The listener's answer comes through the main looper, so without idling, entry[0] would
        // still be null.
        idle();
        return entry[0];
    }

    @Test
    public void splashReadsTheAdSettingsCountsTheInstallAndOpensTheLanguageScreen() {
        // Read before the splash runs, so the later check sees an increase of exactly one.
        int installs = remoteEntry().installCount;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();

        Intent intent = next(splash);
        assertEquals(SelectLanguageActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.hasExtra("isCalledSplashPage"));
        assertTrue(splash.isFinishing());
        // All three flags were false after resetConfig, so the splash must have set them, and the
        // interstitial count of 3, from what it read.
        assertTrue(AdsConfig.showBanner && AdsConfig.showInterstitial && AdsConfig.showNative);
        assertEquals(3, AdsConfig.interstitialCount);
        assertEquals(installs + 1, remoteEntry().installCount);
        // The first-launch flag is now false, which keeps the next launch from counting again.
        assertFalse(context.getSharedPreferences("FirstTime", 0).getBoolean("FirstTime", true));

        // A later launch counts no install; with the interstitial switched on it is shown first.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();
        assertEquals(installs + 1, remoteEntry().installCount);
        // showInterstitial is still true from the first launch, so this launch shows one
        // interstitial before moving on.
        assertEquals(1, AdsConfig.interstitialShownCount);
        assertEquals(SelectLanguageActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void splashGoesStraightOnOfflineAndToTheMenuWhenPremium() {
        // With no active network, the splash starts the next screen at once, with no idle needed,
        // and leaves the banner off.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity offline = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(SelectLanguageActivity.class.getName(), next(offline).getComponent().getClassName());
        assertFalse(AdsConfig.showBanner);

        // Still offline: a stored premium flag alone sends the splash to the main menu instead of
        // the language screen.
        context.getSharedPreferences("isPremium_const", 0).edit().putBoolean("isPremium", true).apply();
        SplashActivity premium = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), next(premium).getComponent().getClassName());
    }

    @Test
    public void screensOpenInTheSavedLanguageOrTheDeviceLanguage() {
        Locale.setDefault(Locale.GERMAN);
        // No language is saved yet, so the menu takes the default German and saves "de" for later
        // screens.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("de", first.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("de", context.getSharedPreferences("Preferences_Key", 0).getString("SelectedLanguageKeyRam", null));

        // A saved choice wins over the device default, which is still German here.
        context.getSharedPreferences("Preferences_Key", 0).edit().putString("SelectedLanguageKeyRam", "ja").apply();
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("ja", later.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void languageScreenHighlightsTheChoiceAndSavesIt() {
        context.getSharedPreferences("Preferences_Key", 0).edit().putString("SelectedLanguageKeyRam", "fr").apply();
        Intent fromSplash = new Intent(context, SelectLanguageActivity.class).putExtra("isCalledSplashPage", true);
        SelectLanguageActivity activity = Robolectric.buildActivity(SelectLanguageActivity.class, fromSplash).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvLanguageList);
        // Lets the list lay out its rows before they are read by position.
        idle();
        assertEquals(9, list.getAdapter().getItemCount());
        int accent = context.getColor(R.color.colorAccent);
        // The saved "fr" is the fourth of nine rows, so row 3 carries the accent stroke.
        assertEquals(accent, ((MaterialCardView) list.getChildAt(3).findViewById(R.id.cardLanguage)).getStrokeColor());

        // Row 1 is Spanish, as the "es" saved below shows; choosing it moves the highlight off row
        // 3.
        list.getChildAt(1).findViewById(R.id.cardLanguage).performClick();
        idle();
        assertEquals(accent, ((MaterialCardView) list.getChildAt(1).findViewById(R.id.cardLanguage)).getStrokeColor());
        assertFalse(accent == ((MaterialCardView) list.getChildAt(3).findViewById(R.id.cardLanguage)).getStrokeColor());

        // When opened with the isCalledSplashPage extra, continuing saves the choice, goes on to
        // the premium offer and finishes this screen.
        activity.findViewById(R.id.btnContinue).performClick();
        assertEquals("es", context.getSharedPreferences("Preferences_Key", 0).getString("SelectedLanguageKeyRam", null));
        Intent intent = next(activity);
        assertEquals(PurchaseActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        PurchaseActivity premium = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
        assertEquals("es", premium.getResources().getConfiguration().getLocales().get(0).getLanguage());

        // Without that extra, continuing returns to the main menu, and back simply finishes.
        SelectLanguageActivity fromMenu = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        fromMenu.findViewById(R.id.btnContinue).performClick();
        assertEquals(MainActivity.class.getName(), next(fromMenu).getComponent().getClassName());
        SelectLanguageActivity backed = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        backed.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(backed.isFinishing());
    }

    @Test
    public void premiumScreenStaysUnpaidUntilBillingReportsThePurchase() throws Exception {
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        idle();
        // No purchase is owned yet, so buying leaves the app unpaid and the buy panel showing.
        activity.findViewById(R.id.btnBuyNow).performClick();
        idle();
        assertFalse(AdHelper.isPremium(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llBuy).getVisibility());
        activity.findViewById(R.id.btnContinue).performClick();
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        activity.onBackPressed();
        assertEquals(ExitScreen.class.getName(), next(activity).getComponent().getClassName());

        // An owned purchase of the app's product, in the purchased state and not yet acknowledged,
        // for the screen built next to find.
        StoreBillingClient.owned.add(new Purchase("{\"purchaseState\":1,\"acknowledged\":false,"
                + "\"purchaseToken\":\"token\",\"productIds\":[\"ram.swap.ram.expander.shsholu\"]}"));
        // Set on purpose, so the check below shows that becoming premium switches the banner off.
        AdsConfig.showBanner = true;
        PurchaseActivity paid = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        // Polls up to 200 times with real 10 ms sleeps, about 2 s, because idle() alone does not
        // wait for work on other threads.
        for (int i = 0; i < 200 && !AdHelper.isPremium(paid); i++) {
            idle();
            Thread.sleep(10);
        }
        assertTrue(AdHelper.isPremium(paid));
        // The screen has acknowledged the purchase it found.
        assertTrue(StoreBillingClient.owned.get(0).c.getBoolean("acknowledged"));
        assertEquals(View.INVISIBLE, paid.findViewById(R.id.llBuy).getVisibility());
        assertFalse(AdsConfig.showBanner);
    }

    @Test
    public void mainMenuOpensEachScreenAfterTheLoadedInterstitial() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] entries = {R.id.btnCreateRam, R.id.btnCreatedRam, R.id.btnMemoryInfo, R.id.btnTestCpu, R.id.btnLanguage, R.id.btnAbout};
        Class<?>[] screens = {VirtualRamCreationActivity.class, CreatedRamActivity.class, MemoryInfoActivity.class,
                TestCPUActivity.class, SelectLanguageActivity.class, AboutUsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Interstitials are off, so each menu entry starts its screen at once.
            menu.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), next(menu).getComponent().getClassName());
        }
        menu.onBackPressed();
        assertEquals(ExitScreen.class.getName(), next(menu).getComponent().getClassName());

        AdsConfig.showInterstitial = true;
        // Sets the answer the update check gets; the flag asserted after idling shows that startup
        // used it.
        AppUpdateManager.answer = new AppUpdateInfo(2, 0);
        MainActivity withAd = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertTrue(AppUpdateManager.answer.i);
        // Startup started an intent with no component; taking it here leaves only the menu's
        // intents for the next checks.
        assertNull(next(withAd).getComponent());
        withAd.findViewById(R.id.btnMemoryInfo).performClick();
        // With the interstitial on, the click itself starts nothing; the memory screen follows
        // only once the looper runs.
        assertNull(next(withAd));
        idle();
        assertEquals(MemoryInfoActivity.class.getName(), next(withAd).getComponent().getClassName());
        assertEquals(1, AdsConfig.interstitialShownCount);
    }

    @Test
    public void exitScreenShowsAnAdAndLeavesReturnsOrRates() {
        AdsConfig.showNative = true;
        ExitScreen nativeAd = Robolectric.buildActivity(ExitScreen.class).setup().get();
        idle();
        FrameLayout container = nativeAd.findViewById(R.id.ad_view_container);
        // With native ads on, the exit screen fills its container with a native ad view and keeps
        // the loaded ad.
        assertTrue(container.getChildAt(0) instanceof NativeAdView);
        assertTrue(nativeAd.nativeAd != null);

        AdsConfig.showNative = false;
        AdsConfig.showBanner = true;
        ExitScreen banner = Robolectric.buildActivity(ExitScreen.class).setup().get();
        idle();
        assertTrue(((FrameLayout) banner.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);

        banner.findViewById(R.id.btnRateApp).performClick();
        // Rating opens this package's store page through a market URI.
        assertEquals("market://details?id=" + context.getPackageName(), next(banner).getDataString());
        // Both answer buttons finish the exit screen they are on.
        banner.findViewById(R.id.btnNo).performClick();
        assertTrue(banner.isFinishing());
        nativeAd.findViewById(R.id.btnYes).performClick();
        assertTrue(nativeAd.isFinishing());
    }
}
