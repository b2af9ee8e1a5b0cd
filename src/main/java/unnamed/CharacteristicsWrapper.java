/*
 * Adapts a ConfigFactory to the CaptureKeys, OptionsReader and ControlKeys interfaces by keeping
 * it as the options source and routing the other methods to static helpers. Option lookups go to
 * StringFormat, configuration defaults go to ConfigDefaults, and output counts and sizes go to
 * OutputDefaults, and each helper is given this wrapper as its receiver. Typed getters such as
 * getMaxSize or getSupportedSizes read one key through getOptionOrDefault with a null default and
 * cast the result, while presence checks go through hasOption. The wrapper holds no state besides
 * the delegate, so its answers depend only on the delegate and those helpers.
 */
package unnamed;

import android.util.Range;
import android.util.Size;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class CharacteristicsWrapper implements CaptureKeys, OptionsReader, ControlKeys {
   /**
    * Options object returned by getOptionsSource; it is set once in the constructor and never
    * replaced here.
    */
   public final ConfigFactory delegate;

   public CharacteristicsWrapper(ConfigFactory delegate) {
      this.delegate = delegate;
   }

   @Override
   public String getName() {
      return ConfigDefaults.getName(this);
   }

   @Override
   public int getStreamUseCase() {
      return ConfigDefaults.getStreamUseCase(this);
   }

   @Override
   public CameraCaptureRequest createRequest() {
      return ConfigDefaults.createRequest(this);
   }

   @Override
   public int getCaptureIntent() {
      return ConfigDefaults.getCaptureIntent(this);
   }

   @Override
   public OptionsSource getOptionsSource() {
      // Returns the delegate itself as the options source, while every helper call in this class
      // receives the wrapper rather than the delegate.
      return this.delegate;
   }

   @Override
   public int getCaptureMode() {
      return ConfigDefaults.getCaptureMode(this);
   }

   @Override
   public TemplateConfig getTemplateConfig() {
      return ConfigDefaults.getTemplateConfig(this);
   }

   @Override
   public CaptureSettings getCaptureSettingsOrDefault() {
      // Returns null when the capture settings key is absent, unlike getCaptureSettings, which
      // uses getOption with no fallback.
      return (CaptureSettings)this.getOptionOrDefault(OptionsReader.CAPTURE_SETTINGS, null);
   }

   @Override
   public ConfigOverride getConfigOverride() {
      return ConfigDefaults.getConfigOverride(this);
   }

   @Override
   public boolean hasCustomOption() {
      // Checks only that the key is present; the value stored under it is not read.
      return this.hasOption(CaptureKeys.CUSTOM_OPTION);
   }

   @Override
   public Size getMaxSize() {
      // With a null default, callers get null rather than a value when no maximum size is set, and
      // getDefaultSize, getMinSize and getSupportedSizes behave the same way.
      return (Size)this.getOptionOrDefault(OptionsReader.MAX_SIZE, null);
   }

   @Override
   public int getSizeIndex(Size size) {
      return ConfigDefaults.getSizeIndex(this, size);
   }

   @Override
   public Size getDefaultSize() {
      return (Size)this.getOptionOrDefault(OptionsReader.DEFAULT_SIZE, null);
   }

   @Override
   public boolean hasDefaultOption() {
      return this.hasOption(OptionsReader.DEFAULT_OPTION);
   }

   @Override
   public int getConfigValue() {
      // The result is cast to Integer and unboxed to int, so a null value throws
      // NullPointerException and a non-Integer value throws ClassCastException.
      return (Integer)StringFormat.getOptionValue(this, InputKeys.CONFIG_VALUE);
   }

   @Override
   public Size getMinSize() {
      return (Size)this.getOptionOrDefault(OptionsReader.MIN_SIZE, null);
   }

   @Override
   public Range clampRange(Range range) {
      return ConfigDefaults.clampRange(this, range);
   }

   @Override
   public Object resolveOption(CameraOptionKey id, OptionResolver resolver) {
      // Reads the option through the given resolver, whereas getOption passes none.
      return StringFormat.getOptionValueWithResolver(this, id, resolver);
   }

   @Override
   public boolean hasOption(CameraOptionKey id) {
      return StringFormat.containsOption(this, id);
   }

   @Override
   public OptionResolver getOptionResolver(CameraOptionKey id) {
      return StringFormat.getOptionResolver(this, id);
   }

   @Override
   public CaptureSettings getCaptureSettings() {
      // Goes through getOption with no fallback, so an absent key is handled however
      // StringFormat.getOptionValue handles it.
      return (CaptureSettings)this.getOption(OptionsReader.CAPTURE_SETTINGS);
   }

   @Override
   public List getSupportedSizes() {
      // Returned as a raw List, and its element types are not checked here.
      return (List)this.getOptionOrDefault(OptionsReader.SUPPORTED_SIZES, null);
   }

   @Override
   public void addCallback(MultiplexedCallback callback) {
      StringFormat.addCallback(this, callback);
   }

   @Override
   public boolean isAvailable() {
      return ConfigDefaults.isAvailable(this);
   }

   @Override
   public Object getOptionOrDefault(CameraOptionKey id, Object defaultValue) {
      // Every typed getter in this class reaches this method with null as defaultValue.
      return StringFormat.getOptionValueOrDefault(this, id, defaultValue);
   }

   @Override
   public Set getOptionValues(CameraOptionKey id) {
      return StringFormat.getOptionValues(this, id);
   }

   @Override
   public DynamicRange getDynamicRange() {
      return StringFormat.getDynamicRangeOf(this);
   }

   @Override
   public int getPriority() {
      return ConfigDefaults.getPriority(this);
   }

   @Override
   public Object getOption(CameraOptionKey id) {
      return StringFormat.getOptionValue(this, id);
   }

   @Override
   public ArrayList getSizes() {
      return OutputDefaults.getSizes(this);
   }

   @Override
   public int getCount() {
      return OutputDefaults.getCount(this);
   }

   @Override
   public String getString(String key) {
      return ConfigDefaults.getString(this, key);
   }

   @Override
   public boolean isValid() {
      return ConfigDefaults.isValid(this);
   }

   @Override
   public boolean isSupported() {
      // Support is judged only by whether InputKeys.SUPPORTED_OPTION is present, not by its value.
      return this.hasOption(InputKeys.SUPPORTED_OPTION);
   }

   @Override
   public CameraCaptureRequest getRequestDefaults() {
      return ConfigDefaults.getRequestDefaults(this);
   }

   @Override
   public RequestOptions getRequestOptions() {
      return ConfigDefaults.getRequestOptions(this);
   }

   @Override
   public SessionOptions getSessionOptions() {
      return ConfigDefaults.getSessionOptions(this);
   }

   @Override
   public boolean isConfigured() {
      return ConfigDefaults.isConfigured(this);
   }

   @Override
   public int getFlags() {
      return OutputDefaults.getFlags(this);
   }

   @Override
   public int getCountFor(int sink) {
      // The sink number is passed straight to OutputDefaults without a range check.
      return OutputDefaults.getCountFor(this, sink);
   }

   @Override
   public int getRequiredCount() {
      return OutputDefaults.getRequiredCount(this);
   }

   @Override
   public Set getOptionKeys() {
      return StringFormat.getOptionKeys(this);
   }
}
