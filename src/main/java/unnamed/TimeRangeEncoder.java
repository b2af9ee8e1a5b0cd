/*
 * Singleton encoder that writes a TimeRange's startMs and endMs into an ObjectEncoderContext. Each
 * value goes under a field descriptor built once in the static block and tagged with
 * ProtobufAnnotationImpl 1 or 2.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class TimeRangeEncoder implements Encoder2 {
    public static final TimeRangeEncoder INSTANCE = new TimeRangeEncoder();
    public static final FieldDescriptor startMsDescriptor;
    public static final FieldDescriptor endMsDescriptor;

    static {
        // The descriptors are set when the class initialises, after INSTANCE, and that completes
        // before any encode call runs, so encode always finds them.
        HashMap props = DebugLog.newPropertyMap(ProtobufAnnotation.class, new ProtobufAnnotationImpl(1));
        startMsDescriptor = new FieldDescriptor("startMs", DebugLog.toImmutable(props));
        HashMap props2 = DebugLog.newPropertyMap(ProtobufAnnotation.class, new ProtobufAnnotationImpl(2));
        endMsDescriptor = new FieldDescriptor("endMs", DebugLog.toImmutable(props2));
    }

    @Override
    public final void encode(Object object, Object context) throws IOException {
        // object and context must be a TimeRange and an ObjectEncoderContext; other types throw
        // ClassCastException.
        TimeRange range = (TimeRange) object;
        ObjectEncoderContext ctx = (ObjectEncoderContext) context;
        ctx.add(startMsDescriptor, range.startMs);
        ctx.add(endMsDescriptor, range.endMs);
    }
}
