/*
 * Touch-screen test view that lays a grid of cells over the whole window and draws each one filled
 * and outlined. The constructor measures the current window and records the first display cutout
 * rectangle when API 28 or later reports one. It then builds the cells for the chosen grid type
 * and attaches a touch listener given the activity and this view. Every cell enters the list
 * through addCell, which may drop cells lying inside the cutout.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.Size;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import androidx.window.layout.WindowMetricsCalculator;

import com.syneto.diagnosticsservice.ui.TouchScreenTestActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TouchGridView extends View {
   public final GridType gridType;
   public final Size screenSize;
   /**
    * Filled only through addCell; onDraw paints cells in insertion order.
    */
   public final ArrayList cells = new ArrayList();
   public final ArrayList highlights = new ArrayList();
   public final Paint paint;
   /**
    * Stays null below API 28 or when there are no root insets, no cutout or no bounding rects, and
    * then addCell keeps every cell.
    */
   public Rect cutoutRect;

   public TouchGridView(TouchScreenTestActivity activity, TouchScreenTestActivity context, GridType gridType) {
      super(context);
      // -1 as an ARGB int is opaque white; the stroke colour -16777216 is opaque black.
      super.setBackgroundColor(-1);
      this.paint = new Paint();
      this.paint.setColor(-16777216);
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setStrokeWidth(3.0F);
      // Window bounds are used instead of the view's own size because the grid is built in the
      // constructor, before the view has been measured.
      Rect screen = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(context).getBounds();
      this.screenSize = new Size(screen.width(), screen.height());
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
         WindowInsets rootInsets = activity.getWindow().getDecorView().getRootWindowInsets();
         if (rootInsets != null) {
            DisplayCutout cutout = rootInsets.getDisplayCutout();
            if (cutout != null) {
               List<Rect> boundingRects = cutout.getBoundingRects();
               if (!boundingRects.isEmpty()) {
                  cutoutRect = boundingRects.get(0);
               }
            }
         }
      }

      this.gridType = gridType;
      this.buildGrid();
      this.setOnTouchListener(new TouchListener(activity, this));
   }

   public final void addCell(float left, float top, float right, float bottom) {
      ArrayList cellList = this.cells;
      Rect cutout = this.cutoutRect;
      // Filtering applies only when the cutout neither starts at x 0 nor ends at the screen width.
      // For a cutout (500,0,580,80) the cell (500,0,560,60) is dropped, while (480,0,560,60) is
      // kept because its left 480 is not past 497.
      if (cutout != null && cutout.left != 0 && cutout.right != this.screenSize.getWidth()) {
         // Skip cells that lie inside the display cutout (with a 3px margin).
         if (!(top <= (float)(cutout.top - 3))
            && !(left <= (float)(cutout.left - 3))
            && !(right >= (float)(cutout.right + 3))
            && !(bottom >= (float)(cutout.bottom + 3))) {
            return;
         }

         cellList.add(new GridCell(left, top, right, bottom));
         return;
      }

      cellList.add(new GridCell(left, top, right, bottom));
   }

   /**
    * Base cells are a tenth of the width and an eighteenth of the height; on a 1080x2340 window
    * that is 108x130 pixels.
    */
   public final void buildGrid() {
      float screenWidth = (float)this.screenSize.getWidth();
      float screenHeight = (float)this.screenSize.getHeight();
      float cellWidth = screenWidth / 10.0F;
      float cellHeight = screenHeight / 18.0F;
      GridType grid = this.gridType;
      // A null grid type takes the -1 case, which builds the same full grid as cases 2 and 3.
      switch (grid == null ? -1 : GridTypeSwitchMap.VALUES[grid.ordinal()]) {
         case -1:
         case 2:
         case 3:
            // Full 10 x 18 grid.
            for (int row = 0; row < 18; row++) {
               for (int col = 0; col < 10; col++) {
                  float left = (float)col * cellWidth;
                  float top = (float)row * cellHeight;
                  this.addCell(left, top, left + cellWidth, top + cellHeight);
               }
            }
            break;
         case 1: {
            // Coarse 5 x 9 grid.
            float cellSize = screenWidth / 5.0F;
            float rowSize = screenHeight / 9.0F;
            for (int row = 0; row < 9; row++) {
               for (int col = 0; col < 5; col++) {
                  float left = (float)col * cellSize;
                  float top = (float)row * rowSize;
                  this.addCell(left, top, left + cellSize, top + rowSize);
               }
            }
            break;
         }
         case 4: {
            // Border of the 10 x 18 grid, with the inside filled by double-size cells.
            for (int row = 0; row < 18; row++) {
               for (int col = 0; col < 10; col++) {
                  // Only the outer ring is kept: 2*10 + 2*16 = 52 cells.
                  if (row == 0 || row == 17 || col == 0 || col == 9) {
                     float left = (float)col * cellWidth;
                     float top = (float)row * cellHeight;
                     this.addCell(left, top, left + cellWidth, top + cellHeight);
                  }
               }
            }

            // The 4x8 double-size cells start one base cell in from the top left, so they cover
            // columns 1-8 and rows 1-16 exactly, inside the border.
            float highlightWidth = 2.0F * cellWidth;
            float highlightHeight = 2.0F * cellHeight;
            for (int row = 0; row < 8; row++) {
               for (int col = 0; col < 4; col++) {
                  float left = (float)col * highlightWidth + cellWidth;
                  float top = (float)row * highlightHeight + cellHeight;
                  this.addCell(left, top, left + highlightWidth, top + highlightHeight);
               }
            }
            break;
         }
         case 5:
            // Border of the 10 x 18 grid only.
            for (int row = 0; row < 18; row++) {
               for (int col = 0; col < 10; col++) {
                  // Same 52 border cells as case 4, with the inside left empty.
                  if (row == 0 || row == 17 || col == 0 || col == 9) {
                     float left = (float)col * cellWidth;
                     float top = (float)row * cellHeight;
                     this.addCell(left, top, left + cellWidth, top + cellHeight);
                  }
               }
            }
            break;
         case 6: {
            // Centre cell plus diagonals running from each corner towards it.
            float wide = screenWidth / 9.0F;
            float tall = screenHeight / 17.0F;
            float centerLeft = 4.0F * wide;
            float centerTop = 8.0F * tall;
            this.addCell(centerLeft, centerTop, centerLeft + wide, centerTop + tall);
            // leftOffset works out to width/18, so each step moves right by width/18; with width
            // 1080, wide is 120, the shift is 60, and step 7 spans 420-540, ending at the
            // horizontal centre.
            float leftOffset = (8.0F * wide - screenWidth / 2.0F) / 7.0F;

            for (int step = 0; step < 8; step++) {
               float top = (float)step * tall;
               float left = (wide - leftOffset) * (float)step;
               float right = left + wide;
               float bottom = top + tall;
               this.addCell(left, top, right, bottom);
               // Mirroring across the vertical centre (width - right) and the horizontal edge
               // (height - (step+1)*tall) yields four diagonals of 8 cells, 33 cells counting the
               // centre.
               float leftMirror = screenWidth - right;
               float rightMirror = leftMirror + wide;
               this.addCell(leftMirror, top, rightMirror, bottom);
               float bottomY = screenHeight - (float)(step + 1) * tall;
               float topBottomY = bottomY + tall;
               this.addCell(leftMirror, bottomY, rightMirror, topBottomY);
               this.addCell(left, bottomY, right, topBottomY);
            }
            break;
         }
         case 7: {
            // Left and right edge columns, centre cell and diagonals between the edges.
            float wide = screenWidth / 9.0F;
            float unit = screenHeight / 17.0F;

            // Full-height columns of 17 cells on each side, 34 cells.
            for (int row = 0; row < 17; row++) {
               float top = (float)row * unit;
               float bottom = top + unit;
               this.addCell(0.0F, top, wide, bottom);
               this.addCell(screenWidth - wide, top, screenWidth, bottom);
            }

            float centerLeft = 4.0F * wide;
            float centerTop = 8.0F * unit;
            this.addCell(centerLeft, centerTop, centerLeft + wide, centerTop + unit);
            // leftOffset works out to 7*width/108; with width 1080, wide is 120, the step is 50,
            // and step 6 spans 420-540, ending at the centre.
            float leftOffset = (7.0F * wide - (screenWidth / 2.0F - wide)) / 6.0F;

            for (int step = 0; step < 7; step++) {
               float top = (float)(step + 1) * unit;
               float shift = (wide - leftOffset) * (float)step;
               float left = wide + shift;
               float right = left + wide;
               float bottom = top + unit;
               this.addCell(left, top, right, bottom);
               float mirroredLeft = screenWidth - (2.0F * wide + shift);
               float mirroredRight = mirroredLeft + wide;
               this.addCell(mirroredLeft, top, mirroredRight, bottom);
               // Bottom diagonals start one row above the last, since step 0 uses height - 2*unit;
               // with the edges and centre this gives 63 cells.
               float bottomY = screenHeight - (float)(step + 2) * unit;
               float bottomEnd = bottomY + unit;
               this.addCell(mirroredLeft, bottomY, mirroredRight, bottomEnd);
               this.addCell(left, bottomY, right, bottomEnd);
            }
            break;
         }
         default:
            // A grid type with no case here only logs an error and leaves the view without cells.
            ErrorReporter.logErr();
            return;
      }

   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      Iterator iterator = this.cells.iterator();

      while (iterator.hasNext()) {
         GridCell cell = (GridCell)iterator.next();
         // Each cell is drawn twice with zero corner radius, first with its own paint and then
         // with the shared 3-pixel black stroke, so the outline stays on top.
         canvas.drawRoundRect(cell.left, cell.top, cell.right, cell.bottom, 0.0F, 0.0F, cell.fillPaint);
         canvas.drawRoundRect(cell.left, cell.top, cell.right, cell.bottom, 0.0F, 0.0F, this.paint);
      }

   }
}
