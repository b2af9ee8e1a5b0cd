/*
 * Holds one mutable bundle of display settings that callers read and write directly. The
 * no-argument constructor fills in non-zero starting values. The int constructor leaves every
 * field at its Java default of zero, null or false. Code that reads these fields has to handle
 * both starting states.
 */
package unnamed;

import java.util.List;

public final class ConfigHolder3 {
   public ViewMode mode;
   public int minWidth;
   public int minHeight;
   public int maxItems;
   public int maxLength;
   public long timeoutMillis;
   public String title;
   public String subtitle;
   public String hint;
   public String description;
   public String label;
   public int sortOrder;
   public int heightPx;
   public int padding;
   public int radius;
   public int elevation;
   public float alpha;
   public float scale;
   public int columns;
   public int rows;
   public int textSize;
   public int gravity;
   public int offsetX;
   public int offsetY;
   public int zOrder;
   public int marginTop;
   public int maxLines;
   public ThemeConfig theme;
   public List entries;
   public int startIndex;
   public int endIndex;
   public int flags;

   public ConfigHolder3() {
      ListItr emptyItems = ItemList.empty;
      // Most int fields and alpha start at -1, which keeps them apart from a real 0. The
      // exceptions are scale and maxLines, which start at 1, flags at 0, and a timeout of
      // Long.MAX_VALUE.
      this.mode = ViewMode.DEFAULT;
      this.minWidth = -1;
      this.minHeight = -1;
      this.maxItems = -1;
      this.maxLength = -1;
      this.timeoutMillis = Long.MAX_VALUE;
      this.sortOrder = -1;
      this.columns = -1;
      this.rows = -1;
      this.padding = -1;
      this.alpha = -1.0F;
      this.scale = 1.0F;
      this.gravity = -1;
      this.startIndex = -1;
      this.endIndex = -1;
      this.offsetX = -1;
      this.offsetY = -1;
      this.marginTop = -1;
      this.maxLines = 1;
      this.elevation = -1;
      this.textSize = -1;
      // heightPx, radius, zOrder, theme, entries and the five strings are never assigned here, so
      // they stay 0 or null even with this constructor.
      this.flags = 0;
   }

   // Leaves every field at its Java default.
   public ConfigHolder3(int unused) {
   }
}
