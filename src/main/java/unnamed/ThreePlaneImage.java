/*
 * Image proxy that reports the given width and height and replaces the wrapped image's planes with
 * three buffer-backed planes in Y, U, V order.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ThreePlaneImage extends ForwardingImageProxy {
   public final ImagePlane[] planes;
   public final int height;
   public final int width;

   public ThreePlaneImage(ImageProxy image, ByteBuffer yByteBuffer, ByteBuffer uByteBuffer, ByteBuffer vByteBuffer, int width, int height) {
      super(image);
      // The Y plane is built with the (width, buffer) constructor while U and V use (buffer,
      // width).
      this.planes = new ImagePlane[]{new BufferPlane(width, yByteBuffer), new BufferPlane(uByteBuffer, width), new BufferPlane(vByteBuffer, width)};
      this.width = width;
      this.height = height;
   }

   @Override
   public final int getHeight() {
      return this.height;
   }

   @Override
   public final int getWidth() {
      return this.width;
   }

   @Override
   public final ImagePlane[] getPlanes() {
      return this.planes;
   }
}
