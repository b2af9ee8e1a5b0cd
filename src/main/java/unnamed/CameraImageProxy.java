/*
 * Adapts an android.media.Image to the ImageProxy interface. Format, size and the image itself are
 * read live from the wrapped Image, while the plane wrappers and image info are built once in the
 * constructor and the same objects are returned on every call.
 */
package unnamed;

import android.graphics.Matrix;
import android.media.Image;

public final class CameraImageProxy implements ImageProxy {
    public final Image image;
    public final FieldLayout[] planes;
    public final ImmutableImageInfo imageInfo;

    public CameraImageProxy(final Image image) {
        this.image = image;
        Image.Plane[] imagePlanes = image.getPlanes();
        // A null plane array from the Image gives an empty array instead, so getPlanes never
        // returns null.
        if (imagePlanes != null) {
            planes = new FieldLayout[imagePlanes.length];
            for (int i = 0; i < imagePlanes.length; i++) {
                planes[i] = new FieldLayout(imagePlanes[i], 3);
            }
        } else {
            planes = new FieldLayout[0];
        }
        // Only the capture timestamp comes from the Image; the other fields are zero, an empty
        // time source and an identity Matrix.
        imageInfo = new ImmutableImageInfo(TimeSource.EMPTY, image.getTimestamp(), 0, new Matrix(), 0);
    }

    @Override
    public final void close() {
        image.close();
    }

    @Override
    public final int getFormat() {
        return image.getFormat();
    }

    @Override
    public final int getHeight() {
        return image.getHeight();
    }

    @Override
    public final int getWidth() {
        return image.getWidth();
    }

    @Override
    public final ImagePlane[] getPlanes() {
        return planes;
    }

    @Override
    public final ImageInfo getImageInfo() {
        return imageInfo;
    }

    @Override
    public final Image getImage() {
        return image;
    }
}
