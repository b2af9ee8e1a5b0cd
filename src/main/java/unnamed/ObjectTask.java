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
 * Runs one of several unrelated actions chosen by kind. Each kind expects its own payload type,
 * and any other payload type throws ClassCastException. A kind with no branch returns null.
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
                case 6:
                    ((TestBaseActivity) payload).skipFingerprintTest();
                    return unit;
            }
            return result;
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
