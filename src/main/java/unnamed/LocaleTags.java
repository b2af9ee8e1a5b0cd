/*
 * Formats two kinds of identifiers: normalizeUuid canonicalizes a UUID string, and languageTag
 * turns the default locale's language into a tag, adding a region suffix for a fixed set of
 * languages.
 */
package unnamed;

import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

public final class LocaleTags {
    public static String normalizeUuid(String raw) {
        // An empty input returns empty; a null input throws NullPointerException on length.
        if (raw.length() == 0) {
            raw = "";
        } else {
            // Parsing rejects malformed text with IllegalArgumentException; toString yields the
            // canonical 36-character lowercase form, e.g. "1-2-3-4-5" becomes
            // "00000001-0002-0003-0004-000000000005".
            UUID parsed = UUID.fromString(raw);
            Objects.requireNonNull(parsed);

            String normalized = parsed.toString();
            Objects.requireNonNull(normalized);
            raw = normalized;
        }

        return raw;
    }

    public static String languageTag() {
        String languageCode = Locale.getDefault().getLanguage();

        if (languageCode != null) {
            // Each case value is the String hashCode of the code tested inside it; the equals call
            // keeps hash collisions from matching.
            switch (languageCode.hashCode()) {
                case 3184:
                    // Most languages get a fixed region, e.g. "cs" becomes "cs-cz" and "sv"
                    // becomes "sv-se".
                    if (languageCode.equals("cs")) {
                        languageCode = languageCode + "-cz";
                    }
                    break;

                case 3508:
                    // "nb" maps to "nb-no", taking the region from the language alone rather than
                    // the device country.
                    if (languageCode.equals("nb")) {
                        languageCode = languageCode + "-no";
                    }
                    break;

                case 3518:
                    if (languageCode.equals("nl")) {
                        // nl gets a suffix only when the default country equals "BE"; otherwise it
                        // stays bare.
                        if (Objects2.areEqual(Locale.getDefault().getCountry(), "BE")) {
                            languageCode = languageCode + "-be";
                        }
                    }
                    break;

                case 3580:
                    if (languageCode.equals("pl")) {
                        languageCode = languageCode + "-pl";
                    }
                    break;

                case 3588:
                    if (languageCode.equals("pt")) {
                        // pt always gets a region: "-br" for country "BR", "-pt" for every other
                        // country.
                        if (Objects2.areEqual(Locale.getDefault().getCountry(), "BR")) {
                            languageCode = languageCode + "-br";
                        } else {
                            languageCode = languageCode + "-pt";
                        }
                    }
                    break;

                case 3651:
                    if (languageCode.equals("ru")) {
                        languageCode = languageCode + "-ru";
                    }
                    break;

                case 3672:
                    if (languageCode.equals("sk")) {
                        languageCode = languageCode + "-sk";
                    }
                    break;

                case 3683:
                    if (languageCode.equals("sv")) {
                        languageCode = languageCode + "-se";
                    }
                    break;

                case 3710:
                    if (languageCode.equals("tr")) {
                        languageCode = languageCode + "-tr";
                    }
                    break;
            }
        }

        // Languages with no case, e.g. "de", reach this call unchanged.
        return DebugLog2.lowercase(Locale.ENGLISH, languageCode, Locale.ENGLISH);
    }

    /**
     * Returns the shared serializer singleton for this type.
     */
    public final Serializer serializer() {
        return LocaleTagsSerializer.INSTANCE;
    }
}
