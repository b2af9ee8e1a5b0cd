/*
 * Builds Matrix transforms between camera buffers and a view port for a preview.
 * getPreviewToViewMatrix is the core: it picks the part of the buffer to show, from mCropRectType
 * when aspect ratios differ. It then maps that region onto mViewPortRect with the sensor rotation
 * and optional front-camera mirroring. computeInverseTransform and getMappedCropRect build on it.
 * The matrix methods need hasValidState: computeInverseTransform returns null otherwise, and the
 * rest pass it to Checks.checkWithMessage.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;
import android.view.Surface;

public final class PreviewTransform {

    public Rect mViewPortRect;
    public Size mSourceSize;
    public int mSensorRotation;
    public boolean mFrontCamera;
    public boolean mMirroringEnabled;
    public int mLensFacing;
    public CropRectType mCropRectType;
    public Matrix sensorMatrix;

    /**
     * Returns a matrix taking view coordinates back through the inverted sensor and preview
     * matrices, then scaling into the unit square. Example: a 400×300 normalizedViewPortRect
     * scales by 1/400 and 1/300.
     */
    public final Matrix computeInverseTransform(Size imageSize, int relativeRotation,
            Rect normalizedViewPortRect) {
        if (!hasValidState()) return null;

        final Matrix invertPreview = new Matrix();
        Matrix sourceToView;
        if (!hasValidState()) {
            sourceToView = null;
        } else {
            sourceToView = new Matrix(sensorMatrix);
            sourceToView.postConcat(getPreviewToViewMatrix(relativeRotation, imageSize));
        }
        // Per the Android Matrix contract, a non-invertible sourceToView leaves invertPreview as
        // the identity.
        sourceToView.invert(invertPreview);

        final Matrix normalizedViewPort = new Matrix();
        final RectF bufferRectF = new RectF(0, 0, normalizedViewPortRect.width(),
                normalizedViewPortRect.height());
        final RectF viewPortRectF = new RectF(0, 0, 1f, 1f);

        normalizedViewPort.setRectToRect(bufferRectF, viewPortRectF, Matrix.ScaleToFit.FILL);
        invertPreview.postConcat(normalizedViewPort);
        return invertPreview;
    }

    public final Size getRotatedViewPortSize() {
        // Swaps width and height when RectUtil reports the sensor rotation as rotated, so sizes
        // compare in buffer orientation.
        if (RectUtil.isRotated(mSensorRotation)) {
            return new Size(mViewPortRect.height(), mViewPortRect.width());
        } else {
            return new Size(mViewPortRect.width(), mViewPortRect.height());
        }
    }

    public final Matrix getPreviewToViewMatrix(int relativeRotation, Size bufferSize) {
        Checks.checkWithMessage(null, hasValidState());
        RectF previewRect;

        // On a ratio match the whole buffer is shown; otherwise a rect sized like the rotated view
        // port is aligned against the buffer.
        if (RectUtil.isAspectRatioMatch(bufferSize, true,
                getRotatedViewPortSize())) {
            previewRect = new RectF(0, 0, bufferSize.getWidth(), bufferSize.getHeight());
        } else {
            final RectF bufferRect = new RectF(0, 0,
                    bufferSize.getWidth(),
                    bufferSize.getHeight());
            Size rotatedViewPortSize = getRotatedViewPortSize();
            RectF cropRect = new RectF(0, 0, rotatedViewPortSize.getWidth(),
                    rotatedViewPortSize.getHeight());
            final Matrix cropMatrix = new Matrix();

            CropRectType cropRectType = mCropRectType;
            Matrix.ScaleToFit scaleToFit;
            // Ordinals 0 to 2 and 3 to 5 repeat the START, CENTER, END alignments; the check below
            // decides the mapping direction.
            switch (cropRectType.ordinal()) {
                case 0:
                    scaleToFit = Matrix.ScaleToFit.START;
                    break;
                case 1:
                    scaleToFit = Matrix.ScaleToFit.CENTER;
                    break;
                case 2:
                    scaleToFit = Matrix.ScaleToFit.END;
                    break;
                case 3:
                    scaleToFit = Matrix.ScaleToFit.START;
                    break;
                case 4:
                    scaleToFit = Matrix.ScaleToFit.CENTER;
                    break;
                case 5:
                    scaleToFit = Matrix.ScaleToFit.END;
                    break;
                default:
                    Objects2.warn("PreviewTransform", "Unexpected crop rect: " + cropRectType);
                    scaleToFit = Matrix.ScaleToFit.FILL;
            }

            // FIT types scale the view-port rect into the buffer directly. The others map the
            // buffer into the view-port rect and invert that, so the result contains the whole
            // buffer.
            if (cropRectType == CropRectType.FIT_CENTER || cropRectType == CropRectType.FIT_START
                    || cropRectType == CropRectType.FIT_END) {
                cropMatrix.setRectToRect(cropRect, bufferRect, scaleToFit);
            } else {
                cropMatrix.setRectToRect(bufferRect, cropRect, scaleToFit);
                cropMatrix.invert(cropMatrix);
            }

            cropMatrix.mapRect(cropRect);
            previewRect = cropRect;

            // Mirror horizontally around the buffer's center
            if (relativeRotation == Surface.ROTATION_90) {
                // Example: width 640 and a rect spanning 0 to 480 becomes 160 to 640.
                previewRect = new RectF(bufferSize.getWidth() / 2f + bufferSize.getWidth() / 2f
                        - previewRect.right, previewRect.top,
                        bufferSize.getWidth() / 2f
                                + bufferSize.getWidth() / 2f - previewRect.left,
                        previewRect.bottom);
            }
        }

        final Matrix matrix = RectUtil.createTransform(new RectF(mViewPortRect), previewRect,
                mSensorRotation,
                false);

        if (mMirroringEnabled && mFrontCamera) {
            // Flips around the view port's center, scaling y instead of x when the rotation is one
            // RectUtil.isRotated reports.
            if (RectUtil.isRotated(mSensorRotation)) {
                matrix.preScale(1, -1, mViewPortRect.centerX(), mViewPortRect.centerY());
            } else {
                matrix.preScale(-1, 1, mViewPortRect.centerX(), mViewPortRect.centerY());
            }
        }
        return matrix;
    }

    public final Matrix getSourceToViewMatrix() {
        Checks.checkWithMessage(null,
                hasValidState());

        final RectF rect = new RectF(0, 0, mSourceSize.getWidth(), mSourceSize.getHeight());

        // Front cameras use the negated degrees derived from mLensFacing in place of
        // mSensorRotation.
        int sensorRotationDegrees = !mFrontCamera ? mSensorRotation
                : -ByteUtil.toRotationDegrees(mLensFacing);

        // Source and target are the same rect, so only the rotation shapes the result.
        return RectUtil.createTransform(rect, rect, sensorRotationDegrees, false);
    }

    public final RectF getMappedCropRect(int relativeRotation, Size bufferSize) {
        Checks.checkWithMessage(null,
                hasValidState());

        Matrix previewToView = getPreviewToViewMatrix(relativeRotation, bufferSize);
        // Maps the whole source rect, not the buffer, through the preview matrix.
        RectF viewCrop = new RectF(0, 0, mSourceSize.getWidth(), mSourceSize.getHeight());
        previewToView.mapRect(viewCrop);
        return viewCrop;
    }

    public final boolean hasValidState() {
        // A front camera is valid only once mLensFacing is something other than -1; back cameras
        // skip that check.
        boolean hasCamera = !mFrontCamera || mLensFacing != -1;
        return mViewPortRect != null && mSourceSize != null && hasCamera;
    }
}
