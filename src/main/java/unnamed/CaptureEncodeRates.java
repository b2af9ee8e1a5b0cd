/*
 * Immutable pair of capture and encode rates with value equality. Two instances are equal exactly
 * when both ints match. The hash is captureRate*31+encodeRate, so (30, 24) hashes to 954.
 */
package unnamed;

public final class CaptureEncodeRates {
    public final int captureRate;
    public final int encodeRate;
    public CaptureEncodeRates(int captureRate, int encodeRate){
        super();
        this.captureRate = captureRate;
        this.encodeRate = encodeRate;
    }
    public final boolean equals(Object obj) {
        if(this == obj){ return true; }
        if(!(obj instanceof CaptureEncodeRates)){ return false; }
        CaptureEncodeRates other = (CaptureEncodeRates)obj;
        if(captureRate != other.captureRate){ return false; }
        return encodeRate == other.encodeRate;
    }
    public final int hashCode(){
        return captureRate * 31 + encodeRate;
    }
    public final String toString() {
        return "CaptureEncodeRates(captureRate=" + captureRate + ", encodeRate=" + encodeRate + ")";
    }
}
