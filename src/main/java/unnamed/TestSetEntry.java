package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * One test set of an operation: its id and, when the PC sent them, its options. The PC sends
 * entries in request 6 as {"id": n, "options": {"cases": [...], "sort_by_id": b}}.
 */
public final class TestSetEntry {
    @SerializedName("id")
    private final int id;
    @SerializedName("options")
    private final TestSetOptions testSet;

    public TestSetEntry(int id, TestSetOptions testSet) {
        this.id = id;
        this.testSet = testSet;
    }

    public int getId() {
        return this.id;
    }

    public TestSetOptions getTestSet() {
        return this.testSet;
    }
}
