package unnamed;

import com.google.mlkit.vision.common.InputImage;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of the QR scanner's frame processor (ScanSession): target holds the busy flag
 * (AtomicBoolean) that lets one frame at a time through the detector. The library members R8
 * merged into this class (fragment operation, codec capabilities, Unsafe accessors) are in
 * MemoryAccessorLibraryCopies.
 */
public abstract class MemoryAccessor {

    public Object target;

    public MemoryAccessor() {
    }

    public void processFrame(final ByteBuffer buffer, final FrameInfo i420Frame) {
        final AtomicBoolean atomicBoolean = (AtomicBoolean) this.target;
        // While the flag is set, incoming frames are dropped unprocessed.
        if (atomicBoolean.get()) {
            return;
        }
        final int width = i420Frame.width;
        final int height = i420Frame.height;
        final int rotationDegrees = i420Frame.rotationDegrees;
        // 17: NV21
        final InputImage byteBuffer = InputImage.fromByteBuffer(buffer, width, height, rotationDegrees, 17);
        ((ScanSession) this).detector.process(byteBuffer).addOnSuccessListener(new BarcodeScanListener(this, i420Frame)).addOnFailureListener(new BarcodeScanListener(this));
        atomicBoolean.set(true);
    }
}
