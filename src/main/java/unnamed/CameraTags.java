package unnamed;

import java.util.HashMap;

/**
 * Abstract with only static members, so it just holds the two keys and cannot be instantiated.
 */
public abstract class CameraTags {
    public static final MetadataKey tagBundleKey;
    public static final MetadataKey useCaseCameraStateKey;

    static {
        // Reading the registry makes sure MetadataKey is initialized before the keys are created.
        HashMap registry = MetadataKey.registry;
        tagBundleKey = ActivityTracker2.create(Reflection.getOrCreateKotlinClass(TagBundle.class), "camerax.tag_bundle");
        useCaseCameraStateKey = ActivityTracker2.create(Reflection.getOrCreateKotlinClass(Integer.class), "use_case_camera_state.tag");
    }
}
