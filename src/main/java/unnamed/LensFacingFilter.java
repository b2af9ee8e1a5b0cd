/*
 * Filters a list of camera-info objects down to those whose getLensFacing() equals the value fixed
 * at construction, keeping the input order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link CameraInfoFilter} implementation that keeps only the cameras with the specified lens facing.
 */
public final class LensFacingFilter implements CameraInfoFilter {

    public final int mLensFacing;

    public LensFacingFilter(int lensFacing) {
        mLensFacing = lensFacing;
    }

    @Override
    public Identifier getConfig() {
        // Returns the shared default identifier; it does not depend on the lens facing value.
        return CameraInfoFilter.DEFAULT_ID;
    }

    @Override
    public List filterByLensFacing(List internalCameraInfos) {
        List<Task3> internalCameraInfoList = new ArrayList<>();
        for (Task3 internalCameraInfo : (List<Task3>) internalCameraInfos) {
            DeviceHelper.requireWithMessage(
                    "The camera info doesn't contain internal implementation.",
                    internalCameraInfo instanceof Task3);
            int lensFacing = internalCameraInfo.getLensFacing();
            // Plain int equality, so only an exact match of the stored value is kept.
            if (lensFacing == mLensFacing) {
                internalCameraInfoList.add(internalCameraInfo);
            }
        }
        // A new list is returned and the input list is not modified; an empty result means no
        // camera matched.
        return internalCameraInfoList;
    }
}
