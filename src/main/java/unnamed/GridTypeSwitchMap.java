package unnamed;

/**
 * Case numbers of TouchGridView.buildGrid by GridType ordinal: 1 coarse, 2 and 3 full, 4 border
 * and inner, 5 border, 6 diagonals, 7 edges and diagonals.
 */
public final class GridTypeSwitchMap {
    public static final int[] VALUES = {2, 3, 1, 4, 5, 6, 7};

    private GridTypeSwitchMap() {
    }
}
