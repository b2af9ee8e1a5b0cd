/*
 * Encodes a ClientMetrics object into an ObjectEncoderContext as four named fields: window,
 * logSourceMetrics, globalMetrics and appNamespace. The static block builds each FieldDescriptor
 * once, with a property map that holds its tag from 1 to 4. encode reuses these shared descriptors
 * on every call, through the single INSTANCE.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

/** {@link Encoder} for {@link ClientMetrics}. */
public final class ClientMetricsEncoder implements Encoder {

  public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();

  public static final FieldDescriptor WINDOW_KEY;

  public static final FieldDescriptor LOG_SOURCE_METRICS_KEY;

  public static final FieldDescriptor GLOBAL_METRICS_KEY;

  public static final FieldDescriptor APP_NAMESPACE_KEY;

  // Each field carries its protobuf tag as a property.
  static {
    HashMap windowProperties = DebugLog.singleEntryMap(ProtoField.class, new ProtoFieldTag(1));
    WINDOW_KEY = new FieldDescriptor("window", DebugLog.toUnmodifiableMap(windowProperties));
    HashMap logSourceMetricsProperties = DebugLog.singleEntryMap(ProtoField.class, new ProtoFieldTag(2));
    LOG_SOURCE_METRICS_KEY = new FieldDescriptor("logSourceMetrics", DebugLog.toUnmodifiableMap(logSourceMetricsProperties));
    HashMap globalMetricsProperties = DebugLog.singleEntryMap(ProtoField.class, new ProtoFieldTag(3));
    GLOBAL_METRICS_KEY = new FieldDescriptor("globalMetrics", DebugLog.toUnmodifiableMap(globalMetricsProperties));
    HashMap appNamespaceProperties = DebugLog.singleEntryMap(ProtoField.class, new ProtoFieldTag(4));
    APP_NAMESPACE_KEY = new FieldDescriptor("appNamespace", DebugLog.toUnmodifiableMap(appNamespaceProperties));
  }

  @Override
  public final void encode(Object obj, Object arg1)
      throws IOException {
    // Both arguments arrive as Object. Anything other than a ClientMetrics and an
    // ObjectEncoderContext fails with ClassCastException before any field is written.
    ClientMetrics clientMetrics = (ClientMetrics) obj;
    ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) arg1;

    // Fields are added in tag order, 1 through 4, matching the descriptors from the static block.
    objectEncoderContext.add(WINDOW_KEY, clientMetrics.window);
    objectEncoderContext.add(LOG_SOURCE_METRICS_KEY, clientMetrics.logSourceMetrics);
    objectEncoderContext.add(GLOBAL_METRICS_KEY, clientMetrics.globalMetrics);
    objectEncoderContext.add(APP_NAMESPACE_KEY, clientMetrics.appNamespace);
  }
}
