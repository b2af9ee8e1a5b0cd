/*
 * Runtime instance of the Protobuf annotation with a fixed tag and the DEFAULT int encoding, e.g.
 * as attached to field descriptors.
 */
package unnamed;

public final class ProtobufAnnotationImpl implements Protobuf {
    public final int tag;

    public ProtobufAnnotationImpl(int tag) {
        this.tag = tag;
    }

    @Override
    public final Class annotationType() {
        return Protobuf.class;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof Protobuf) {
            Protobuf other = (Protobuf) obj;
            // Equality holds against any Protobuf implementation with the same tag whose encoding
            // is DEFAULT, not only this class.
            return this.tag == other.tag() && IntEncoding.DEFAULT.equals(other.intEncoding());
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The hash depends only on the tag, since the encoding part is the same for every
        // instance.
        return (this.tag ^ 0xde0d66) + (IntEncoding.DEFAULT.hashCode() ^ 0x79ad669e);
    }

    @Override
    public final IntEncoding intEncoding() {
        return IntEncoding.DEFAULT;
    }

    @Override
    public final int tag() {
        return tag;
    }

    @Override
    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + tag + "intEncoding=" + IntEncoding.DEFAULT + ")";
    }
}
