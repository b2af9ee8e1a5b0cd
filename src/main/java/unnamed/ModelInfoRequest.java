/*
 * Holds a device description for JSON serialization with Gson, and each field carries the JSON key
 * given in its SerializedName annotation. The only constructor fills the four identifying strings
 * and leaves every other field null; with Gson's default settings, null fields are omitted from
 * the output. equals, hashCode and toString all cover the same fourteen fields in declaration
 * order, so two requests built from equal arguments compare equal and hash alike.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class ModelInfoRequest {
   /**
    * Fields are final and boxed, so null marks a value that was never supplied. The annotation
    * string, not the Java name, is the JSON key: modelCode, for example, is written as model_code.
    */
   @SerializedName("manufacturer")
   private final String manufacturer;
   @SerializedName("model_code")
   private final String modelCode;
   @SerializedName("hw_id")
   private final String hwId;
   @SerializedName("model_name_or_code")
   private final String modelNameOrCode;
   @SerializedName("hardware_id")
   private final String hardwareId;
   @SerializedName("storage")
   private final Integer storage;
   @SerializedName("ram")
   private final Integer ram;
   @SerializedName("screen_x")
   private final Integer screenX;
   @SerializedName("screen_y")
   private final Integer screenY;
   @SerializedName("nfc")
   private final Boolean nfc;
   @SerializedName("battery_size")
   private final Integer batterySize;
   @SerializedName("screen_ppi")
   private final Integer screenPpi;
   @SerializedName("product_code")
   private final String productCode;
   @SerializedName("tac")
   private final String tac;

   /**
    * Sets the four identifying strings as given, nulls included, and sets the ten hardware fields
    * to null explicitly, since final fields must be assigned here.
    */
   public ModelInfoRequest(String manufacturer, String modelCode, String hwId, String modelNameOrCode) {
      this.manufacturer = manufacturer;
      this.modelCode = modelCode;
      this.hwId = hwId;
      this.modelNameOrCode = modelNameOrCode;
      this.hardwareId = null;
      this.storage = null;
      this.ram = null;
      this.screenX = null;
      this.screenY = null;
      this.nfc = null;
      this.batterySize = null;
      this.screenPpi = null;
      this.productCode = null;
      this.tac = null;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ModelInfoRequest)) {
         return false;
      } else {
         ModelInfoRequest request = (ModelInfoRequest)other;
         if (!Intrinsics.areEqual(this.manufacturer, request.manufacturer)) {
            return false;
         } else if (!Intrinsics.areEqual(this.modelCode, request.modelCode)) {
            return false;
         } else if (!Intrinsics.areEqual(this.hwId, request.hwId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.modelNameOrCode, request.modelNameOrCode)) {
            return false;
         } else if (!Intrinsics.areEqual(this.hardwareId, request.hardwareId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.storage, request.storage)) {
            return false;
         } else if (!Intrinsics.areEqual(this.ram, request.ram)) {
            return false;
         } else if (!Intrinsics.areEqual(this.screenX, request.screenX)) {
            return false;
         } else if (!Intrinsics.areEqual(this.screenY, request.screenY)) {
            return false;
         } else if (!Intrinsics.areEqual(this.nfc, request.nfc)) {
            return false;
         } else if (!Intrinsics.areEqual(this.batterySize, request.batterySize)) {
            return false;
         } else if (!Intrinsics.areEqual(this.screenPpi, request.screenPpi)) {
            return false;
         } else if (!Intrinsics.areEqual(this.productCode, request.productCode)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.tac, request.tac);
         }
      }
   }

   @Override
   public final int hashCode() {
      String text = this.manufacturer;
      int tacHash = 0;
      int h1;
      if (text == null) {
         h1 = 0;
      } else {
         h1 = text.hashCode();
      }

      // Multiplying before adding the next hash makes position matter, so swapping the
      // manufacturer and modelCode values usually changes the hash.
      h1 *= 31;
      text = this.modelCode;
      int h2;
      if (text == null) {
         h2 = 0;
      } else {
         h2 = text.hashCode();
      }

      h2 = (h1 + h2) * 31;
      text = this.hwId;
      int h3;
      if (text == null) {
         h3 = 0;
      } else {
         h3 = text.hashCode();
      }

      h1 = (h2 + h3) * 31;
      text = this.modelNameOrCode;
      int h4;
      if (text == null) {
         h4 = 0;
      } else {
         h4 = text.hashCode();
      }

      h2 = (h1 + h4) * 31;
      text = this.hardwareId;
      if (text == null) {
         h3 = 0;
      } else {
         h3 = text.hashCode();
      }

      h3 = (h2 + h3) * 31;
      Integer number = this.storage;
      if (number == null) {
         h4 = 0;
      } else {
         h4 = number.hashCode();
      }

      h4 = (h3 + h4) * 31;
      number = this.ram;
      if (number == null) {
         h1 = 0;
      } else {
         h1 = number.hashCode();
      }

      h1 = (h4 + h1) * 31;
      number = this.screenX;
      if (number == null) {
         h2 = 0;
      } else {
         h2 = number.hashCode();
      }

      h4 = (h1 + h2) * 31;
      number = this.screenY;
      if (number == null) {
         h2 = 0;
      } else {
         h2 = number.hashCode();
      }

      h4 = (h4 + h2) * 31;
      Boolean flag = this.nfc;
      if (flag == null) {
         h3 = 0;
      } else {
         h3 = flag.hashCode();
      }

      h1 = (h4 + h3) * 31;
      number = this.batterySize;
      if (number == null) {
         h3 = 0;
      } else {
         h3 = number.hashCode();
      }

      h3 = (h1 + h3) * 31;
      number = this.screenPpi;
      if (number == null) {
         h4 = 0;
      } else {
         h4 = number.hashCode();
      }

      h4 = (h3 + h4) * 31;
      text = this.productCode;
      if (text == null) {
         h3 = 0;
      } else {
         h3 = text.hashCode();
      }

      // tacHash starts at 0 and changes only when tac is non-null, so the last term needs no else
      // branch.
      text = this.tac;
      if (text != null) {
         tacHash = text.hashCode();
      }

      // Products and sums wrap silently on int overflow, and the result is still the same for
      // equal field values.
      return (h4 + h3) * 31 + tacHash;
   }

   @Override
   public final String toString() {
      String manufacturer = this.manufacturer;
      String modelCode = this.modelCode;
      String hwId = this.hwId;
      String modelNameOrCode = this.modelNameOrCode;
      String hardwareId = this.hardwareId;
      Integer storage = this.storage;
      Integer ram = this.ram;
      Integer screenX = this.screenX;
      Integer screenY = this.screenY;
      Boolean nfc = this.nfc;
      Integer batterySize = this.batterySize;
      Integer screenPpi = this.screenPpi;
      String productCode = this.productCode;
      String tac = this.tac;
      StringBuilder builder = DebugLog.start("ModelInfoRequest(manufacturer=", manufacturer, ", modelCode=", modelCode, ", hwId=");
      DebugLog2.append(builder, hwId, ", modelNameOrCode=", modelNameOrCode, ", hardwareId=");
      // StringBuilder.append writes the text null for a null reference, so unset fields show as
      // null.
      builder.append(hardwareId);
      builder.append(", storage=");
      builder.append(storage);
      builder.append(", ram=");
      builder.append(ram);
      builder.append(", screenX=");
      builder.append(screenX);
      builder.append(", screenY=");
      builder.append(screenY);
      builder.append(", nfc=");
      builder.append(nfc);
      builder.append(", batterySize=");
      builder.append(batterySize);
      builder.append(", screenPpi=");
      builder.append(screenPpi);
      builder.append(", productCode=");
      return Strings.finish(builder, productCode, ", tac=", tac, ")");
   }
}
