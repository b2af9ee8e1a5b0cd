package unnamed;

import java.util.Objects;

/**
 * A contact's instant-messaging handle: its type, protocol and handle.
 */
public final class ImEntry {
    /** vCard parameters per IM type. */
    public static final StringSparseArray TYPE_NAMES = new StringSparseArray();
    /** vCard property names per IM protocol. */
    public static final StringSparseArray PROTOCOL_NAMES = new StringSparseArray();

    static {
        TYPE_NAMES.append(0, "");
        TYPE_NAMES.append(1, "HOME");
        TYPE_NAMES.append(2, "WORK");
        TYPE_NAMES.append(3, "OTHER");
        PROTOCOL_NAMES.append(0, "X-AIM");
        PROTOCOL_NAMES.append(1, "X-MSN");
        PROTOCOL_NAMES.append(2, "X-YAHOO");
        PROTOCOL_NAMES.append(3, "X-SKYPE-USERNAME");
        PROTOCOL_NAMES.append(4, "X-QQ");
        PROTOCOL_NAMES.append(5, "X-GOOGLE-TALK");
        PROTOCOL_NAMES.append(6, "X-ICQ");
        PROTOCOL_NAMES.append(7, "X-JABBER");
        PROTOCOL_NAMES.append(8, "X-NETMEETING");
    }

    public final int type;
    public final int protocol;
    public final String handle;

    public ImEntry(int type, int protocol, String handle) {
        this.type = type;
        this.protocol = protocol;
        this.handle = handle;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImEntry && ((ImEntry) o).type == type && ((ImEntry) o).protocol == protocol
                && Objects.equals(((ImEntry) o).handle, handle);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, protocol, handle);
    }

    @Override
    public String toString() {
        return "Im [handle=" + handle + ", type=" + type + ", protocol=" + protocol + "]";
    }
}
