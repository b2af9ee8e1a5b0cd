package unnamed;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import com.syneto.piceaconnector.enterprise.R;

/**
 * Broadcast callbacks of the Bluetooth test. Kind 1: a device was found during discovery, the
 * test passes. Kind 0: the location providers changed; once location is on, the location
 * receiver is dropped and discovery goes on.
 */
public final class BluetoothTestTask implements ChangeCallback {
    public final BluetoothTestCase testCase;
    public final int kind;

    public BluetoothTestTask(BluetoothTestCase testCase, int kind) {
        this.testCase = testCase;
        this.kind = kind;
    }

    @Override
    public final void call() {
        BluetoothTestCase test = this.testCase;
        Context context = test.context;
        if (kind == 1) {
            // Only the first device found ends the test; the discovery timeout then does nothing.
            if (test.resultPending || test.failClicked) {
                return;
            }
            test.resultPending = true;
            Logger2.debug(test.logTag, "onDeviceFound()", "Bluetooth device found");
            try {
                if (test.bluetoothAdapter != null) {
                    test.bluetoothAdapter.cancelDiscovery();
                }
            } catch (SecurityException e) {
                Logger2.warn(test.logTag, "onDeviceFound()", "Permission missing for cancelDiscovery: " + e.getMessage());
            }
            test.unregisterDiscoveryReceiver();
            String message = context.getString(R.string.test_case_result_general_TCR_PASSED, test.argument);
            test.testCaseFinished2(TestCaseResult.TCR_PASSED, message, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
            return;
        }
        LocationManager locationManager = test.locationManager;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && locationManager != null && locationManager.isLocationEnabled()) {
            if (test.locationReceiver != null) {
                context.unregisterReceiver(test.locationReceiver);
                test.locationReceiver = null;
            }
            test.continueTest();
        }
    }
}
