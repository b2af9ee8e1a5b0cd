/*
 * Lets an animator read and write an ImageView's image matrix. get copies the view's matrix into
 * one reused Matrix, so each call overwrites what an earlier get returned. set passes the value
 * straight to setImageMatrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public final class ImageMatrixProperty extends Property {
   public final Matrix tempMatrix = new Matrix();

   public ImageMatrixProperty() {
      super(Matrix.class, "imageMatrixProperty");
   }

   @Override
   public final Object get(Object object) {
      ImageView view = (ImageView)object;
      Matrix imageMatrix = view.getImageMatrix();
      Matrix matrix = this.tempMatrix;
      matrix.set(imageMatrix);
      return matrix;
   }

   @Override
   public final void set(Object object, Object value) {
      ImageView view = (ImageView)object;
      Matrix matrix = (Matrix)value;
      view.setImageMatrix(matrix);
   }
}
