/*
 * Carries one SIM and network snapshot as a value object whose JSON names come from the Gson
 * annotations. All nine fields are nullable strings or boxed values. equals, hashCode and toString
 * each cover all nine fields in the same order, so two objects that compare equal also hash alike.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class NetworkSimInfo {

    /**
     * Every field is public and mutable; changing one after the object is stored as a hash key
     * changes its hash and can make it unfindable.
     */
    @SerializedName("operator_name")
    public String operatorName;

    @SerializedName("iccid")
    public String iccid;

    @SerializedName("imsi")
    public String imsi;

    @SerializedName("sim_state")
    public Integer simState;

    @SerializedName("sim_mccmnc")
    public Integer simMccMnc;

    @SerializedName("is_embedded")
    public Boolean isEmbedded;

    @SerializedName("network_type")
    public Integer networkType;

    @SerializedName("sim_data_state")
    public Integer simDataState;

    @SerializedName("imei")
    public String imei;

    /**
     * Compares field by field with null-aware equality, stopping at the first mismatch; a field
     * that is null on both sides counts as equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkSimInfo)) {
            return false;
        }
        NetworkSimInfo networkSim = (NetworkSimInfo) obj;
        if (!Intrinsics.areEqual(this.operatorName, networkSim.operatorName) || !Intrinsics.areEqual(this.iccid, networkSim.iccid) || !Intrinsics.areEqual(this.imsi, networkSim.imsi) || !Intrinsics.areEqual(this.simState, networkSim.simState) || !Intrinsics.areEqual(this.simMccMnc, networkSim.simMccMnc) || !Intrinsics.areEqual(this.isEmbedded, networkSim.isEmbedded) || !Intrinsics.areEqual(this.networkType, networkSim.networkType) || !Intrinsics.areEqual(this.simDataState, networkSim.simDataState) || !Intrinsics.areEqual(this.imei, networkSim.imei)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with the usual 31 multiplier, counting null as 0.
        // With only imei set to hash h, the result is h; with only operatorName set to h, it is h
        // times 31 to the eighth power, wrapping on int overflow.
        int i;
        String str = this.operatorName;
        // i2 stays 0 unless imei is non-null, and it is added last without a further multiply.
        int i2 = 0;
        if (str == null) {
            i = 0;
        } else {
            i = str.hashCode();
        }
        int i3 = i * 31;
        String str2 = this.iccid;
        if (str2 == null) {
            i = 0;
        } else {
            i = str2.hashCode();
        }
        int i4 = (i3 + i) * 31;
        String str3 = this.imsi;
        if (str3 == null) {
            i = 0;
        } else {
            i = str3.hashCode();
        }
        int i5 = (i4 + i) * 31;
        Integer num = this.simState;
        if (num == null) {
            i = 0;
        } else {
            i = num.hashCode();
        }
        int i6 = (i5 + i) * 31;
        Integer num2 = this.simMccMnc;
        if (num2 == null) {
            i = 0;
        } else {
            i = num2.hashCode();
        }
        int i7 = (i6 + i) * 31;
        Boolean bool = this.isEmbedded;
        if (bool == null) {
            i = 0;
        } else {
            i = bool.hashCode();
        }
        int i8 = (i7 + i) * 31;
        Integer num3 = this.networkType;
        if (num3 == null) {
            i = 0;
        } else {
            i = num3.hashCode();
        }
        int i9 = (i8 + i) * 31;
        Integer num4 = this.simDataState;
        if (num4 == null) {
            i = 0;
        } else {
            i = num4.hashCode();
        }
        int i10 = (i9 + i) * 31;
        String str4 = this.imei;
        if (str4 != null) {
            i2 = str4.hashCode();
        }
        return i10 + i2;
    }

    @Override
    public final String toString() {
        String str = this.operatorName;
        String str2 = this.iccid;
        String str3 = this.imsi;
        Integer num = this.simState;
        Integer num2 = this.simMccMnc;
        Boolean bool = this.isEmbedded;
        Integer num3 = this.networkType;
        Integer num4 = this.simDataState;
        String str4 = this.imei;
        // Builds name=value pairs in field order; the boxed values appended below print as null
        // when unset.
        StringBuilder p = DebugLog.startBuilder("NetworkSim(operatorName=", str, ", iccid=", str2, ", imsi=");
        p.append(str3);
        p.append(", simState=");
        p.append(num);
        p.append("");
        p.append(num2);
        p.append(", isEmbedded=");
        p.append(bool);
        p.append(", networkType=");
        p.append(num3);
        p.append(", simDataState=");
        p.append(num4);
        p.append(", imei=");
        return Strings.appendAll(str4, ")", p);
    }
}
