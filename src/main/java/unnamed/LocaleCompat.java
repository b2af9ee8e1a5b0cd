/*
 * Moves locale lists between Android Configuration objects, the platform default and
 * AppLocaleList, converting through language-tag strings in both directions.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;

public abstract class LocaleCompat {
    /**
     * Copies the second configuration's locales and primary locale into the third only when they
     * differ from the first's; equal lists leave the third untouched.
     */
    public static void syncLocales(Configuration configuration, Configuration configuration2, Configuration configuration3) {
        LocaleList locales = configuration.getLocales();
        LocaleList locales2 = configuration2.getLocales();
        if (!CompatUtils.equalsObjects(locales2, locales)) {
            configuration3.setLocales(locales2);
            configuration3.locale = configuration2.locale;
        }
    }

    public static AppLocaleList getAppLocales(Configuration configuration) {
        return AppLocaleList.fromTags(configuration.getLocales().toLanguageTags());
    }

    public static void setDefaultLocales(AppLocaleList locales) {
        // The list passes through tag strings, so only what toTags emits reaches the platform
        // default.
        LocaleList.setDefault(LocaleList.forLanguageTags(locales.impl.toTags()));
    }

    public static void setConfigLocales(Configuration configuration, AppLocaleList locales) {
        configuration.setLocales(LocaleList.forLanguageTags(locales.impl.toTags()));
    }
}
