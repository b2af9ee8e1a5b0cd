/*
 * Serializes a collection by opening a composite encoder for the descriptor, writing sizeOf(obj)
 * elements in iterator order with the element serializer, then closing it. Decoding reads one
 * element at a time and hands it, with its index, to setElement, which subclasses implement to
 * store it.
 */
package unnamed;

import java.util.Iterator;

public abstract class AbstractListField extends CollectorBase {

    public final Serializer fieldType;

    public AbstractListField(Serializer serializer) {
        this.fieldType = serializer;
    }

    @Override
    public void write(Encoder compositeEncoder, Object obj) {
        int sizeOf = sizeOf(obj);
        SerialDescriptor d = descriptor();
        Encoder beginCollection = compositeEncoder.begin(d);
        Iterator iteratorOf = iteratorOf(obj);
        // The element count comes from sizeOf, not from the iterator, so both must agree on how
        // many elements obj holds.
        for (int i = 0; i < sizeOf; i++) {
            beginCollection.writeElement(descriptor(), i, (Serializer) fieldType, iteratorOf.next());
        }
        beginCollection.end(d);
    }

    @Override
    public void accumulate(CompositeDecoder compositeDecoder, int i, Object obj) {
        setElement(i, obj, compositeDecoder.readElement(descriptor(), i, (Serializer) fieldType, null));
    }

    public abstract void setElement(int i, Object obj, Object obj2);
}
