package unnamed;

/**
 * How far the phone supports an eSIM: not at all, only the system feature, or an enabled
 * EuiccManager.
 */
public enum EsimSupport {
    UNSUPPORTED,
    SYSTEM_FEATURE_ONLY,
    FULL_SUPPORT
}
