package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One test case chosen in a test set's options: its id and its own options, if the PC sent any.
 */
public final class TestCaseItem {
    @SerializedName("id")
    private final int id;
    @SerializedName("options")
    private final Options options;

    public TestCaseItem(int id, Options options) {
        this.id = id;
        this.options = options;
    }

    public int getId() {
        return this.id;
    }

    public Options getOptions() {
        return this.options;
    }
}
