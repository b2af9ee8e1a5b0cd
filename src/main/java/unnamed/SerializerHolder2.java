/*
 * Hands out the shared LicenseConfigCredentialsSerializer instance as a KSerializer.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder2 {
   public final KSerializer serializer() {
      return LicenseConfigCredentialsSerializer.INSTANCE;
   }
}
