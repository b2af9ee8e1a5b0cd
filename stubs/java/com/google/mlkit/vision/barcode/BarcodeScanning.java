package com.google.mlkit.vision.barcode;

/**
 * Stand-in for ML Kit's barcode scanning entry point, whose scanner needs native code that cannot
 * load on this machine: its clients decode with ZXing core (com.google.zxing:core) instead.
 */
public final class BarcodeScanning {
    private BarcodeScanning() {
    }

    /** A scanner for all formats ZXing reads. */
    public static BarcodeScanner getClient() {
        return new ZxingBarcodeScanner();
    }
}
