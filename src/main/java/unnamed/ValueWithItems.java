/*
 * Pairs an int code with a list of items; toString shows only ItemCodeNames.nameOf(code), not the
 * items.
 */
package unnamed;

import java.util.ArrayList;

public final class ValueWithItems {
    
    public final int code;
    public final ArrayList items;
    
    public ValueWithItems(int code, ArrayList items) {
        this.code = code;
        this.items = items;
    }
    
    @Override
    public final String toString() {
        return ItemCodeNames.nameOf(this.code);
    }
}
