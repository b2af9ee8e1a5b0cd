/*
 * Value class holding a variant UID mapped from the JSON field variant_uid; equality, hash and
 * string form all depend only on that field.
 */
package unnamed;

public final class Variant {
    @JsonField("variant_uid")
    public String variantUid;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Variant)) return false;
        Variant that = (Variant) other;
        return Objects2.equal(this.variantUid, that.variantUid);
    }

    @Override
    public final int hashCode() {
        return variantUid == null ? 0 : variantUid.hashCode();
    }

    @Override
    public final String toString() {
        return Strings.format("Variant(variantUid=", variantUid, ")");
    }
}
