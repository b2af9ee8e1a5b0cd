package unnamed;

/**
 * Hears the retry, fail and pass buttons of a test screen.
 */
public interface ResultListener2 {
    void onPassButtonClicked();

    void onFailButtonClicked();

    void onRetryButtonClicked();
}
