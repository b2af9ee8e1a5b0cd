/*
 * Gson type adapter base whose subclasses supply the adapter they forward to.
 */
package unnamed;

import com.google.gson.TypeAdapter;

public abstract class DelegatingFormatter extends TypeAdapter {
    public abstract TypeAdapter delegate();
}
