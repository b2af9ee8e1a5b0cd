/*
 * Theme choice: light, dark, or undefined when neither is known.
 */
package unnamed;

public enum ThemeMode {
    LIGHT,
    DARK,
    UNDEFINED;

    private ThemeMode() {
    }
}
