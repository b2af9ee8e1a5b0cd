/*
 * Reads a JSON value as a BigInteger, returning null for a null token and wrapping any parse
 * failure with the reader's path; writing hands the BigInteger straight to the writer.
 */
package unnamed;

import java.math.BigInteger;

public class BigIntegerTypeAdapter extends TypeAdapter {
  @Override
  public final Object read(JsonReader2 JsonReader) {
    // A peeked token of 9 is consumed with nextNull and read as null without any parsing.
    if (JsonReader.peek() == 9) {
      JsonReader.nextNull();
      return null;
    }
    String nextString = JsonReader.nextString();
    try {
      ActivityTracker2.validate(nextString);
      return new BigInteger(nextString);
    } catch (NumberFormatException e) {
      throw new JsonParseException(DebugLog.concat("Failed parsing '", nextString, "' as BigInteger; at path ").append(JsonReader.getPath()).toString(), e);
    }
  }

  @Override
  public final void write(JsonWriter JsonWriter, Object object) {
    JsonWriter.value((BigInteger) object);
  }
}
