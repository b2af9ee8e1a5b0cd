/*
 * Fills a capture builder from a config source. An optional default config stored under
 * CaptureKeys.I supplies the template value, options, tags and surfaces. The template may then be
 * overridden by ConfigResult.X, and an optional camera capture callback is wrapped and added.
 * Options collected through encoding.Q are attached last.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CaptureSessionBuilder {
    public static final CaptureSessionBuilder INSTANCE = new CaptureSessionBuilder();

    public void configure(CameraKeys encoding, e30 builder) {
        f30 f30Var = (f30) encoding.l(CaptureKeys.I, null);
        ConfigFactory implementationOptions = ConfigFactory.c;
        // An empty default capture config is built and discarded; only its template type (-1) is used below.
        th defaultOption = f30.f;
        HashSet defaultSurfaces = new HashSet<>();
        ConfigMap defaultOptions = ConfigMap.b();
        ArrayList defaultCallbacks = new ArrayList<>();
        sd3 defaultTags = n72.a();
        ArrayList surfaceList = new ArrayList<>(defaultSurfaces);
        ConfigFactory optionsCopy = ConfigFactory.a(defaultOptions);
        ArrayList callbackList = new ArrayList<>(defaultCallbacks);
        sd3 emptyTags = sd3.b;
        ArrayMap tagMap = new ArrayMap<>();
        ArrayMap tagEntries = defaultTags.a;
        for (String tagKey : (Set<String>) tagEntries.keySet()) {
            tagMap.put(tagKey, tagEntries.get(tagKey));
        }
        new f30(surfaceList, optionsCopy, -1, callbackList, new sd3(tagMap));
        int i;
        // Without a default config nothing is copied, and the options stay ConfigFactory.c.
        if (f30Var != null) {
            i = f30Var.c;
            builder.b(f30Var.d);
            implementationOptions = f30Var.b;
            sd3 tagBundle = f30Var.e;
            ((n72) builder.f).a.putAll((Map) tagBundle.a);
            // Surfaces go into a HashSet, so ones the builder already holds are not added twice.
            Iterator it = Collections.unmodifiableList(f30Var.a).iterator();
            while (it.hasNext()) {
                ((HashSet) builder.d).add((vn0) it.next());
            }
        } else {
            // Example: a default config with c = 1 and no X entry gives builder.b = 1; with X set
            // to 3 it gives 3; with neither it gives -1.
            i = -1;
        }
        builder.e = ConfigMap.c(implementationOptions);
        builder.b = ((Number) encoding.l(ConfigResult.X, Integer.valueOf(i))).intValue();
        CameraCaptureSession.CaptureCallback captureCallback = (CameraCaptureSession.CaptureCallback) encoding.l(ConfigResult.d0, null);
        if (captureCallback != null) {
            builder.c(new CaptureCallbackWrapper(captureCallback));
        }
        CameraUseCaseConfigBuilder cameraUseCaseConfigBuilder = new CameraUseCaseConfigBuilder(1);
        // The options are read from cameraUseCaseConfigBuilder only after this call, so the call
        // must come first.
        encoding.Q(new MultiplexedCallback(1, cameraUseCaseConfigBuilder, encoding));
        builder.d(new TypedHolder(ConfigFactory.a(cameraUseCaseConfigBuilder.b), 9));
    }
}
