/*
 * Value holder for a JSON object whose "variant", "model" and "device" keys fill three private
 * fields through @JsonField, read back through getters. equals, hashCode and toString all use
 * exactly these three fields, and each may be null.
 */
package unnamed;

public final class DeviceInfo4 {
   @JsonField("variant")
   private DeviceVariant variant;
   @JsonField("model")
   private ModelInfo2 model;
   @JsonField("device")
   private DeviceDetails device;

   public final DeviceDetails getDevice() {
      return this.device;
   }

   public final ModelInfo2 getModel() {
      return this.model;
   }

   public final DeviceVariant getVariant() {
      return this.variant;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DeviceInfo4)) {
         return false;
      } else {
         DeviceInfo4 that = (DeviceInfo4)other;
         // Fields are compared in the order variant, model, device, returning false at the first
         // mismatch.
         if (!Intrinsics.areEqual(this.variant, that.variant)) {
            return false;
         } else if (!Intrinsics.areEqual(this.model, that.model)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.device, that.device);
         }
      }
   }

   @Override
   public final int hashCode() {
      DeviceVariant variant = this.variant;
      // With hashes a, b and c for variant, model and device (null counts as 0) the result is
      // (a*31 + b)*31 + c; for example a=1, b=2, c=3 gives 33*31 + 3 = 1026.
      int result = (variant == null ? 0 : variant.hashCode()) * 31;
      ModelInfo2 model = this.model;
      result = (result + (model == null ? 0 : model.hashCode())) * 31;
      DeviceDetails device = this.device;
      return result + (device != null ? device.hashCode() : 0);
   }

   @Override
   public final String toString() {
      DeviceVariant variant = this.variant;
      ModelInfo2 model = this.model;
      DeviceDetails device = this.device;
      return "DeviceInfo(variant=" + variant + ", model=" + model + ", device=" + device + ")";
   }
}
