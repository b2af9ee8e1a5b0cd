/*
 * Writes an exception record's type, reason, frames, cause and overflow count into an encoder
 * context, each under a field descriptor of the same name. One shared instance and all descriptors
 * are set up once in the static block when the class loads.
 */
package unnamed;

import java.io.IOException;

public final class ThrowableEncoder implements ObjectEncoder {

    public static final ThrowableEncoder INSTANCE;
    public static final FieldDescriptor type;
    public static final FieldDescriptor reason;
    public static final FieldDescriptor frames;
    public static final FieldDescriptor causedBy;
    public static final FieldDescriptor overflowCount;

    @Override
    public final void encode(Object o, Object o1) throws IOException {
        ExceptionBase throwable = (ExceptionBase) o;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) o1;
        // The ExceptionRecord cast throws ClassCastException for any other ExceptionBase subtype.
        ExceptionRecord throwable1 = (ExceptionRecord) throwable;

        encoderContext.add(type, throwable1.type);
        encoderContext.add(reason, throwable1.reason);
        encoderContext.add(frames, throwable1.frames);
        encoderContext.add(causedBy, throwable1.causedBy);
        encoderContext.add(overflowCount, throwable1.overflowCount);
    }

    static {
        // INSTANCE holds no state, so a single shared object is enough.
        INSTANCE = new ThrowableEncoder();

        type = FieldDescriptor.of("type");
        reason = FieldDescriptor.of("reason");
        frames = FieldDescriptor.of("frames");
        causedBy = FieldDescriptor.of("causedBy");
        overflowCount = FieldDescriptor.of("overflowCount");
    }
}
