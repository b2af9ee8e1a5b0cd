/*
 * Draws a group of CanvasDrawable children in list order onto one canvas, passing every child the
 * same context and int argument.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;

public final class CanvasDrawableGroup extends CanvasDrawable {
    public final ArrayList children;
    public final Matrix matrix;

    public CanvasDrawableGroup(ArrayList arrayList, Matrix matrix) {
        this.children = arrayList;
        this.matrix = matrix;
    }

    @Override
    public final void draw(Matrix matrix, DrawContext drawContext, int i, Canvas canvas) {
        ArrayList arrayList = this.children;
        int size = arrayList.size();
        // Each child receives this group's own matrix, not the matrix argument.
        for (int i3 = 0; i3 < size; i3++) {
            ((CanvasDrawable) arrayList.get(i3)).draw(this.matrix, drawContext, i, canvas);
        }
    }
}
