/*
 * Holds the parts of a capture setup: a list of OutputGroup items, three further lists exposed as
 * read-only views, a SessionSettings, and an optional callback, input configuration, int and
 * group. createDefault assembles an instance with empty lists and no optional parts. Its session
 * settings are built from fresh empty collections and a copy of a new MutableTimeSource's entries.
 * flattenItems turns the items into one read-only list of surfaces.
 */
package unnamed;

import android.hardware.camera2.params.InputConfiguration;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class CameraCaptureRequest
{
    public static final List TEMPLATE_ORDER = Arrays.asList(new Integer[]{1, 5, 3});
    public final ArrayList items;
    public final List outputs;
    public final List inputs;
    public final List extras;
    public final SessionSettings sessionSettings;
    public final SessionCallback inputConfig;
    public final InputConfiguration templateType;
    public final int metadata;
    public final OutputGroup request;

    public CameraCaptureRequest(ArrayList items, ArrayList outputs, ArrayList inputs, ArrayList extras, SessionSettings sessionSettings, SessionCallback inputConfig, InputConfiguration templateType, int metadata, OutputGroup request)
    {
        this.items = items;
        // unmodifiableList wraps rather than copies, so later changes made through the caller's
        // list still show through. items, unlike these three lists, is kept as the mutable list
        // passed in.
        this.outputs = Collections.unmodifiableList(outputs);
        this.inputs = Collections.unmodifiableList(inputs);
        this.extras = Collections.unmodifiableList(extras);
        this.sessionSettings = sessionSettings;
        this.inputConfig = inputConfig;
        this.templateType = templateType;
        this.metadata = metadata;
        this.request = request;
    }

    public static CameraCaptureRequest createDefault()
    {
        ArrayList items = new ArrayList();
        ArrayList outputs = new ArrayList(0);
        ArrayList inputs = new ArrayList(0);
        ArrayList extras = new ArrayList(0);
        HashSet inputConfig = new HashSet();
        ConfigMap templateType = ConfigMap.create();
        ArrayList metadata = new ArrayList();
        TimeSource request = MutableTimeSource.create();
        Object sessionConfig = SessionSettings.DEFAULT;
        ArrayList list = new ArrayList(inputConfig);
        ConfigFactory repeatingRequest = ConfigFactory.from(templateType);
        ArrayList repeatingRequestSurfaces = new ArrayList(metadata);
        TimeSource userTagBundle = TimeSource.EMPTY;
        ArrayMap arrayMap = new ArrayMap();
        // Copying means the SessionSettings built below holds its own ArrayMap, not the map inside
        // the MutableTimeSource.
        ArrayMap entries = request.entries;
        // copy the entries into a fresh map
        for (String k : (Set<String>) entries.keySet()) {
            arrayMap.put(k, entries.get(k));
        }
        TimeSource build = new TimeSource(arrayMap);
        SessionSettings sessionConfig2 = new SessionSettings(list, repeatingRequest, -1, repeatingRequestSurfaces, build);
        // A default request has no callback, no input configuration and no group, and 0 for the
        // int.
        return new CameraCaptureRequest(items, outputs, inputs, extras, sessionConfig2, (SessionCallback)null, (InputConfiguration)null, 0, (OutputGroup)null);
    }

    public final List flattenItems()
    {
        ArrayList capturesList = new ArrayList();
        Iterator<OutputGroup> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            OutputGroup captureConfig = iterator.next();
            // Each group contributes its surface first and then its shared surfaces in list order.
            // For groups A (surface a, shared a1, a2) and B (surface b, none shared) the result is
            // a, a1, a2, b.
            capturesList.add(captureConfig.surface);
            Iterator iterator2 = ((List)captureConfig.sharedSurfaces).iterator();
            while (iterator2.hasNext()) {
                SurfaceHandle outputSurface = (SurfaceHandle)iterator2.next();
                capturesList.add(outputSurface);
            }
        }
        return Collections.unmodifiableList(capturesList);
    }
}
