/*
 * Describes one output by index, resolution, rotation and name, plus five optional typed settings
 * that are all fixed at construction. Only extras is mutable, and the constructor leaves it null.
 * isSupported reads the numeric inner values of bitDepthRange and frameRateRange to decide whether
 * the combination is accepted. toString labels the output by its index.
 */
package unnamed;

import android.util.Size;

public final class OutputConfig {
   public final int index;
   public final Size resolution;
   public final int rotation;
   public final String name;
   public final MirrorMode dynamicRange;
   public final RequestBody encoderProfile;
   public final RequestInterceptor bitDepthRange;
   public final DiagnosticsLogger colorSpace;
   public final RequestTransformer frameRateRange;
   public ValueWithItems extras;

   public OutputConfig(int index, int rotation, DiagnosticsLogger colorSpace, RequestBody encoderProfile, MirrorMode dynamicRange, RequestInterceptor bitDepthRange, RequestTransformer frameRateRange, Size resolution, String name) {
      this.index = index;
      this.resolution = resolution;
      this.rotation = rotation;
      this.name = name;
      this.dynamicRange = dynamicRange;
      this.encoderProfile = encoderProfile;
      this.bitDepthRange = bitDepthRange;
      this.colorSpace = colorSpace;
      this.frameRateRange = frameRateRange;
   }

   /**
    * Returns false only when bitDepthRange is present with a value other than 0, 1 or 3, and
    * frameRateRange is also present with a value other than 0 or 1. For example, 2 with 5 gives
    * false, 2 with a null frameRateRange gives true, and 3 with anything gives true.
    */
   public final boolean isSupported() {
      RequestInterceptor bitDepthRange = this.bitDepthRange;
      if (bitDepthRange != null) {
         long bitDepthValue = bitDepthRange.inner;
         if (!RequestInterceptor.valuesEqual(bitDepthValue, 0L) && !RequestInterceptor.valuesEqual(bitDepthValue, 1L) && !RequestInterceptor.valuesEqual(bitDepthValue, 3L)) {
            RequestTransformer frameRateRange = this.frameRateRange;
            if (frameRateRange != null) {
               long frameRateValue = frameRateRange.inner;
               if (!RequestTransformer.valuesEqual(frameRateValue, 0L) && !RequestTransformer.valuesEqual(frameRateValue, 1L)) {
                  return false;
               }
            }
         }
      }

      return true;
   }

   @Override
   public final String toString() {
      return Strings.prefixed(this.index, "Output-");
   }
}
