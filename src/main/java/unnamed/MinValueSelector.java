package unnamed;

import androidx.camera.core.CameraFilter;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.impl.Identifier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The camera screen's ultra-wide camera filter (CameraX's CameraFilter): of the rear cameras, the
 * one with the smallest intrinsic zoom ratio.
 */
public final class MinValueSelector implements CameraFilter {
    @Override
    public final Identifier getIdentifier() {
        return CameraFilter.DEFAULT_ID;
    }

    @Override
    public final List filter(List variables) {
        // Throws NullPointerException when variables is null.
        variables.getClass();
        // Keep only candidates whose lens facing is 1.
        ArrayList matching = new ArrayList<>();
        Iterator iterator = variables.iterator();
        while (iterator.hasNext()) {
            Object candidate = iterator.next();
            if (((CameraInfo) candidate).getLensFacing() == 1) {
                matching.add(candidate);
            }
        }
        // Pick the matching candidate with the smallest selection value.
        Iterator matchIterator = matching.iterator();
        Object best = null;
        if (matchIterator.hasNext()) {
            best = matchIterator.next();
            if (matchIterator.hasNext()) {
                float bestValue = ((CameraInfo) best).getIntrinsicZoomRatio();
                do {
                    Object next = matchIterator.next();
                    float value = ((CameraInfo) next).getIntrinsicZoomRatio();
                    // The candidate is replaced only when strictly smaller, so ties keep the
                    // earliest. Float.compare orders NaN above all numbers, so a NaN value never
                    // replaces a number.
                    if (Float.compare(bestValue, value) > 0) {
                        best = next;
                        bestValue = value;
                    }
                } while (matchIterator.hasNext());
            }
        }
        CameraInfo chosen = (CameraInfo) best;
        // Returns a single-element list, or the empty matching list when no candidate has lens
        // facing 1.
        return chosen != null ? CollectionUtils.listOf(chosen) : matching;
    }
}
