/*
 * Creates a constrained high-speed capture session by taking the output surfaces from the map's
 * values and handing them, with the session callback, to the camera device host. On failure it
 * logs, tells the session its creation failed and returns a shared failure result. On success it
 * returns a result on the default executor, with an output map built from the same map and the
 * configurator.
 */
package unnamed;

import android.util.Log;
import android.view.Surface;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class ConstrainedSessionFactory implements SessionCreator {
    public final SessionConfigurator sessionBuilder;

    public ConstrainedSessionFactory(SessionConfigurator sessionConfigurator, SessionEnvironment sessionEnvironment) {
        // The environment is only null-checked here, and nothing of it is kept.
        sessionEnvironment.getClass();
        this.sessionBuilder = sessionConfigurator;
    }

    @Override // unnamed.SessionCreator
    public final SessionResult createSession(CameraDeviceHost cameraDeviceHost, Map map, CameraSession2 cameraSession2) {
        cameraSession2.getClass();
        // Surfaces follow the map's iteration order; keys are dropped here and used again only for
        // the output map.
        ArrayList arrayList = new ArrayList(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            arrayList.add((Surface) entry.getValue());
        }
        if (!cameraDeviceHost.createHighSpeedSession(arrayList, cameraSession2)) {
            Log.w("CXCP", "Failed to create ConstrainedHighSpeedCaptureSession from " + cameraDeviceHost + " for " + cameraSession2 + "!");
            // The session is notified before returning, so its owner learns of the failure even
            // though no exception is thrown.
            cameraSession2.onCreateFailed();
            return DiagnosticsLogger.sessionFailed;
        }
        SurfaceMap outputMap = CameraMaps.buildOutputMap(map, this.sessionBuilder);
        return new SuccessResult(Executors2.DEFAULT, outputMap);
    }
}
