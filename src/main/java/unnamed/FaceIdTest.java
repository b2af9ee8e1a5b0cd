/*
 * Diagnostic test case for face biometric hardware. The constructor fills in the log tag, test
 * type, name and description from string resources. isSupported reports whether face hardware is
 * detected, and getTestClass names FaceIdTestActivity. runTest only null-checks its context. Each
 * construction also stores the new object in a static field.
 */
package unnamed;

import android.content.Context;

import com.syneto.diagnosticsservice.ui.FaceIdTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import dev.skomlach.biometric.compat.BiometricApi;
import dev.skomlach.biometric.compat.BiometricAuthRequest;
import dev.skomlach.biometric.compat.BiometricConfirmation;
import dev.skomlach.biometric.compat.BiometricManagerCompat;
import dev.skomlach.biometric.compat.BiometricType;

public final class FaceIdTest extends BaseTestCase {
    public static FaceIdTest instance;
    /**
     * Asks for face biometrics through whichever API is detected automatically, with any
     * confirmation mode; isSupported checks hardware against this request.
     */
    public static final BiometricAuthRequest AUTH_REQUEST = new BiometricAuthRequest(BiometricApi.AUTO, BiometricType.BIOMETRIC_FACE, BiometricConfirmation.ANY);

    public FaceIdTest(Context context, DiagnosticsSession session) {
        super(context, session);
        // Each new test replaces the static reference, so it always points at the most recently
        // constructed instance.
        instance = this;
        String string = context.getString(R.string.tc_face_id_name);
        string.getClass();
        this.logTag = "FaceIdTest";
        this.testCaseType = TestCaseType.TC_FACE_ID;
        this.argument = string;
        String string2 = context.getString(R.string.tc_face_id_description);
        string2.getClass();
        this.subject = string2;
        createStatus();
    }

    @Override
    public final boolean isSupported() {
        return BiometricManagerCompat.isHardwareDetected(AUTH_REQUEST);
    }

    @Override
    public final void runTest(Context context) {
        context.getClass();
    }

    @Override
    public final Class getTestClass() {
        return FaceIdTestActivity.class;
    }
}
