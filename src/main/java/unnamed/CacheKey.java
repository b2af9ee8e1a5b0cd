/*
 * Immutable composite key of camera id, camera config, recording type and encoder-info finder,
 * with value equality and a matching hashCode; toString also reports a fixed
 * videoCapabilitiesSource of 0.
 */
package unnamed;

import androidx.camera.video.internal.encoder.VideoEncoderInfo;

public final class CacheKey {
   public final String cameraId;
   public final Object cameraConfig;
   public final int videoRecordingType;
   public final VideoEncoderInfo.Finder videoEncoderInfoFinder;

   public CacheKey(String cameraId, Object cameraConfig, int videoRecordingType, VideoEncoderInfo.Finder encoderInfoFinder) {
      this.cameraId = cameraId;
      this.cameraConfig = cameraConfig;
      this.videoRecordingType = videoRecordingType;
      this.videoEncoderInfoFinder = encoderInfoFinder;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(other instanceof CacheKey) {
         CacheKey key = (CacheKey)other;
         // Id and config compare by equals and the recording type by value, but the finder
         // compares by reference, so two equal-looking finder objects still make the keys differ.
         if(this.cameraId.equals(key.cameraId) && this.cameraConfig.equals(key.cameraConfig) && this.videoRecordingType == key.videoRecordingType && this.videoEncoderInfoFinder == key.videoEncoderInfoFinder) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      // 961 is 31 squared, which folds in a zero term for the fixed videoCapabilitiesSource; all
      // three object fields must be non-null or this throws.
      return ((this.cameraId.hashCode() * 31 + this.cameraConfig.hashCode()) * 31 + this.videoRecordingType) * 961 + this.videoEncoderInfoFinder.hashCode();
   }

   @Override
   public final String toString() {
      return "CacheKey(cameraId=" + this.cameraId + ", cameraConfig=" + this.cameraConfig + ", videoRecordingType=" + this.videoRecordingType + ", videoCapabilitiesSource=0, videoEncoderInfoFinder=" + this.videoEncoderInfoFinder + ")";
   }
}
