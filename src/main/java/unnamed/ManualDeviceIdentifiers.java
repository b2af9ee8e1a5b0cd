/*
 * Serializable holder for three device identifier strings, each annotated with rz2 to give its
 * serialized key. The no-argument and mask constructors leave all three empty. The four-argument
 * constructor uses a seen-fields bit mask, so any field not marked present falls back to the empty
 * string. writeSelf emits a field only when it differs from the empty string or when
 * encoder.x(descriptor) returns true.
 */
package unnamed;

import java.io.Serializable;

public final class ManualDeviceIdentifiers implements Serializable {

    public static final ManualDeviceIdentifiersCompanion Companion = new ManualDeviceIdentifiersCompanion();
    @rz2("imei")
    private final String imei;
    @rz2("imei2")
    private final String imei2;
    @rz2("SN")
    private final String sn;

    public ManualDeviceIdentifiers() {
        this(0);
    }

    /**
     * The mask is ignored; all three fields start empty.
     */
    public ManualDeviceIdentifiers(int mask) {
        this.imei = "";
        this.imei2 = "";
        this.sn = "";
    }

    /**
     * Field indices 0, 1 and 2 follow imei, imei2 and sn, matching bits 1, 2 and 4 in the
     * four-argument constructor.
     */
    public static final void writeSelf(ManualDeviceIdentifiers self, g93 encoder, lz2 descriptor) {
        if (encoder.x(descriptor) || !hr1.a(self.imei, "")) {
            encoder.v(descriptor, 0, self.imei);
        }
        if (encoder.x(descriptor) || !hr1.a(self.imei2, "")) {
            encoder.v(descriptor, 1, self.imei2);
        }
        if (encoder.x(descriptor) || !hr1.a(self.sn, "")) {
            encoder.v(descriptor, 2, self.sn);
        }
    }

    public final String getImei() {
        return this.imei;
    }

    public final String getImei2() {
        return this.imei2;
    }

    public final String getSn() {
        return this.sn;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ManualDeviceIdentifiers)) {
            return false;
        }
        ManualDeviceIdentifiers rhs = (ManualDeviceIdentifiers) other;
        if (!hr1.a(this.imei, rhs.imei)) {
            return false;
        }
        if (!hr1.a(this.imei2, rhs.imei2)) {
            return false;
        }
        return hr1.a(this.sn, rhs.sn);
    }

    @Override
    public final int hashCode() {
        return this.sn.hashCode() + DebugLog2.combine(this.imei.hashCode() * 31, 31, this.imei2);
    }

    @Override
    public final String toString() {
        return Strings.concat(this.sn, ")", DebugLog.begin("ManualDeviceIdentifiers(imei=", this.imei, ", imei2=", this.imei2, ", sn="));
    }

    /**
     * Bit 1 covers imei, bit 2 imei2 and bit 4 sn; for example, seenFields 5 keeps imei and sn and
     * sets imei2 to the empty string, whatever value was passed for it.
     */
    public ManualDeviceIdentifiers(int seenFields, String imei, String imei2, String sn) {
        if ((seenFields & 1) == 0) {
            this.imei = "";
        } else {
            this.imei = imei;
        }
        if ((seenFields & 2) == 0) {
            this.imei2 = "";
        } else {
            this.imei2 = imei2;
        }
        if ((seenFields & 4) == 0) {
            this.sn = "";
        } else {
            this.sn = sn;
        }
    }
}
