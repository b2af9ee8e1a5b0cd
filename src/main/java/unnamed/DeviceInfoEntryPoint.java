package unnamed;

/**
 * Entry point OsUpdateTest asks the app component for: the token source of the Device Info API.
 * {@link AppComponentImpl} implements it.
 */
public interface DeviceInfoEntryPoint {
    TokenProvider tokenProvider();
}
