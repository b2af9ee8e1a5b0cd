package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The USB/PC connection state MainActivity shows. VALUES is indexed by ordinal for saved state. */
public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    RECONNECT;

    public static final List<ConnectionState> VALUES = Collections.unmodifiableList(Arrays.asList(values()));
}
