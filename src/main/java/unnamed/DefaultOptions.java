/*
 * Declares no members beyond two constructors that delegate to o14.
 */
package unnamed;

public final class DefaultOptions extends o14 {

    public DefaultOptions() {
    }

    public DefaultOptions(c24 copyFrom) {
        super(copyFrom);
    }
}
