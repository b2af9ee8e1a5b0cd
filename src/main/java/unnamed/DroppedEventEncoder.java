/*
 * Encodes a DroppedEventsRecord into an ObjectEncoderContext as two fields, eventsDroppedCount and
 * reason, whose descriptors carry Protobuf tags 1 and 3.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class DroppedEventEncoder implements Encoder2 {
    public static final DroppedEventEncoder INSTANCE;
    public static final FieldDescriptor eventsDroppedCountField;
    public static final FieldDescriptor reasonField;

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Both arguments are cast without checks; any other record or context type throws
        // ClassCastException.
        DroppedEventsRecord record = (DroppedEventsRecord) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        objectEncoderContext.add(eventsDroppedCountField, record.eventsDroppedCount);
        objectEncoderContext.add(reasonField, record.reason);
    }

    static {
        DroppedEventEncoder objectEncoder = new DroppedEventEncoder();
        INSTANCE = objectEncoder;
        // Each descriptor gets its own annotation map, copied as unmodifiable before being
        // attached, once when the class loads.
        HashMap annotationMap = DebugLog.mapOf(Protobuf.class, new ProtobufAnnotationImpl(1));
        eventsDroppedCountField = new FieldDescriptor("eventsDroppedCount", DebugLog.unmodifiableCopy(annotationMap));
        HashMap annotationMap2 = DebugLog.mapOf(Protobuf.class, new ProtobufAnnotationImpl(3));
        reasonField = new FieldDescriptor("reason", DebugLog.unmodifiableCopy(annotationMap2));
    }
}
