/*
 * Supplies the read-only Map behaviour for an immutable map held in one key/value array, leaving
 * only get abstract. The view-building methods cast this to RegularImmutableMap to read its
 * keysAndValues array and count, so they work only when the object is that class. The entry-set,
 * key-set and values views are built on first request and cached in transient fields, which Java
 * serialization skips, so they are rebuilt on first use after deserialization. Every mutator
 * throws UnsupportedOperationException.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("all")
public abstract class ImmutableMapBase implements Map, Serializable
{
    /**
     * Each cache starts null and is filled by the first method that needs that view; entrySetCache
     * is shared by entrySet and hashCode, valuesCache by containsValue and values.
     */
    public transient EntrySetView entrySetCache;
    public transient KeySetView keySetCache;
    public transient ArrayView valuesCache;

    @Override
    public abstract Object get(final Object key);

    @Override
    public final void clear()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean containsKey(final Object key)
    {
        // Goes through get, so a key whose get returns null counts as absent.
        return get(key) != null;
    }

    @Override
    public final boolean containsValue(final Object value)
    {
        // Fills the same valuesCache that values uses, so whichever of the two runs first builds
        // the view.
        ArrayView vals = valuesCache;
        if (vals == null)
        {
            final RegularImmutableMap map=(RegularImmutableMap) this;
            final int length=map.count;
            final Object[] obs=map.keysAndValues;
            // values sit at the odd positions of the key/value array
            vals = valuesCache = new ArrayView(obs, 1, length);
        }
        return vals.contains(value);
    }

    @Override
    public final Set entrySet()
    {
        // Built once with the map, its array and its count, then returned as-is on later calls.
        EntrySetView es = this.entrySetCache;
        if (es == null)
        {
            final RegularImmutableMap map=(RegularImmutableMap) this;
            return entrySetCache = new EntrySetView(map, map.keysAndValues, map.count);
        }
        return es;
    }

    @Override
    public final boolean equals(final Object object)
    {
        // Compares entry sets, so any Map with equal entries is equal regardless of its class; a
        // non-Map argument or null gives false.
        if (this == object) {
            return true;
        } else if (object instanceof Map) {
            Map mTo=(Map)object;
            Set thisSet=entrySet();
            Set aset=mTo.entrySet();
            return ((EntrySetBase)thisSet).equals(aset);
        }
        return false;
    }

    @Override
    public final Object getOrDefault(final Object key,final Object defaultValue)
    {
        // Like containsKey, this goes through get, so a key whose get returns null yields
        // defaultValue.
        final Object arr2 = get(key);
        return ((arr2 != null) ? arr2 : defaultValue);
    }

    @Override
    public final int hashCode()
    {
        // Builds the entry-set cache itself when empty, so hashCode and entrySet end up sharing
        // one view.
        EntrySetView entries = entrySetCache;
        if (entries == null)
        {
            RegularImmutableMap map=(RegularImmutableMap)this;
            entries=entrySetCache=new EntrySetView(map, map.keysAndValues, map.count);
        }
        return DeviceUtils.hashAll(entries);
    }

    @Override
    public final boolean isEmpty()
    {
        // Delegates to size, so it has the same RegularImmutableMap requirement as the view
        // methods.
        return ((RegularImmutableMap)this).size()==0;
    }

    @Override
    public final Set keySet()
    {
        // Only the KeySetView is cached; its ArrayView over the array is made once, when the cache
        // is filled.
        KeySetView keys = keySetCache;
        if (keys == null)
        {
            final RegularImmutableMap obj=(RegularImmutableMap)this;
            final int os=obj.count;
            final Object[] obs=obj.keysAndValues;
            // keys sit at the even positions of the key/value array
            final ArrayView vals=new ArrayView(obs,0,os);
            return keySetCache = new KeySetView(obj,vals);
        }
        return keys;
    }

    @Override
    public final Object put(final Object key, final Object obj)
    {
        // put, putAll, remove and clear all throw, keeping the contents fixed after construction.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void putAll(final Map map)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object remove(final Object key)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString()
    {
        // True until the first entry is written, so ", " appears only between entries.
        boolean z = true;
        int i=((RegularImmutableMap)this).count;
        AppUtils.checkNotNegative(i, "size");
        // Pre-sizes at 8 characters per entry, computed in long so it cannot overflow, and capped
        // at 1073741824; for example 5 entries give 40, while 200,000,000 entries would give
        // 1,600,000,000 and be capped.
        StringBuilder sb = new StringBuilder((int) Math.min(((long) i) * 8, 1073741824));
        sb.append('{');
        // Walks the entry set in iteration order, printing e.g. {a=1, b=2}.
        ListItr thisSetItr = (ListItr) ((EntrySetView)entrySet()).entryIterator();
        while (thisSetItr.hasNext())
        {
            Entry entry = (Entry) thisSetItr.next();
            if (!z) {
                sb.append(", ");
            }
            z = false;
            sb.append(entry.getKey());
            sb.append('=');
            sb.append(entry.getValue());
        }
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final Collection values()
    {
        // Shares valuesCache with containsValue; the view is created only when neither method has
        // filled it yet.
        final ArrayView vals = valuesCache;
        if (vals == null)
        {
            final RegularImmutableMap aJBVar=(RegularImmutableMap)this;
            final int length=aJBVar.count;
            final Object[] objects = aJBVar.keysAndValues;
            return valuesCache = new ArrayView(objects, 1, length);
        }
        return vals;
    }
}
