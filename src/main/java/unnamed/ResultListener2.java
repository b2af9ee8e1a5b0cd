package unnamed;

/**
 * Hears the retry, fail and pass buttons of a test screen. A listener implements the buttons its
 * screen shows; the others do nothing.
 */
public interface ResultListener2 {
    default void onPassButtonClicked() {
    }

    default void onFailButtonClicked() {
    }

    default void onRetryButtonClicked() {
    }
}
