/*
 * Value object pairing a rollout id with a variant id. Two instances are equal when both strings
 * match, and the hash mixes both strings.
 */
package unnamed;

public final class RolloutVariant extends AbstractRolloutVariant
{
    public final String rolloutId;
    public final String variantId;

    public RolloutVariant(final String rolloutId, final String variantId) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
    }

    @Override
    public final boolean equals(final Object o) {
        // b is always true, so a match on both ids simply returns true.
        final boolean b = true;
        if (o == this) {
            return true;
        }
        if (o instanceof AbstractRolloutVariant) {
            final RolloutVariant rolloutVariant = (RolloutVariant)(AbstractRolloutVariant)o;
            if (this.rolloutId.equals(rolloutVariant.rolloutId) && this.variantId.equals(rolloutVariant.variantId)) {
                return true && b;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Worked form: with rollout hash r and variant hash v, the result is ((r ^ 1000003) *
        // 1000003) ^ v, wrapping on overflow.
        return (this.rolloutId.hashCode() ^ 0xF4243) * 1000003 ^ this.variantId.hashCode();
    }

    @Override
    public final String toString() {
        final StringBuilder append = new StringBuilder().append("RolloutVariant{rolloutId=").append(this.rolloutId).append(", variantId=");
        // The builder already holds everything up to "variantId="; the helper adds the variant id
        // and the closing brace.
        return Strings.appendWithSuffix(this.variantId, "}", append);
    }
}
