/*
 * Binds each element of a collection or an array to a ContentWriter by handing it to a delegate
 * CompatUtils.
 */
package unnamed;

import java.lang.reflect.Array;

public final class ElementsWriter extends CompatUtils {
    /**
     * 0 treats the value as an Iterable; any other value treats it as an array.
     */
    public final int kind;
    public final CompatUtils delegate;

    public ElementsWriter(CompatUtils compatUtils, int kind) {
        this.kind = kind;
        this.delegate = compatUtils;
    }

    @Override // unnamed.CompatUtils
    public final void bindValue(ContentWriter contentWriter, Object value) {
        switch (this.kind) {
            case 0:
                // A value that is not an Iterable fails this cast with ClassCastException.
                Iterable<Object> iterable = (Iterable) value;
                if (iterable != null) {
                    for (Object element : iterable) {
                        this.delegate.bindValue(contentWriter, element);
                    }
                    return;
                }
                return;
            default:
                if (value != null) {
                    // java.lang.reflect.Array also reads primitive arrays and boxes each element;
                    // a null value binds nothing.
                    int length = Array.getLength(value);
                    for (int i = 0; i < length; i++) {
                        this.delegate.bindValue(contentWriter, Array.get(value, i));
                    }
                    return;
                }
                return;
        }
    }
}
