package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Severity of a reported issue, from least to most severe. The value sent to the PC is the ordinal.
 */
public enum Severity {
    INFORMATIVE,
    MINOR,
    MEDIUM,
    MAJOR,
    CRITICAL;

    /** All constants in declaration order. */
    public static final List<Severity> entries = Collections.unmodifiableList(Arrays.asList(values()));

    public final int value;
    public final int id;

    Severity() {
        this.value = ordinal();
        this.id = ordinal();
    }
}
