package unnamed;

/** Whether MTP support has been seen on the USB connection; the device info reports it. */
public final class MtpState {
    public static boolean mtpSupportDetected;
}
