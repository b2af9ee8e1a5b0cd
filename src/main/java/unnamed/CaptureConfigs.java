/*
 * Builds a shared default set of still-capture camera options once, at class load, and stores a
 * snapshot of them in DEFAULTS.
 */
package unnamed;

public final class CaptureConfigs {
    public static final CameraKeys DEFAULTS;

    static {
        CaptureSettings captureSettings = new CaptureSettings(CaptureFormat.JPEG, MeteringMode.AUTO, null);
        ConfigBuilder configBuilder = new ConfigBuilder(1);
        OptionStore options = configBuilder.options;
        options.put(CaptureKeys.CONTROL_MODE, 4);
        options.put(CaptureKeys.CONTROL_CAPTURE_INTENT, CaptureIntent.STILL_CAPTURE);
        options.put(ControlKeys.FLASH_MODE, 0);
        options.put(ControlKeys.CAPTURE_SETTINGS, captureSettings);
        options.put(CameraKeys.LENS_FACING, 0);
        options.put(ConfigOptions.DYNAMIC_RANGE, ku0.d);
        // DEFAULTS is assigned only after all six options are put.
        DEFAULTS = new CameraKeys(OptionSnapshot.of(options));
    }
}
