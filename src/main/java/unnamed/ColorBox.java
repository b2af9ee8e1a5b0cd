/*
 * Describes an inclusive slice, firstIndex through lastIndex, of the histogram's sortedColors
 * array. fitBounds scans that slice to cache the total population and each channel's minimum and
 * maximum, and volume multiplies the channel spans. The constructor runs fitBounds once; the
 * cached fields are only recomputed by another fitBounds call, so it must run again after
 * lastIndex changes.
 */
package unnamed;

public final class ColorBox {
   public int population;
   public int minR;
   public int maxR;
   public int minG;
   public int maxG;
   public int minB;
   public int maxB;
   public final BroadcastHub histogram;
   public final int firstIndex;
   public int lastIndex;

   public ColorBox(BroadcastHub this$0, int lowerIndex, int upperIndex) {
      this.histogram = this$0;
      this.firstIndex = lowerIndex;
      this.lastIndex = upperIndex;
      this.fitBounds();
   }

   public final void fitBounds() {
      int[] sortedColors = (int[]) this.histogram.sortedColors;
      int[] counts = (int[]) this.histogram.counts;
      int minR = Integer.MAX_VALUE;
      int minG = Integer.MAX_VALUE;
      int minB = Integer.MAX_VALUE;
      int maxR = Integer.MIN_VALUE;
      int maxG = Integer.MIN_VALUE;
      int maxB = Integer.MIN_VALUE;
      int population = 0;

      for (int index = this.firstIndex; index <= this.lastIndex; index++) {
         int color = sortedColors[index];
         // counts is looked up by the packed color value itself, not by the position in the slice.
         population += counts[color];
         // Colors are packed as three 5-bit components
         int r = color >> 10 & 31;
         int g = color >> 5 & 31;
         int b = color & 31;
         if (r > maxR) {
            maxR = r;
         }

         if (r < minR) {
            minR = r;
         }

         if (g > maxG) {
            maxG = g;
         }

         if (g < minG) {
            minG = g;
         }

         if (b > maxB) {
            maxB = b;
         }

         if (b < minB) {
            minB = b;
         }
      }

      this.minR = minR;
      this.maxR = maxR;
      this.minG = minG;
      this.maxG = maxG;
      this.minB = minB;
      this.maxB = maxB;
      this.population = population;
   }

   public final int volume() {
      // Spans are inclusive: red 3..5, green 7..7, blue 0..1 give 3 * 1 * 2 = 6.
      return (this.maxB - this.minB + 1) * ((this.maxG - this.minG + 1) * (this.maxR - this.minR + 1));
   }
}
