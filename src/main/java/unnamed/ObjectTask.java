package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.net.wifi.WifiManager;
import android.os.Build;

import androidx.window.core.Version;
import androidx.work.Worker;

import com.syneto.diagnosticsservice.ui.RecordAndPlayTestActivity;

import java.math.BigInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs one of fifteen unrelated actions chosen by kind. Each kind expects its own payload type,
 * and any other payload type throws ClassCastException. Kinds above 14 fall to the default branch.
 */
public final class ObjectTask implements Function0<Object> {
    public final int kind;
    public final Object payload;

    public ObjectTask(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        // Every throwable, checked ones included, leaves through rethrowUnchecked as the same
        // object, unwrapped.
        try {
            Object result = null;
            boolean found = false;
            Unit unit = Unit.INSTANCE;
            Object payload = this.payload;
            switch (this.kind) {
                case 0:
                    {
                        TestBaseActivity activity = (RecordAndPlayTestActivity) payload;
                        int i = RecordAndPlayTestActivity.UNSET;
                        activity.skipFingerprintTest();
                        return unit;
                    }
                case 4:
                    return payload;
                case 6:
                    ((TestBaseActivity) payload).skipFingerprintTest();
                    return unit;
                case 10:
                    {
                        // Packs the three parts into one comparable number
                        Version version = (Version) payload;
                        // Each part takes 32 bits. For example, 1, 2, 3 gives (1 << 64) | (2 <<
                        // 32) | 3. A b or c outside 0..2^32-1 would overlap the part above it.
                        return BigInteger.valueOf(version.getMajor()).shiftLeft(32).or(BigInteger.valueOf(version.getMinor())).shiftLeft(32)
                                .or(BigInteger.valueOf(version.getPatch()));
                    }
                case 11:
                    {
                        MobileDataTest test = (MobileDataTest) payload;
                        WifiManager manager = test.wifiManager;
                        boolean wifiEnabled = manager.isWifiEnabled();
                        boolean connected = test.isConnected(1);
                        LogHelpers.logFlag("Wi-Fi Enabled : ", test.logTag, "wifiUpdate", wifiEnabled);
                        LogHelpers.logFlag("Wi-Fi Connected : ", test.logTag, "wifiUpdate", connected);
                        // onWifiConnected runs only when Wi-Fi is both enabled and connected. Both
                        // flags are logged either way.
                        if (wifiEnabled && connected) {
                            test.onWifiConnected();
                        }
                        return unit;
                    }
                case 14:
                    return ((Worker) payload).doWork();
                default:
                    {
                        // A missing value throws through Assertions.fail.
                        fz camera = ((y44) payload).a;
                        CameraCharacteristics.Key<StreamConfigurationMap> key = CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP;
                        Object value = ((jv) camera).c(key);
                        if (value != null) {
                            result = (StreamConfigurationMap) value;
                        } else {
                            Assertions.fail("Required value was null.");
                        }
                        return result;
                    }
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions without wrapping them
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is erased, so this cast is never checked. The original throwable escapes with no
        // throws clause on the caller. This never returns normally.
        throw (T) thrown;
    }
}
