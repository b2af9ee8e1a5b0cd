package unnamed;

import android.graphics.Paint;

/**
 * One cell of the touch screen test: its bounds and its fill, which turns to the passed colour
 * once the cell is touched.
 */
public final class GridCell {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final Paint fillPaint = new Paint();

    public GridCell(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(0xFFFFFFFF);
    }
}
