/*
 * Dynamic range capabilities that know only DynamicRange.DEFAULT: both set queries return the same
 * one-element set, and no platform profiles object is offered.
 */
package unnamed;

import android.hardware.camera2.params.DynamicRangeProfiles;

import java.util.Set;

public final class DynamicRangeProfilesImpl implements DynamicRangeCapabilities {
   public static final Set allDynamicRanges = CameraUtils.setOf(DynamicRange.DEFAULT);
   public static final TaggedHolder instance = new TaggedHolder(new DynamicRangeProfilesImpl(), 27);

   @Override
   public final DynamicRangeProfiles getDynamicRangeProfiles() {
      return null;
   }

   @Override
   public final Set getProfilesFor(DynamicRange dynamicRange) {
      // Throws on a null argument before the check.
      dynamicRange.getClass();
      boolean supported = DynamicRange.DEFAULT.equals(dynamicRange);
      StringBuilder message = new StringBuilder("DynamicRange is not supported: ");
      message.append(dynamicRange);
      // Any range other than DEFAULT fails here with a message naming it.
      DeviceHelper.requireWithMessage(message.toString(), supported);
      return allDynamicRanges;
   }

   @Override
   public final Set getSupportedDynamicRanges() {
      return allDynamicRanges;
   }
}
