/*
 * Every call to serializer returns the same shared ProvidedSerializer.INSTANCE.
 */
package unnamed;

public final class SerializerProvider2 {
   public final Serializer serializer() {
      return ProvidedSerializer.INSTANCE;
   }
}
