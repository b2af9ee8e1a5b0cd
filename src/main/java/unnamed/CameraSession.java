package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * One operation the PC started (kind 3: diagnostics) and its run state: the test sets from its
 * OperationConfig with their options, the queue of sets still to run, the set running now, and
 * the test cases queued within that set. DiagnosticsOperation walks the sets; each TestSetRunner
 * walks the cases.
 */
public final class CameraSession {
    public final int kind;
    public final OperationConfig config;
    public final UUID id = UUID.randomUUID();
    /** The operation's own copy of the session, as JSON. */
    public String sessionJson;
    public final ArrayList<DeviceType> testSets = new ArrayList<>();
    public final HashMap<DeviceType, TestSetOptions> testSetOptions = new HashMap<>();
    public final ArrayList<DeviceType> testSetQueue = new ArrayList<>();
    public DeviceType currentTestSet;
    public boolean completed;
    public final ArrayList<TestCaseType> pendingCases = new ArrayList<>();
    /** The members of a TC_GROUP_TEST entry, run together. */
    public ArrayList<TestCaseType> groupCases;
    public TestCaseType currentCase;

    /**
     * Takes the test sets of config in order; an id that names no test set is left out, and a set
     * without options gets none.
     */
    public CameraSession(int kind, OperationConfig config) {
        this.kind = kind;
        this.config = config;
        for (TestSetEntry entry : config.getTestSets()) {
            DeviceType deviceType = ImplementationFactory.findDeviceType(entry.getId());
            if (deviceType != null) {
                this.testSets.add(deviceType);
                if (entry.getTestSet() != null) {
                    this.testSetOptions.put(deviceType, entry.getTestSet());
                }
            }
        }
    }

    public UUID getId() {
        return this.id;
    }

    public UUID getUuid() {
        return this.id;
    }

    public UUID getOperationId() {
        return this.id;
    }

    /** Drops the cases still queued in the current test set. */
    public void reset() {
        this.pendingCases.clear();
        this.currentCase = null;
    }
}
