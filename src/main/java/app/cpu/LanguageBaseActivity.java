/*
 * Wraps each new base context in the saved language before the activity uses it. attachBaseContext
 * reads the stored language and falls back to the device default. It writes the value back so the
 * key is present from then on, then passes the localized context from LocaleUtil to the
 * superclass.
 */
package app.cpu;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

import util.LocaleUtil;

public abstract class LanguageBaseActivity extends androidx.appcompat.app.AppCompatActivity {
    @Override
    public final void attachBaseContext(Context newBase) {
        String defaultLanguage = Locale.getDefault().getLanguage();
        SharedPreferences prefs = newBase.getSharedPreferences("Preferences_Key", Context.MODE_PRIVATE);
        String selectedLanguage = prefs.getString("SelectedLanguageKeyRam", defaultLanguage);
        SharedPreferences.Editor editor = newBase.getSharedPreferences("Preferences_Key", Context.MODE_PRIVATE).edit();
        editor.putString("SelectedLanguageKeyRam", selectedLanguage);
        editor.apply();
        Context localizedContext = LocaleUtil.setLocale(newBase, selectedLanguage);
        super.attachBaseContext(localizedContext);
    }

}
