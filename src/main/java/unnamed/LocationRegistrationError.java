package unnamed;

/** Which satellite-status registration of the GPS test failed. */
public enum LocationRegistrationError {
    /** LocationManager.registerGnssStatusCallback returned false (API 24 and later). */
    ERROR_REGISTER_GNS,
    /** LocationManager.addGpsStatusListener returned false (before API 24). */
    ERROR_REGISTER_GPS
}
