/*
 * Converts Currency values to and from JSON strings. read looks the string up with
 * Currency.getInstance, and write emits the currency code, so a written value reads back as the
 * same Currency.
 */
package unnamed;

import java.util.Currency;

public class CurrencyAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader jsonReader) {
        String nextString = jsonReader.nextString();
        try {
            return Currency.getInstance(nextString);
        } catch (IllegalArgumentException e) {
            StringBuilder sb = new StringBuilder("Failed parsing '");
            sb.append(nextString);
            sb.append("' as Currency; at path ");
            sb.append(jsonReader.x());
            throw new CurrencyParseException(sb.toString(), e);
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object currency) {
        jsonWriter.value(((Currency) currency).getCurrencyCode());
    }
}
