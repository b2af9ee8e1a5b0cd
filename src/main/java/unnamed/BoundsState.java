/*
 * Mutable holder for six edge and size ints; nothing here keeps them consistent with one another.
 */
package unnamed;

public final class BoundsState
{
    public int left;
    public int top;
    public int width;
    public int height;
    public int right;
    public int bottom;
}
