/*
 * Holds constant int arrays, each an ordered group of values. Every array lists its values in
 * ascending order, and several arrays overlap. All of ATTRS_DRAWABLE's values occur in ATTRS_CHIP,
 * and ATTRS_CHIP and ATTRS_BUTTON have equal contents while being separate arrays.
 */
package unnamed;

public abstract class ThemeAttributes {
   public static final int[] ATTRS_BUTTON;
   public static final int[] ATTRS_CHIP;
   public static final int[] ATTRS_COMPOUND = new int[]{16842930, 16843256, 2130969083, 2130969084};
   public static final int[] ATTRS_DRAWABLE = new int[]{16843247, 16843248, 16843249, 2130969017, 2130969881, 2130969882};
   public static final int[] ATTRS_ITEM;
   public static final int[] ATTRS_SEARCH = new int[]{2130970110};
   public static final int[] ATTRS_SPINNER;
   public static final int[] ATTRS_SWITCH;
   public static final int[] ATTRS_TEXT = new int[]{16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130969010, 2130969011, 2130969012, 2130969016, 2130969615, 2130969685};
   public static final int[] ATTRS_TOOLBAR;
   public static final int[] ATTRS_VIEW;

   static {
      // ATTRS_ITEM is ATTRS_COMPOUND's four values followed by ATTRS_SEARCH's single value, so
      // each ATTRS_COMPOUND index holds the same value in ATTRS_ITEM.
      int[] itemAttrs = new int[]{16842930, 16843256, 2130969083, 2130969084, 2130970110};
      ATTRS_ITEM = itemAttrs;
      ATTRS_SPINNER = new int[]{16842994, 16843062, 2130968621, 2130969542, 2130969751, 2130969792, 2130970105};
      ATTRS_TOOLBAR = new int[]{16843039, 16843040, 2130969529, 2130969534};
      ATTRS_CHIP = new int[]{16843247, 16843248, 16843249, 16843627, 16843628, 2130969017, 2130969881, 2130969882, 2130969891, 2130969892};
      ATTRS_BUTTON = new int[]{16843247, 16843248, 16843249, 16843627, 16843628, 2130969017, 2130969881, 2130969882, 2130969891, 2130969892};
      ATTRS_SWITCH = new int[]{16843239, 2130969289, 2130969632};
      // Keeping the ascending order means a new value goes in its sorted place, which shifts the
      // index of every later value in that array.
      ATTRS_VIEW = new int[]{16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968626, 2130968628, 2130969003, 2130969006, 2130969066, 2130969068, 2130969211, 2130969256, 2130969262, 2130969297, 2130969330, 2130969345, 2130969631, 2130969668, 2130969754, 2130969783, 2130969804, 2130969880, 2130970039, 2130970135};
   }
}
