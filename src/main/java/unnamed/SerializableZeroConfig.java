/*
 * ZeroConfig built with argument 0 and marked Serializable for Java serialization.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableZeroConfig extends ZeroConfig implements Serializable {
   public SerializableZeroConfig() {
      super(0);
   }
}
