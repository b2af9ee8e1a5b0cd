package unnamed;

import android.content.Context;
import android.view.InputDevice;

import com.syneto.diagnosticsservice.ui.SPenTestActivity;
import com.syneto.piceaconnector.enterprise.R;

/**
 * Controller of the S Pen test (TC_SPEN): opens SPenTestActivity, which decides the result. The
 * test is supported where an input device takes stylus input.
 */
public final class AccessoryTestCase extends BaseTestCase {
    public static AccessoryTestCase instance;
    public static boolean enabled;

    public AccessoryTestCase(Context context, DiagnosticsSession session) {
        super(context, session);
        instance = this;
        logTag = "AccessoryTestCase";
        testCaseType = TestCaseType.TC_SPEN;
        argument = context.getString(R.string.tc_spen_name);
        subject = context.getString(R.string.tc_spen_description);
        createStatus();
    }

    @Override
    public final Class getTestClass() {
        return SPenTestActivity.class;
    }

    @Override
    public final boolean isSupported() {
        for (int id : InputDevice.getDeviceIds()) {
            InputDevice device = InputDevice.getDevice(id);
            if (device != null && device.supportsSource(InputDevice.SOURCE_STYLUS)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void runTest(Context context) {
        Logger2.debug(logTag, "run()", "");
        testCaseStarted2();
        postDelayedStart();
    }
}
