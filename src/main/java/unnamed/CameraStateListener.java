package unnamed;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.mlkit.vision.common.InputImage;
import com.syneto.diagnosticsservice.ui.CameraAutoFocusTestActivity;

import java.nio.ByteBuffer;

/**
 * Frames of the camera auto-focus screen: each frame's luminance goes to the barcode scanner; a
 * code read proves the camera focused, and the test passes.
 */
public final class CameraStateListener implements ImageAnalysis.Analyzer {
    public final CameraAutoFocusTestActivity activity;

    public CameraStateListener(CameraAutoFocusTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void analyze(ImageProxy image) {
        try {
            ImageProxy.PlaneProxy plane = image.getPlanes()[0];
            int width = image.getWidth();
            int height = image.getHeight();
            byte[] luminance = new byte[width * height * 3 / 2];
            ByteBuffer buffer = plane.getBuffer();
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    luminance[row * width + col] = buffer.get(row * plane.getRowStride() + col * plane.getPixelStride());
                }
            }
            InputImage input = InputImage.fromByteBuffer(ByteBuffer.wrap(luminance), width, height,
                    image.getImageInfo().getRotationDegrees(), InputImage.IMAGE_FORMAT_NV21);
            activity.barcodeScanner.process(input).addOnSuccessListener(barcodes -> {
                if (!barcodes.isEmpty() && !activity.finishRequested) {
                    activity.finishRequested = true;
                    activity.autoFocusSucceeded = true;
                    activity.runOnUiThread(() -> activity.finishWithResult(TestCaseResult.TCR_PASSED, ResultSource.SERVICE));
                }
            });
        } finally {
            image.close();
        }
    }
}
