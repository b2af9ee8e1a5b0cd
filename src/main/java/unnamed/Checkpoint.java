package unnamed;

import java.util.LinkedHashMap;

/**
 * The saved progress of a foldable test pass, stored as JSON in SharedPreferences: the run it
 * belongs to, the starting posture, each case's result per posture and the rotation recorded for
 * each posture.
 */
public final class Checkpoint {
    /** The run's key: its state codes and the fingerprint of its options. */
    public String stateKey;
    /** The starting posture (0 folded, 1 flat), or -1 while none has been recorded. */
    public int state;
    /** Whether the user has acknowledged the foldable warning. */
    public boolean acknowledged;
    /** Each case's result, keyed by caseKey(case id, posture). */
    public LinkedHashMap<String, CaseEntry> cases = new LinkedHashMap<>();
    /** The display rotation recorded for each posture, keyed by the posture as a string. */
    public LinkedHashMap<String, Integer> rotations;
    /** When the checkpoint was last saved, in milliseconds since the epoch. */
    public long timestamp = System.currentTimeMillis();
    /** Set when the checkpoint was restored with results already in it. */
    public transient boolean dirty;

    public Checkpoint(String stateKey, int state) {
        this.stateKey = stateKey;
        this.state = state;
    }

    /** The key of a case's result in a posture, e.g. "12_0". */
    public static String caseKey(int caseId, int state) {
        return caseId + "_" + state;
    }
}
