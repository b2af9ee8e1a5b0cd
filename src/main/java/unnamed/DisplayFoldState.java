/*
 * Fold postures of a display, each carrying an integer code, with -1 for an unknown posture.
 */
package unnamed;

public enum DisplayFoldState {
    Unknown(-1),
    Folded(0),
    Flat(1),
    HalfOpened(2);

    public final int value;
    DisplayFoldState(int i){
        this.value = i;
    }
}
