package unnamed;

import android.content.Context;

public class NoOpLayoutListener implements WindowLayoutCallbacks {
    @Override
    public void addCallback(Context context, CallbackExecutor mainExecutor, EventDispatcher layoutInfoConsumer) {
        // Immediately delivers one layout state with no display features, so consumers always
        // receive a value.
        layoutInfoConsumer.accept(new WindowLayoutState(EmptyList.INSTANCE));
    }

    @Override
    public void removeCallback(EventDispatcher layoutInfoConsumer) {
        // Nothing is registered, so there is nothing to remove.
    }
}
