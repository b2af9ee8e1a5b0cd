/*
 * Wraps another profile provider and hides video qualities that the device's quirks mark as
 * problematic. hasProfile first asks the delegate, then maps the int code to a CameraSpec quality
 * and checks each VideoQualityQuirk. getProfiles returns the delegate's profiles only when
 * hasProfile agrees, and null otherwise.
 */
package unnamed;

import androidx.camera.core.internal.compat.quirk.SurfaceProcessingQuirk;
import androidx.camera.video.internal.compat.quirk.VideoQualityQuirk;

import java.util.ArrayList;
import java.util.HashMap;

public final class VideoQualityFilter implements ProfileProvider {
    /**
     * Maps profile codes to qualities; codes without an entry, such as 2, are never filtered by
     * quirks.
     */
    public static final HashMap qualityMap = new HashMap();
    public final ProfileProvider delegate;
    public final CameraInfoSource deviceInfo;
    public final QuirkList quirks;

    static {
        qualityMap.put(1, CameraSpec.HIGHEST);
        qualityMap.put(8, CameraSpec.UHD);
        qualityMap.put(6, CameraSpec.FHD);
        qualityMap.put(5, CameraSpec.HD);
        qualityMap.put(4, CameraSpec.SD);
        qualityMap.put(0, CameraSpec.LOWEST);
    }

    public VideoQualityFilter(CameraInfoSource cameraInfo, ProfileProvider delegate, QuirkList quirks) {
        this.delegate = delegate;
        this.deviceInfo = cameraInfo;
        this.quirks = quirks;
    }

    @Override
    public final boolean hasProfile(int i) {
        if (this.delegate.hasProfile(i)) {
            CameraSpec quality = (CameraSpec) qualityMap.get(i);
            // A code with no mapped quality passes whenever the delegate has it.
            if (quality == null) {
                return true;
            }
            // A problematic quality is hidden unless surface processing works around it
            ArrayList list = this.quirks.getAll(VideoQualityQuirk.class);
            int size = list.size();
            for (int index = 0; index < size; index++) {
                VideoQualityQuirk videoQualityQuirk = (VideoQualityQuirk) list.get(index);
                // Null quirk entries are skipped. A matching quirk rejects the quality unless it
                // is also a SurfaceProcessingQuirk whose b() returns true.
                if (videoQualityQuirk != null && videoQualityQuirk.a(this.deviceInfo, quality)
                        && !(videoQualityQuirk instanceof SurfaceProcessingQuirk && ((SurfaceProcessingQuirk) videoQualityQuirk).b())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final CountedListHolder getProfiles(int i) {
        if (!hasProfile(i)) {
            return null;
        }
        // The delegate is queried a second time here, after hasProfile has already checked it.
        return this.delegate.getProfiles(i);
    }
}
