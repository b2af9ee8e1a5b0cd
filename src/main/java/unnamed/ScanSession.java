package unnamed;

import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScanning;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The QR scanner's frame processor: hands camera frames, one at a time (target is the busy flag,
 * set while a frame is in the detector), to an ML Kit barcode scanner; BarcodeScanListener reports
 * the outcome to the owner's screen.
 */
public final class ScanSession extends MemoryAccessor {
    public final BarcodeScanner detector = BarcodeScanning.getClient();
    public final ScanOwner owner;

    public ScanSession(ScanOwner owner) {
        this.target = new AtomicBoolean(false);
        this.owner = owner;
    }
}
