/*
 * Serializable set of test case options: the list of cases, a sort-by-id flag and an optional
 * client name, mapped by Gson field names. writeSelf builds the JSON form, and the four-argument
 * constructor rebuilds an object from decoded fields using a presence mask. equals, hashCode and
 * toString cover all three fields. setDefaultClient is the only mutator and sets a fixed client
 * string.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public final class TestSetOptions implements Serializable {
    @SerializedName("cases")
    private final ArrayList<TestCaseItem> cases;
    @SerializedName("client")
    private String client;
    @SerializedName("sort_by_id")
    private final boolean sortById;

    /**
     * Cases are kept as given; sorting starts off and no client is set.
     */
    public TestSetOptions(ArrayList cases) {
        this.cases = cases;
        this.sortById = false;
        this.client = null;
    }

    public static final void writeSelf(TestSetOptions testSetOptions, JsonObject encoder, boolean serialDescriptor) {
        encoder.add("cases", JsonUtil.gson.toJsonTree(testSetOptions.cases));
        // Default values are left out unless serialDescriptor forces them: sort_by_id is written
        // only when true, and client only when non-null. Example: cases with a false flag and no
        // client give just a cases entry.
        if (serialDescriptor || testSetOptions.sortById) {
            encoder.addProperty("sort_by_id", testSetOptions.sortById);
        }
        if (serialDescriptor || testSetOptions.client != null) {
            // When forced, a null client is stored by addProperty as a JSON null.
            encoder.addProperty("client", testSetOptions.client);
        }
    }

    public final ArrayList getCases() {
        return this.cases;
    }

    public final String getClient() {
        return this.client;
    }

    public final boolean getSortById() {
        return this.sortById;
    }

    public final void setDefaultClient() {
        this.client = "picea_services_pos";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TestSetOptions)) {
            return false;
        }
        TestSetOptions testSetOptions = (TestSetOptions) obj;
        if (!Intrinsics.areEqual(this.cases, testSetOptions.cases)) {
            return false;
        }
        return this.sortById == testSetOptions.sortById && Intrinsics.areEqual(this.client, testSetOptions.client);
    }

    @Override
    public final int hashCode() {
        // Booleans hash to 1231 for true and 1237 for false, as Boolean.hashCode does, and a null
        // client adds 0.
        int hashCode = ((this.cases.hashCode() * 31) + (this.sortById ? 1231 : 1237)) * 31;
        String str = this.client;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        ArrayList<TestCaseItem> arrayList = this.cases;
        boolean sortById = this.sortById;
        String str = this.client;
        StringBuilder sb = new StringBuilder("TestSetOptions(cases=");
        sb.append(arrayList);
        sb.append(", sortById=");
        sb.append(sortById);
        sb.append(", client=");
        return Strings.appendClosing(str, ")", sb);
    }

    // Bit i of seenMask tells whether field i was present; "cases" is required
    public TestSetOptions(int seenMask, ArrayList cases, boolean sortById, String client) {
        // Example: mask 0b101 keeps cases and client but resets sortById to false, and mask 0b110
        // throws because bit 0 is clear.
        if (1 != (seenMask & 1)) {
            throw new IllegalArgumentException("Field 'cases' is required for type TestSetOptions, but it was missing");
        }
        this.cases = cases;
        if ((seenMask & 2) == 0) {
            this.sortById = false;
        } else {
            this.sortById = sortById;
        }
        if ((seenMask & 4) == 0) {
            this.client = null;
        } else {
            this.client = client;
        }
    }
}
