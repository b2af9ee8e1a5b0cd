/*
 * Holds one pattern: an optional single non-digit, then only digits, captured as group 1. For
 * example, "#42" gives "42".
 */
package unnamed;

import java.util.regex.Pattern;

public abstract class NumberPatterns {
    public static final Pattern numericPattern = Pattern.compile("^\\D?(\\d+)$");
}
