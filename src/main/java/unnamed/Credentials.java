/*
 * Holds a key string and an id string, serialized under the names key and id. The three-argument
 * constructor is the deserializing path and rejects input that lacks either field. writeSelf
 * writes key as element 0 and id as element 1 of the descriptor. equals and hashCode compare both
 * fields.
 */
package unnamed;

import java.io.Serializable;

public final class Credentials implements Serializable {
    public static final CredentialsCompanion Companion = new CredentialsCompanion();
    @JsonName("key")
    private final String key;
    @JsonName("id")
    private final String id;

    // Used when deserializing: both fields are required.
    public Credentials(int seenFields, String key, String id) {
        // Both low bits, one per field, must be set. For example, seenFields 1 gives 1 & 3 = 1,
        // which is not 3, so the missing-field error is raised.
        if (3 != (seenFields & 3)) {
            SerializationErrors.throwMissingFieldException(seenFields, 3, CredentialsSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.key = key;
        this.id = id;
    }

    public static final void writeSelf(Credentials credentials, ElementEncoder encoder, StructureDescriptor descriptor) {
        encoder.encodeStringElement(descriptor, 0, credentials.key);
        encoder.encodeStringElement(descriptor, 1, credentials.id);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Credentials)) {
            return false;
        }
        Credentials other = (Credentials) o;
        if (!FontLoadCallback.areEqual(key, other.key)) {
            return false;
        }
        if (!FontLoadCallback.areEqual(id, other.id)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = key.hashCode() * 31;
        return id.hashCode() + result;
    }

    @Override
    public final String toString() {
        return Texts.concat("Credentials(key=", key, ", id=", id, ")");
    }

    public Credentials(String key, String id) {
        this.key = key;
        this.id = id;
    }
}
