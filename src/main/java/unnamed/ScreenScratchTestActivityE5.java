package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.syneto.piceaconnector.enterprise.R;

/**
 * Screen of the screen-scratch test (DeviceTest index 9). The robotic helper app examines the
 * display while this screen shows the test's icon and description; the verdict comes from the PC
 * as the result DeviceTest.handleFinish reads, so the screen has no result buttons of its own.
 */
public final class ScreenScratchTestActivityE5 extends TestBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (closingRestore) {
            return;
        }
        logSuffix = "ScreenScratchTestActivityE5";
        inflateActionView(R.layout.common_test_case_layout);
        ((ImageView) findViewById(R.id.test_case_icon_image_view)).setImageResource(TestImageResolver.getIconResId(testCase));
        findViewById(R.id.test_case_progress_bar).setVisibility(View.GONE);
        findViewById(R.id.selections_layout).setVisibility(View.INVISIBLE);
        showInstructions(getString(R.string.tc_screen_scratch_description));
    }
}
