/*
 * Decodes a collection generically. A fresh accumulator is filled by asking the composite decoder
 * for element indices until it returns -1. The structure is then ended, and finish turns the
 * accumulator into the result.
 */
package unnamed;

import java.util.Iterator;

public abstract class CollectorBase implements Serializer {
    public abstract Object createState();

    public abstract Object finish(Object accumulator);

    public abstract Object toState(Object collection);

    public abstract int getStartIndex(Object accumulator);

    public abstract Iterator iteratorOf(Object collection);

    public abstract int sizeOf(Object collection);

    public abstract void accumulate(CompositeDecoder compositeDecoder, int i, Object obj);

    @Override // unnamed.Serializer
    public Object collect(Decoder decoder) {
        return collectAll(decoder);
    }

    public final Object collectAll(Decoder decoder) {
        Object createState = createState();
        int startIndex = getStartIndex(createState);
        CompositeDecoder s = decoder.s(getDescriptor());
        while (true) {
            int f = s.f(getDescriptor());
            if (f != -1) {
                // Indices are shifted by the start index: with start 3, a decoded index 0 is
                // stored at 3.
                accumulate(s, f + startIndex, createState);
            } else {
                s.m(getDescriptor());
                return finish(createState);
            }
        }
    }
}
