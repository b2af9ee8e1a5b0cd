/*
 * Read-only holder of a status code, a token string and a validUntil value, compared and hashed by
 * all three fields.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * Fields are filled by serialization under the SerializedName names. validUntil has no getter but
 * still counts in equals and hashCode.
 */
public final class TokenInfo {

  /**
   * There are no setters or constructor arguments, so a missing key leaves status at 0 and the
   * other fields null.
   */
  @SerializedName("status")
  private int status;

  @SerializedName("token")
  private String token;

  @SerializedName("valid_until")
  private Long validUntil;

  public final int getStatus() {
    return this.status;
  }

  public final String getToken() {
    return this.token;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof TokenInfo)) {
      return false;
    } else {
      TokenInfo that = (TokenInfo) other;
      if (this.status != that.status) {
        return false;
      } else if (!Intrinsics.areEqual(this.token, that.token)) {
        return false;
      } else {
        // Intrinsics.areEqual compares null-safely, so two null tokens or two null validUntil
        // values count as equal.
        return Intrinsics.areEqual(this.validUntil, that.validUntil);
      }
    }
  }

  @Override
  public final int hashCode() {
    // Computes (status * 31 + token hash) * 31 + validUntil hash, with null fields adding 0;
    // status 1 with both others null gives 961.
    int result = this.status * 31;
    String token = this.token;
    int fieldHash;
    if (token == null) {
      fieldHash = 0;
    } else {
      fieldHash = token.hashCode();
    }

    result = (result + fieldHash) * 31;
    Long validUntil = this.validUntil;
    fieldHash = 0;
    if (validUntil != null) {
      fieldHash = validUntil.hashCode();
    }

    return result + fieldHash;
  }

  @Override
  public final String toString() {
    return "TokenInfo(status="
        + this.status
        + ", token="
        + this.token
        + ", validUntil="
        + this.validUntil
        + ")";
  }
}
