/*
 * Immutable snapshot of a recording's elapsed duration in nanoseconds, its bytes written and its
 * audio statistics, compared and hashed by all three.
 */
package unnamed;

import androidx.camera.video.AudioStats;

public final class RecordingStats {
   public final long recordedDurationNanos;
   public final long numBytesRecorded;
   public final AudioStats audioStats;

   /**
    * Performs no checks; create is the path that rejects negative values.
    */
   public RecordingStats(long recordedDurationNanos, long numBytesRecorded, AudioStats audioStats) {
      this.recordedDurationNanos = recordedDurationNanos;
      this.numBytesRecorded = numBytesRecorded;
      this.audioStats = audioStats;
   }

   public static RecordingStats create(long recordedDurationNanos, long numBytesRecorded, AudioStats audioStats) {
      // Zero passes both checks, and only a negative duration or byte count fails, with the given
      // message.
      DeviceHelper.requireWithMessage("duration must be positive value.", recordedDurationNanos >= 0L);
      DeviceHelper.requireWithMessage("bytes must be positive value.", numBytesRecorded >= 0L);
      return new RecordingStats(recordedDurationNanos, numBytesRecorded, audioStats);
   }

   @Override
   public final boolean equals(Object o) {
      if (o != this) {
         if (o instanceof RecordingStats) {
            RecordingStats other = (RecordingStats)o;
            // audioStats must be non-null, because its equals method is called directly.
            if (recordedDurationNanos == other.recordedDurationNanos && numBytesRecorded == other.numBytesRecorded && audioStats.equals(other.audioStats)) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   @Override
   public final int hashCode() {
      long duration = this.recordedDurationNanos;
      long bytes = this.numBytesRecorded;
      // Each long is folded to an int by XORing its upper and lower halves, then mixed with the
      // 1000003 multiplier, which 0xf4243 also equals, and finally XORed with the audio hash.
      return audioStats.hashCode() ^ (((int)(duration ^ duration >>> 32) ^ 0xf4243) * 1000003 ^ (int)(bytes ^ bytes >>> 32)) * 1000003;
   }

   @Override
   public final String toString() {
      return "RecordingStats{recordedDurationNanos=" + recordedDurationNanos + ", numBytesRecorded=" + numBytesRecorded + ", audioStats=" + audioStats + "}";
   }
}
