package unnamed;

import android.app.Activity;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;

import com.syneto.diagnosticsservice.ui.FingerprintTestActivity;
import com.syneto.diagnosticsservice.ui.NfcTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import dev.skomlach.biometric.compat.BiometricInitProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowFingerprintManager;

import stubs.device.NfcTag;
import stubs.device.PhoneHardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Fingerprint, Face ID and NFC cases run from the PC with Robolectric's biometric and NFC hardware. */
@RunWith(RobolectricTestRunner.class)
public class BiometricNfcCasesTest {
    @Test
    public void fingerprintRecognisedAndNfcTagReadPass() throws Exception {
        ShadowFingerprintManager sensor = PhoneHardware.fingerprint();
        DiagnosticsPc pc = new DiagnosticsPc().run(DeviceType.TS_SENSORS, TestCaseType.TC_FINGERPRINT, "{}");
        pc.screen(FingerprintTestActivity.class);
        sensor.authenticationSucceeds();
        DiagnosticsPc.assertResult(pc.result(2000), TestCaseResult.TCR_PASSED);

        PhoneHardware.nfc();
        pc = new DiagnosticsPc().run(DeviceType.TS_CONNECTIVITY, TestCaseType.TC_NFC, "{}");
        pc.screen(NfcTestActivity.class);
        assertTrue(new NfcTag(new NdefMessage(NdefRecord.createTextRecord("en", "picea")), null).hold());
        pc.controller.newIntent(shadowOf(pc.app).getNextStartedActivity());
        JSONObject result = pc.result(2000);
        DiagnosticsPc.assertResult(result, TestCaseResult.TCR_PASSED);
        assertTrue(result.toString(), result.toString().contains("\"content0\":\"picea\""));
        // the screen decided it and set no error: OK, as a case its controller decides
        assertEquals(0, result.getInt("error_code"));
    }

    @Test
    public void fingerprintNotRecognisedFailsByTheUser() throws Exception {
        ShadowFingerprintManager sensor = PhoneHardware.fingerprint();
        DiagnosticsPc pc = new DiagnosticsPc().run(DeviceType.TS_SENSORS, TestCaseType.TC_FINGERPRINT, "{}");
        Activity screen = pc.screen(FingerprintTestActivity.class);
        sensor.authenticationFails();
        pc.idle(100);
        screen.findViewById(R.id.btn_image_failure).performClick();
        JSONObject result = pc.result(2000);
        DiagnosticsPc.assertResult(result, TestCaseResult.TCR_FAILURE);
        assertEquals(ErrorCode.TI_BIOMETRIC_AUTHENTICATION_FAILED.ordinal(),
                result.getJSONArray("issues").getJSONObject(0).getInt("issue_id"));
    }

    /** A tag's text record in a regional language and its plain text record are read as their texts. */
    @Test
    public void nfcTagTextInARegionalLanguageAndPlainTextAreRead() throws Exception {
        PhoneHardware.nfc();
        DiagnosticsPc pc = new DiagnosticsPc().run(DeviceType.TS_CONNECTIVITY, TestCaseType.TC_NFC, "{}");
        pc.screen(NfcTestActivity.class);
        assertTrue(new NfcTag(new NdefMessage(NdefRecord.createTextRecord("en-US", "picea"),
                NdefRecord.createMime("text/plain", "ok".getBytes())), null).hold());
        pc.controller.newIntent(shadowOf(pc.app).getNextStartedActivity());
        JSONObject result = pc.result(2000);
        assertTrue(result.toString(), result.toString().contains("\"content0\":\"picea\",\"content1\":\"ok\""));
    }

    /**
     * Robolectric's device has no face hardware: the case reports "not supported". The biometric
     * library is first loaded on the main thread by its own init provider, as the phone's merged
     * manifest starts it with the app (loading first from the case's worker thread deadlocks here).
     */
    @Test(timeout = 20000)
    public void faceIdWithoutFaceHardwareIsNotSupported() throws Exception {
        Robolectric.setupContentProvider(BiometricInitProvider.class);
        DiagnosticsPc pc = new DiagnosticsPc().run(DeviceType.TS_SENSORS, TestCaseType.TC_FACE_ID, "{}");
        DiagnosticsPc.assertResult(pc.result(3000), TestCaseResult.TCR_NOT_SUPPORTED_BY_THE_DEVICE);
    }

    /** The PC selects LiDAR alone: its one result comes, then the set ends without a Face ID case. */
    @Test(timeout = 20000)
    public void lidarAloneReportsOnceAndQueuesNoFaceId() throws Exception {
        Robolectric.setupContentProvider(BiometricInitProvider.class);
        DiagnosticsPc pc = new DiagnosticsPc().run(DeviceType.TS_SENSORS, TestCaseType.TC_LIDAR, "{}");
        assertEquals(TestCaseType.TC_LIDAR.id, pc.result(3000).getInt("case_id"));
        pc.idle(1000);
        java.util.List<Integer> ids = pc.eventIds();
        assertEquals(ids.toString(), 1, java.util.Collections.frequency(ids, DiagnosticsPc.TEST_CASE_FINISHED));
        assertTrue(ids.toString(), ids.contains(0x80000102));
    }
}
