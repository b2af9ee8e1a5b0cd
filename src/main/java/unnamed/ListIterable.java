/*
 * Iterates the values stored under one key of an AttributeHolder, asking the holder's provider for
 * a new iterator on each call, and prints them as a bracketed, comma-separated list.
 */
package unnamed;

import java.util.Iterator;

public final class ListIterable implements Iterable {

    public final String key;
    public final AttributeHolder holder;

    public ListIterable(AttributeHolder r, String str) {
        this.key = str;
        this.holder = r;
    }

    @Override
    public final Iterator iterator() {
        AttributeHolder r = this.holder;
        // provider must be an IteratorProvider; since each call starts a new iteration, toString
        // shows the holder's current contents.
        return ((IteratorProvider) r.provider).iterate(r, this.key);
    }

    @Override
    public final String toString() {
        SeparatorJoiner joiner = new SeparatorJoiner(", ");
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        joiner.appendTo(sb, iterator());
        sb.append(']');
        return sb.toString();
    }
}
