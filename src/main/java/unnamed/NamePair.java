package unnamed;

public final class NamePair {
  public final String first;
  
  public final String second;
  
  public NamePair(String paramString1, String paramString2) {
    this.first = paramString1;
    this.second = paramString2;
  }
  
  @Override
  public final boolean equals(Object paramObject) {
    if (this == paramObject)
      return true; 
    // Requires the exact class, so a null or any other type is never equal.
    if (paramObject == null || !NamePair.class.equals(paramObject.getClass()))
      return false; 
    // Both fields must be non-null, or equals and hashCode throw NullPointerException.
    return !this.second.equals(((NamePair)paramObject).second) ? false : this.first.equals(((NamePair)paramObject).first);
  }
  
  @Override
  public final int hashCode() {
    return 31 * this.second.hashCode() + this.first.hashCode();
  }
  
  @Override
  public final String toString() {
    String str = this.second;
    // Renders as first:second, for example "a:b".
    return this.first + ":" + str;
  }
}
