package unnamed;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The result of one rear camera of the camera test, sent to the PC as JSON: the result code, when
 * it was taken, which camera ("WIDE" or "ULTRA_WIDE"), the duration and the camera's issues.
 */
public final class CameraResultValue {
    @SerializedName("status")
    public final int status;
    @SerializedName("timestamp")
    public final String timestamp;
    @SerializedName("camera")
    public final String camera;
    @SerializedName("duration")
    public final int duration;
    @SerializedName("issues")
    public final List issues;

    /**
     * defaults is a bit mask of the fields that take their default instead of a value: bit 1 the
     * timestamp (now, UTC, to the second) and bit 3 the duration (0); status, camera and issues are
     * always given. The camera screen passes 10, both bits.
     */
    public CameraResultValue(int status, int defaults, String camera, List issues) {
        this.status = status;
        String now = null;
        if ((defaults & 2) != 0) {
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            now = formatter.format(new Date(System.currentTimeMillis()));
        }
        this.timestamp = now;
        this.camera = camera;
        this.duration = 0;
        this.issues = issues != null ? issues : new ArrayList();
    }
}
