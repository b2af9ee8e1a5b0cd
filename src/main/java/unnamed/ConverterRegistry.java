/*
 * Builds, once at class load, the shared TextBuffer that maps seven classes, ConverterRegistry
 * itself included, to their encoder singletons.
 */
package unnamed;

import java.util.HashMap;

public abstract class ConverterRegistry {
   public static final TextBuffer registry;

   static {
      // Each class is put into the first map and removed from the second. Both maps are copied
      // into new HashMaps before they reach TextBuffer.
      HashMap encoders = new HashMap();
      HashMap valueEncoders = new HashMap();
      encoders.put(ConverterRegistry.class, ClientMetricsEncoder2.INSTANCE);
      valueEncoders.remove(ConverterRegistry.class);
      encoders.put(ClientMetrics.class, ClientMetricsEncoder.INSTANCE);
      valueEncoders.remove(ClientMetrics.class);
      encoders.put(TimeRange.class, TimeRangeEncoder.INSTANCE);
      valueEncoders.remove(TimeRange.class);
      encoders.put(SourceMetrics.class, SourceMetricsEncoder.INSTANCE);
      valueEncoders.remove(SourceMetrics.class);
      encoders.put(DroppedEvent.class, DroppedEventEncoder.INSTANCE);
      valueEncoders.remove(DroppedEvent.class);
      encoders.put(WrapperHolder.class, StorageMetricsEncoder.INSTANCE);
      valueEncoders.remove(WrapperHolder.class);
      encoders.put(Settings2.class, SettingsEncoder.INSTANCE);
      valueEncoders.remove(Settings2.class);
      registry = new TextBuffer(4, new HashMap(encoders), new HashMap(valueEncoders));
   }
}
