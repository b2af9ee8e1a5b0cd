/*
 * Serialises a ListWrapper by writing each item with Builtins.ELEMENT inside a list structure. It
 * reads the items back with a ListDecoder over the same element serializer and wraps them in a new
 * ListWrapper. Both paths first hand the encoder or decoder to DeviceHelper. getDescriptor reports
 * JsonListDescriptor.INSTANCE, not the ListDescriptor that serialize builds.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ListSerializer implements Serializer {
    public static final ListSerializer INSTANCE = new ListSerializer();
    public static final JsonListDescriptor descriptor;


    public void serialize(ValueEncoder encoder, Object value) {
        ListWrapper list = (ListWrapper) value;
        DeviceHelper.requireJsonEncoder(encoder);
        Serializer element = Builtins.ELEMENT;
        ListDescriptor listDescriptor = new ListDescriptor(Objects.requireNonNull(element.getDescriptor()));
        int size = list.size();
        ValueEncoder composite = encoder.beginStructure(listDescriptor);
        Iterator iterator = list.iterator();
        int i = 0;
        // The loop runs size times and pulls one item from the iterator each time, so items are
        // written with indices 0 to size - 1 in iteration order.
        int last = size;
        while(i < last) {
            int index = i++;
            composite.encodeSerializableElement(listDescriptor, index, element, iterator.next());
        }

        composite.endStructure(listDescriptor);
    }

    public ListWrapper deserialize(ValueDecoder decoder) {
        DeviceHelper.asJsonDecoder(decoder);
        Builtins element = Builtins.ELEMENT;
        List items = (List)(new ListDecoder(element)).read(decoder);
        return new ListWrapper(items);
    }

    public TypeDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        descriptor = JsonListDescriptor.INSTANCE;
    }
}
