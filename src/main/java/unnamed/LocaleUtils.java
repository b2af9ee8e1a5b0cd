/*
 * Normalizes language tags into locales and reads the app's and the system's locale lists across
 * Android versions. normalizeLanguageTag fixes the case of each part of a tag and gives a bare
 * language a default script and region. forLanguageTags runs many tags through it and builds a
 * LocaleListCompat from the results. getSystemLocale picks the first usable system locale and
 * passes it to resolveLocale, which normalizes it through forLanguageTags. getDefaultRegion
 * supplies the region added to bare languages.
 */
package unnamed;

import android.app.Application;
import android.app.LocaleManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

public abstract class LocaleUtils {
    // Languages that get the Latin script when a tag names neither script nor region
    public static final Set SCRIPT_LANGUAGES = SetUtils.setOf(new String[]{"sr", "az", "uz"});

    // Normalizes one language tag; returns null for an empty tag
    private static String normalizeLanguageTag(String tag) {
        String language;
        String country;
        String script;
        String region;

        // Underscores become hyphens before trimming, so "pt_br" and "pt-br" are handled alike. A
        // tag that is empty after trimming gives null.
        String modifiedTag = StringUtils.trim(StringExtensions.replaceChar(tag, '_', '-')).toString();
        if (modifiedTag.length() == 0) return null;

        Iterable parts = StringUtils.split(modifiedTag, new char[]{'-'});
        ArrayList nonEmptyParts = new ArrayList();
        // Blank pieces from doubled or trailing hyphens are dropped, so "en--us-" keeps only "en"
        // and "us".
        for (Object part : parts) {
            if (!StringUtils.isBlank((String) part)) {
                nonEmptyParts.add(part);
            }
        }

        String normalizedTag;
        // Only a tag made of hyphens alone leaves no parts. Such a tag is lower-cased as a whole.
        if (nonEmptyParts.isEmpty()) {
            normalizedTag = DebugLog2.lowercase(Locale.ROOT, modifiedTag, Locale.ROOT);
        } else {
            ArrayList processedParts = new ArrayList(nonEmptyParts.size());
            int index = 0;
            for (Object partObj : nonEmptyParts) {
                int currentIndex = index++;
                // The counter can only go negative by overflowing int.
                if (currentIndex < 0) {
                    ListUtil.throwIndexOverflow();
                    throw null;
                }
                String part = (String) partObj;
                String processedPart;
                // The first part is the language and is lower-cased. Later parts are cased by
                // length: four letters as a script, two or three letters upper-cased, and anything
                // else kept as given. For example, "ZH_hant_tw" becomes "zh-Hant-TW".
                if (currentIndex == 0) {
                    processedPart = DebugLog2.lowercase(Locale.ROOT, part, Locale.ROOT);
                } else if (part.length() == 4) {
                    // Script subtag: lower case with a title-cased first letter
                    processedPart = DebugLog2.lowercase(Locale.ROOT, part, Locale.ROOT);
                    if (processedPart.length() > 0) {
                        char firstChar = processedPart.charAt(0);
                        String charStr = String.valueOf(firstChar);
                        charStr.getClass();
                        String upperChar = charStr.toUpperCase(Locale.ROOT);
                        if (upperChar.length() > 1) {
                            if (firstChar != 329) {
                                String firstUpper = String.valueOf(upperChar.charAt(0));
                                String rest = upperChar.substring(1).toLowerCase(Locale.ROOT);
                                rest.getClass();
                                upperChar = firstUpper + rest;
                            }
                        } else {
                            String charStr2 = String.valueOf(firstChar);
                            charStr2.getClass();
                            if (upperChar.equals(charStr2.toUpperCase(Locale.ROOT))) {
                                upperChar = String.valueOf(Character.toTitleCase(firstChar));
                            }
                        }
                        processedPart = upperChar + processedPart.substring(1);
                    }
                } else if (part.length() != 2 && part.length() != 3) {
                    processedPart = part;
                } else {
                    processedPart = part.toUpperCase(Locale.ROOT);
                    processedPart.getClass();
                }
                processedParts.add(processedPart);
            }
            normalizedTag = CollectionUtil.joinToString(processedParts, "-", null, null, null, 62);
        }

        Locale resolvedLocale;
        // A tag with several parts is parsed as a full language tag. A single part is treated as a
        // bare language and gets the defaults below.
        if (StringUtils.contains(normalizedTag, '-')) {
            resolvedLocale = Locale.forLanguageTag(normalizedTag);
        } else {
            Locale basicLocale = new Locale(DebugLog2.lowercase(Locale.ROOT, normalizedTag, Locale.ROOT));
            language = basicLocale.getLanguage().toLowerCase(Locale.ROOT);
            country = basicLocale.getCountry().toUpperCase(Locale.ROOT);
            script = basicLocale.getScript();

            // Keeps whatever country or script the plain Locale reports, without adding defaults.
            if (country.length() > 0 || script.length() > 0) {
                Locale.Builder builder = new Locale.Builder().setLanguage(language);
                if (script.length() > 0) {
                    builder.setScript(script);
                }
                if (country.length() > 0) {
                    builder.setRegion(country);
                }
                resolvedLocale = builder.build();
            } else if (language.equals("zh")) {
                resolvedLocale = new Locale.Builder()
                        .setLanguage("zh")
                        .setScript("Hans")
                        .setRegion("CN")
                        .build();
            } else if (SCRIPT_LANGUAGES.contains(language)) {
                // The region comes from getDefaultRegion. When that is an empty string,
                // Locale.Builder leaves the region unset, which gives a result such as sr-Latn.
                resolvedLocale = new Locale.Builder()
                        .setLanguage(language)
                        .setScript("Latn")
                        .setRegion(LocaleUtils.getDefaultRegion(language))
                        .build();
            } else {
                // Other bare languages get a region only if getDefaultRegion finds one. For
                // example, "en" gives en-US through the table, while a language the table lacks
                // stays bare.
                region = LocaleUtils.getDefaultRegion(language);
                if (region.length() > 0) {
                    resolvedLocale = new Locale(language, region);
                } else {
                    resolvedLocale = new Locale(language);
                }
            }
        }
        // The result is returned as a standard language tag string rather than as a Locale.
        return resolvedLocale.toLanguageTag();
    }

