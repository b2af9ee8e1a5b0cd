package unnamed;

/** Size and rotation of one camera preview frame (NV21) handed to the QR scan session. */
public final class FrameInfo {
    public final int width;
    public final int height;
    public final int rotationDegrees;

    public FrameInfo(int width, int height, int rotationDegrees) {
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
    }
}
