/*
 * Immutable pairing of a stream spec map with a maximum supported frame rate, compared by value.
 */
package unnamed;

import java.util.Map;

public final class StreamSpecQueryResult {
   public final Map streamSpecs;
   public final int maxSupportedFrameRate;

   public StreamSpecQueryResult(Map streamSpecs, int maxSupportedFrameRate) {
      this.streamSpecs = streamSpecs;
      this.maxSupportedFrameRate = maxSupportedFrameRate;
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof StreamSpecQueryResult)) {
         return false;
      } else {
         StreamSpecQueryResult other = (StreamSpecQueryResult)obj;
         // The maps are compared first, and the frame rates only when the maps match.
         if (!Equality.areEqual(this.streamSpecs, other.streamSpecs)) {
            return false;
         } else {
            return this.maxSupportedFrameRate == other.maxSupportedFrameRate;
         }
      }
   }

   @Override
   public final int hashCode() {
      // This agrees with equals: equal maps and rates give equal hashes. For example, an empty map
      // (hash 0) with rate 30 gives 30.
      return this.streamSpecs.hashCode() * 31 + this.maxSupportedFrameRate;
   }

   @Override
   public final String toString() {
      return "StreamSpecQueryResult(streamSpecs=" + this.streamSpecs + ", maxSupportedFrameRate=" + this.maxSupportedFrameRate + ")";
   }
}
