package unnamed;

import com.syneto.diagnosticsservice.ui.CameraTestActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MinValueSelector implements CameraSelectionFilter {
    @Override
    public final SelectorType getSelectorType() {
        return CameraSelectionFilter.DEFAULT_TYPE;
    }

    @Override
    public final List selectMinimum(List variables) {
        int selectedCamera = CameraTestActivity.selectedCamera;
        // Throws NullPointerException when variables is null.
        variables.getClass();
        // Keep only candidates whose lens facing is 1.
        ArrayList matching = new ArrayList<>();
        Iterator iterator = variables.iterator();
        while (iterator.hasNext()) {
            Object candidate = iterator.next();
            if (((CameraCandidate) candidate).getLensFacing() == 1) {
                matching.add(candidate);
            }
        }
        // Pick the matching candidate with the smallest selection value.
        Iterator matchIterator = matching.iterator();
        Object best = null;
        if (matchIterator.hasNext()) {
            best = matchIterator.next();
            if (matchIterator.hasNext()) {
                float bestValue = ((CameraCandidate) best).getSelectionValue();
                do {
                    Object next = matchIterator.next();
                    float value = ((CameraCandidate) next).getSelectionValue();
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
        CameraCandidate chosen = (CameraCandidate) best;
        // Returns a single-element list, or the empty matching list when no candidate has lens
        // facing 1.
        return chosen != null ? CollectionUtils.listOf(chosen) : matching;
    }
}
