/*
 * Immutable pair of a caseId and a state with value equality. Two instances with the same numbers
 * are equal and hash alike, so they can serve as map keys or set members.
 */
package unnamed;

public final class FoldableStep {
   public final int caseId;
   public final int state;

   public FoldableStep(int caseId, int state) {
      this.caseId = caseId;
      this.state = state;
   }

   @Override
   public final boolean equals(Object o) {
      // An identity match returns true without reading any fields.
      if (this != o) {
         if (o instanceof FoldableStep) {
            FoldableStep other = (FoldableStep)o;
            return this.caseId == other.caseId && this.state == other.state;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // For example, caseId 2 and state 5 hash to 2*31+5 = 67. Overflow just wraps around, which
      // is harmless for a hash.
      return this.caseId * 31 + this.state;
   }

   @Override
   public final String toString() {
      return "FoldableStep(caseId=" + this.caseId + ", state=" + this.state + ")";
   }
}
