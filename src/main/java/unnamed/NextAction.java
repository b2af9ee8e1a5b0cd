package unnamed;

/**
 * What the foldable pass does next for its pending case: wait for a known posture, ask the user to
 * switch posture, or run the case.
 */
public enum NextAction {
    WAIT,
    SWITCH,
    RUN
}
