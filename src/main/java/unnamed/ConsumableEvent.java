package unnamed;

/** A result the screen shows once: handled is set by the first observer that takes content. */
public final class ConsumableEvent {
    public boolean handled;
    public final ApiResult content;

    public ConsumableEvent(ApiResult content) {
        this.content = content;
    }
}
