package unnamed;

import java.util.Objects;

/**
 * A contact's phone number with its ContactsContract phone type.
 */
public final class PhoneEntry {
    /** vCard TEL parameters per phone type; type 19 (assistant) is written as X-ASSISTANT-TEL. */
    public static final StringSparseArray TYPE_NAMES = new StringSparseArray();

    static {
        TYPE_NAMES.append(1, "HOME;VOICE");
        TYPE_NAMES.append(2, "CELL");
        TYPE_NAMES.append(3, "WORK;VOICE");
        TYPE_NAMES.append(4, "WORK;FAX");
        TYPE_NAMES.append(5, "HOME;FAX");
        TYPE_NAMES.append(6, "PAGER");
        TYPE_NAMES.append(7, "");
        TYPE_NAMES.append(9, "CAR");
        TYPE_NAMES.append(11, "ISDN");
        TYPE_NAMES.append(12, "PREF");
        TYPE_NAMES.append(13, "FAX");
        TYPE_NAMES.append(17, "WORK;CELL");
        TYPE_NAMES.append(18, "WORK;PAGER");
    }

    public final String number;
    public final int type;

    public PhoneEntry(String number, int type) {
        this.number = number;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PhoneEntry && ((PhoneEntry) o).type == type && Objects.equals(((PhoneEntry) o).number, number);
    }

    @Override
    public int hashCode() {
        return Objects.hash(number, type);
    }

    @Override
    public String toString() {
        return "Phone [number=" + number + ", type=" + type + "]";
    }
}
