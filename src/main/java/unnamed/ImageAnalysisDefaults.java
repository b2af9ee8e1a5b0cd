/*
 * Builds once, at class load, the default image-analysis use-case configuration. It sets a 640x480
 * default size, priority 1, aspect ratio 0, a resolution config provider and SDR dynamic range,
 * then freezes the result into the static analysis field.
 */
package unnamed;

import android.util.Size;

public final class ImageAnalysisDefaults {
   public static final CameraSelectorConfig analysis;

   static {
      Size defaultSize = new Size(640, 480);
      EmptyZeroConfig zeroConfig = EmptyZeroConfig.DEFAULT;
      EmptySizeConfig sizeConfig = new EmptySizeConfig(1, SizeConstants.DEFAULT_SIZE);
      ControlConfigProvider configProvider = new ControlConfigProvider(zeroConfig, sizeConfig, null);
      CameraUseCaseConfigBuilder builder = new CameraUseCaseConfigBuilder(2);
      ConfigOption sizeOption = ControlKeys.DEFAULT_SIZE;
      MutableConfig mutableConfig = builder.mutableConfig;
      mutableConfig.insertOption(sizeOption, defaultSize);
      mutableConfig.insertOption(CaptureKeys.PRIORITY, 1);
      mutableConfig.insertOption(ControlKeys.ASPECT_RATIO, 0);
      mutableConfig.insertOption(ControlKeys.RESOLUTION_CONFIG, configProvider);
      DynamicRange dynamicRange = DynamicRange.SDR;
      CameraSelectorConfig config = null;
      // SDR is compared with itself, so this branch is always taken and analysis is assigned a
      // config.
      if (dynamicRange.equals(dynamicRange)) {
         mutableConfig.insertOption(ConfigOptions.DYNAMIC_RANGE, dynamicRange);
         // All options have to be inserted into mutableConfig before this call, since the config
         // is built from it here.
         config = new CameraSelectorConfig(ConfigFactory.from(mutableConfig));
      } else {
         TaggedCallbacks.throwUnsupported("ImageAnalysis currently only supports SDR");
      }

      analysis = config;
   }
}
