/*
 * Holds the request body for a battery grade call, and Gson binds each field to a snake_case JSON
 * key. The constructor takes six values and creates the application and license objects itself, so
 * those two are never null. equals, hashCode and toString all cover the same eight fields in the
 * same order, so equal requests hash alike.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public final class BatteryGradeRequest {
   @SerializedName("application")
   private final JsonObject application;
   @SerializedName("device")
   private final DeviceInfo2 device;
   @SerializedName("license")
   private final JsonObject license;
   @SerializedName("options")
   private final RequestOptions options;
   @SerializedName("report_uid")
   private final String reportUid;
   @SerializedName("test_data")
   private final GraphRequestData testData;
   @SerializedName("timestamp")
   private final String timestamp;
   @SerializedName("version")
   private final Double version;

   /**
    * Callers cannot supply application or license. Each instance gets its own fresh, empty
    * JsonObject for both, while the other six arguments are stored as given and may be null.
    */
   public BatteryGradeRequest(Double version, String timestamp, String reportUid, RequestOptions options, DeviceInfo2 device, GraphRequestData testData) {
      JsonObject application = new JsonObject();
      JsonObject license = new JsonObject();
      this.version = version;
      this.timestamp = timestamp;
      this.reportUid = reportUid;
      this.application = application;
      this.license = license;
      this.options = options;
      this.device = device;
      this.testData = testData;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof BatteryGradeRequest)) {
         return false;
      } else {
         BatteryGradeRequest other = (BatteryGradeRequest)o;
         // Fields are compared one at a time in the order version, timestamp, reportUid,
         // application, license, options, device, testData, and the method returns false at the
         // first mismatch.
         if (!Intrinsics.areEqual(this.version, other.version)) {
            return false;
         } else if (!Intrinsics.areEqual(this.timestamp, other.timestamp)) {
            return false;
         } else if (!Intrinsics.areEqual(this.reportUid, other.reportUid)) {
            return false;
         } else if (!Intrinsics.areEqual(this.application, other.application)) {
            return false;
         } else if (!Intrinsics.areEqual(this.license, other.license)) {
            return false;
         } else if (!Intrinsics.areEqual(this.options, other.options)) {
            return false;
         } else if (!Intrinsics.areEqual(this.device, other.device)) {
            return false;
         } else if (!Intrinsics.areEqual(this.testData, other.testData)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      Double version = this.version;
      // Stays 0 when testData is null, matching the 0 used for every other null field.
      int testDataHash = 0;
      int acc;
      if (version == null) {
         acc = 0;
      } else {
         acc = version.hashCode();
      }

      // Each step multiplies the running value by 31 before adding the next field's hash, using
      // the same field order as equals.
      int next = acc * 31;
      String timestamp = this.timestamp;
      int part;
      if (timestamp == null) {
         part = 0;
      } else {
         part = timestamp.hashCode();
      }

      acc = (next + part) * 31;
      String reportUid = this.reportUid;
      int fieldHash;
      if (reportUid == null) {
         fieldHash = 0;
      } else {
         fieldHash = reportUid.hashCode();
      }

      next = (acc + fieldHash) * 31;
      // application and license are hashed through their entry sets without a null check, which
      // holds because the constructor always assigns them. If all six nullable fields are null,
      // every term is 0 because an empty entry set hashes to 0, so the result is 0.
      part = (next + this.application.entrySet().hashCode()) * 31;
      acc = (part + this.license.entrySet().hashCode()) * 31;
      RequestOptions options = this.options;
      if (options == null) {
         fieldHash = 0;
      } else {
         fieldHash = options.hashCode();
      }

      next = (acc + fieldHash) * 31;
      DeviceInfo2 device = this.device;
      if (device == null) {
         fieldHash = 0;
      } else {
         fieldHash = device.hashCode();
      }

      acc = (next + fieldHash) * 31;
      GraphRequestData testData = this.testData;
      if (testData != null) {
         testDataHash = testData.hashCode();
      }

      return acc + testDataHash;
   }

   @Override
   public final String toString() {
      // Fields are read into locals and appended in the same order as equals; a null field prints
      // as "null" through StringBuilder.append.
      Double version = this.version;
      String timestamp = this.timestamp;
      String reportUid = this.reportUid;
      JsonObject application = this.application;
      JsonObject license = this.license;
      RequestOptions options = this.options;
      DeviceInfo2 device = this.device;
      GraphRequestData testData = this.testData;
      StringBuilder builder = new StringBuilder("BatteryGradeRequest(version=");
      builder.append(version);
      builder.append(", timestamp=");
      builder.append(timestamp);
      builder.append(", reportUid=");
      builder.append(reportUid);
      builder.append(", application=");
      builder.append(application);
      builder.append(", license=");
      builder.append(license);
      builder.append(", options=");
      builder.append(options);
      builder.append(", device=");
      builder.append(device);
      builder.append(", testData=");
      builder.append(testData);
      builder.append(")");
      return builder.toString();
   }
}
