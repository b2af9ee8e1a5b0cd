/*
 * Converts Locale values to and from a single string of underscore-separated parts. Reading splits
 * the string into up to three parts: language, then country, then variant. Writing stores
 * Locale.toString, or null for a null locale.
 */
package unnamed;

import java.util.Locale;
import java.util.StringTokenizer;

public class LocaleTypeAdapter extends so3 {
    @Override
    public final Object b(uu1 in) {
        int token = in.i0();
        String variant = null;
        // A token of 9 is consumed with a0 and read as a null Locale.
        if (token == 9) {
            in.a0();
            return null;
        }
        String text = in.g0();
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        String language;
        if (tokenizer.hasMoreElements()) {
            language = tokenizer.nextToken();
        } else {
            language = null;
        }
        String country;
        if (tokenizer.hasMoreElements()) {
            country = tokenizer.nextToken();
        } else {
            country = null;
        }
        // Tokens after the third are ignored, so "en_US_POSIX_x" gives language en, country US and
        // variant POSIX.
        if (tokenizer.hasMoreElements()) {
            variant = tokenizer.nextToken();
        }
        // With one part only the language constructor is used: "fr" gives a French locale with no
        // country.
        if (country == null && variant == null) {
            return new Locale(language);
        }
        if (variant == null) {
            return new Locale(language, country);
        }
        return new Locale(language, country, variant);
    }

    @Override
    public final void c(bv1 out, Object value) {
        Locale locale = (Locale) value;
        out.J(locale == null ? null : locale.toString());
    }
}
