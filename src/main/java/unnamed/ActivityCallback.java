package unnamed;

import androidx.window.layout.DisplayFeature;
import androidx.window.layout.FoldingFeature;
import androidx.window.layout.WindowLayoutInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Kind 20: takes each window layout a display test screen reports and records its fold (state,
 * orientation, occlusion, whether it separates the screen) in the test case's extra data.
 */
public final class ActivityCallback implements Function2<Object, Object, Object> {
    public final TestBaseActivity activity;
    public final int kind;

    public ActivityCallback(TestBaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object layoutInfo, Object continuation) {
        TestCaseStatus status = this.activity.testCaseStatus;
        if (status == null) {
            return Unit.INSTANCE;
        }
        for (DisplayFeature feature : ((WindowLayoutInfo) layoutInfo).getDisplayFeatures()) {
            if (feature instanceof FoldingFeature) {
                FoldingFeature fold = (FoldingFeature) feature;
                CaseData data = status.extraData != null ? status.extraData : new CaseData(0);
                data.state = fold.getState().toString();
                data.orientation = fold.getOrientation().toString();
                data.occlusionType = fold.getOcclusionType().toString();
                data.isSeparating = fold.isSeparating();
                status.extraData = data;
            }
        }
        return Unit.INSTANCE;
    }
}
