/*
 * JSON adapter between UUID values and their string form; a null UUID is written as a null value.
 */
package unnamed;

import java.util.UUID;

public class UuidTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader2 jsonReader2) {
        if (jsonReader2.peekToken() == 9) {
            jsonReader2.skipNull();
            return null;
        }
        String text = jsonReader2.readString();
        // Text that UUID.fromString rejects becomes a JsonSyntaxError that quotes the text and the
        // reader's path and keeps the original exception as its cause.
        try {
            return UUID.fromString(text);
        } catch (IllegalArgumentException e) {
            throw new JsonSyntaxError(StringBuilders.builderOf("Failed parsing '", text, "' as UUID; at path ").append(jsonReader2.getPath()).toString(), e);
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) {
        UUID uuid = (UUID) obj;
        jsonWriter.writeValue(uuid == null ? null : uuid.toString());
    }
}
