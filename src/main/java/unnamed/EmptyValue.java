/*
 * Single stateless Digest: every EmptyValue equals every other, and all share the class's hash
 * code.
 */
package unnamed;

public final class EmptyValue extends Digest {
    public static final EmptyValue INSTANCE = new EmptyValue();

    public int  hashCode()         {
        return ((Object)EmptyValue.class).hashCode();
    }

    public boolean equals( Object other) {
        return other instanceof EmptyValue;


    }
}
