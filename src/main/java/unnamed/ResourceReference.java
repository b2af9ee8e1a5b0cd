/*
 * Immutable wrapper for one resource id. Equality, hash and text form all come from that id alone.
 */
package unnamed;

public final class ResourceReference {
  public final String resourceId;
  
  public ResourceReference(String resourceId) {
    this.resourceId = resourceId;
  }
  
  @Override
  public final boolean equals(Object obj) {
    return (this != obj) ? ((obj instanceof ResourceReference) ? (this.resourceId.equals(((ResourceReference)obj).resourceId)) : false) : true;
  }
  
  @Override
  public final int hashCode() {
    return this.resourceId.hashCode();
  }
  
  @Override
  public final String toString() {
    return StringFormat.concat("ResourceReference(resourceID=", this.resourceId, ")");
  }
}
