/*
 * Singleton encoder that writes one field, profilingTrigger, taken from a ProfilingContext that
 * must be a ProfilingManagerInfo.
 */
package unnamed;

import java.io.IOException;

public final class ProfilingTriggerEncoder implements Encoder2 {
    public static final ProfilingTriggerEncoder INSTANCE = new ProfilingTriggerEncoder();
    public static final FieldDescriptor profilingTriggerField = FieldDescriptor.of("profilingTrigger");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        // Any other ProfilingContext implementation throws ClassCastException here.
        ProfilingTrigger profilingTrigger = ((ProfilingManagerInfo) ((ProfilingContext) obj)).profilingTrigger;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        objectEncoderContext.add(profilingTriggerField, profilingTrigger);
    }
}
