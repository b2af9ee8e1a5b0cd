/*
 * Gives each name one ReentrantLock shared by every NamedLock built with that name, with an
 * optional AnalyticsSink for the name.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class NamedLock
{
    // we need a mapping between keys and locks and for that we need a global lock
    public static final SchemaBuilderB lockMonitor;

    /**
     * Name to lock. Entries are added on first use and never removed here; only access this under
     * lockMonitor.
     */
    public static final LinkedHashMap locks;


    public final ReentrantLock lock;

    public final AnalyticsSink helper;

    static {
        locks = new LinkedHashMap<>();
        lockMonitor = new SchemaBuilderB(25);
    }

    public NamedLock(String name, boolean withHelper)
    {
        synchronized (lockMonitor)
        {
            // The lookup and insert run under one monitor, so two threads asking for a new name
            // get the same lock.
            ReentrantLock lock = (ReentrantLock) locks.get(name);
            if (lock == null)
            {
                lock = new ReentrantLock();
                locks.put(name, lock);
            }
            this.lock = lock;
        }
        if (withHelper)
        {
            helper = new AnalyticsSink(name);
        }
        else
        {
            helper = null;
        }

    }
}
