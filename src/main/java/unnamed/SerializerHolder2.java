package unnamed;

/**
 * Returns the same shared serializer instance on every call.
 */
public final class SerializerHolder2 {
   public final TypeSerializer serializer() {
      return LicenseConfigCredentialsSerializer.INSTANCE;
   }
}
