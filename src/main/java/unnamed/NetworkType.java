/*
 * Lists network kinds, each with an int code equal to its declaration position, 0 to 4.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NetworkType {
    UNKNOWN(0),
    NONE(1),
    GSM(2),
    CDMA(3),
    BOTH(4);

    public static final EnumEntries<NetworkType> BY_CODE = EnumEntriesKt.enumEntries(values());

    public final int code;

    NetworkType(int code) {
        this.code = code;
    }
}
