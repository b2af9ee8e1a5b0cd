package unnamed;

/** Message templates. */
public final class TextTemplates {

    /** Puts the argument's text in place of the first "%s"; without one, appends it in brackets. */
    public static String format(String template, Object argument) {
        int at = template.indexOf("%s");
        if (at < 0) {
            return template + " [" + argument + "]";
        }
        return template.substring(0, at) + argument + template.substring(at + 2);
    }
}
