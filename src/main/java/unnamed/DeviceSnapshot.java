/*
 * Immutable record of one device reading (battery level and velocity, proximity, orientation, RAM
 * and disk usage) with field-by-field toString, equals and hashCode, so two snapshots with the
 * same readings compare equal and hash alike.
 */
package unnamed;

public final class DeviceSnapshot extends DeviceSnapshotBase {
    public final Double batteryLevel;
    public final int batteryVelocity;
    public final boolean proximityOn;
    public final int orientation;
    public final long ramUsed;
    public final long diskUsed;

    public DeviceSnapshot(Double batteryLevel, int batteryVelocity, boolean proximityOn, int orientation, long ramUsed, long diskUsed) {
        this.batteryLevel = batteryLevel;
        this.batteryVelocity = batteryVelocity;
        this.proximityOn = proximityOn;
        this.orientation = orientation;
        this.ramUsed = ramUsed;
        this.diskUsed = diskUsed;
    }

    @Override
    public String toString() {
        return "Device{"
                + "batteryLevel=" + batteryLevel + ", "
                + "batteryVelocity=" + batteryVelocity + ", "
                + "proximityOn=" + proximityOn + ", "
                + "orientation=" + orientation + ", "
                + "ramUsed=" + ramUsed + ", "
                + "diskUsed=" + diskUsed
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof DeviceSnapshotBase) {
            DeviceSnapshotBase that = (DeviceSnapshotBase) o;
            // batteryLevel may be null: two nulls match, otherwise Double.equals decides, which
            // treats NaN as equal to NaN but 0.0 and -0.0 as different.
            return (this.batteryLevel == null ? ((DeviceSnapshot) that).batteryLevel == null : this.batteryLevel.equals(((DeviceSnapshot) that).batteryLevel))
                    && this.batteryVelocity == ((DeviceSnapshot) that).batteryVelocity
                    && this.proximityOn == ((DeviceSnapshot) that).proximityOn
                    && this.orientation == ((DeviceSnapshot) that).orientation
                    && this.ramUsed == ((DeviceSnapshot) that).ramUsed
                    && this.diskUsed == ((DeviceSnapshot) that).diskUsed;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 1000003 and then XORs in the next field, so field order affects
        // the hash.
        int h = 1;
        h *= 1000003;
        h ^= batteryLevel == null ? 0 : batteryLevel.hashCode();
        h *= 1000003;
        h ^= batteryVelocity;
        h *= 1000003;
        // These are the same constants Boolean.hashCode uses for true and false.
        h ^= proximityOn ? 1231 : 1237;
        h *= 1000003;
        h ^= orientation;
        h *= 1000003;
        // Folds the high 32 bits onto the low ones as Long.hashCode does; the compound assignment
        // narrows the long result back to int.
        h ^= (ramUsed >>> 32) ^ ramUsed;
        h *= 1000003;
        h ^= (diskUsed >>> 32) ^ diskUsed;
        return h;
    }

}
