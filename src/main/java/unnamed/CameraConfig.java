/*
 * Holds one camera stream configuration as final fields set once in the constructor, and renders
 * them as a readable string for logs. Size must not be null, while the other references may be.
 */
package unnamed;

import android.util.Size;

import java.util.List;

public abstract class CameraConfig {
	public final RequestInterceptor streamUseCase;
	
	public final RequestTransformer streamUseHint;
	
	public final RequestBody dynamicRangeProfile;
	
	public final List sensorPixelModes;
	
	public final String cameraId;
	
	public final MirrorMode mirrorMode;
	
	public final int format;
	
	public final Size size;
	
	public CameraConfig(Size size, int n, String str, MirrorMode mirrorMode2,
			RequestBody mo,
			RequestInterceptor requestInterceptorId, RequestTransformer 
			requestTransformerId, List list) {
		super();
		// Rejects a null size at once with a NullPointerException, so toString can print size
		// without checking it.
		size.getClass();
		this.size = size;
		format = n;
		cameraId = str;
		this.mirrorMode = mirrorMode2;
		dynamicRangeProfile = mo;
		streamUseCase = requestInterceptorId;
		streamUseHint = requestTransformerId;
		sensorPixelModes = list;
	}

	@Override
	public final String toString() {
		Object string;
		final StringBuilder cfg = new StringBuilder();
		cfg.append("Config(size=");
		cfg.append(size);
		cfg.append(", format=");
		// The format is printed through StreamFormat.describe, not as its raw int value.
		cfg.append((Object) StreamFormat.describe(format));
		cfg.append(", camera=");
		// A null cameraId prints as the text null; any other id goes through
		// CameraId.formatCameraId. The timestampBase entry below is always printed as the literal
		// null.
		if (cameraId == null) {
			string = "null";
		} else {
			string = CameraId.formatCameraId(cameraId);
		}
		cfg.append(string);
		cfg.append(", mirrorMode=");
		cfg.append(mirrorMode);
		cfg.append(", timestampBase=");
		cfg.append("null");
		cfg.append(", dynamicRangeProfile=");
		cfg.append(dynamicRangeProfile);
		cfg.append(", streamUseCase=");
		cfg.append(streamUseCase);
		cfg.append(", streamUseHint=");
		cfg.append(streamUseHint);
		cfg.append(", sensorPixelModes=");
		cfg.append(sensorPixelModes);
		cfg.append(')');
		return cfg.toString();
	}
}
