/*
 * Three support levels, from none, through system-feature only, to full.
 */
package unnamed;

public enum SupportLevel {
    UNSUPPORTED,
    SYSTEM_FEATURE_ONLY,
    FULL_SUPPORT;
}
