/*
 * Immutable pair of two strings. Two pairs are equal when both parts match, and they print as
 * "first:second".
 */
package unnamed;

public final class NamePair {
  public final String first;
  
  public final String second;
  
  public NamePair(String first, String second) {
    this.first = first;
    this.second = second;
  }
  
  @Override
  public final boolean equals(Object obj) {
    if (this == obj)
      return true; 
    // Compares exact classes, so only another NamePair can be equal.
    if (obj == null || !NamePair.class.equals(obj.getClass()))
      return false; 
    return !this.second.equals(((NamePair)obj).second) ? false : this.first.equals(((NamePair)obj).first);
  }
  
  @Override
  public final int hashCode() {
    return 31 * this.second.hashCode() + this.first.hashCode();
  }
  
  @Override
  public final String toString() {
    return this.first + ":" + this.second;
  }
}
