package unnamed;

import android.app.Application;

import java.util.Locale;
import java.util.Set;

/**
 * Stay-out copy, not built: AppContext.getLocale, moved here with every line kept. Its only callers
 * are in Objects2LibraryCopies (library localisation copies), so nothing on a job path reads it.
 */
final class AppContextLibraryCopies {

    public final Application getApplication() {
        return AppContext.instance.getApplication();
    }

    /**
     * Falls back to the device language when the list is empty, the first locale has the root
     * language, or the tag round-trip yields nothing.
     */
    public final Locale getLocale() {
        Set cached = LocaleUtils.cachedLocales;
        Application application = getApplication();
        LocaleList2 locales = LocaleUtils.getCurrentLocales(application).locales;
        Locale res;
        if (!locales.isEmpty()) {
            Locale first = locales.get(0);
            if (!ObjectUtils.areEqual(first != null ? first.getLanguage() : null, Locale.ROOT.getLanguage())) {
                LocaleList2 current = LocaleUtils.getCurrentLocales(application).locales;
                if (!current.isEmpty()) {
                    String[] tags = new String[1];
                    tags[0] = current.toTags();
                    // Round-trips the list through language tags and keeps only the first parsed
                    // locale.
                    LocaleList2 parsed = LocaleUtils.fromLanguageTags(tags).locales;
                    if (parsed.isEmpty() || (res = parsed.get(0)) == null) {
                        res = LocaleUtils.getDeviceLang(application);
                    }
                }
                else {
                    res = LocaleUtils.getDeviceLang(application);
                }
            }
            else {
                res = LocaleUtils.getDeviceLang(application);
            }
        }
        else {
            res = LocaleUtils.getDeviceLang(application);
        }

        return LocaleUtils.adjustLocale(res);
    }
}
