/*
 * Filter of kind 4 that accepts a node whose tag TagFilter.isBlank reports blank.
 */
package unnamed;

public final class BlankNodeSelector extends Filter {
   @Override
   public final int getKind() {
      return 4;
   }

   @Override
   public final boolean matches(Matchable node) {
      return TagFilter.isBlank(node.getTag());
   }

   @Override
   public final String toString() {
      return ":blank";
   }
}
