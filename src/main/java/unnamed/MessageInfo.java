/*
 * Immutable snapshot of a message's schema data, taken from a builder in a single constructor
 * call. Each field is copied from the builder, except the default instance, which is read through
 * the builder's source. The result keeps no link to the builder apart from the shared references.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MessageInfo {
    public final Class messageClass;
    public final HeaderMap syntax;
    public final CheckedField[] checkedFields;
    public final boolean isProto2;
    public final Method getterMethod;
    public final MessageInstance defaultInstance;
    public final FieldTypeTable fieldTypes;
    public final String info;
    public final String objectsInfo;
    public final boolean hasExtensions;
    public final boolean isMessageSetWireFormat;
    public final boolean isLazy;

    public MessageInfo(MessageInfoBuilder builder) {
        super();
        this.messageClass = builder.messageClass;
        this.getterMethod = builder.getterMethod;
        // Reached through builder.source, so the builder must have a non-null source or
        // construction fails with NullPointerException.
        this.defaultInstance = builder.source.defaultInstance;
        this.info = builder.info;
        this.objectsInfo = builder.objectsInfo;
        this.fieldTypes = builder.fieldTypes;
        this.syntax = builder.syntax;
        this.isProto2 = builder.isProto2;
        this.isMessageSetWireFormat = builder.isMessageSetWireFormat;
        this.hasExtensions = builder.hasExtensions;
        // Only the array reference is stored, so later writes to the builder's array are visible
        // here.
        this.checkedFields = builder.checkedFields;
        this.isLazy = builder.isLazy;
    }
}
