/*
 * Mutable holder for two floats, both starting at 0.
 */
package unnamed;

public final class FloatPair {


    public float first;

    public float second;


}
