package unnamed;

import android.app.Application;
import android.content.DialogInterface;
import android.media.AudioManager;

import com.syneto.diagnosticsservice.ui.MicrophoneTestActivity;
import com.syneto.diagnosticsservice.ui.SpeakerTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The audio test screens run from their controllers, with Robolectric's audio as the device. */
@RunWith(RobolectricTestRunner.class)
public class AudioScreensTest {

    @Test
    public void speakerPlaysBothSidesOnTheLoudspeakerAndPassesWithTheUsersVerdicts() {
        Application app = RuntimeEnvironment.getApplication();
        // Every sound the player is given lasts a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        CaseRun run = new CaseRun(DeviceType.TS_AUDIO, TestCaseType.TC_SPEAKER);
        SpeakerTestActivity screen = (SpeakerTestActivity) run.open();
        AudioManager audio = app.getSystemService(AudioManager.class);
        assertTrue(audio.isSpeakerphoneOn());
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2);

        screen.findViewById(R.id.btn_image_pass).performClick();
        assertNull(run.result());
        // The left side starts after a pause of 1.5 s.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(screen.mbTestingLeftSpeaker);
        screen.findViewById(R.id.btn_image_pass).performClick();
        assertEquals(TestCaseResult.TCR_SUCCESS, run.result());
    }

    @Test
    public void microphoneWithoutPermissionAsksAndIsSkippedWhenTheUserRefuses() {
        AbstractTask.dialog = null;
        CaseRun run = new CaseRun(DeviceType.TS_AUDIO, TestCaseType.TC_MICROPHONE);
        MicrophoneTestActivity screen = (MicrophoneTestActivity) run.open();
        assertNull(screen.audioRecord);
        AbstractTask.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(TestCaseResult.TCR_SKIPPED_BY_USER, run.result());
    }
}
