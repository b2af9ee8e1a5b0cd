package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * What an operation runs: its test sets, each with optional options.
 */
public final class OperationConfig {
    public final int kind;
    private final ArrayList<TestSetEntry> testSets = new ArrayList<>();

    public OperationConfig(int kind) {
        this.kind = kind;
    }

    public List<TestSetEntry> getTestSets() {
        return this.testSets;
    }

    public void setTestSets(List<TestSetEntry> testSets) {
        this.testSets.clear();
        this.testSets.addAll(testSets);
    }
}
