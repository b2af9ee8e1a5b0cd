/*
 * Credentials with a required key and client id and optional product and customer ids, bound to
 * the JSON names in the annotations. The constructor builds an instance from a decoder's
 * seen-field bitmask, writeSelf writes it back through a composite encoder, and equals, hashCode
 * and toString all cover the same four fields.
 */
package unnamed;

import java.io.Serializable;

public final class LicenseConfigCredentials implements Serializable {
   public static final SerializerHolder2 Companion = new SerializerHolder2();
   @JsonKey("client_id")
   private final String clientId;
   @JsonKey("customer_id")
   private final String customerId;
   @JsonKey("key")
   private final String key;
   @JsonKey("product_id")
   private final String productId;

   /**
    * seenMask bits are 1 key, 2 clientId, 4 productId, 8 customerId; with mask 11 the product id
    * is stored as null even if a value is passed.
    */
   public LicenseConfigCredentials(int seenMask, String key, String clientId, String productId, String customerId) {
      // Both required bits must be present; for mask 1, with only key seen, throwMissingFields is
      // called with the required mask 3 and, should it return, throw null raises a
      // NullPointerException.
      if (3 != (seenMask & 3)) {
         SystemProperties.throwMissingFields(seenMask, 3, LicenseConfigCredentialsSerializer.INSTANCE.getDescriptor());
         throw null;
      } else {
         this.key = key;
         this.clientId = clientId;
         if ((seenMask & 4) == 0) {
            this.productId = null;
         } else {
            this.productId = productId;
         }

         if ((seenMask & 8) == 0) {
            this.customerId = null;
         } else {
            this.customerId = customerId;
         }
      }
   }

   public static final void writeSelf(LicenseConfigCredentials credentials, CompositeEncoder encoder, SerialDescriptor serialDescriptor) {
      // Key and client id are always written, at element indices 0 and 1.
      encoder.encodeStringElement(serialDescriptor, 0, credentials.key);
      encoder.encodeStringElement(serialDescriptor, 1, credentials.clientId);
      // An optional field is skipped when null unless the encoder asks to write defaults for this
      // descriptor.
      if (encoder.shouldEncodeElementDefault(serialDescriptor) || credentials.productId != null) {
         StringSerializer productSerializer = StringSerializer.INSTANCE;
         encoder.encodeNullableSerializableElement(serialDescriptor, 2, productSerializer, credentials.productId);
      }

      if (encoder.shouldEncodeElementDefault(serialDescriptor) || credentials.customerId != null) {
         StringSerializer customerSerializer = StringSerializer.INSTANCE;
         encoder.encodeNullableSerializableElement(serialDescriptor, 3, customerSerializer, credentials.customerId);
      }

   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LicenseConfigCredentials)) {
         return false;
      } else {
         LicenseConfigCredentials that = (LicenseConfigCredentials)other;
         if (!Objects2.areEqual(this.key, that.key)) {
            return false;
         } else if (!Objects2.areEqual(this.clientId, that.clientId)) {
            return false;
         } else if (!Objects2.areEqual(this.productId, that.productId)) {
            return false;
         } else {
            return Objects2.areEqual(this.customerId, that.customerId);
         }
      }
   }

   public final String getClientId() {
      return this.clientId;
   }

   public final String getCustomerId() {
      return this.customerId;
   }

   public final String getKey() {
      return this.key;
   }

   public final String getProductId() {
      return this.productId;
   }

   @Override
   public final int hashCode() {
      // key must be non-null since its hashCode is called directly; null optional fields count as
      // 0, and the last step multiplies by 31 before adding the customer hash, covering the same
      // four fields equals compares.
      int combined = DebugLog2.mixHash(this.key.hashCode() * 31, 31, this.clientId);
      String value = this.productId;
      int customerHash = 0;
      int productHash;
      if (value == null) {
         productHash = 0;
      } else {
         productHash = value.hashCode();
      }

      value = this.customerId;
      if (value != null) {
         customerHash = value.hashCode();
      }

      return (combined + productHash) * 31 + customerHash;
   }

   @Override
   public final String toString() {
      String key = this.key;
      String clientId = this.clientId;
      String productId = this.productId;
      String customerId = this.customerId;
      return Strings.appendAndBuild(DebugLog.concat("LicenseConfigCredentials(key=", key, ", clientId=", clientId, ", productId="), productId, ", customerId=", customerId, ")");
   }
}
