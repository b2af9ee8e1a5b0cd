package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The diagnostics part of an operation's report: how it was driven (ConnectionType values) and the
 * status of each test case that finished, one per case.
 */
public final class DiagnosticsDetails {
    @SerializedName("types")
    private final ArrayList<Integer> types = new ArrayList<>();
    @SerializedName("operations")
    private final ArrayList<TestCaseStatus> operations = new ArrayList<>();

    public DiagnosticsDetails(int kind) {
    }

    public ArrayList<TestCaseStatus> getOperations() {
        return this.operations;
    }

    /** Adds a way the operation was driven, once. */
    public void addType(int type) {
        if (!this.types.contains(type)) {
            this.types.add(type);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DiagnosticsDetails)) {
            return false;
        }
        DiagnosticsDetails that = (DiagnosticsDetails) other;
        return this.types.equals(that.types) && this.operations.equals(that.operations);
    }

    @Override
    public int hashCode() {
        return this.types.hashCode() * 31 + this.operations.hashCode();
    }
}
