/*
 * Holds four shared ConfigPreset constants: a null source and PresetSource.DEFAULT, each in a
 * disabled and an enabled form, built once when the class loads.
 */
package unnamed;

public abstract class ConfigPresets {
    public static final ConfigPreset nullDisabled = new ConfigPreset((PresetSource) null, false);
    public static final ConfigPreset nullEnabled = new ConfigPreset((PresetSource) null, true);
    public static final ConfigPreset defaultDisabled;
    public static final ConfigPreset defaultEnabled;

    static {
        PresetSource defaultSource = PresetSource.DEFAULT;
        defaultDisabled = new ConfigPreset(defaultSource, false);
        defaultEnabled = new ConfigPreset(defaultSource, true);
    }
}
