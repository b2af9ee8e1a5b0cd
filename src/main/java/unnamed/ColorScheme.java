package unnamed;

/**
 * A set of brand colours (ARGB, null when not given): primary/secondary for the app bar and the
 * diagnostics toolbar, backgroundColor/contentColor for the toolbar style.
 */
public final class ColorScheme {
    public Integer primary;
    public Integer secondary;
    public Integer backgroundColor;
    public Integer contentColor;
}
