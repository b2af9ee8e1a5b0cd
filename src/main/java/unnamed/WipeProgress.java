/*
 * One class plays many unrelated roles, chosen by the int kind, and keeps each role's state in the
 * single Object value field. Each instance method casts value to the type its role expects, so
 * calling a method meant for another kind throws ClassCastException. The roles include a
 * text-building node visitor, menu callback forwarding, camera feature-group resolution,
 * window-insets handling, ContentInfo builder wrapping, image-plane access, crash and settings
 * handling, grouped message writing and map sanitising. The static methods use no instance state:
 * they re-serialize an XML resource, which isAccessibilityTool then parses again, and check
 * use-case requirements.
 */
package unnamed;

import android.content.ClipData;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.media.Image;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteCallbackList;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.camera.camera2.compat.quirk.CloseCameraDeviceOnCameraGraphCloseQuirk;
import androidx.camera.camera2.compat.quirk.SmallDisplaySizeQuirk;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Each constructor fixes kind and sets value to match; the constructor taking a value and a kind
 * trusts the caller to pass a value of the type that kind's methods cast to.
 */
public class WipeProgress implements NodeVisitor, ImagePlane, WindowInsetsListener, ContentInfoBuilder, OptionsHolder, SuccessContinuation, SettingsHolder, FutureCallback {
    // Selects which of the roles below this instance plays.
    public final int kind;
    /**
     * Typed by role: for example a StringBuilder for the visitor methods, a MenuHost for the menu
     * callbacks, an Image.Plane for the stride getters, or a ContentInfo.Builder for the content
     * setters.
     */
    public Object value;
    public static volatile WipeProgress instance;

    /**
     * Kinds 6, 8, 10, 19, 21 and 22 get a specific value, kind 17 leaves value null, and every
     * other kind gets an empty HashSet, which is what getSnapshot expects.
     */
    public WipeProgress(int kind) {
        this.kind = kind;
        switch (kind) {
            case 6:
                this.value = new AtomicReference<>(null);
                return;
            case 8:
                this.value = SharedDefaults.INSTANCE;
                return;
            case 10: {
                QuirkList quirks = FeatureRegistry.quirks;
                // Stores the quirk found in the shared quirk registry under this class; kind 22
                // does the same for SmallDisplaySizeQuirk.
                this.value = (CloseCameraDeviceOnCameraGraphCloseQuirk) FeatureRegistry.getQuirks().get(CloseCameraDeviceOnCameraGraphCloseQuirk.class);
                return;
            }
            case 17:
                return;
            case 19:
                this.value = new LinkedHashMap<>();
                return;
            case 21:
                this.value = new ConcurrentHashMap<>(16);
                return;
            case 22: {
                QuirkList quirks = FeatureRegistry.quirks;
                this.value = (SmallDisplaySizeQuirk) FeatureRegistry.getQuirks().get(SmallDisplaySizeQuirk.class);
                return;
            }
            default:
                this.value = new HashSet<>();
                return;
        }
    }

