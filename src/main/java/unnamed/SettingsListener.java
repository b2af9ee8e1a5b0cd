package unnamed;

/** Told by ConnectorSettings when the connector settings were saved. */
public interface SettingsListener {
    /** Brings the workers (Wi-Fi socket, SSDP) in line with the new settings. */
    void refreshWorkers();
}
