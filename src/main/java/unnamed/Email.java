/*
 * Pairs an email address with a numeric type and gives them value equality. It also holds a static
 * table of type names. equals requires exactly this class and matches a null address only to
 * another null. hashCode uses the same two fields.
 */
package unnamed;

public final class Email {


    public final String email;
    public final int type;
    /**
     * Maps type codes 1 to 4 to HOME, WORK, OTHER and MOBILE; the static block fills it once.
     */
    public static final StringSparseArray TYPE_NAMES;



    public Email(String email, int type) {
        super();
        this.email = email;
        this.type = type;
    }

    public boolean equals( Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (Email.class.equals(obj.getClass())) {
            Email other = (Email)obj;
            if (this.email == null) {
                if (other.email != null) {
                    return false;
                }
            } else if (!Equality.areEqual(this.email, other.email)) {
                return false;
            }

            return this.type == other.type;
        } else {
            return false;
        }
    }


    public int hashCode() {
        int emailHash = this.email != null ?  this.email.hashCode() : 0;

        // For example, a null email with type 2 gives (31 + 0) * 31 + 2 = 963.
        return (31 + emailHash) * 31 + this.type;
    }

    public String toString() {
        return "Email [email=" + this.email + ", type=" + this.type + "]";
    }

    static {
        TYPE_NAMES = new StringSparseArray();
        TYPE_NAMES.append(1, "HOME");
        TYPE_NAMES.append(2, "WORK");
        TYPE_NAMES.append(3, "OTHER");
        TYPE_NAMES.append(4, "MOBILE");

    }

}
