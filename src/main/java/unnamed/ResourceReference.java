package unnamed;

public final class ResourceReference {
  public final String resourceId;
  
  public ResourceReference(String paramString) {
    this.resourceId = paramString;
  }
  
  @Override
  public final boolean equals(Object paramObject) {
    // Equal to itself, or to another ResourceReference with an equal resourceId; null is never
    // equal.
    return (this != paramObject) ? ((paramObject instanceof ResourceReference) ? (this.resourceId.equals(((ResourceReference)paramObject).resourceId)) : false) : true;
  }
  
  @Override
  public final int hashCode() {
    // Hashes only resourceId, which keeps it consistent with equals.
    return this.resourceId.hashCode();
  }
  
  @Override
  public final String toString() {
    return StringFormat.concat("ResourceReference(resourceID=", this.resourceId, ")");
  }
}
