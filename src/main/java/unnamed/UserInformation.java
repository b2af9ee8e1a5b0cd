/*
 * Serializable user record with five string fields, each mapped to a serialized name by
 * @FieldName. The bitmask constructor fills each field whose bit is clear with its default, null
 * for id, userId and clientId and "" for name and originalUserId. It then copies id into userId,
 * or userId into id, when only one of them is set. writeSelf writes elements 0 to 4 in the same
 * field order as the bits 1, 2, 4, 8 and 16, skipping any field still at its default unless the
 * output asks for defaults. equals, hashCode and toString cover all five fields.
 */
package unnamed;

import java.io.Serializable;

public final class UserInformation implements Serializable {
    public static final UserInformationCompanion Companion;

    @FieldName("id")
    private String id;

    @FieldName("name")
    private final String name;

    @FieldName("user_id")
    private String userId;

    @FieldName("original_user_id")
    private final String originalUserId;

    @FieldName("client_id")
    private String clientId;

    // Each bit of seen tells whether the matching field was present
    public UserInformation(int seen, String id,String name, String userId, String originalUserId, String clientId) {
        // Nulling the parameter as well keeps an absent id out of the mirroring check at the end,
        // whatever value the caller passed.
        if((seen & 1)==0)
            this.id = id = null;
        else
            this.id = id;

        // An absent name becomes "", never null, matching the default that writeSelf skips.
        if((seen & 2)==0)
            this.name = "";
        else
            this.name = name;

        // The parameter is cleared for the same reason as id, so an absent userId cannot be copied
        // into id.
        if((seen & 4)==0)
            this.userId = userId = null;
        else
            this.userId = userId;

        if((seen & 8)==0)
            this.originalUserId = "";
        else
            this.originalUserId = originalUserId;

        if((seen & 16)==0)
            this.clientId = null;
        else
            this.clientId = clientId;

        // With seen 1 and id "a", userId becomes "a"; with seen 4 and userId "b", id becomes "b";
        // two different present values are left as they are, and both absent stay null.
        if(id!=null && userId == null)
            this.userId = id;
        else if(id==null && userId != null)
            this.id = userId;
    }

    public static final void writeSelf(final UserInformation self, final ElementWriter output, final TypeDescriptor serialDesc) {
        // Each field is written either because the output requests defaults for this descriptor or
        // because it differs from its default; a null id is otherwise omitted.
        if (output.shouldEncodeDefault(serialDesc) || self.id != null) {
            output.encodeNullableElement(serialDesc, 0, StringCodec.INSTANCE, self.id);
        }
        // name is compared with "", so an empty name is left out unless defaults are requested.
        if (output.shouldEncodeDefault(serialDesc) || !Objects2.areEqual(self.name, "")) {
            output.encodeStringElement(serialDesc, 1, self.name);
        }
        if (output.shouldEncodeDefault(serialDesc) || self.userId != null) {
            output.encodeNullableElement(serialDesc, 2, StringCodec.INSTANCE, self.userId);
        }
        if (output.shouldEncodeDefault(serialDesc) || !Objects2.areEqual(self.originalUserId, "")) {
            output.encodeStringElement(serialDesc, 3, self.originalUserId);
        }
        if (output.shouldEncodeDefault(serialDesc) || self.clientId != null) {
            output.encodeNullableElement(serialDesc, 4, StringCodec.INSTANCE, self.clientId);
        }
    }

    public final String getClientId() {
        return this.clientId;
    }

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getOriginalUserId() {
        return this.originalUserId;
    }

    public final String getUserId() {
        return this.userId;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof UserInformation) {
            final UserInformation other2 = (UserInformation)other;
            if (!Objects2.areEqual(this.id, other2.id)) {
                return false;
            }
            if (!Objects2.areEqual(this.name, other2.name)) {
                return false;
            }
            if (!Objects2.areEqual(this.userId, other2.userId)) {
                return false;
            }
            if (!Objects2.areEqual(this.originalUserId, other2.originalUserId)) {
                return false;
            }
            if (!Objects2.areEqual(this.clientId, other2.clientId)) {
                return false;
            }
            return true;
        }
        return false;
    }


    @Override
    public final int hashCode() {
        int hashCode;
        if (this.id == null) {
            hashCode = 0;
        }
        else {
            hashCode = this.id.hashCode();
        }
        // Null strings add 0; name and originalUserId are folded in through
        // ObjectHelpers.hashStep, and the fields are visited in equals order.
        int n = ObjectHelpers.hashStep(hashCode * 31, 31, this.name);
        int hashCode2;
        if (this.userId == null) {
            hashCode2 = 0;
        }
        else {
            hashCode2 = this.userId.hashCode();
        }
        final int n2 = ObjectHelpers.hashStep((n + hashCode2) * 31, 31, this.originalUserId);
        final int n3;
        if (this.clientId == null) {
            n3 = 0;
        }
        else {
            final String clientId = this.clientId;
            n3 = clientId.hashCode();
        }
        return n2 + n3;
    }

    @Override
    public final String toString() {
        // The text is built in three helper steps, listing the fields in the same order as equals.
        StringBuilder builder = BuilderHelpers.startBuilder("UserInformation(id=", this.id, ", name=", this.name, ", userId=");
        ObjectHelpers.appendParts(builder, this.userId, ", originalUserId=", this.originalUserId, ", clientId=");
        return Strings.appendAndBuild(this.clientId, ")", builder);
    }

    static {
        Companion = new UserInformationCompanion();
    }

    /**
     * Gives the same defaults as the bitmask constructor with seen 0, where both id and userId are
     * null and nothing is mirrored.
     */
    public UserInformation() {
        super();

        this.id = null;
        this.name  = "";
        this.userId = null;
        this.originalUserId = "";
        this.clientId = null;
    }
}
