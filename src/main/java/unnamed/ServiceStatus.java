package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The outcome in the result the robotic helper app sends for the screen-scratch test. The code in
 * the result's "error_code" field is the ordinal.
 */
public enum ServiceStatus {
    DHE_OK,
    DHE_TIMEOUT;

    public static final List<ServiceStatus> entries = Collections.unmodifiableList(Arrays.asList(values()));

    public final int code;

    ServiceStatus() {
        this.code = ordinal();
    }
}
