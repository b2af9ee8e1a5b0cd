/*
 * Orders objects in one of three ways chosen by kind, each using the context object given at
 * construction. Kind 0 sorts string-pool entries by their stored bytes. Kind 1 sorts Rationals by
 * how near they are to a reference Rational. Any other kind sorts item groups by the earliest
 * position of any of their members in a configurator's item order.
 */
package unnamed;

import android.util.Rational;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class ComparatorAdapter implements Comparator {
    /**
     * Either 0, 1 or any other value; it fixes how compare casts both arguments and the context.
     */
    public final int kind;
    public final Object context;

    public ComparatorAdapter(Object object, int kind) {
        this.kind = kind;
        this.context = object;
    }

    @Override
    public final int compare(Object o, Object o2) {
        StringPool pool;
        StringEntry entry1;
        StringEntry entry2;
        int nextOffset1;
        int nextOffset2;
        byte b1;
        byte b2;

        switch (kind) {
            case 0:
                // Compares the zero-terminated byte strings at the entries' offsets
                entry1 = (StringEntry) o;
                entry2 = (StringEntry) o2;
                pool = (StringPool) context;

                nextOffset1 = entry1.offset;
                nextOffset2 = entry2.offset;

                while (true) {
                    // Bytes are signed, so a byte of 0x80 or above compares below ASCII letters.
                    // Example: "ab" against "abc" reaches 0 against 'c' (99) and returns -99.
                    b1 = pool.data.bytes[nextOffset1];
                    b2 = pool.data.bytes[nextOffset2];

                    if (b1 == 0) {
                        // Stopping at the first string's terminator returns 0 when both strings
                        // end together, and 0 minus the other byte otherwise.
                        return b1 - b2;
                    }

                    nextOffset1++;
                    nextOffset2++;

                    if (b1 != b2) {
                        return b1 - b2;
                    }
                }
            case 1:
                // Ratios closer to the reference ratio come first
                Rational o1 = (Rational) o;
                Rational o3 = (Rational) o2;
                Rational output = (Rational) context;

                // Each value is divided into the reference, or the reference into it, giving a
                // closeness score of at most 1 for positive ratios. Example: against 4/3, 16/9
                // scores 0.75 and 3/2 scores about 0.89, so 3/2 comes first.
                float value1 = o1.floatValue();
                float refer = output.floatValue();

                if (value1 > refer) {
                    value1 = refer / value1;
                } else {
                    value1 = value1 / refer;
                }

                float float2 = o3.floatValue();
                refer = output.floatValue();

                if (float2 > refer) {
                    float2 = refer / float2;
                } else  {
                    float2 = float2 / refer;
                }

                // The arguments are swapped so that the higher score sorts first.
                return Float.compare(float2, value1);
            default:
                // Groups are ordered by the smallest position of their items in the item order
                Iterator iterator1;
                Integer integer1;
                SessionConfigurator configurator = (SessionConfigurator) this.context;
                Iterator iterator = ((ItemGroup) o).items.iterator();

                if (iterator.hasNext()) {
                    // indexOf yields -1 for an item missing from itemOrder, so such a group sorts
                    // ahead of every group whose items are all listed.
                    integer1 = ((List) configurator.itemOrder).indexOf((ValueWithItems) iterator.next());
                    while (iterator.hasNext()) {
                        Integer integer2 = ((List) configurator.itemOrder).indexOf((ValueWithItems) iterator.next());
                        if (((Comparable) integer1).compareTo(integer2) > 0) {
                            integer1 = integer2;
                        }
                    }
                } else {
                    // An empty group has no position; the call is made, and 0 is returned if it
                    // comes back.
                    TaggedCallbacks.throwNoSuchElement();
                    return 0;
                }

                iterator1 = ((ItemGroup) o2).items.iterator();

                if (iterator1.hasNext()) {
                    Integer integer3 = ((List) configurator.itemOrder).indexOf((ValueWithItems) iterator1.next());
                    while (iterator1.hasNext()) {
                        Integer integer4 = ((List) configurator.itemOrder).indexOf((ValueWithItems) iterator1.next());
                        if (((Comparable) integer3).compareTo(integer4) > 0) {
                            integer3 = integer4;
                        }
                    }

                    int result = ((Comparable) integer1).compareTo(integer3);
                    return result;
                } else {
                    TaggedCallbacks.throwNoSuchElement();
                    return 0;
                }
        }
    }
}