    public static final LocaleListCompat getAppLocales(Application application) {
        LocaleListCompat appLocales;

        int sdkInt = Build.VERSION.SDK_INT;

        // Android 13 and later keep per-app locales in LocaleManager. A missing service or a null
        // list becomes an empty list, so the method never returns null.
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            LocaleManager localeManager = application.getSystemService(LocaleManager.class);
            LocaleList locales = localeManager != null ? localeManager.getApplicationLocales() : null;
            if (locales == null) {
                locales = LocaleList.getEmptyLocaleList();
                locales.getClass();
            }
            appLocales = LocaleListCompat.wrap(locales);
        } else if (sdkInt < Build.VERSION_CODES.TIRAMISU) {
            // Older versions read the locales stored through AppCompatDelegate, again using an
            // empty list in place of null.
            appLocales = AppCompatDelegate.getApplicationLocales();
            if (appLocales == null) {
                appLocales = LocaleListCompat.getEmptyLocaleList();
            }
        } else {
            Object managerService = application.getSystemService(LocaleManager.class);
            if (managerService != null) {
                LocaleList locales = ((LocaleManager) managerService).getApplicationLocales();
                appLocales = LocaleListCompat.wrap(locales);
            } else {
                appLocales = LocaleListCompat.getEmptyLocaleList();
            }
        }
        appLocales.getClass();
        return appLocales;
    }

    public static final String getDefaultRegion(String language) {
        String region = "";
        String[] isoCountries = Locale.getISOCountries();
        isoCountries.getClass();
        String country = null;
        // Looks for a country whose locale has the same display name as the plain language locale.
        // A locale's display name names its country too, so an ISO country does not match and the
        // table below gives the region.
        for (String candidate : isoCountries) {
            String displayLanguage = new Locale(language, candidate).getDisplayName();
            displayLanguage.getClass();
            Locale root = Locale.ROOT;
            String normalized = DebugLog2.lowercase(root, displayLanguage, root);
            String plainDisplayLanguage = new Locale(language).getDisplayLanguage();
            plainDisplayLanguage.getClass();
            String expected = plainDisplayLanguage.toLowerCase(root);
            if (normalized.equals(expected)) {
                country = candidate;
                break;
            }
        }
        if (country != null) {
            return country;
        }
        // Fallback table. For example, "en" gives "US", the codes nb, nn and no all give "NO", and
        // any language not listed gives an empty region.
        switch (language) {
            case "ar":
                return "EG";
            case "bg":
                return "BG";
            case "bn":
                return "BD";
            case "cs":
                return "CZ";
            case "de":
                return "DE";
            case "el":
                return "GR";
            case "en":
                return "US";
            case "es":
                return "ES";
            case "fa":
                return "IR";
            case "fi":
                return "FI";
            case "fr":
                return "FR";
            case "hi":
                return "IN";
            case "it":
                return "IT";
            case "ja":
                return "JP";
            case "ko":
                return "KR";
            case "nb":
            case "nn":
            case "no":
                return "NO";
            case "nl":
                return "NL";
            case "pl":
                return "PL";
            case "pt":
                return "PT";
            case "ro":
                return "RO";
            case "sv":
                return "SE";
            case "tr":
                return "TR";
            case "uk":
                return "UA";
            default:
                return region;
        }
    }

    public static final Locale getSystemLocale(Application application) {
        LocaleListCompat appLocales;
        Locale firstSupported;
        int sdkInt = Build.VERSION.SDK_INT;

        // Android 13 and later ask the LocaleManager service for the system locales. When the
        // service is missing, the list is empty.
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            Object service = application.getSystemService("locale");
            if (service != null) {
                LocaleList locales = ((LocaleManager) service).getSystemLocales();
                appLocales = LocaleListCompat.wrap(locales);
            } else {
                appLocales = LocaleListCompat.getEmptyLocaleList();
            }
        } else {
            // Older versions read the system Resources configuration. Before Android N that
            // configuration holds a single locale.
            Configuration systemConfig = Resources.getSystem().getConfiguration();
            if (sdkInt >= Build.VERSION_CODES.N) {
                appLocales = ConfigurationCompat.getLocales(systemConfig);
            } else {
                appLocales = LocaleListCompat.forLanguageTags(systemConfig.locale.toLanguageTag());
            }
        }

        appLocales.getClass();
        LocaleListCompat localeList = appLocales;

        Configuration defaultConfig = Resources.getSystem().getConfiguration();
        defaultConfig.getClass();

        // First locale of the system configuration, used as the fallback when no candidate
        // qualifies.
        Locale defaultLocale = ConfigurationCompat.getLocales(defaultConfig).get(0);
        Locale systemLocale;

        if (sdkInt >= Build.VERSION_CODES.N) {
            IntRange indices = SystemProperties.until(0, localeList.size());
            ArrayList locales = new ArrayList(CollectionUtils.collectionSizeOrDefault(indices, 10));
            Iterator iterator = indices.iterator();
            while (iterator.hasNext()) {
                locales.add(localeList.get(((IntIterator) iterator).nextInt()));
            }
            // Takes the first locale that is non-null and has a language. For a list of [und,
            // fr-FR] this picks fr-FR, because "und" has an empty language.
            Iterator localeIterator = locales.iterator();
            while (true) {
                if (!localeIterator.hasNext()) {
                    firstSupported = null;
                    break;
                }
                Locale item = (Locale) localeIterator.next();
                if (item == null) continue;
                else {
                    String language = item.getLanguage();
                    language.getClass();
                    if (language.length() > 0) {
                        firstSupported = item;
                        break;
                    }
                }
            }
            Locale fallback = firstSupported;
            if (fallback == null) {
                String language = defaultLocale.getLanguage();
                language.getClass();
                // With no usable entry, falls back to the configuration's first locale if it has a
                // language, and otherwise to the JVM default.
                systemLocale = language.length() > 0 ? defaultLocale : Locale.getDefault();
            } else {
                systemLocale = fallback;
            }
        } else {
            String language = defaultLocale.getLanguage();
            language.getClass();

            systemLocale = language.length() > 0 ? defaultLocale : Locale.getDefault();
        }
        systemLocale.getClass();
        // The chosen locale is normalized, so a system locale of plain "en" comes back as en-US.
        return LocaleUtils.resolveLocale(systemLocale);
    }

    public static final Locale resolveLocale(Locale locale) {

        // Locale.ROOT is returned unchanged. Any other locale is rewritten through
        // forLanguageTags, and it is returned as it is if that gives no first entry.
        if (!locale.equals(Locale.ROOT)) {
            String input = locale.toLanguageTag();
            input.getClass();
            LocaleListCompat localeList = LocaleUtils.forLanguageTags(new String[]{input});
            Locale first = localeList.get(0);
            if (first != null) {
                return first;
            }
        }
        return locale;
    }

    /**
     * Blank tags are skipped. The rest are normalized, kept in order with repeated tags dropped,
     * and joined with commas into one list.
     */
    public static final LocaleListCompat forLanguageTags(String... languageTags) {
        ArrayList tags = new ArrayList();
        for (String tag : languageTags) {
            String resolvedTag = normalizeLanguageTag(tag);
            if (resolvedTag != null && !tags.contains(resolvedTag)) {
                tags.add(resolvedTag);
            }
        }
        LocaleListCompat result = LocaleListCompat.forLanguageTags(CollectionUtil.joinToString(tags, ",", null, null, null, 62));
        result.getClass();
        return result;
    }
}
