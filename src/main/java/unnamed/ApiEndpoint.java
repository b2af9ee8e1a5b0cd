package unnamed;

/** The backend APIs a bearer token is asked for: the device info API and the graph API. */
public enum ApiEndpoint {
    DEVICE_INFO_API,
    GRAPH_API
}
