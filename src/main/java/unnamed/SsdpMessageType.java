package unnamed;

/** The kind of an SSDP datagram. */
public enum SsdpMessageType {
    SearchRequest,
    SearchResponse,
    Alive,
    Byebye,
    Unknown
}
