/*
 * Describes one device as a Gson-mapped record and gives it value semantics. Some of its field
 * names differ from their JSON keys. equals, hashCode and toString each walk the same 34 fields in
 * declaration order. Two instances are equal when every field matches pairwise through
 * Intrinsics.areEqual, and hashCode folds a term per field in that same order, with 0 for null. A
 * field added or removed has to be changed in all three methods at the same position to keep them
 * consistent.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every field is a reference or boxed type and no constructor is declared, so a key missing from
 * the JSON leaves its field null instead of 0 or false, and all three methods below must cope with
 * that null.
 */
public final class DeviceInfo2 {
    /**
     * Gson reads and writes this field under the quoted key, so the Java name can change freely
     * but changing the key changes the JSON format.
     */
    @SerializedName("device_id")
    public String deviceId;
    /**
     * tid and tid_string are read as two independent strings; nothing here ties one to the other.
     */
    @SerializedName("tid")
    public String tid;
    @SerializedName("tid_string")
    public String tidString;
    /**
     * As with tid, fid and fid_string are separate keys with no link between them enforced here.
     */
    @SerializedName("fid")
    public String fid;
    @SerializedName("fid_string")
    public String fidString;
    @SerializedName("name")
    public String name;
    @SerializedName("manufacturer")
    public String manufacturer;
    @SerializedName("model_name")
    public String modelName;
    @SerializedName("model_code")
    public String modelCode;
    @SerializedName("serial")
    public String serial;
    @SerializedName("product_code")
    public String productCode;
    @SerializedName("public_id")
    public String publicId;
    /**
     * The JSON key differs from the field name, so searching the code for the key will not find
     * this field by name.
     */
    @SerializedName("picea_id")
    public String serviceDeviceId;
    /**
     * imei and imei2 are separate keys; when only imei is sent, imei2 stays null.
     */
    @SerializedName("imei")
    public String imei;
    @SerializedName("imei2")
    public String imei2;
    @SerializedName("meid")
    public String meid;
    @SerializedName("tac")
    public String tac;
    /**
     * hardware_id and hw_id are two distinct keys mapped to two fields, not aliases of each other.
     */
    @SerializedName("hardware_id")
    public String hardwareId;
    @SerializedName("hw_id")
    public String hwId;
    /**
     * Software and OS versions are kept as two separate strings, not parsed or compared as version
     * numbers.
     */
    @SerializedName("sw_version")
    public String swVersion;
    @SerializedName("os_version")
    public String osVersion;
    /**
     * Integer rather than int, so an absent value stays null; Integer.hashCode is the value
     * itself, so storage 64 contributes 64 as its hash term.
     */
    @SerializedName("storage")
    public Integer storage;
    @SerializedName("memory_rom")
    public Integer memoryRom;
    @SerializedName("platform")
    public String platform;
    @SerializedName("model_uid")
    public String modelUid;
    @SerializedName("variant_uid")
    public String variantUid;
    /**
     * List equality and hashing walk the elements in order, so the same networks listed in another
     * order make two records unequal and hash differently; both results also depend on
     * NetworkSimInfo's own equals and hashCode.
     */
    @SerializedName("networks")
    public List<NetworkSimInfo> networks;
    /**
     * toString labels this field with the lowercase spelling of the key rather than the camel-case
     * field name.
     */
    @SerializedName("samsungcsc")
    public String samsungCsc;
    @SerializedName("samsung_spsv")
    public String samsungSpsv;
    /**
     * Boolean keeps three states, true, false and absent; Boolean.hashCode gives 1231 for true and
     * 1237 for false, and null contributes 0.
     */
    @SerializedName("has_cdma")
    public Boolean hasCdma;
    @SerializedName("has_gsm")
    public Boolean hasGsm;
    @SerializedName("has_euicc")
    public Boolean hasEuicc;
    @SerializedName("inventory_id")
    public String inventoryId;
    /**
     * Last field in every method, so its hash term is added to the total without a further
     * multiplication by 31.
     */
    @SerializedName("fcm_token")
    public String fcmToken;

