/*
 * Serializes an ErrorInfoImpl into an ObjectEncoderContext by writing its name, code and address
 * fields under three fixed field keys, using the shared singleton instance.
 */
package unnamed;

import java.io.IOException;

public final class ErrorInfoEncoder implements Encoder2 {
    public static final ErrorInfoEncoder instance = new ErrorInfoEncoder();
    public static final FieldDescriptor nameKey = FieldDescriptor.of("name");
    public static final FieldDescriptor codeKey = FieldDescriptor.of("code");
    public static final FieldDescriptor addressKey = FieldDescriptor.of("address");

    @Override
    public void encode(Object value, Object context) throws IOException {
        // Both casts throw ClassCastException if the caller passes another value or context type.
        ErrorInfoImpl errorInfo = (ErrorInfoImpl) value;
        ObjectEncoderContext writer = (ObjectEncoderContext) context;
        writer.add(nameKey, errorInfo.name);
        writer.add(codeKey, errorInfo.code);
        writer.add(addressKey, errorInfo.address);
    }
}
