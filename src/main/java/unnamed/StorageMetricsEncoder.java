/*
 * Singleton encoder that writes a WrapperHolder's delegate under the storageMetrics field.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class StorageMetricsEncoder implements Encoder2 {
    public static final StorageMetricsEncoder INSTANCE = new StorageMetricsEncoder();
    public static final FieldDescriptor STORAGE_METRICS_KEY;

    static {
        // Built once when the class loads, the descriptor carries an unmodifiable property map
        // tying ProtobufAnnotation to ProtobufAnnotationImpl(1).
        HashMap hashMap = DebugLog.hashMapOf(ProtobufAnnotation.class, new ProtobufAnnotationImpl(1));
        STORAGE_METRICS_KEY = new FieldDescriptor("storageMetrics", DebugLog.unmodifiableMap(hashMap));
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        ((ObjectEncoderContext) context).add(STORAGE_METRICS_KEY, ((WrapperHolder) value).delegate);
    }
}
