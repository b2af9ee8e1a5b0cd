package unnamed;

import android.hardware.camera2.params.DynamicRangeProfiles;

import androidx.camera.core.DynamicRange;

import java.util.Set;

/**
 * Dynamic range queries. The sets are raw-typed, so callers cast their elements.
 */
public interface DynamicRangeCapabilities {
    /**
     * Gets the dynamic range profiles.
     */
    DynamicRangeProfiles getDynamicRangeProfiles();

    /**
     * Gets supported {@linkplain DynamicRange dynamic ranges}.
     */
    Set getSupportedDynamicRanges();

    /**
     * Gets the constraints for a {@linkplain DynamicRange dynamic range}.
     *
     * @param dynamicRange the dynamic range to base the constraints on.
     */
    Set getProfilesFor(DynamicRange dynamicRange);
}
