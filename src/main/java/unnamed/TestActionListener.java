package unnamed;

/**
 * Hears the negative, positive and neutral actions of a test screen's dialog buttons.
 */
public interface TestActionListener {
    void onNegativeAction();

    void onPositiveAction();

    void onNeutralAction();
}
