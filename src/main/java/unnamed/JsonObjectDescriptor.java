/*
 * Describes the JSON object type to the serialization framework as a map from string keys to JSON
 * values, under a fixed serial name. Name lookups and element descriptors delegate to an internal
 * MapDescriptor built from the string descriptor and the value serializer's descriptor. Flags,
 * counts and annotations return fixed answers, and INSTANCE is the shared singleton.
 */
package unnamed;

import java.util.List;

public final class JsonObjectDescriptor implements SerialDescriptor {
    public static final JsonObjectDescriptor INSTANCE = new JsonObjectDescriptor();
    
    public static final String SERIAL_NAME = "kotlinx.serialization.json.JsonObject";
    public final MapDescriptor mapDescriptor;

    public JsonObjectDescriptor() {
        mapDescriptor = new MapDescriptor(
            StringSerializer.DESCRIPTOR,
            Builtins.VALUE_SERIALIZER.getDescriptor()
        );
    }

    @Override
    public String getSerialName() {
        return SERIAL_NAME;
    }

    @Override
    public boolean isNullable() {
        return false;
    }

    @Override
    public int getElementIndex(String name) {
        name.getClass(); // null check
        return mapDescriptor.getElementIndex(name);
    }

    @Override
    public AppUtils getKind() {
        return SerialKinds.MAP;
    }

    @Override
    public int getElementsCount() {
        // Matches the two descriptors the map descriptor was built from, key then value.
        return 2;
    }

    @Override
    public String getElementName(int i) {
        // Element names are the index as text, so 0 gives "0".
        return String.valueOf(i);
    }

    @Override
    public List getAnnotations() {
        return EmptyListImpl.INSTANCE;
    }

    @Override
    public boolean isInline() {
        return false;
    }

    @Override
    public List getElementAnnotations(int i) {
        // The map descriptor's result is discarded, and no element annotations are ever reported.
        mapDescriptor.getElementAnnotations(i);
        return EmptyListImpl.INSTANCE;
    }

    @Override
    public SerialDescriptor getElementDescriptor(int i) {
        return mapDescriptor.getElementDescriptor(i);
    }

    @Override
    public boolean isElementOptional(int i) {
        mapDescriptor.isElementOptional(i);
        return false;
    }
}
