package unnamed;

import java.io.Serializable;

public final class ConfigCredentials implements Serializable {
   public static final ConfigCompanion Companion = new ConfigCompanion();
   @FieldName("key")
   private final String key;
   @FieldName("client_id")
   private final String clientId;

   public ConfigCredentials(int seenMask, String key, String clientId) {
      // Bit 0 marks key and bit 1 marks clientId as decoded; both are required. For example, mask
      // 1 means clientId is missing.
      if (3 != (seenMask & 3)) {
         RuntimeSupport.throwMissingFields(seenMask, 3, ConfigCredentialsSerializer.INSTANCE.getDescriptor());
         // If throwMissingFields returns, this still aborts construction with a
         // NullPointerException.
         throw null;
      }

      this.key = key;
      this.clientId = clientId;
   }

   public static final void write(ConfigCredentials var0, ElementEncoder var1, FieldDescriptor var2) {
      // Element indices 0 and 1 must match the descriptor order and the seenMask bits checked in
      // the constructor.
      var1.encodeStringElement(var2, 0, var0.key);
      var1.encodeStringElement(var2, 1, var0.clientId);
   }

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
      // Gives 31*key.hashCode() + clientId.hashCode(), consistent with equals over the same two
      // fields.
      int result = this.key.hashCode() * 31;
      return this.clientId.hashCode() + result;
   }

   @Override
   public final boolean equals(Object var1) {
      if (this == var1) {
         return true;
      } else if (!(var1 instanceof ConfigCredentials)) {
         return false;
      } else {
         ConfigCredentials var2 = (ConfigCredentials)var1;
         if (!Equality.areEqual(this.key, var2.key)) {
            return false;
         } else {
            return Equality.areEqual(this.clientId, var2.clientId);
         }
      }
   }

}
