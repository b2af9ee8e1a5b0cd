/*
 * Maps long use-case keys to the StreamUseCase values allowed with them, checks requested
 * combinations against those maps, and writes a chosen key into a camera config. The static block
 * fills both maps only on API 33 and above. Below that both stay empty, so isSupportedCombination
 * returns false for every input. isStreamUseCaseOverride and applyStreamUseCase both read from an
 * OptionsSource, and applyStreamUseCase copies it rather than changing it.
 */
package unnamed;

import android.os.Build;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class StreamUseCaseCompat {
    public static final CameraOptionKey STREAM_USE_CASE_KEY = new CameraOptionKey(
            "camera2.streamSpec.streamUseCase", Long.TYPE, null);
    public static final CompactHashMap SUPPORTED_COMBINATIONS;
    public static final CompactHashMap STREAM_SHARING_COMBINATIONS;

    static {
        CompactHashMap supported = new CompactHashMap();
        int sdkInt = Build.VERSION.SDK_INT;
        StreamUseCase videoCapture = StreamUseCase.VIDEO_CAPTURE;
        StreamUseCase imageCapture = StreamUseCase.IMAGE_CAPTURE;
        StreamUseCase preview = StreamUseCase.PREVIEW;
        if (sdkInt >= 33) {
            supported.put(4L, SetUtils.setOf(new StreamUseCase[]{preview, StreamUseCase.METERING_REPEATING, StreamUseCase.IMAGE_ANALYSIS}));
            supported.put(1L, SetUtils.setOf(new StreamUseCase[]{preview, StreamUseCase.METERING_REPEATING, StreamUseCase.IMAGE_ANALYSIS}));
            supported.put(2L, CameraUtils.singletonSet(imageCapture));
            supported.put(3L, CameraUtils.singletonSet(videoCapture));
        }
        // The published map is the copy taken after every put, and nothing in this class adds
        // entries to it later.
        SUPPORTED_COMBINATIONS = supported.copy();
        CompactHashMap sharing = new CompactHashMap();
        if (sdkInt >= 33) {
            sharing.put(4L, SetUtils.setOf(new StreamUseCase[]{preview, imageCapture, videoCapture}));
            // Key 3 allows sharing only preview and video; key 4 also allows image capture.
            sharing.put(3L, SetUtils.setOf(new StreamUseCase[]{preview, videoCapture}));
        }
        STREAM_SHARING_COMBINATIONS = sharing.copy();
    }

    /**
     * Returns true only when the disabled flag is false or absent, the mode option is present and
     * equals 2, and streamUseCase is the first enum constant (ordinal 0); each failing condition
     * gives false.
     */
    public static boolean isStreamUseCaseOverride(OptionsSource options, StreamUseCase streamUseCase) {
        boolean isFirstUseCase = true;
        boolean disabled = ((Boolean) options.retrieveOptionOrDefault(CaptureKeys.DISABLED_OPTION, Boolean.FALSE)).booleanValue();
        if (disabled) {
            return false;
        }
        CameraOptionKey cameraOptionKey = CameraKeys.MODE_OPTION;
        if (!options.containsOption(cameraOptionKey)) {
            return false;
        }
        // Casting to Number accepts any numeric option type; a non-integral value is truncated by
        // intValue before the comparison with 2.
        int intValue = ((Number) options.retrieveOption(cameraOptionKey)).intValue();
        int ordinal = streamUseCase.ordinal();
        boolean isModeTwo = intValue == 2;
        if (ordinal != 0) {
            isFirstUseCase = false;
        }
        return isFirstUseCase && isModeTwo;
    }

    /**
     * For non-sharing use cases, the key must map to a set that contains streamUseCase, and list
     * is ignored. For STREAM_SHARING, list must be the same size as the key's set and every
     * element must be in it. Example: key 3 maps to {PREVIEW, VIDEO_CAPTURE}, so [PREVIEW,
     * VIDEO_CAPTURE] passes, [PREVIEW] fails on size, and [PREVIEW, PREVIEW] passes because
     * duplicates are not checked.
     */
    public static boolean isSupportedCombination(StreamUseCase streamUseCase, long useCaseKey, List list) {
        boolean allContained;
        if (Build.VERSION.SDK_INT >= 33) {
            if (streamUseCase != StreamUseCase.STREAM_SHARING) {
                if (SUPPORTED_COMBINATIONS.containsKey(Long.valueOf(useCaseKey)) && ((Set) SUPPORTED_COMBINATIONS.get(Long.valueOf(useCaseKey))).contains(streamUseCase)) {
                    return true;
                }
                return false;
            } else if (STREAM_SHARING_COMBINATIONS.containsKey(Long.valueOf(useCaseKey))) {
                Set set = (Set) STREAM_SHARING_COMBINATIONS.get(Long.valueOf(useCaseKey));
                if (list.size() != set.size()) {
                    return false;
                }
                Iterator it = list.iterator();
                while (true) {
                    if (it.hasNext()) {
                        if (set.contains((StreamUseCase) it.next())) {
                            continue;
                        } else {
                            allContained = false;
                            break;
                        }
                    } else {
                        allContained = true;
                        break;
                    }
                }
                if (!allContained) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when the stored stream use case already equals l, so the caller has nothing to
     * apply. Otherwise it returns a new ConfigResult holding a ConfigMap built from options with
     * the key set to l.
     */
    public static ConfigResult applyStreamUseCase(OptionsSource options, Long l) {
        CameraOptionKey cameraOptionKey = STREAM_USE_CASE_KEY;
        if (options.containsOption(cameraOptionKey) && Objects2.areEqual(options.retrieveOption(cameraOptionKey), l)) {
            return null;
        }
        ConfigMap config = ConfigMap.from(options);
        config.insertOption(cameraOptionKey, l);
        return new ConfigResult(config, 9);
    }
}
