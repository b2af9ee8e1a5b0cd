/*
 * Carries one immutable snapshot of device, SIM and app details, with value-style equality,
 * hashing and a text form. Callers supply 35 values through the single constructor, and seven more
 * fields (modelName, platform, deviceSupported, tid, tidString, fid and fidString) get fixed
 * values there that no caller can change. equals, hashCode and toString all walk the same 42
 * fields in declaration order, so a new field has to be added to the constructor and to all three
 * methods to keep them in step. Every field is private and final and there are no getters, so
 * outside this class the values are reachable only by reflection, as Gson uses, or through
 * toString.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Holds device, SIM and app details. Each field's SerializedName string, not its Java name, is the key
 * it carries, and several differ. For example, brandName carries brand_name, and tidString keeps
 * an upper-case S in its key. Renaming a field leaves its key as it is, and editing a key string
 * changes only the key.
 */
public final class DeviceData {
    /**
     * First of the 42 fields in the order shared by equals, hashCode and toString; in hashCode its
     * hash is multiplied by 31 forty-one times, wrapping on int overflow.
     */
    @SerializedName("manufacturer")
    private final java.lang.String manufacturer;
    @SerializedName("brand_name")
    private final java.lang.String brandName;
    @SerializedName("model_code")
    private final java.lang.String modelCode;
    /**
     * Never taken from a caller: the constructor always stores the empty string, so
     * constructor-built instances never differ here.
     */
    @SerializedName("model_name")
    private final java.lang.String modelName;
    @SerializedName("aca")
    private final java.lang.String aca;
    @SerializedName("operator")
    private final java.lang.String operator;
    @SerializedName("device_id")
    private final java.lang.String deviceId;
    @SerializedName("hw_id")
    private final java.lang.String hwId;
    /**
     * The second identifier of this kind lives in its own field just below; equals and hashCode
     * treat the two separately, so swapping their values gives a different object.
     */
    @SerializedName("imei")
    private final java.lang.String imei;
    @SerializedName("imei2")
    private final java.lang.String imei2;
    @SerializedName("meid")
    private final java.lang.String meid;
    /**
     * serial and serialNumber are two independent fields with separate keys; nothing here ties one
     * to the other.
     */
    @SerializedName("serial")
    private final java.lang.String serial;
    @SerializedName("serial_number")
    private final java.lang.String serialNumber;
    @SerializedName("iccid")
    private final java.lang.String iccid;
    /**
     * Boxed so it can hold null; in hashCode a null here and a value of 0 both add 0 before the
     * next multiplication by 31.
     */
    @SerializedName("network_type")
    private final java.lang.Integer networkType;
    @SerializedName("sim_data_state")
    private final java.lang.Integer simDataState;
    @SerializedName("imsi")
    private final java.lang.String imsi;
    /**
     * Held as a boxed Integer rather than a String, so it can hold null as well as a number.
     */
    @SerializedName("mccmnc")
    private final java.lang.Integer mccmnc;
    @SerializedName("sim_status")
    private final java.lang.Integer simStatus;
    @SerializedName("cellular_technology")
    private final java.lang.Integer cellularTechnology;
    @SerializedName("os_version")
    private final java.lang.String osVersion;
    @SerializedName("sw_version")
    private final java.lang.String swVersion;
    /**
     * Always set to the fixed platform string by the constructor, whatever the caller passes.
     */
    @SerializedName("platform")
    private final java.lang.String platform;
    /**
     * ram and storage are boxed Integers; no range or unit is checked here, so negative or zero
     * values are stored as given.
     */
    @SerializedName("ram")
    private final java.lang.Integer ram;
    @SerializedName("storage")
    private final java.lang.Integer storage;
    @SerializedName("tac")
    private final java.lang.String tac;
    /**
     * Text form kept alongside the numeric storage field; nothing in this class keeps the two in
     * agreement.
     */
    @SerializedName("storage_str")
    private final java.lang.String storageStr;
    /**
     * Always false after the constructor; as a Boolean false it adds 1237 to its step in hashCode.
     */
    @SerializedName("device_supported")
    private final java.lang.Boolean deviceSupported;
    /**
     * tid, tidString, fid and fidString are four constants written by the constructor and
     * identical in every constructor-built instance.
     */
    @SerializedName("tid")
    private final java.lang.String tid;
    @SerializedName("tid_String")
    private final java.lang.String tidString;
    @SerializedName("fid")
    private final java.lang.String fid;
    @SerializedName("fid_String")
    private final java.lang.String fidString;
    /**
     * Supplied by the caller and stored without checks, like most fields here.
     */
    @SerializedName("public_id")
    private final java.lang.String publicId;
    @SerializedName("picea_id")
    private final java.lang.String vendorId;
    @SerializedName("device_img")
    private final java.lang.String deviceImg;
    @SerializedName("samsungcsc")
    private final java.lang.String samsungcsc;
    @SerializedName("samsung_spsv")
    private final java.lang.String samsungSpsv;
    /**
     * Three-state flag: null, true or false; in hashCode true adds 1231, false 1237 and null 0,
     * and the two fields after it follow the same rule.
     */
    @SerializedName("has_cdma")
    private final java.lang.Boolean hasCdma;
    @SerializedName("has_gsm")
    private final java.lang.Boolean hasGsm;
    @SerializedName("has_euicc")
    private final java.lang.Boolean hasEuicc;
    /**
     * appVersion is text and appBuildNumber a boxed Integer, so the two can be set independently
     * and either may be null.
     */
    @SerializedName("app_version")
    private final java.lang.String appVersion;
    /**
     * Last field in the shared order; hashCode adds its hash without a final multiplication by 31.
     */
    @SerializedName("app_build_number")
    private final java.lang.Integer appBuildNumber;

