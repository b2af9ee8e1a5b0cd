/*
 * Reads and stores protocol-buffer fields that the message schema does not know.
 * ensureUnknownFields gives a message its own writable store in place of the shared DEFAULT
 * instance. parseUnknownField decodes one field from the reader's current tag according to its
 * wire type, stores it under that tag, and returns false on an end-group tag so that a caller's
 * loop stops. Groups are read by recursing into a nested store, with a nesting limit of 100.
 */
package unnamed;

import java.io.IOException;

public final class UnknownFieldHelper {
    public static UnknownFieldData ensureUnknownFields(Object object){
        LiteMessage message = (LiteMessage)object;
        UnknownFieldData unknownFields = message.unknownFields;
        // DEFAULT is shared, so writing into it would leak fields into every message. A fresh
        // store is installed on first use, and later calls return that same store.
        if(unknownFields == UnknownFieldData.DEFAULT) {
            unknownFields = new UnknownFieldData(0, new int[8], new Object[8], true);
            message.unknownFields = unknownFields;
        }
        return unknownFields;
    }

    /**
     * Returns true after storing a field and false only for an end-group tag, leaving reader.tag
     * on that tag for the caller to check.
     */
    public static boolean parseUnknownField(int depth, WireReader reader, Object object) throws IOException {
        CodedInput input = (CodedInput)reader.input;
        UnknownFieldData  unknownFields = (UnknownFieldData)object;
        int tag = reader.tag;
        // The tag packs the field number above three bits of wire type: tag 26 gives field 3 and
        // type 2, length-delimited.
        int field = tag >>> 3;
        int type = tag & 7;
        boolean r;
        switch (type) {
            case 0: // VARINT
                reader.requireWireType(0);
                // The stored key rebuilds the tag with the wire type in the low bits, so the value
                // can be written back under its original tag.
                unknownFields.storeField(field << 3, input.readVarint64());
                r = true;
                break;
            case 1: // FIXED64
                reader.requireWireType(1);
                unknownFields.storeField((field << 3) | 1, input.readFixed64());
                r = true;
                break;
            case 2: // LENGTH_DELIMITED
                // Length-delimited fields are read as bytes without a separate wire-type check.
                unknownFields.storeField((field << 3) | 2, reader.readBytes());
                r = true;
                break;
            case 3: // START_GROUP
            {
                UnknownFieldData unknownFields1 = new UnknownFieldData(0, new int[8], new Object[8], true);
                // The expected closing tag uses type 4; for field 3 it is 28.
                int endtag = (field << 3) | 4;
                ++depth;
                // depth rises by one for each nested group, so the hundredth nesting level throws
                // before any of its fields are read.
                if (depth >= 100) {
                    throw new InvalidProtocolException("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
                }
                // Reads nested fields until getFieldNumber reports Integer.MAX_VALUE or a nested
                // call returns false at an end-group tag.
                while(reader.getFieldNumber()!=Integer.MAX_VALUE){
                    if(!parseUnknownField(depth, reader, unknownFields1))
                        break;
                }

                // The tag that stopped the loop must be the end-group for this group's field
                // number, otherwise the input is rejected.
                if (endtag != reader.tag)
                    throw new InvalidProtocolException("Protocol message end-group tag did not match expected tag.");
                else{
                    // The nested store is frozen before it is stored, so it is no longer marked
                    // mutable.
                    if(unknownFields1.isMutable)
                        unknownFields1.isMutable = false;
                    ((UnknownFieldData)object).storeField((field << 3) | 3, unknownFields1);
                    r = true;
                    break;
                }
            }
            case 4: //END_GROUP
                // End-group stores nothing; returning false hands control back to the enclosing
                // group loop.
                r = false;
                break;
            case 5: //FIXED32
                reader.requireWireType(5);
                unknownFields.storeField((field << 3) | 5, input.readFixed32());
                r = true;
                break;
            default:
                // Wire types 6 and 7 are rejected.
                throw InvalidProtocolException.invalidWireType();
        }
        return r;
    }
}
