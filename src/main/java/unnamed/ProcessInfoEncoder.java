/*
 * Encodes a ProcessDetails object into an ObjectEncoderContext under four named fields:
 * processName, pid, importance and defaultProcess. The encoder has no instance fields, so the
 * single INSTANCE can be shared.
 */
package unnamed;

import java.io.IOException;

public final class ProcessInfoEncoder implements Encoder2 {
      public static final FieldDescriptor PROCESS_NAME_KEY = FieldDescriptor.of("processName");
      public static final FieldDescriptor PID_KEY = FieldDescriptor.of("pid");
      public static final FieldDescriptor IMPORTANCE_KEY = FieldDescriptor.of("importance");
      public static final FieldDescriptor DEFAULT_PROCESS_KEY = FieldDescriptor.of("defaultProcess");
    public static final ProcessInfoEncoder INSTANCE = new ProcessInfoEncoder();

    /**
     * Both arguments are cast without checks: the value must be a ProcessDetails and the context
     * an ObjectEncoderContext, or a ClassCastException is thrown. Fields are added in the order
     * the descriptors are declared.
     */
    @Override
    public final void encode(Object value, Object context) throws IOException {
        ProcessDetails details = (ProcessDetails) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;

        encoderContext.add(PROCESS_NAME_KEY, details.processName);
        encoderContext.add(PID_KEY, details.pid);
        encoderContext.add(IMPORTANCE_KEY, details.importance);
        encoderContext.add(DEFAULT_PROCESS_KEY, details.isDefaultProcess);
    }
}