    public static StringBuilder appendAttributes(XmlResourceParser xmlResourceParser, Resources resources) {
        StringBuilder sb = new StringBuilder();
        int attributeCount = xmlResourceParser.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            sb.append("\n");
            sb.append(xmlResourceParser.getAttributeName(i));
            sb.append("=\"");
            String attributeValue = xmlResourceParser.getAttributeValue(i);
            // Resource references ("@123") are resolved to their string value when possible.
            if (attributeValue != null && StringExtensions.startsWithOptionalCase(attributeValue, "@", false)) {
                try {
                    // substring(1) drops the '@'. A non-numeric reference such as "@string/x"
                    // makes parseInt throw NumberFormatException, and an unknown id makes
                    // getString throw Resources.NotFoundException. Both are RuntimeExceptions, so
                    // the raw reference text is kept.
                    attributeValue = resources.getString(Integer.parseInt(attributeValue.substring(1)));
                } catch (RuntimeException unused) {
                }
            }
            // A null attribute value is appended by StringBuilder as the four characters null.
            sb.append(attributeValue);
            sb.append("\"");
        }
        return sb;
    }

    /**
     * Scans the items once per use-case group, then checks the one group the filter's kind
     * requires. It returns a MenuItemData naming the missing use cases, or null when the
     * requirement is met or the kind is unknown.
     */
    public static MenuItemData checkFeatureCombination(BaseFilter baseFilter, List list) {
        boolean hasImageCapture = false;
        // An empty list skips the scan and leaves the flag false, so every kind that needs a use
        // case then produces a message.
        if (list == null || !list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                if (((SettingItem) it.next()) instanceof ImageCaptureItem) {
                    hasImageCapture = true;
                    break;
                }
            }
        }
        boolean hasPreviewOrVideo = false;
        if (list == null || !list.isEmpty()) {
            Iterator it2 = list.iterator();
            while (it2.hasNext()) {
                SettingItem settingItem = (SettingItem) it2.next();
                if (settingItem instanceof CameraBinder || CoroutineUtils.isVideoCapture(settingItem)) {
                    hasPreviewOrVideo = true;
                    break;
                }
            }
        }
        boolean hasPreviewVideoOrAnalysis = false;
        if (list == null || !list.isEmpty()) {
            Iterator it3 = list.iterator();
            while (it3.hasNext()) {
                SettingItem settingItem = (SettingItem) it3.next();
                if (settingItem instanceof CameraBinder || settingItem instanceof CameraUseCase || CoroutineUtils.isVideoCapture(settingItem)) {
                    hasPreviewVideoOrAnalysis = true;
                    break;
                }
            }
        }
        boolean hasVideo = false;
        if (list == null || !list.isEmpty()) {
            Iterator it4 = list.iterator();
            while (it4.hasNext()) {
                if (CoroutineUtils.isVideoCapture((SettingItem) it4.next())) {
                    hasVideo = true;
                    break;
                }
            }
        }
        // Ordinal 0 needs a preview or video item, 1 needs preview, video or analysis, 3 needs an
        // image capture, and 4 needs video. For example, ordinal 3 with only a CameraBinder in the
        // list leaves hasImageCapture false and returns a message built from IMAGE_CAPTURE.
        int ordinal = baseFilter.build().ordinal();
        String message = null;
        if (ordinal == 0) {
            message = PreviewKind.PREVIEW + " or " + PreviewKind.VIDEO_CAPTURE;
            if (hasPreviewOrVideo) {
                message = null;
            }
        } else if (ordinal != 1) {
            if (ordinal == 2) {
                ExtendedFilter extendedFilter = (ExtendedFilter) baseFilter;
                throw null;
            }
            if (ordinal != 3) {
                if (ordinal == 4) {
                    message = PreviewKind.VIDEO_CAPTURE.toString();
                    if (hasVideo) {
                        message = null;
                    }
                } else {
                    // Ordinals beyond those handled report an unexpected branch and return null,
                    // the same result a met requirement gives.
                    ErrorReporter.unexpectedBranch();
                    return null;
                }
            } else {
                message = PreviewKind.IMAGE_CAPTURE.toString();
                if (hasImageCapture) {
                    message = null;
                }
            }
        } else {
            PreviewKind previewKind = PreviewKind.PREVIEW;
            PreviewKind previewKind2 = PreviewKind.VIDEO_CAPTURE;
            PreviewKind previewKind3 = PreviewKind.IMAGE_ANALYSIS;
            String str = previewKind + " or " + previewKind2 + " or " + previewKind3;
            if (hasPreviewVideoOrAnalysis) {
                str = null;
            }
            message = str;
        }
        if (message != null) {
            return new MenuItemData(message, baseFilter);
        }
        return null;
    }

    /**
     * Walks the parser from its current event to the end of the document and re-serializes it as
     * indented text, one leading space per nesting depth. For example, <a><b/></a> becomes
     * newline-space-<a>, newline-two-spaces-<b>, newline-space-</b>, newline-</a>. Text and
     * attribute values are copied unescaped.
     */
    public static StringBuilder xmlToString(XmlResourceParser xmlResourceParser, Resources resources) {
        StringBuilder sb = new StringBuilder();
        try {
            int eventType = xmlResourceParser.getEventType();
            int depth = 0;
            // Event types: 1 end of document, 2 start tag, 3 end tag, 4 text, 5 CDATA,
            // 8 processing instruction, 9 comment.
            while (eventType != 1) {
                if (eventType == 2) {
                    depth++;
                    sb.append("\n");
                    for (int j = 0; j < depth; j++) {
                        sb.append(" ");
                    }
                    sb.append("<");
                    sb.append(xmlResourceParser.getName());
                    sb.append(appendAttributes(xmlResourceParser, resources));
                    sb.append(">");
                } else if (eventType == 3) {
                    depth--;
                    sb.append("\n");
                    for (int j = 0; j < depth; j++) {
                        sb.append(" ");
                    }
                    sb.append("</");
                    sb.append(xmlResourceParser.getName());
                    sb.append(">");
                } else if (eventType == 4) {
                    sb.append("");
                    sb.append(xmlResourceParser.getText());
                } else if (eventType == 5) {
                    sb.append("<![CDATA[");
                    sb.append(xmlResourceParser.getText());
                    sb.append("]]>");
                } else if (eventType == 8) {
                    sb.append("<?");
                    sb.append(xmlResourceParser.getText());
                    sb.append("?>");
                } else if (eventType == 9) {
                    sb.append("<!--");
                    sb.append(xmlResourceParser.getText());
                    sb.append("-->");
                }
                // nextToken is used instead of next so that comments, CDATA and processing
                // instructions are reported as their own events.
                eventType = xmlResourceParser.nextToken();
            }
        } catch (IOException e) {
            // On a read or parse error the partial text built so far is still returned; it is only
            // logged, at debug level, when logging is on.
            Object[] logArgs = {"A11yDetection", e.getMessage(), e};
            if (ByteUtil.loggingEnabled) {
                DebugLog2.log(logArgs, 3, "LogCat");
            }
        } catch (XmlPullParserException e) {
            Object[] logArgs = {"A11yDetection", e.getMessage(), e};
            if (ByteUtil.loggingEnabled) {
                DebugLog2.log(logArgs, 3, "LogCat");
            }
        }
        return sb;
    }

    @Override
    public void appendSpaceBefore(int i, GraphNode node) {
        StringBuilder builder = (StringBuilder) this.value;
        if (node instanceof GraphVertex) {
            GraphVertex vertex = (GraphVertex) node;
            GraphNode edge = node.nextSibling();
            if ((vertex.tag.flags & 4) == 0) {
                return;
            }
            if (edge instanceof TextNode2) {
                if (TextNode2.endsWithWhitespace(builder)) {
                    return;
                }
                builder.append(' ');
            } else if (edge instanceof GraphVertex) {
                boolean z = false;
                // A following vertex that also has bit 4 gets no space here, because
                // appendSpaceAfter adds one for such a vertex once it is visited.
                if ((((GraphVertex) edge).tag.flags & 4) != 0) {
                    z = true;
                }
                if (z || TextNode2.endsWithWhitespace(builder)) {
                    return;
                }
                builder.append(' ');
            }
        }
    }

    @Override
    public boolean matches(Option option) {
        return Strings.matches(this, option);
    }

    @Override
    public OptionPriority resolve(Option option) {
        return Strings.resolve(this, option);
    }

    @Override
    public void accept(MultiplexedCallback multiplexedCallback) {
        getDelegate().accept(multiplexedCallback);
    }

    @Override
    public boolean isHandled(MenuController menuController) {
        MenuHost host = (MenuHost) this.value;
        if (menuController != host.menu) {
            ActionPresenter parent = ((SubMenuController) menuController).item;
            NodeVisitor callback = host.callback;
            if (callback != null) {
                return callback.isHandled(menuController);
            }
        }
        return false;
    }

    @Override
    public void appendSpaceAfter(int i, GraphNode node) {
        StringBuilder builder = (StringBuilder) this.value;
        if (node instanceof TextNode2) {
            GraphVertex.appendText(builder, (TextNode2) node);
        } else if (node instanceof GraphVertex) {
            GraphVertex vertex = (GraphVertex) node;
            if (builder.length() <= 0 || ((vertex.tag.flags & 4) == 0 && !vertex.hasName("br"))) {
                return;
            }
            if (TextNode2.endsWithWhitespace(builder)) {
                return;
            }
            builder.append(' ');
        }
    }

    /**
     * Searches subsets of the optional groups depth-first, always trying to include group i before
     * skipping it, and returns the first combination that resolves. With groups [A, B] the order
     * tried is {A,B}, {A}, {B}, then none, so up to 2^n checks run. Earlier groups win over later
     * ones.
     */
    public NodeFilter resolveFeatureGroup(FeatureRequest request, ArrayList groups, int i, List selected) {
        if (i >= groups.size()) {
            // Base case: every group has been decided, so the request's own features are merged
            // with the chosen ones; a Set collapses equal filters.
            final LinkedHashSet<BaseFilter> features = SetUtils.union((Set) request.features, selected);
            Objects2.debug("DefaultFeatureGroupResolver", "getFeatureListResolvedByPriority: features = " + features + ", useCases = " + ((List) request.useCases));
            ArrayList kinds = new ArrayList(CollectionUtils.sizeOrDefault(features, 10));
            Iterator<BaseFilter> it = features.iterator();
            while (it.hasNext()) {
                kinds.add(it.next().build());
            }
            // Collects the distinct kinds so that each kind is counted once against the whole
            // feature set.
            Iterator distinctKinds = CollectionUtil.toList(CollectionUtil.toSet(kinds)).iterator();
            while (distinctKinds.hasNext()) {
                FeatureKind feature = (FeatureKind) distinctKinds.next();
                ArrayList sameKind = new ArrayList();
                Iterator<BaseFilter> it3 = features.iterator();
                while (it3.hasNext()) {
                    BaseFilter next = it3.next();
                    if (next.build() == feature) {
                        sameKind.add(next);
                    }
                }
                // Two features of the same kind cannot be combined.
                if (sameKind.size() > 1) {
                    return UnresolvedFilter.INSTANCE;
                }
            }
            // Only a combination with at most one feature per kind reaches the support check held
            // in value. Two separate but equal FeatureSet objects are built, one for the check and
            // one for the result.
            return ((Task3) this.value).isSupported(new FeatureSet(features), request) ? new ResolvedFilter(new FeatureSet(features)) : UnresolvedFilter.INSTANCE;
        }
        Object group = groups.get(i);
        int next = i + 1;
        // Includes this group first; only if that branch ends unresolved is the same index retried
        // without it.
        NodeFilter result = resolveFeatureGroup(request, groups, next, CollectionUtil.plusElement(group, selected));
        return result instanceof ResolvedFilter ? result : resolveFeatureGroup(request, groups, next, selected);
    }

    public Set getSnapshot() {
        // Copies while holding the set's monitor, then wraps the copy as unmodifiable, so callers
        // see a fixed snapshot that later changes to the live set do not alter. The copy is
        // consistent only with writers that lock the same set.
        HashSet set = (HashSet) this.value;
        synchronized (set) {
            return Collections.unmodifiableSet(new HashSet(set));
        }
    }

    @Override
    public ByteBuffer getBuffer2() {
        return ((Image.Plane) this.value).getBuffer();
    }

    @Override
    public void onNodeChanged(MenuController menuController, boolean z) {
        if (menuController instanceof SubMenuController) {
            ((SubMenuController) menuController).parentMenu.getRootMenu().close(false);
        }
        NodeVisitor callback = ((MenuHost) this.value).callback;
        if (callback != null) {
            callback.onNodeChanged(menuController, z);
        }
    }

    @Override
    public ReceiveContentResult build() {
        return new ReceiveContentResult(new TaggedHolder(((ContentInfo.Builder) this.value).build()));
    }

    @Override
    public int getRowStride2() {
        return ((Image.Plane) this.value).getRowStride();
    }

    @Override
    public int getPixelStride2() {
        return ((Image.Plane) this.value).getPixelStride();
    }

    /**
     * Reads the XML resource with id i and reports whether an accessibility-service element
     * carries an isAccessibilityTool attribute equal to "true". The first such attribute decides,
     * and a missing attribute, a missing resource or any thrown error gives false.
     */
    public boolean isAccessibilityTool(int i) {
        Resources resources = (Resources) this.value;
        try {
            XmlResourceParser xml = resources.getXml(i);
            // getClass() throws NullPointerException when getXml returned null, and the catch
            // below turns that into false.
            xml.getClass();
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            // The resource is re-serialized and parsed again so that @-references in attribute
            // values have already been replaced by their resolved strings.
            parser.setInput(new StringReader(xmlToString(xml, resources).toString()));
            xml.close();
            // Loops until event 1, the end of the document; only start tags (event 2) have
            // attributes to inspect.
            while (parser.getEventType() != 1) {
                if (parser.getEventType() == 2) {
                    for (int index = 0; index < parser.getAttributeCount(); index++) {
                        Object[] logArgs = {"A11yDetection", parser.getAttributeName(index), parser.getAttributeValue(index)};
                        if (ByteUtil.loggingEnabled) {
                            // Each attribute name and value is logged at debug level while logging
                            // is on, before the match test.
                            Log.d("LogCat", String.valueOf(ListUtil.asList(Arrays.copyOf(logArgs, 3))).toString());
                        }
                        if (StringExtensions.equalsIgnoreCaseNullable(parser.getName(), "accessibility-service") && StringExtensions.equalsIgnoreCaseNullable(parser.getAttributeName(index), "isAccessibilityTool")) {
                            return Objects2.areEqual(parser.getAttributeValue(index), "true");
                        }
                    }
                }
                parser.next();
            }
            return false;
        } catch (Throwable th) {
            if (ByteUtil.loggingEnabled) {
                DebugLog2.log(new Object[]{"A11yDetection", th.getMessage(), th}, 3, "LogCat");
            }
            return false;
        }
    }

    @Override
    public void setUri(Uri uri) {
        AndroidApiHelpers.setContentInfoLinkUri((ContentInfo.Builder) this.value, uri);
    }

    /**
     * Holding the controller's monitor makes concurrent crashing threads run this one at a time.
     * The task is submitted to the common worker and awaited on the crashing thread, so the
     * handler returns only after the report task ends or the wait fails. Failures are logged and
     * never rethrown.
     */
    public void handleUncaughtException(ListenerHolder holder, Thread thread, Throwable th) {
        CrashlyticsController crashlyticsController = (CrashlyticsController) this.value;
        synchronized (crashlyticsController) {
            String message = "Handling uncaught exception \"" + th + "\" from thread " + thread.getName();
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
            AppUtils.releaseSharedSession();
            // The crash time is taken before submitting, so the report carries the moment of the
            // crash rather than the moment the worker runs it.
            long currentTimeMillis = System.currentTimeMillis();
            Task task = ((TaskWorker) crashlyticsController.workers.common).submitTask(new UncaughtExceptionTask(crashlyticsController, currentTimeMillis, th, thread, holder));
            try {
                TaskAwaiter.await(task);
            } catch (TimeoutException unused) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
            }
        }
    }

    @Override
    public void setFlags(int i) {
        AndroidApiHelpers.setContentInfoFlags((ContentInfo.Builder) this.value, i);
    }

    /**
     * Copies entries into the LinkedHashMap held in value. Null values are kept as is, values
     * whose class key matches a listed primitive, String or boxed or String array type are kept,
     * and primitive arrays are boxed; for example, int[]{1, 2} becomes Integer[]{1, 2}.
     */
    public void putAllSanitized(HashMap map) {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            Object entryValue = entry.getValue();
            if (entryValue != null) {
                JsonElement typeToken = ClassKeys.of(entryValue.getClass());
                if (typeToken.equals(ClassKeys.of(Boolean.TYPE)) || typeToken.equals(ClassKeys.of(Byte.TYPE)) || typeToken.equals(ClassKeys.of(Integer.TYPE)) || typeToken.equals(ClassKeys.of(Long.TYPE)) || typeToken.equals(ClassKeys.of(Float.TYPE)) || typeToken.equals(ClassKeys.of(Double.TYPE)) || typeToken.equals(ClassKeys.of(String.class)) || typeToken.equals(ClassKeys.of(Boolean[].class)) || typeToken.equals(ClassKeys.of(Byte[].class)) || typeToken.equals(ClassKeys.of(Integer[].class)) || typeToken.equals(ClassKeys.of(Long[].class)) || typeToken.equals(ClassKeys.of(Float[].class)) || typeToken.equals(ClassKeys.of(Double[].class)) || typeToken.equals(ClassKeys.of(String[].class))) {
                    // Already a supported type; stored as is.
                } else if (typeToken.equals(ClassKeys.of(boolean[].class))) {
                    boolean[] booleans = (boolean[]) entryValue;
                    Boolean[] boxedBooleans = new Boolean[booleans.length];
                    for (int i = 0; i < booleans.length; i++) {
                        boxedBooleans[i] = Boolean.valueOf(booleans[i]);
                    }
                    entryValue = boxedBooleans;
                } else if (typeToken.equals(ClassKeys.of(byte[].class))) {
                    byte[] bytes = (byte[]) entryValue;
                    Byte[] boxedBytes = new Byte[bytes.length];
                    for (int i = 0; i < bytes.length; i++) {
                        boxedBytes[i] = Byte.valueOf(bytes[i]);
                    }
                    entryValue = boxedBytes;
                } else if (typeToken.equals(ClassKeys.of(int[].class))) {
                    int[] ints = (int[]) entryValue;
                    Integer[] boxedInts = new Integer[ints.length];
                    for (int i = 0; i < ints.length; i++) {
                        boxedInts[i] = Integer.valueOf(ints[i]);
                    }
                    entryValue = boxedInts;
                } else if (typeToken.equals(ClassKeys.of(long[].class))) {
                    long[] longs = (long[]) entryValue;
                    Long[] boxedLongs = new Long[longs.length];
                    for (int i = 0; i < longs.length; i++) {
                        boxedLongs[i] = Long.valueOf(longs[i]);
                    }
                    entryValue = boxedLongs;
                } else if (typeToken.equals(ClassKeys.of(float[].class))) {
                    float[] floats = (float[]) entryValue;
                    Float[] boxedFloats = new Float[floats.length];
                    for (int i = 0; i < floats.length; i++) {
                        boxedFloats[i] = Float.valueOf(floats[i]);
                    }
                    entryValue = boxedFloats;
                } else if (typeToken.equals(ClassKeys.of(double[].class))) {
                    double[] doubles = (double[]) entryValue;
                    Double[] boxedDoubles = new Double[doubles.length];
                    for (int i = 0; i < doubles.length; i++) {
                        boxedDoubles[i] = Double.valueOf(doubles[i]);
                    }
                    entryValue = boxedDoubles;
                } else {
                    // Any other type, such as char[] or short[], is rejected here. The loop stops,
                    // so entries put earlier stay in the map and later ones are skipped, and
                    // because HashMap order is unspecified, which keys were already stored cannot
                    // be predicted.
                    TaggedCallbacks.throwIllegalArgumentWithValues("Key ", key, " has invalid type ", typeToken);
                    return;
                }
            }
            ((LinkedHashMap) this.value).put(key, entryValue);
        }
    }

    /**
     * Returns the parsed JSON object from the settings cache file, or null when the file is
     * missing, unreadable or not a valid JSON object. Android log level 3 is DEBUG and 2 is
     * VERBOSE, so each message is written only when that level is enabled.
     */
    public JSONObject readCachedSettings() {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        FileInputStream fileInputStream = null;
        try {
            File file = (File) this.value;
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
                return null;
            }
            fileInputStream = new FileInputStream(file);
            return new JSONObject(SystemProperties.streamToString(fileInputStream));
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
            return null;
        } finally {
            // Runs on every path, including the missing-file return, where the stream is still
            // null.
            SystemProperties.closeQuietly(fileInputStream, "Error while closing settings cache file.");
        }
    }

    @Override
    public OptionsSource getDelegate() {
        return (OptionsSource) this.value;
    }

    /**
     * Writes obj as a group under field i: a start-group tag (wire type 3), the message body, then
     * an end-group tag (wire type 4) with the same field number. Under the standard (field << 3) |
     * wireType layout, field 2 gives 19 and then 20. The body goes to output.wrapper, which the
     * CodedOutput constructor points back at this object.
     */
    public void writeMessage(int i, Object obj, Schema schema) throws IOException {
        CodedOutput output = (CodedOutput) this.value;
        AbstractMessage message = (AbstractMessage) obj;
        output.writeTag(i, 3);
        schema.writeTo(message, output.wrapper);
        output.writeTag(i, 4);
    }

    @Override
    public Object put(Option option, Object obj) {
        return Strings.put(this, option, obj);
    }

    @Override
    public InsetsSnapshot onApplyWindowInsets(View view, InsetsSnapshot insets) {
        boolean z = true;
        // Kind 4 treats value as an AppBarLayout; any other kind treats it as a CoordinatorLayout.
        switch (this.kind) {
            case 4: {
                AppBarLayout appBarLayout = (AppBarLayout) this.value;
                // Insets are tracked only while the bar fits system windows; otherwise null is
                // stored, so turning fitting off also counts as a change.
                InsetsSnapshot newInsets = appBarLayout.getFitsSystemWindows() ? insets : null;
                if (!Objects.equals(appBarLayout.lastInsets, newInsets)) {
                    appBarLayout.lastInsets = newInsets;
                    // The bar draws only when it has a status-bar foreground and a positive top
                    // inset; in every other case setWillNotDraw(true) skips its drawing.
                    if (appBarLayout.statusBarForeground == null || appBarLayout.getTopInset() <= 0) {
                        z = false;
                    }
                    appBarLayout.setWillNotDraw(!z);
                    appBarLayout.requestLayout();
                }
                return insets;
            }
            default: {
                InsetsImpl impl = insets.impl;
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.value;
                if (!Objects.equals(coordinatorLayout.n0, insets)) {
                    coordinatorLayout.n0 = insets;
                    boolean drawStatusBar = insets.systemWindowTop() > 0;
                    coordinatorLayout.o0 = drawStatusBar;
                    // Drawing stays on while there is a status-bar strip to paint or a background.
                    // For example, a top inset of 24 with no background sets o0 to true and keeps
                    // drawing on.
                    coordinatorLayout.setWillNotDraw(!(drawStatusBar || coordinatorLayout.getBackground() != null));
                    if (!impl.isConsumed()) {
                        int childCount = coordinatorLayout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = coordinatorLayout.getChildAt(i);
                            WeakHashMap viewRegistry = ViewCompat.viewRegistry;
                            if (childAt.getFitsSystemWindows() && ((CoordinatorParams) childAt.getLayoutParams()).behavior != null && impl.isConsumed()) {
                                break;
                            }
                        }
                    }
                    coordinatorLayout.requestLayout();
                }
                // Both branches return the insets unchanged and unconsumed, so later listeners
                // still see them.
                return insets;
            }
        }
    }

    @Override
    public void onFailure(Throwable th) {
        ((MediaCodecWrapper) this.value).reportError(0, "Unable to acquire InputBuffer.", th);
    }

    @Override
    public void onSuccess(Object obj) {
        InputBufferHandle inputBuffer = (InputBufferHandle) obj;
        MediaCodecWrapper mediaCodecWrapper = (MediaCodecWrapper) this.value;
        // The timestamp is set before the finished check, so even a buffer that is rejected below
        // is stamped.
        inputBuffer.setTimestamp(mediaCodecWrapper.clock.now());
        // A buffer already submitted or canceled must not be acquired again; the assertion reports
        // it and nothing else is changed.
        if (inputBuffer.finished.get()) {
            Assertions.fail("The buffer is submitted or canceled.");
            return;
        }
        inputBuffer.acquired = true;
        inputBuffer.markAcquired();
        // The wrapper's executor runs the callback once the buffer's termination future completes,
        // after it has been marked acquired.
        CompatUtils.addCallback(CompatUtils.wrapFuture(inputBuffer.terminationFuture), new TaggedHolder(this, 28), mediaCodecWrapper.executor);
    }

    @Override
    public Set getFeatures() {
        return Strings.getFeatures(this);
    }

    @Override
    public Object getAttribute(Option option) {
        return ((OptionsSource) this.value).getAttribute(option);
    }

    @Override
    public void setExtras(Bundle bundle) {
        AndroidApiHelpers.setContentInfoExtras((ContentInfo.Builder) this.value, bundle);
    }

    @Override
    public Task then(Object obj) {
        SettingsSnapshot settingsSnapshot = (SettingsSnapshot) obj;
        Owner owner = (Owner) this.value;
        if (settingsSnapshot == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            return Tasks.forResult(null);
        }
        CrashlyticsController crashlyticsController = (CrashlyticsController) owner.controller;
        ReportFilter reportFilter = CrashlyticsController.REPORT_FILTER;
        // prepare runs before the reports are sent, and reportsHandled is completed only after
        // sendReports has been called.
        crashlyticsController.prepare();
        crashlyticsController.reportManager.sendReports(null, (TaskWorker) crashlyticsController.workers.common);
        crashlyticsController.reportsHandled.trySetResult(null);
        return Tasks.forResult(null);
    }

    @Override
    public Set getKeys(Option option) {
        return Strings.getKeys(this, option);
    }

    @Override
    public Object getWithDefault(Option option, OptionPriority priority) {
        return Strings.getWithDefault(this, option, priority);
    }

    /**
     * Links the output and this wrapper both ways, so that nested message bodies written through
     * output.wrapper come back through writeMessage.
     */
    public WipeProgress(CodedOutput output) {
        this.kind = 11;
        this.value = output;
        output.wrapper = this;
    }

    public WipeProgress(Object obj, int kind) {
        this.kind = kind;
        this.value = obj;
    }

    /**
     * The settings cache file read by readCachedSettings sits in the event writer's directory
     * under a fixed name.
     */
    public WipeProgress(EventWriter eventWriter) {
        this.kind = 7;
        this.value = new File((File) eventWriter.directory, "com.crashlytics.settings.json");
    }

    /**
     * The flag starts at the given value.
     */
    public WipeProgress(boolean z) {
        this.kind = 5;
        this.value = new AtomicBoolean(z);
    }

    /**
     * Kinds 25 and 24 wrap a TextView and an EditText in their own wrapper types.
     */
    public WipeProgress(TextView textView) {
        this.kind = 25;
        this.value = new TextViewWrapper(textView);
    }

    public WipeProgress(EditText editText) {
        this.kind = 24;
        this.value = new EditTextWrapper(editText);
    }

    public WipeProgress(AppComponentImpl appComponentImpl, ComponentConfig config) {
        this.kind = 18;
        this.value = appComponentImpl;
    }

    /**
     * Creates the ContentInfo.Builder from the clip data and source i; the setters and build above
     * then work on it.
     */
    public WipeProgress(ClipData clipData, int i) {
        this.kind = 13;
        this.value = AndroidApiHelpers.createContentInfoBuilder(clipData, i);
    }
}
