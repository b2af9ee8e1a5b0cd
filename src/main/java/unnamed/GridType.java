package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Cell pattern of the touch screen test, chosen by the code the PC sends in the test options
 * (touchPatternType). UNDEFINED and FULL: a 10 x 18 grid; COARSE: 5 x 9; BORDER_AND_INNER: the
 * border of the 10 x 18 grid with double cells inside; BORDER: the border only; DIAGONALS: the
 * centre and the diagonals; EDGES_AND_DIAGONALS: the side columns, the centre and the diagonals.
 */
public enum GridType {
    UNDEFINED(0),
    FULL(1),
    COARSE(2),
    BORDER_AND_INNER(3),
    BORDER(4),
    DIAGONALS(5),
    EDGES_AND_DIAGONALS(6);

    public static final EnumEntries<GridType> ENTRIES = EnumEntriesKt.enumEntries(values());

    public final int code;

    GridType(int code) {
        this.code = code;
    }
}
