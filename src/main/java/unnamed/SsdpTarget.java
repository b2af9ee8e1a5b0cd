package unnamed;

/** The class of an SSDP search target (ST/NT). */
public enum SsdpTarget {
    SDDP_ALL,
    UPNP_ROOTDEVICE,
    UUID,
    OTHER
}
