package unnamed;

public abstract class EnumSwitchMap {
   // Maps enum ordinals to the case labels of a switch statement.
   public static final int[] $SwitchMap$unnamed$ItemType;

   static {
      // Entries that are never set stay zero and match no case label.
      int[] ordinals = new int[ItemType.values().length];

      try {
         ordinals[106] = 1;
      } catch (NoSuchFieldError ignored) {
      }

      $SwitchMap$unnamed$ItemType = ordinals;
   }
}
