package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A command in the result the robotic helper app sends for the screen-scratch test (DeviceTest
 * index 9). The code in the result's "command" field is the ordinal.
 */
public enum ServiceCommand {
    DHC_FINISH;

    public static final List<ServiceCommand> entries = Collections.unmodifiableList(Arrays.asList(values()));

    public final int code;

    ServiceCommand() {
        this.code = ordinal();
    }
}
