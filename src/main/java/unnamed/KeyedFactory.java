package unnamed;

import java.util.Map;

/** Names of the view-model classes that the screen's own factory creates. */
public final class KeyedFactory {
    public final Map<String, Boolean> keys;

    public KeyedFactory(Map<String, Boolean> keys) {
        this.keys = keys;
    }
}