    /**
     * Takes the 35 caller values in field order with the seven fixed fields left out, so each
     * argument lines up with the field of the same name. Nothing checks any argument, so all may
     * be null. The first 13 parameters, manufacturer through iccid, are all Strings, so a call
     * that swaps two of them still compiles and stores each value under the other key.
     */
    public DeviceData(
            java.lang.String manufacturer,
            java.lang.String brandName,
            java.lang.String modelCode,
            java.lang.String aca,
            java.lang.String operator,
            java.lang.String deviceId,
            java.lang.String hwId,
            java.lang.String imei,
            java.lang.String imei2,
            java.lang.String meid,
            java.lang.String serial,
            java.lang.String serialNumber,
            java.lang.String iccid,
            java.lang.Integer networkType,
            java.lang.Integer simDataState,
            java.lang.String imsi,
            java.lang.Integer mccmnc,
            java.lang.Integer simStatus,
            java.lang.Integer cellularTechnology,
            java.lang.String osVersion,
            java.lang.String swVersion,
            java.lang.Integer ram,
            java.lang.Integer storage,
            java.lang.String tac,
            java.lang.String storageStr,
            java.lang.String publicId,
            java.lang.String vendorId,
            java.lang.String deviceImg,
            java.lang.String samsungcsc,
            java.lang.String samsungSpsv,
            java.lang.Boolean hasCdma,
            java.lang.Boolean hasGsm,
            java.lang.Boolean hasEuicc,
            java.lang.String appVersion,
            java.lang.Integer appBuildNumber)
    {
        // Local used only to fill modelName.
        java.lang.String str = "";
        // Autoboxed to Boolean.FALSE and stored in deviceSupported.
        java.lang.Boolean valueOf = false;
        // Arguments are stored exactly as given, with no trimming, defaulting or null checks.
        this.manufacturer = manufacturer;
        this.brandName = brandName;
        this.modelCode = modelCode;
        // Ignores any caller input; modelName is always the empty string.
        this.modelName = str;
        this.aca = aca;
        this.operator = operator;
        this.deviceId = deviceId;
        this.hwId = hwId;
        this.imei = imei;
        this.imei2 = imei2;
        this.meid = meid;
        this.serial = serial;
        this.serialNumber = serialNumber;
        this.iccid = iccid;
        this.networkType = networkType;
        this.simDataState = simDataState;
        this.imsi = imsi;
        this.mccmnc = mccmnc;
        this.simStatus = simStatus;
        this.cellularTechnology = cellularTechnology;
        this.osVersion = osVersion;
        this.swVersion = swVersion;
        // Fixed for every instance; no parameter can change it.
        this.platform = "Android";
        this.ram = ram;
        this.storage = storage;
        this.tac = tac;
        this.storageStr = storageStr;
        // Fixed false; a caller cannot mark a device as supported through this constructor.
        this.deviceSupported = valueOf;
        // These four fixed strings never vary between constructor-built instances, yet equals and
        // hashCode still include them.
        this.tid = "0C28446F-85D3-43A6-A5EB-E3A2D42AC75A";
        this.tidString = "Mobile device";
        this.fid = "F6163FAF-D76D-4864-96E1-303D4A605200";
        this.fidString = "Android";
        this.publicId = publicId;
        this.vendorId = vendorId;
        this.deviceImg = deviceImg;
        this.samsungcsc = samsungcsc;
        this.samsungSpsv = samsungSpsv;
        this.hasCdma = hasCdma;
        this.hasGsm = hasGsm;
        this.hasEuicc = hasEuicc;
        this.appVersion = appVersion;
        this.appBuildNumber = appBuildNumber;
    }