    /**
     * Reference identity returns true at once; any object that is not a DeviceInfo2, null
     * included, is unequal.
     */
    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceInfo2)) {
            return false;
        }
        final DeviceInfo2 deviceInfo2 = (DeviceInfo2)obj;
        // Fields are compared pairwise in declaration order and the chain stops at the first
        // mismatch, so putting cheap, often-different fields first keeps unequal comparisons
        // short.
        return Intrinsics.areEqual(this.deviceId, deviceInfo2.deviceId) && Intrinsics.areEqual(this.tid, deviceInfo2.tid) && Intrinsics.areEqual(this.tidString, deviceInfo2.tidString) && Intrinsics.areEqual(this.fid, deviceInfo2.fid) && Intrinsics.areEqual(this.fidString, deviceInfo2.fidString) && Intrinsics.areEqual(this.name, deviceInfo2.name) && Intrinsics.areEqual(this.manufacturer, deviceInfo2.manufacturer) && Intrinsics.areEqual(this.modelName, deviceInfo2.modelName) && Intrinsics.areEqual(this.modelCode, deviceInfo2.modelCode) && Intrinsics.areEqual(this.serial, deviceInfo2.serial) && Intrinsics.areEqual(this.productCode, deviceInfo2.productCode) && Intrinsics.areEqual(this.publicId, deviceInfo2.publicId) && Intrinsics.areEqual(this.serviceDeviceId, deviceInfo2.serviceDeviceId) && Intrinsics.areEqual(this.imei, deviceInfo2.imei) && Intrinsics.areEqual(this.imei2, deviceInfo2.imei2) && Intrinsics.areEqual(this.meid, deviceInfo2.meid) && Intrinsics.areEqual(this.tac, deviceInfo2.tac) && Intrinsics.areEqual(this.hardwareId, deviceInfo2.hardwareId) && Intrinsics.areEqual(this.hwId, deviceInfo2.hwId) && Intrinsics.areEqual(this.swVersion, deviceInfo2.swVersion) && Intrinsics.areEqual(this.osVersion, deviceInfo2.osVersion) && Intrinsics.areEqual(this.storage, deviceInfo2.storage) && Intrinsics.areEqual(this.memoryRom, deviceInfo2.memoryRom) && Intrinsics.areEqual(this.platform, deviceInfo2.platform) && Intrinsics.areEqual(this.modelUid, deviceInfo2.modelUid) && Intrinsics.areEqual(this.variantUid, deviceInfo2.variantUid) && Intrinsics.areEqual(this.networks, deviceInfo2.networks) && Intrinsics.areEqual(this.samsungCsc, deviceInfo2.samsungCsc) && Intrinsics.areEqual(this.samsungSpsv, deviceInfo2.samsungSpsv) && Intrinsics.areEqual(this.hasCdma, deviceInfo2.hasCdma) && Intrinsics.areEqual(this.hasGsm, deviceInfo2.hasGsm) && Intrinsics.areEqual(this.hasEuicc, deviceInfo2.hasEuicc) && Intrinsics.areEqual(this.inventoryId, deviceInfo2.inventoryId) && Intrinsics.areEqual(this.fcmToken, deviceInfo2.fcmToken);
    }

    @Override
    public final int hashCode() {

        // Stays 0 and serves only as the starting value for the final fcmToken term.
        int hashCode = 0;
        final String deviceId = this.deviceId;
        int r0;
        // Every field follows this pattern: a null field contributes 0, otherwise the value's own
        // hashCode is used.
        if (deviceId == null) {
            r0 = 0;
        } else {
            r0 = deviceId.hashCode();
        }
        final String tid = this.tid;
        int n;
        if (tid == null) {
            n = 0;
        } else {
            n = tid.hashCode();
        }
        final String tidString = this.tidString;
        int n2;
        if (tidString == null) {
            n2 = 0;
        } else {
            n2 = tidString.hashCode();
        }
        final String fid = this.fid;
        int n3;
        if (fid == null) {
            n3 = 0;
        } else {
            n3 = fid.hashCode();
        }
        final String fidString = this.fidString;
        int n4;
        if (fidString == null) {
            n4 = 0;
        } else {
            n4 = fidString.hashCode();
        }
        final String name = this.name;
        int n5;
        if (name == null) {
            n5 = 0;
        } else {
            n5 = name.hashCode();
        }
        final String manufacturer = this.manufacturer;
        int n6;
        if (manufacturer == null) {
            n6 = 0;
        } else {
            n6 = manufacturer.hashCode();
        }
        final String modelName = this.modelName;
        int n7;
        if (modelName == null) {
            n7 = 0;
        } else {
            n7 = modelName.hashCode();
        }
        final String modelCode = this.modelCode;
        int n8;
        if (modelCode == null) {
            n8 = 0;
        } else {
            n8 = modelCode.hashCode();
        }
        final String serial = this.serial;
        int n9;
        if (serial == null) {
            n9 = 0;
        } else {
            n9 = serial.hashCode();
        }
        final String productCode = this.productCode;
        int n10;
        if (productCode == null) {
            n10 = 0;
        } else {
            n10 = productCode.hashCode();
        }
        final String publicId = this.publicId;
        int n11;
        if (publicId == null) {
            n11 = 0;
        } else {
            n11 = publicId.hashCode();
        }
        final String serviceDeviceId = this.serviceDeviceId;
        int n12;
        if (serviceDeviceId == null) {
            n12 = 0;
        } else {
            n12 = serviceDeviceId.hashCode();
        }
        final String imei = this.imei;
        int n13;
        if (imei == null) {
            n13 = 0;
        } else {
            n13 = imei.hashCode();
        }
        final String imei2 = this.imei2;
        int n14;
        if (imei2 == null) {
            n14 = 0;
        } else {
            n14 = imei2.hashCode();
        }
        final String meid = this.meid;
        int n15;
        if (meid == null) {
            n15 = 0;
        } else {
            n15 = meid.hashCode();
        }
        final String tac = this.tac;
        int n16;
        if (tac == null) {
            n16 = 0;
        } else {
            n16 = tac.hashCode();
        }
        final String hardwareId = this.hardwareId;
        int n17;
        if (hardwareId == null) {
            n17 = 0;
        } else {
            n17 = hardwareId.hashCode();
        }
        final String hwId = this.hwId;
        int n18;
        if (hwId == null) {
            n18 = 0;
        } else {
            n18 = hwId.hashCode();
        }
        final String swVersion = this.swVersion;
        int n19;
        if (swVersion == null) {
            n19 = 0;
        } else {
            n19 = swVersion.hashCode();
        }
        final String osVersion = this.osVersion;
        int n20;
        if (osVersion == null) {
            n20 = 0;
        } else {
            n20 = osVersion.hashCode();
        }
        final Integer storage = this.storage;
        int n21;
        if (storage == null) {
            n21 = 0;
        } else {
            n21 = storage.hashCode();
        }
        final Integer memoryRom = this.memoryRom;
        int n22;
        if (memoryRom == null) {
            n22 = 0;
        } else {
            n22 = memoryRom.hashCode();
        }
        final String platform = this.platform;
        int n23;
        if (platform == null) {
            n23 = 0;
        } else {
            n23 = platform.hashCode();
        }
        final String modelUid = this.modelUid;
        int n24;
        if (modelUid == null) {
            n24 = 0;
        } else {
            n24 = modelUid.hashCode();
        }
        final String variantUid = this.variantUid;
        int n25;
        if (variantUid == null) {
            n25 = 0;
        } else {
            n25 = variantUid.hashCode();
        }
        final List<NetworkSimInfo> networks = this.networks;
        int n26;
        if (networks == null) {
            n26 = 0;
        } else {
            n26 = networks.hashCode();
        }
        final String samsungCsc = this.samsungCsc;
        int n27;
        if (samsungCsc == null) {
            n27 = 0;
        } else {
            n27 = samsungCsc.hashCode();
        }
        final String samsungSpsv = this.samsungSpsv;
        int n28;
        if (samsungSpsv == null) {
            n28 = 0;
        } else {
            n28 = samsungSpsv.hashCode();
        }
        final Boolean hasCdma = this.hasCdma;
        int n29;
        if (hasCdma == null) {
            n29 = 0;
        } else {
            n29 = hasCdma.hashCode();
        }
        final Boolean hasGsm = this.hasGsm;
        int n30;
        if (hasGsm == null) {
            n30 = 0;
        } else {
            n30 = hasGsm.hashCode();
        }
        final Boolean hasEuicc = this.hasEuicc;
        int n31;
        if (hasEuicc == null) {
            n31 = 0;
        } else {
            n31 = hasEuicc.hashCode();
        }
        final String inventoryId = this.inventoryId;
        int n32;
        if (inventoryId == null) {
            n32 = 0;
        } else {
            n32 = inventoryId.hashCode();
        }
        final String fcmToken = this.fcmToken;
        // Starts at 0 and is replaced only when fcmToken is present, which is the same null-to-0
        // rule as the other fields written the other way round.
        int n33 = hashCode;
        if (fcmToken != null) {
            n33 = fcmToken.hashCode();
        }
        // Folds the 34 terms left to right, multiplying the running total by 31 before each new
        // term, and int overflow wraps silently. If only fcmToken is set, every earlier term is 0
        // and the result is exactly fcmToken.hashCode(). A lone deviceId is instead multiplied by
        // 31 thirty-three times.
        return ((((((((((((((((((((((((((((((((r0 * 31 + n) * 31 + n2) * 31 + n3) * 31 + n4) * 31 + n5) * 31 + n6) * 31 + n7) * 31 + n8) * 31 + n9) * 31 + n10) * 31 + n11) * 31 + n12) * 31 + n13) * 31 + n14) * 31 + n15) * 31 + n16) * 31 + n17) * 31 + n18) * 31 + n19) * 31 + n20) * 31 + n21) * 31 + n22) * 31 + n23) * 31 + n24) * 31 + n25) * 31 + n26) * 31 + n27) * 31 + n28) * 31 + n29) * 31 + n30) * 31 + n31) * 31 + n32) * 31 + n33;
    }

    /**
     * Prints every field, including the identifier and token fields, in the same order as equals.
     */
    @Override
    public final String toString() {
        final String deviceId = this.deviceId;
        final String tid = this.tid;
        final String tidString = this.tidString;
        final String fid = this.fid;
        final String fidString = this.fidString;
        final String name = this.name;
        final String manufacturer = this.manufacturer;
        final String modelName = this.modelName;
        final String modelCode = this.modelCode;
        final String serial = this.serial;
        final String productCode = this.productCode;
        final String publicId = this.publicId;
        final String serviceDeviceId = this.serviceDeviceId;
        final String imei = this.imei;
        final String imei2 = this.imei2;
        final String meid = this.meid;
        final String tac = this.tac;
        final String hardwareId = this.hardwareId;
        final String hwId = this.hwId;
        final String swVersion = this.swVersion;
        final String osVersion = this.osVersion;
        final Integer storage = this.storage;
        final Integer memoryRom = this.memoryRom;
        final String platform = this.platform;
        final String modelUid = this.modelUid;
        final String variantUid = this.variantUid;
        final List<NetworkSimInfo> networks = this.networks;
        final String samsungCsc = this.samsungCsc;
        final String samsungSpsv = this.samsungSpsv;
        final Boolean hasCdma = this.hasCdma;
        final Boolean hasGsm = this.hasGsm;
        final Boolean hasEuicc = this.hasEuicc;
        final String inventoryId = this.inventoryId;
        final String fcmToken = this.fcmToken;
        // Output starts with "Device(" rather than the class name. Each call's last literal is the
        // label for the first value of the next call, so labels and values stay paired only while
        // every call keeps that chain.
        final StringBuilder builder = StringBuilders.start("Device(deviceId=", deviceId, ", tid=", tid, ", tidString=");
        StringAppender.appendPair(builder, tidString, ", fid=", fid, ", fidString=");
        StringAppender.appendPair(builder, fidString, ", name=", name, ", manufacturer=");
        StringAppender.appendPair(builder, manufacturer, ", modelName=", modelName, ", modelCode=");
        StringAppender.appendPair(builder, modelCode, ", serial=", serial, ", productCode=");
        StringAppender.appendPair(builder, productCode, ", publicId=", publicId, ", serviceDeviceId=");
        StringAppender.appendPair(builder, serviceDeviceId, ", imei=", imei, ", imei2=");
        StringAppender.appendPair(builder, imei2, ", meid=", meid, ", tac=");
        StringAppender.appendPair(builder, tac, ", hardwareId=", hardwareId, ", hwId=");
        StringAppender.appendPair(builder, hwId, ", swVersion=", swVersion, ", osVersion=");
        // osVersion through platform are appended one by one, and StringBuilder.append prints a
        // null reference as the text null, so absent values show up as null.
        builder.append(osVersion);
        builder.append(", storage=");
        builder.append(storage);
        builder.append(", memoryRom=");
        builder.append(memoryRom);
        builder.append(", platform=");
        builder.append(platform);
        builder.append(", modelUid=");
        // The chain resumes here with modelUid, whose label the preceding append introduced.
        StringAppender.appendPair(builder, modelUid, ", variantUid=", variantUid, ", networks=");
        // The networks list prints through its own toString, the remaining fields follow in the
        // chain, and the last label and closing parenthesis are handed to StringFormat.finish
        // together with the last two values.
        return StringFormat.finish(builder.append(networks).append(", samsungcsc=").append(samsungCsc).append(", samsungSpsv=").append(samsungSpsv)
                .append(", hasCdma=").append(hasCdma).append(", hasGsm=").append(hasGsm).append(", hasEuicc=").append(hasEuicc)
                .append(", inventoryId="), inventoryId, ", fcmToken=", fcmToken, ")");
    }
}
