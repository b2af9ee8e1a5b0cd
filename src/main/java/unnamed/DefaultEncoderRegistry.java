/*
 * Registry mapping classes to encoders, seeded with shared built-in encoders for String, Boolean
 * and Date, with the static map encoder as fallback. Every put in the shown methods removes the
 * same class from the other map, so a class sits in at most one of builtinEncoders and
 * customEncoders.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

public final class DefaultEncoderRegistry implements EncoderRegistry {
   public static final MapEncoder MAP_ENCODER = new MapEncoder(0);
   public static final PrimitiveEncoder STRING_ENCODER = new PrimitiveEncoder(0);
   public static final PrimitiveEncoder BOOLEAN_ENCODER = new PrimitiveEncoder(1);
   public static final DateEncoder DATE_ENCODER = new DateEncoder();
   public final HashMap customEncoders = new HashMap();
   public final HashMap builtinEncoders = new HashMap();
   public final MapEncoder fallbackEncoder;
   public boolean initialized;

   public DefaultEncoderRegistry() {
      MapEncoder defaultEncoder = MAP_ENCODER;
      this.fallbackEncoder = defaultEncoder;
      this.initialized = false;
      this.builtinEncoders.put(String.class, STRING_ENCODER);
      this.customEncoders.remove(String.class);
      this.builtinEncoders.put(Boolean.class, BOOLEAN_ENCODER);
      this.customEncoders.remove(Boolean.class);
      this.builtinEncoders.put(Date.class, DATE_ENCODER);
      this.customEncoders.remove(Date.class);
   }

   @Override
   public final EncoderRegistry registerEncoder(Class type, Encoder2 encoder) {
      // A custom encoder replaces any built-in one for that exact class; returning this lets calls
      // chain.
      this.customEncoders.put(type, encoder);
      this.builtinEncoders.remove(type);
      return this;
   }
}
