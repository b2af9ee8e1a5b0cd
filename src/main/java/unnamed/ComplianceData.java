/*
 * Value holder that pairs a PrivacyContext with the fixed product-id origin EVENT_OVERRIDE. Since
 * the origin is the same constant for every instance, equals and hashCode in practice depend only
 * on privacyContext.
 */
package unnamed;

public final class ComplianceData extends ComplianceDataBase {
  public final PrivacyContext privacyContext;

  public ComplianceData(PrivacyContext privacyContext) {
    super();
    this.privacyContext = privacyContext;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ComplianceDataBase) {
      ComplianceDataBase that = (ComplianceDataBase) o;
      // The origin comparison is between the same constant and is therefore always true, so
      // equality comes down to privacyContext alone; a null privacyContext throws
      // NullPointerException here.
      return this.privacyContext.equals(((ComplianceData) that).privacyContext)
          && ProductIdOrigin.EVENT_OVERRIDE.equals(ProductIdOrigin.EVENT_OVERRIDE);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Hash is ((1 * 1000003) ^ privacyContext.hashCode()) * 1000003 ^ EVENT_OVERRIDE.hashCode(),
    // with int overflow wrapping silently.
    int h = 1;
    h *= 1000003;
    h ^= this.privacyContext.hashCode();
    h *= 1000003;
    h ^= ProductIdOrigin.EVENT_OVERRIDE.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "ComplianceData{"
        + "privacyContext="
        + privacyContext
        + ", "
        + "productIdOrigin="
        + ProductIdOrigin.EVENT_OVERRIDE
        + "}";
  }
}
