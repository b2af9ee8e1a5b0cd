/*
 * Looks up output sizes for a dynamic range, and a single size for a given camera spec.
 */
package unnamed;

import android.util.Size;

import java.util.List;

public interface OutputSizeProvider {
    Size getOutputSize(CameraSpec cameraSpec, DynamicRange dynamicRange);

    List getOutputSizes(DynamicRange dynamicRange);

    Clock CACHE = new Clock(5);

}
