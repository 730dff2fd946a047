/*
 * Handles clicks on the language screen. The chosen language is written to the same preference
 * file and key that LanguageBaseActivity reads in attachBaseContext, so restarted screens that
 * extend it are built in that language.
 */
package app.cpu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import ram.swap.ram.expander.createram.virtualram.AdsIntegration.PurchaseActivity;
import ram.swap.ram.expander.createram.virtualram.MainActivity;
import ram.swap.ram.expander.createram.virtualram.SelectLanguageActivity;
import util.LocaleUtil;

/**
 * Mode 0 forwards to the back-press dispatcher; any other mode saves the chosen language and restarts into the next
 * screen.
 */
public final class LanguageClickListener implements View.OnClickListener {
    public final int mode;
    public final SelectLanguageActivity activity;

    public LanguageClickListener(SelectLanguageActivity selectLanguageActivity, int mode) {
        this.mode = mode;
        this.activity = selectLanguageActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        SelectLanguageActivity selectLanguageActivity = this.activity;
        switch (mode) {
            case 0:
                selectLanguageActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                String language = selectLanguageActivity.selectedLanguage;
                // Mode 0 of getSharedPreferences is Context.MODE_PRIVATE, the same mode
                // LanguageBaseActivity uses.
                SharedPreferences.Editor editor = selectLanguageActivity.getSharedPreferences("Preferences_Key", 0).edit();
                editor.putString("SelectedLanguageKeyRam", language).apply();
                // The contexts these calls return are not used here.
                LocaleUtil.setLocale(selectLanguageActivity, language);
                LocaleUtil.setLocale(selectLanguageActivity, selectLanguageActivity.selectedLanguage);
                // Only the presence of the extra matters, not its value: with it the flow
                // continues to PurchaseActivity, without it back to MainActivity.
                if (selectLanguageActivity.getIntent().hasExtra("isCalledSplashPage")) {
                    Intent intent = new Intent(selectLanguageActivity, PurchaseActivity.class);
                    // A new task with the old screens cleared, so the next
                    // screen starts fresh and picks up the new locale.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    selectLanguageActivity.startActivity(intent);
                } else {
                    Intent intent = new Intent(selectLanguageActivity, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    selectLanguageActivity.startActivity(intent);
                }
                // Finishing removes the language screen, so back navigation from the new screen
                // does not return to it.
                selectLanguageActivity.finish();
                return;
        }
    }
}
