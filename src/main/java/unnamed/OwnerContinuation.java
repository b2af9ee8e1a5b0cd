/*
 * Suspension frame for EntryCache.processEntries. invokeSuspend stores the resumed value in
 * result, sets label's sign bit and calls processEntries again with this same frame.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class OwnerContinuation extends ContinuationFrame {
    public Map cacheMap;
    public CacheEntry entry;
    public Map entries;
    public Iterator iterator;
    public Object key;
    public Object result;
    public final EntryCache owner;
    public int label;

    public OwnerContinuation(EntryCache cache, ContinuationFrame continuation) {
        super(continuation);
        this.owner = cache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.processEntries(this);
    }
}
