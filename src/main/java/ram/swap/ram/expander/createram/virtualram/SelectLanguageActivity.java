/*
 * Lets the user pick one of nine app languages from a RecyclerView list and confirm with a
 * continue button. The starting choice comes from shared preferences, falling back to the device
 * language, and is handed to LanguageAdapter as selectedCode so the list can mark it. Toolbar
 * navigation and the continue button go to LanguageClickListener with codes 0 and 1, and back
 * presses are taken by a BackPressCallback registered with the dispatcher. A banner is requested
 * only when both the ads flag and AdHelper.canShowAds allow it.
 */
package ram.swap.ram.expander.createram.virtualram;

import android.os.Bundle;
import android.widget.FrameLayout;

import app.cpu.BannerAndBenchmarkTask;
import androidx.appcompat.widget.Toolbar;
import app.cpu.BackPressCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;

import app.cpu.LanguageBaseActivity;
import app.cpu.LanguageClickListener;

import callback.LanguageSelectListener;

import model.LanguageItem;

import util.AdHelper;

import java.util.ArrayList;
import java.util.Locale;

import config.AdsConfig;

import ui.adapter.LanguageAdapter;

public class SelectLanguageActivity extends LanguageBaseActivity implements LanguageSelectListener {


    public MaterialButton continueButton;

    public RecyclerView languageList;
    public AdView adView;
    public FrameLayout adContainer;

    /**
     * Replaced in onCreate by the nine-entry list, whose items are then copied into the adapter.
     */
    public ArrayList<LanguageItem> languages = new ArrayList<>();

    public LanguageAdapter languageAdapter;
    /**
     * Language code of the current choice; "en" only holds until onCreate reads preferences.
     */
    public String selectedLanguage = "en";
    public static final int INITIAL_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new LanguageClickListener(this, INITIAL_VALUE));



        continueButton = findViewById(R.id.btnContinue);
        languageList = findViewById(R.id.rvLanguageList);

        // Only the presence of the extra is checked, not its value; when present the button shows
        // the continue text and the up arrow is hidden.
        if (getIntent().hasExtra("isCalledSplashPage")) {
            continueButton.setText(getString(R.string.continue_lan));
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(true);
            }
        }
        adContainer = findViewById(R.id.ad_view_container);
            // Show Banner Ad
            if (AdsConfig.showBanner) {
                if (AdHelper.canShowAds(this)) {
                    adContainer.post(new BannerAndBenchmarkTask(this, 17));
                }
            }


        getSharedPreferences("Preferences_Key", 0);
        String languageToLoad = Locale.getDefault().getLanguage();

        // Reads key "SelectedLanguageKeyRam"; when it is absent the device's language code is
        // used, which can be a code outside the nine listed below, e.g. "it".
        selectedLanguage = getSharedPreferences("Preferences_Key", 0).getString("SelectedLanguageKeyRam", languageToLoad);

        ArrayList<LanguageItem> languagesList = new ArrayList<>();
        // Each item holds a flag drawable, the language's own name and its two-letter code; the
        // code is what matches selectedLanguage.
        languagesList.add(new LanguageItem(R.drawable.ic_english_lang, "English", "en"));
        languagesList.add(new LanguageItem(R.drawable.ic_spanish_lang, "espa\u00f1ola", "es"));
        languagesList.add(new LanguageItem(R.drawable.ic_germany_lang, "Deutsch", "de"));
        languagesList.add(new LanguageItem(R.drawable.ic_french_lang, "Fran\u00e7ais", "fr"));
        languagesList.add(new LanguageItem(R.drawable.ic_arab_emirates_lang, "\u0639\u0631\u0628\u064a", "ar"));
        languagesList.add(new LanguageItem(R.drawable.ic_japan_lang, "\u65e5\u672c\u8a9e", "ja"));
        languagesList.add(new LanguageItem(R.drawable.ic_korea_lang, "\ud55c\uad6d\uc778", "ko"));
        languagesList.add(new LanguageItem(R.drawable.ic_portugal_lang, "portugu\u00eas", "pt"));
        languagesList.add(new LanguageItem(R.drawable.ic_thailand_lang, "\u0e44\u0e17\u0e22", "th"));

        languages = languagesList;

        languageAdapter = new LanguageAdapter(this, this);
        languageList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        languageList.setAdapter(languageAdapter);

        // The adapter's own list is cleared and refilled, so it holds exactly these nine items in
        // this order.
        languageAdapter.items.clear();
        languageAdapter.items.addAll(languages);
        // notify the adapter's observers that the data changed
        languageAdapter.notifyDataSetChanged();
        // Selection is set after the items, and the second notify redraws the rows so the chosen
        // one can be marked.
        languageAdapter.selectedCode = selectedLanguage;
        languageAdapter.notifyDataSetChanged();
        continueButton.setOnClickListener(new LanguageClickListener(this, 1));


        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed; while enabled it receives back presses in place of the
        // default handling.
        BackPressCallback callback = new BackPressCallback(1, this, true);
        getOnBackPressedDispatcher().addCallback(this, callback);
    }


    @Override
    public final void onPause() {
        // adView is not assigned in onCreate; these checks keep the lifecycle calls from failing
        // while it is null.
        if(adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if(adView != null) {
            adView.resume();
        }
    }

    @Override
    public final void onDestroy() {
        if(adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
