/*
 * Value object grouping the app, OS and device data of a session. equals and hashCode use all
 * three parts in the order app, OS, device. Any null part causes a NullPointerException in equals
 * and hashCode.
 */
package unnamed;

public final class StaticSessionData
{
    public final AppData appData;
    public final DeviceData deviceData;
    public final OsData osData;
    
    public StaticSessionData(final AppData appData, final OsData osData, final DeviceData deviceData) {
        this.appData = appData;
        this.osData = osData;
        this.deviceData = deviceData;
    }
    
    @Override
    public final boolean equals(final Object o) {
        return o == this || (o instanceof StaticSessionData && this.appData.equals(((StaticSessionData)o).appData) && this.osData.equals(((StaticSessionData)o).osData) && this.deviceData.equals(((StaticSessionData)o).deviceData));
    }
    
    @Override
    public final int hashCode() {
        // With hashes a, o and d: (((a ^ 1000003) * 1000003) ^ o) * 1000003 ^ d, wrapping on int
        // overflow.
        return ((this.appData.hashCode() ^ 0xF4243) * 1000003 ^ this.osData.hashCode()) * 1000003 ^ this.deviceData.hashCode();
    }
    
    @Override
    public final String toString() {
        return "StaticSessionData{appData=" + this.appData + ", osData=" + this.osData + ", deviceData=" + this.deviceData + "}";
    }
}