    /**
     * Returns true at once for the same reference. Otherwise it needs another DeviceData, so null
     * or any other type drops straight to false, and then compares all 42 fields in declaration
     * order with Intrinsics.areEqual, stopping at the first pair it rejects. Only when every
     * earlier comparison passes does the last one, on appBuildNumber, decide the result.
     */
    public boolean equals(java.lang.Object other)
    {
        boolean z;
        // Same reference skips every field comparison and yields true below.
        if (this != other) {
            // A null argument fails instanceof, so it reaches the false result without any field
            // access.
            if (other instanceof DeviceData) {
                DeviceData device = (DeviceData) other;
                // The first rejected pair ends the nested chain, and control falls to the false
                // assignment below.
                if (Intrinsics.areEqual(this.manufacturer, device.manufacturer)) {
                    if (Intrinsics.areEqual(this.brandName, device.brandName)) {
                        if (Intrinsics.areEqual(this.modelCode, device.modelCode)) {
                            if (Intrinsics.areEqual(this.modelName, device.modelName)) {
                                if (Intrinsics.areEqual(this.aca, device.aca)) {
                                    if (Intrinsics.areEqual(this.operator, device.operator)) {
                                        if (Intrinsics.areEqual(this.deviceId, device.deviceId)) {
                                            if (Intrinsics.areEqual(this.hwId, device.hwId)) {
                                                if (Intrinsics.areEqual(this.imei, device.imei)) {
                                                    if (Intrinsics.areEqual(this.imei2, device.imei2)) {
                                                        if (Intrinsics.areEqual(this.meid, device.meid)) {
                                                            if (Intrinsics.areEqual(this.serial, device.serial)) {
                                                                if (Intrinsics.areEqual(this.serialNumber, device.serialNumber)) {
                                                                    if (Intrinsics.areEqual(this.iccid, device.iccid)) {
                                                                        if (Intrinsics.areEqual(this.networkType, device.networkType)) {
                                                                            if (Intrinsics.areEqual(this.simDataState, device.simDataState)) {
                                                                                if (Intrinsics.areEqual(this.imsi, device.imsi)) {
                                                                                    if (Intrinsics.areEqual(this.mccmnc, device.mccmnc)) {
                                                                                        if (Intrinsics.areEqual(this.simStatus, device.simStatus)) {
                                                                                            if (Intrinsics.areEqual(this.cellularTechnology, device.cellularTechnology)) {
                                                                                                if (Intrinsics.areEqual(this.osVersion, device.osVersion)) {
                                                                                                    if (Intrinsics.areEqual(this.swVersion, device.swVersion)) {
                                                                                                        if (Intrinsics.areEqual(this.platform, device.platform)) {
                                                                                                            if (Intrinsics.areEqual(this.ram, device.ram)) {
                                                                                                                if (Intrinsics.areEqual(this.storage, device.storage)) {
                                                                                                                    if (Intrinsics.areEqual(this.tac, device.tac)) {
                                                                                                                        if (Intrinsics.areEqual(this.storageStr, device.storageStr)) {
                                                                                                                            // The fixed fields from here to fidString are
                                                                                                                            // compared too; between constructor-built instances
                                                                                                                            // they hold identical values, so they never decide
                                                                                                                            // the outcome there.
                                                                                                                            if (Intrinsics.areEqual(this.deviceSupported, device.deviceSupported)) {
                                                                                                                                if (Intrinsics.areEqual(this.tid, device.tid)) {
                                                                                                                                    if (Intrinsics.areEqual(this.tidString, device.tidString)) {
                                                                                                                                        if (Intrinsics.areEqual(this.fid, device.fid)) {
                                                                                                                                            if (Intrinsics.areEqual(this.fidString, device.fidString)) {
                                                                                                                                                if (Intrinsics.areEqual(this.publicId, device.publicId)) {
                                                                                                                                                    if (Intrinsics.areEqual(this.vendorId, device.vendorId)) {
                                                                                                                                                        if (Intrinsics.areEqual(this.deviceImg, device.deviceImg)) {
                                                                                                                                                            if (Intrinsics.areEqual(this.samsungcsc, device.samsungcsc)) {
                                                                                                                                                                if (Intrinsics.areEqual(this.samsungSpsv, device.samsungSpsv)) {
                                                                                                                                                                    if (Intrinsics.areEqual(this.hasCdma, device.hasCdma)) {
                                                                                                                                                                        if (Intrinsics.areEqual(this.hasGsm, device.hasGsm)) {
                                                                                                                                                                            if (Intrinsics.areEqual(this.hasEuicc, device.hasEuicc)) {
                                                                                                                                                                                if (Intrinsics.areEqual(this.appVersion, device.appVersion)) {
                                                                                                                                                                                    // Reached only after the 41 earlier fields all
                                                                                                                                                                                    // matched, so this single comparison gives the final
                                                                                                                                                                                    // answer.
                                                                                                                                                                                    return Intrinsics.areEqual(this.appBuildNumber, device.appBuildNumber);
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when other is not a DeviceData or when any comparison before appBuildNumber
            // fails.
            z = false;
        } else {
            z = true;
        }
        return z;
    }

    /**
     * Folds the 42 fields in the same order as equals using h = (h + fieldHash) * 31, with a null
     * field counting as 0; int arithmetic wraps silently on overflow. Worked example on the last
     * steps: if hashCode40 were 2, appVersion null and appBuildNumber 7, then hashCode41 = (2 + 0)
     * * 31 = 62 and the result is 62 + 7 = 69. Reordering these steps changes every hash value.
     */
    public int hashCode()
    {
        java.lang.String str = this.manufacturer;
        // Starting value is manufacturer's hash, or 0 when it is null, already multiplied by 31.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        java.lang.String str2 = this.brandName;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        java.lang.String str3 = this.modelCode;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        java.lang.String str4 = this.modelName;
        int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31;
        java.lang.String str5 = this.aca;
        int hashCode5 = (hashCode4 + (str5 != null ? str5.hashCode() : 0)) * 31;
        java.lang.String str6 = this.operator;
        int hashCode6 = (hashCode5 + (str6 != null ? str6.hashCode() : 0)) * 31;
        java.lang.String str7 = this.deviceId;
        int hashCode7 = (hashCode6 + (str7 != null ? str7.hashCode() : 0)) * 31;
        java.lang.String str8 = this.hwId;
        int hashCode8 = (hashCode7 + (str8 != null ? str8.hashCode() : 0)) * 31;
        java.lang.String str9 = this.imei;
        int hashCode9 = (hashCode8 + (str9 != null ? str9.hashCode() : 0)) * 31;
        java.lang.String str10 = this.imei2;
        int hashCode10 = (hashCode9 + (str10 != null ? str10.hashCode() : 0)) * 31;
        java.lang.String str11 = this.meid;
        int hashCode11 = (hashCode10 + (str11 != null ? str11.hashCode() : 0)) * 31;
        java.lang.String str12 = this.serial;
        int hashCode12 = (hashCode11 + (str12 != null ? str12.hashCode() : 0)) * 31;
        java.lang.String str13 = this.serialNumber;
        int hashCode13 = (hashCode12 + (str13 != null ? str13.hashCode() : 0)) * 31;
        java.lang.String str14 = this.iccid;
        int hashCode14 = (hashCode13 + (str14 != null ? str14.hashCode() : 0)) * 31;
        java.lang.Integer num = this.networkType;
        int hashCode15 = (hashCode14 + (num != null ? num.hashCode() : 0)) * 31;
        java.lang.Integer num2 = this.simDataState;
        int hashCode16 = (hashCode15 + (num2 != null ? num2.hashCode() : 0)) * 31;
        java.lang.String str15 = this.imsi;
        int hashCode17 = (hashCode16 + (str15 != null ? str15.hashCode() : 0)) * 31;
        java.lang.Integer num3 = this.mccmnc;
        int hashCode18 = (hashCode17 + (num3 != null ? num3.hashCode() : 0)) * 31;
        java.lang.Integer num4 = this.simStatus;
        int hashCode19 = (hashCode18 + (num4 != null ? num4.hashCode() : 0)) * 31;
        java.lang.Integer num5 = this.cellularTechnology;
        int hashCode20 = (hashCode19 + (num5 != null ? num5.hashCode() : 0)) * 31;
        java.lang.String str16 = this.osVersion;
        int hashCode21 = (hashCode20 + (str16 != null ? str16.hashCode() : 0)) * 31;
        java.lang.String str17 = this.swVersion;
        int hashCode22 = (hashCode21 + (str17 != null ? str17.hashCode() : 0)) * 31;
        java.lang.String str18 = this.platform;
        int hashCode23 = (hashCode22 + (str18 != null ? str18.hashCode() : 0)) * 31;
        java.lang.Integer num6 = this.ram;
        int hashCode24 = (hashCode23 + (num6 != null ? num6.hashCode() : 0)) * 31;
        java.lang.Integer num7 = this.storage;
        int hashCode25 = (hashCode24 + (num7 != null ? num7.hashCode() : 0)) * 31;
        java.lang.String str19 = this.tac;
        int hashCode26 = (hashCode25 + (str19 != null ? str19.hashCode() : 0)) * 31;
        java.lang.String str20 = this.storageStr;
        int hashCode27 = (hashCode26 + (str20 != null ? str20.hashCode() : 0)) * 31;
        java.lang.Boolean bool = this.deviceSupported;
        // deviceSupported is always false from the constructor, so this step adds 1237 for every
        // constructor-built instance.
        int hashCode28 = (hashCode27 + (bool != null ? bool.hashCode() : 0)) * 31;
        java.lang.String str21 = this.tid;
        int hashCode29 = (hashCode28 + (str21 != null ? str21.hashCode() : 0)) * 31;
        java.lang.String str22 = this.tidString;
        int hashCode30 = (hashCode29 + (str22 != null ? str22.hashCode() : 0)) * 31;
        java.lang.String str23 = this.fid;
        int hashCode31 = (hashCode30 + (str23 != null ? str23.hashCode() : 0)) * 31;
        java.lang.String str24 = this.fidString;
        int hashCode32 = (hashCode31 + (str24 != null ? str24.hashCode() : 0)) * 31;
        java.lang.String str25 = this.publicId;
        int hashCode33 = (hashCode32 + (str25 != null ? str25.hashCode() : 0)) * 31;
        java.lang.String str26 = this.vendorId;
        int hashCode34 = (hashCode33 + (str26 != null ? str26.hashCode() : 0)) * 31;
        java.lang.String str27 = this.deviceImg;
        int hashCode35 = (hashCode34 + (str27 != null ? str27.hashCode() : 0)) * 31;
        java.lang.String str28 = this.samsungcsc;
        int hashCode36 = (hashCode35 + (str28 != null ? str28.hashCode() : 0)) * 31;
        java.lang.String str29 = this.samsungSpsv;
        int hashCode37 = (hashCode36 + (str29 != null ? str29.hashCode() : 0)) * 31;
        java.lang.Boolean bool2 = this.hasCdma;
        int hashCode38 = (hashCode37 + (bool2 != null ? bool2.hashCode() : 0)) * 31;
        java.lang.Boolean bool3 = this.hasGsm;
        int hashCode39 = (hashCode38 + (bool3 != null ? bool3.hashCode() : 0)) * 31;
        java.lang.Boolean bool4 = this.hasEuicc;
        int hashCode40 = (hashCode39 + (bool4 != null ? bool4.hashCode() : 0)) * 31;
        java.lang.String str30 = this.appVersion;
        int hashCode41 = (hashCode40 + (str30 != null ? str30.hashCode() : 0)) * 31;
        java.lang.Integer num8 = this.appBuildNumber;
        // The last field's hash is added without the multiplication applied to every earlier step.
        return hashCode41 + (num8 != null ? num8.hashCode() : 0);
    }

    /**
     * Builds DeviceData(name=value, ...) for all 42 fields in declaration order, using the Java
     * field names rather than the JSON keys. StringBuilder prints a null field as null, and the
     * empty modelName prints as modelName= with nothing after the equals sign. The output contains
     * every stored identifier in full.
     */
    public java.lang.String toString()
    {
        java.lang.String str = this.manufacturer;
        java.lang.String str2 = this.brandName;
        java.lang.String str3 = this.modelCode;
        java.lang.String str4 = this.modelName;
        java.lang.String str5 = this.aca;
        java.lang.String str6 = this.operator;
        java.lang.String str7 = this.deviceId;
        java.lang.String str8 = this.hwId;
        java.lang.String str9 = this.imei;
        java.lang.String str10 = this.imei2;
        java.lang.String str11 = this.meid;
        java.lang.String str12 = this.serial;
        java.lang.String str13 = this.serialNumber;
        java.lang.String str14 = this.iccid;
        java.lang.Integer num = this.networkType;
        java.lang.Integer num2 = this.simDataState;
        java.lang.String str15 = this.imsi;
        java.lang.Integer num3 = this.mccmnc;
        java.lang.Integer num4 = this.simStatus;
        java.lang.Integer num5 = this.cellularTechnology;
        java.lang.String str16 = this.osVersion;
        java.lang.String str17 = this.swVersion;
        java.lang.String str18 = this.platform;
        java.lang.Integer num6 = this.ram;
        java.lang.Integer num7 = this.storage;
        java.lang.String str19 = this.tac;
        java.lang.String str20 = this.storageStr;
        java.lang.Boolean bool = this.deviceSupported;
        java.lang.String str21 = this.tid;
        java.lang.String str22 = this.tidString;
        java.lang.String str23 = this.fid;
        java.lang.String str24 = this.fidString;
        java.lang.String str25 = this.publicId;
        java.lang.String str26 = this.vendorId;
        java.lang.String str27 = this.deviceImg;
        java.lang.String str28 = this.samsungcsc;
        java.lang.String str29 = this.samsungSpsv;
        java.lang.Boolean bool2 = this.hasCdma;
        java.lang.Boolean bool3 = this.hasGsm;
        java.lang.Boolean bool4 = this.hasEuicc;
        java.lang.String str30 = this.appVersion;
        java.lang.Integer num8 = this.appBuildNumber;
        // Default capacity; the builder grows as the 42 labels and values are appended.
        StringBuilder sb = new StringBuilder();
        // The first label has no comma, and every later label starts with ", ", so the output
        // never has a leading or trailing separator.
        sb.append("DeviceData(manufacturer=");
        sb.append(str);
        sb.append(", brandName=");
        sb.append(str2);
        sb.append(", modelCode=");
        sb.append(str3);
        sb.append(", modelName=");
        sb.append(str4);
        sb.append(", aca=");
        sb.append(str5);
        sb.append(", operator=");
        sb.append(str6);
        sb.append(", deviceId=");
        sb.append(str7);
        sb.append(", hwId=");
        sb.append(str8);
        sb.append(", imei=");
        sb.append(str9);
        sb.append(", imei2=");
        sb.append(str10);
        sb.append(", meid=");
        sb.append(str11);
        sb.append(", serial=");
        sb.append(str12);
        sb.append(", serialNumber=");
        sb.append(str13);
        sb.append(", iccid=");
        sb.append(str14);
        sb.append(", networkType=");
        sb.append(num);
        sb.append(", simDataState=");
        sb.append(num2);
        sb.append(", imsi=");
        sb.append(str15);
        sb.append(", mccmnc=");
        sb.append(num3);
        sb.append(", simStatus=");
        sb.append(num4);
        sb.append(", cellularTechnology=");
        sb.append(num5);
        sb.append(", osVersion=");
        sb.append(str16);
        sb.append(", swVersion=");
        sb.append(str17);
        sb.append(", platform=");
        sb.append(str18);
        sb.append(", ram=");
        sb.append(num6);
        sb.append(", storage=");
        sb.append(num7);
        sb.append(", tac=");
        sb.append(str19);
        sb.append(", storageStr=");
        sb.append(str20);
        sb.append(", deviceSupported=");
        sb.append(bool);
        sb.append(", tid=");
        sb.append(str21);
        sb.append(", tidString=");
        sb.append(str22);
        sb.append(", fid=");
        sb.append(str23);
        sb.append(", fidString=");
        sb.append(str24);
        sb.append(", publicId=");
        sb.append(str25);
        sb.append(", vendorId=");
        sb.append(str26);
        sb.append(", deviceImg=");
        sb.append(str27);
        sb.append(", samsungcsc=");
        sb.append(str28);
        sb.append(", samsungSpsv=");
        sb.append(str29);
        sb.append(", hasCdma=");
        sb.append(bool2);
        sb.append(", hasGsm=");
        sb.append(bool3);
        sb.append(", hasEuicc=");
        sb.append(bool4);
        sb.append(", appVersion=");
        sb.append(str30);
        sb.append(", appBuildNumber=");
        sb.append(num8);
        // Closes the parenthesis opened by the first label.
        sb.append(")");
        return sb.toString();
    }
}
