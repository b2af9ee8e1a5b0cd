/*
 * A user record holding one identifier, compared and hashed by it. identifier must be non-null
 * because equals and hashCode dereference it. toString gives User{identifier=...}.
 */
package unnamed;

public final class UserData extends UserInfo {
    public final String identifier;

    public UserData(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj instanceof UserInfo) {
            return this.identifier.equals(((UserData) ((UserInfo) obj)).identifier);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // The XOR with 1000003 matches the first mixing step AppData uses for its identifier.
        return this.identifier.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("User{identifier=");
        return StringFormat.finish(this.identifier, "}", sb);
    }
}
