package unnamed;

import java.util.concurrent.ThreadFactory;

public final class InitThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        // Every thread gets the same name. Priority 5 equals Thread.NORM_PRIORITY.
        Thread thread = new Thread(r, "ExampleConnectorInit");
        thread.setPriority(5);
        return thread;
    }
}
