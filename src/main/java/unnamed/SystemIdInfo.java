package unnamed;

/**
 * Value type whose equality covers the work spec id, the generation and the system id.
 */
public final class SystemIdInfo {

    public final String workSpecId;
    public final int generation;
    public final int systemId;

   public SystemIdInfo(final String workSpecId, final int generation, final int systemId) {
     this.workSpecId = workSpecId;
     this.generation = generation;
     this.systemId = systemId;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SystemIdInfo)) {
         return false;
      } else {
        SystemIdInfo info = (SystemIdInfo) other;
        if (!Intrinsics.areEqual(workSpecId, info.workSpecId)) {
            return false;
        } else if (generation != info.generation) {
            return false;
        } else {
            return systemId == info.systemId;
        }
    }
   }

   @Override
   public int hashCode() {
        // workSpecId must not be null here. With id hash h, generation 1 and system id 2, the hash
        // is (h*31+1)*31+2.
        int result = workSpecId.hashCode();
		final int multiplier = 31;
		result = result * multiplier + generation;
		result = result * multiplier + systemId;
  		return result;
    }

   @Override
   public String toString() {
      return "SystemIdInfo(workSpecId=" + workSpecId + ", generation=" + generation + ", systemId=" + systemId + ')';
   }
}
