/*
 * Holds one test case result for Gson: an int type, an optional format string and a JSON value.
 * The seen-mask constructor rebuilds an instance after parsing and requires that type and value
 * were present, while write produces the matching JSON object and omits a null format. Equality
 * and hashing cover all three fields.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public final class TestCaseData {

    @SerializedName("type")
    private int type;

    @SerializedName("format")
    private String format;

    @SerializedName("value")
    private JsonElement value2;

    // Used by the generated deserializer: bits 0 and 2 of seen are required, bit 1 marks the optional format.
    public TestCaseData(int seen, int type, String format, JsonElement value2) {
        // Example: seen 5 (type and value) passes with format set to null, seen 7 keeps format,
        // and seen 3 fails because bit 2 for value is missing.
        if (5 != (seen & 5)) {
            throw new IllegalArgumentException("Fields 'type' and 'value' are required for type TestCaseData");
        }
        this.type = type;
        if ((seen & 2) == 0) {
            this.format = null;
        } else {
            this.format = format;
        }
        this.value2 = value2;
    }

    public TestCaseData(int type, String format, JsonElement value2) {
        this.type = type;
        this.format = format;
        this.value2 = value2;
    }

    public TestCaseData(ResultType type, JsonObject attributes) {
        // Builds a JSON-formatted case from the ResultType id, with the attributes object as its
        // value.
        this(type.id, "application/json", attributes);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TestCaseData)) return false;

        TestCaseData that = (TestCaseData) other;
        return this.type == that.type
                && Intrinsics.areEqual(this.format, that.format)
                && Intrinsics.areEqual(this.value2, that.value2);
    }

    @Override
    public int hashCode() {
        int result = this.type;
        // Uses the usual 31-multiplier combination, and a null format contributes 0.
        result = 31 * result + (this.format == null ? 0 : this.format.hashCode());
        result = 31 * result + this.value2.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "TestCaseData(type=" + this.type + ", format=" + this.format + ", value=" + this.value2 + ")";
    }

    public final int getType() { return this.type; }
    public final String getFormat() { return this.format; }
    public final JsonElement getValue2() { return this.value2; }

    public static final void write(TestCaseData data, JsonObject encoder, boolean desc) {
        encoder.addProperty("type", data.type);
        // A null format is skipped unless desc asks for defaults. Slot indexes 0, 1 and
        // 2 must match the deserializer's seen bits.
        if (desc || data.format != null) {
            encoder.addProperty("format", data.format);
        }
        // value is always written, even when value2 is null, because Gson's add stores a null
        // element as JsonNull.
        encoder.add("value", data.value2);
    }

    public static final AttachmentFactory Companion = new AttachmentFactory();
}
