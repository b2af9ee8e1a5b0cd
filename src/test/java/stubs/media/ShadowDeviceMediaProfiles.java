package stubs.media;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.CamcorderProfile;
import android.media.EncoderProfiles;
import android.media.MediaCodecInfo;
import android.media.MediaRecorder;
import android.util.Size;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in (tests and the start command) for the device's media profiles, a Robolectric shadow of CamcorderProfile:
 * Robolectric has no profiles for CamcorderProfile.getAll. A camera has the profile of a quality
 * when its stream configuration (Robolectric's CameraManager) records at that quality's size: H.264
 * video in MPEG-4 at 30 fps with a bit rate from the frame size, and AAC-LC mono audio at 44.1 kHz.
 */
@Implements(CamcorderProfile.class)
public class ShadowDeviceMediaProfiles {

    /** The frame sizes of CamcorderProfile's QUALITY_* values, by value (QUALITY_LOW/HIGH: none). */
    static final int[][] SIZES = {null, null, {176, 144}, {352, 288}, {720, 480, 640, 480}, {1280, 720},
            {1920, 1080}, {320, 240}, {3840, 2160}};

    /** The profiles of a quality for the camera, or null when it can't record at that size. */
    @Implementation
    protected static EncoderProfiles getAll(String cameraId, int quality) {
        Size size = recordingSize(cameraId, quality);
        if (size == null) return null;
        Object video = ReflectionHelpers.callConstructor(EncoderProfiles.VideoProfile.class,
                ClassParameter.from(int.class, MediaRecorder.VideoEncoder.H264),
                ClassParameter.from(int.class, size.getWidth()), ClassParameter.from(int.class, size.getHeight()),
                ClassParameter.from(int.class, 30), ClassParameter.from(int.class, size.getWidth() * size.getHeight() * 30 / 5),
                ClassParameter.from(int.class, -1));
        Object audio = ReflectionHelpers.callConstructor(EncoderProfiles.AudioProfile.class,
                ClassParameter.from(int.class, MediaRecorder.AudioEncoder.AAC), ClassParameter.from(int.class, 1),
                ClassParameter.from(int.class, 44100), ClassParameter.from(int.class, 96000),
                ClassParameter.from(int.class, MediaCodecInfo.CodecProfileLevel.AACObjectLC));
        EncoderProfiles.VideoProfile[] videos = {(EncoderProfiles.VideoProfile) video};
        EncoderProfiles.AudioProfile[] audios = {(EncoderProfiles.AudioProfile) audio};
        return ReflectionHelpers.callConstructor(EncoderProfiles.class, ClassParameter.from(int.class, 30),
                ClassParameter.from(int.class, MediaRecorder.OutputFormat.MPEG_4),
                ClassParameter.from(EncoderProfiles.VideoProfile[].class, videos),
                ClassParameter.from(EncoderProfiles.AudioProfile[].class, audios));
    }

    @Implementation
    protected static boolean hasProfile(int cameraId, int quality) {
        return recordingSize(String.valueOf(cameraId), quality) != null;
    }

    /** The first size of the quality that the camera's stream configuration gives a recorder. */
    static Size recordingSize(String cameraId, int quality) {
        if (quality < 0 || quality >= SIZES.length || SIZES[quality] == null) return null;
        StreamConfigurationMap map;
        try {
            CameraManager manager = (CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
            map = manager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        } catch (CameraAccessException | IllegalArgumentException e) {
            return null;
        }
        Size[] outputs = map == null ? null : map.getOutputSizes(MediaRecorder.class);
        if (outputs == null) return null;
        for (int i = 0; i < SIZES[quality].length; i += 2) {
            for (Size output : outputs) {
                if (output.getWidth() == SIZES[quality][i] && output.getHeight() == SIZES[quality][i + 1]) return output;
            }
        }
        return null;
    }
}
