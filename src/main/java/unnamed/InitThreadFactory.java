/*
 * Thread factory that gives each new thread one fixed name and normal priority.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class InitThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        // Every thread gets the same name.
        Thread thread = new Thread(r, "ExampleConnectorInit");
        thread.setPriority(Thread.NORM_PRIORITY);
        return thread;
    }
}
