/*
 * Changes the process-wide default locale as a side effect, then builds a new context from a copy
 * of the current configuration with the locale set.
 */
package util;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public final class LocaleUtil {

    /**
     * Makes the language the default and returns a context whose configuration carries it.
     */
    public static Context setLocale(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        // The given context is left as it was; only resources read through the returned context
        // use the new language.
        return context.createConfigurationContext(configuration);
    }
}
