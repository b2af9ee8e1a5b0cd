/*
 * Value object holding a key and a client id, with equality, hashing and toString all based on
 * both fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A backend API's client credentials (key and client id) from the session config the PC sends,
 * filled by Gson under the SerializedName names.
 */
public final class ConfigCredentials implements Serializable {
   @SerializedName("key")
   private String key;
   @SerializedName("client_id")
   private String clientId;

   public final String getClientId() {
      return this.clientId;
   }

   public final String getKey() {
      return this.key;
   }

   @Override
   public final String toString() {
      return StringFormat.concat("ConfigCredentials(key=", this.key, ", clientId=", this.clientId, ")");
   }

   @Override
   public final int hashCode() {
      // The key's hash is multiplied by 31 and the client id's hash is added. Both fields are
      // dereferenced here, so hashCode needs them to be non-null.
      int result = this.key.hashCode() * 31;
      return this.clientId.hashCode() + result;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ConfigCredentials)) {
         return false;
      } else {
         ConfigCredentials credentials = (ConfigCredentials)other;
         // The key is compared first, and the first mismatch returns false.
         if (!Equality.areEqual(this.key, credentials.key)) {
            return false;
         } else {
            return Equality.areEqual(this.clientId, credentials.clientId);
         }
      }
   }

}
