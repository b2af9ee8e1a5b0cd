package unnamed;

import android.app.Application;
import android.content.DialogInterface;
import android.Manifest;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.view.KeyEvent;

import com.syneto.diagnosticsservice.ui.HeadsetTestActivity;
import com.syneto.diagnosticsservice.ui.MicrophoneTestActivity;
import com.syneto.diagnosticsservice.ui.PhoneSpeakerTestActivity;
import com.syneto.diagnosticsservice.ui.RecordAndPlayTestActivity;
import com.syneto.diagnosticsservice.ui.SpeakerTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.util.concurrent.atomic.AtomicInteger;

import stubs.device.PhoneHardware;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The audio test screens run from their controllers, with Robolectric's audio as the device. */
@RunWith(RobolectricTestRunner.class)
public class AudioScreensTest {

    @Test
    public void speakerPlaysBothSidesOnTheLoudspeakerAndPassesWithTheUsersVerdicts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PhoneHardware.sounds();
        DiagnosticsPc run = new DiagnosticsPc().run(DeviceType.TS_AUDIO, TestCaseType.TC_SPEAKER, null);
        SpeakerTestActivity screen = run.screen(SpeakerTestActivity.class);
        AudioManager audio = app.getSystemService(AudioManager.class);
        assertTrue(audio.isSpeakerphoneOn());
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2);

        screen.findViewById(R.id.btn_image_pass).performClick();
        // The left side starts after a pause of 1.5 s.
        run.idle(1500);
        assertTrue(screen.mbTestingLeftSpeaker);
        screen.findViewById(R.id.btn_image_pass).performClick();
        DiagnosticsPc.assertResult(run.result(2000), TestCaseResult.TCR_PASSED);
    }

    /** The user records, stops, plays the recording back to its end, and passes. */
    @Test
    public void recordAndPlayRecordsToAFilePlaysItAndPassesWithTheUsersVerdict() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PhoneHardware.sounds();
        DiagnosticsPc run = new DiagnosticsPc().run(DeviceType.TS_AUDIO, TestCaseType.TC_RECORD_PLAY, null);
        RecordAndPlayTestActivity screen = run.screen(RecordAndPlayTestActivity.class);
        run.touch(screen, R.id.record_and_play_record_button);
        assertEquals(MediaRecorder.AudioSource.MIC, shadowOf(screen.mediaRecorder).getAudioSource());
        assertEquals(screen.recordingFile.getAbsolutePath(), shadowOf(screen.mediaRecorder).getOutputPath());
        run.touch(screen, R.id.record_and_play_record_button);
        run.touch(screen, R.id.record_and_play_play_button);
        assertTrue(screen.mediaPlayer.isPlaying());
        run.idle(1100);
        screen.findViewById(R.id.btn_image_pass).performClick();
        DiagnosticsPc.assertResult(run.result(2000), TestCaseResult.TCR_PASSED);
    }

    /** A microphone that hears silence for its first reads (the calibration), then a loud signal. */
    static void microphoneLoudAfterCalibration() {
        AtomicInteger reads = new AtomicInteger();
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                java.util.Arrays.fill(data, offset, offset + size, reads.incrementAndGet() > 10 ? (short) 8000 : 0);
                return size;
            }
        });
    }

    /**
     * A one-button headset is plugged in, its hook key pressed, both sides heard and the microphone
     * gives its peaks: the case passes.
     */
    @Test
    public void headsetPluggedWithItsKeyBothSidesAndMicrophonePeaksPasses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        PhoneHardware.sounds();
        microphoneLoudAfterCalibration();
        DiagnosticsPc run = new DiagnosticsPc().run(DeviceType.TS_ACCESSORIES, TestCaseType.TC_HEADSET, null);
        HeadsetTestActivity screen = run.screen(HeadsetTestActivity.class);
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1).putExtra("microphone", 1));
        run.idle(100);
        screen.findViewById(R.id.headset_button_count_tv1).performClick();
        stubs.device.PhoneKeys.press(screen, KeyEvent.KEYCODE_HEADSETHOOK);
        run.idle(600);
        assertTrue(screen.mediaPlayer.isPlaying());
        screen.findViewById(R.id.btn_image_pass).performClick();
        // Peaks count at least a second of wall-clock time apart: two are taken as heard already.
        screen.sampleCount = 2;
        screen.findViewById(R.id.btn_image_pass).performClick();
        DiagnosticsPc.assertResult(run.result(2000), TestCaseResult.TCR_PASSED);
        assertEquals(HwTestComponent.MICROPHONE, screen.testPhase);
    }

    /** A phone with an earpiece plays the sound on it in normal mode, speakerphone off, and passes. */
    @Test
    public void phoneSpeakerPlaysOnTheEarpieceAndPassesWithTheUsersVerdict() throws Exception {
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        PhoneHardware.earpiece();
        DiagnosticsPc run = new DiagnosticsPc().run(DeviceType.TS_AUDIO, TestCaseType.TC_PHONE_SPEAKER, null);
        PhoneSpeakerTestActivity screen = run.screen(PhoneSpeakerTestActivity.class);
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());
        assertTrue(shadowOf(screen.soundPool).wasResourcePlayed(R.raw.notificate));
        screen.findViewById(R.id.btn_image_pass).performClick();
        DiagnosticsPc.assertResult(run.result(2000), TestCaseResult.TCR_PASSED);
    }

    /** A silent microphone gives no peak; the user fails the case. */
    @Test
    public void microphoneWithoutPeaksFailsByTheUser() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the quiet room, delivered like a real microphone
        PhoneHardware.microphone();
        DiagnosticsPc run = new DiagnosticsPc().run(DeviceType.TS_AUDIO, TestCaseType.TC_MICROPHONE, null);
        MicrophoneTestActivity screen = run.screen(MicrophoneTestActivity.class);
        screen.findViewById(R.id.microphone_content_layout).performClick();
        run.idle(500);
        assertTrue(screen.calibrated);
        assertEquals(screen.getString(R.string.tc_microphone_peak_count, 0, 3), screen.peakCountView.getText().toString());
        screen.findViewById(R.id.btn_image_failure).performClick();
        DiagnosticsPc.assertResult(run.result(2000), TestCaseResult.TCR_FAILURE);
        // the finished screen is destroyed, as the phone does, so its recording stops with the test
        run.controller.pause().stop().destroy();
    }
}
