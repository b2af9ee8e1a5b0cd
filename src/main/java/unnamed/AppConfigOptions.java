/*
 * Holds a single shared option key that identifies the capture request configurator setting.
 */
package unnamed;

public abstract class AppConfigOptions {

    public static final CameraOptionKey CAPTURE_REQUEST_CONFIGURATOR = new CameraOptionKey("camerax.core.appConfig.captureRequestConfigurator", CaptureRequestConfigurator.class, null);
}
