/*
 * Holds one ConfigSource reference, set once at construction.
 */
package unnamed;

public final class ConfigHolder {
    public final ConfigSource config;

    public ConfigHolder(ConfigSource config) {
        this.config = config;
    }
}
