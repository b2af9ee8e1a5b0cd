/*
 * Wraps exactly one non-null Boolean, Number or String and converts it on demand to a string,
 * boolean, number, BigInteger or double. Equality compares numbers by value across their Java
 * types: integral types compare as long or BigInteger, both-BigDecimal pairs use compareTo, and
 * other number pairs compare as doubles with NaN equal to NaN. Non-numeric values fall back to
 * their own equals. isIntegral decides which branch equals and hashCode take, so changes to it
 * affect both.
 */
package unnamed;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Objects;

public final class PrimitiveValue extends Digest {

    /**
     * Holds one of the three types accepted by the constructors, each of which rejects null, so
     * later methods never see a null value.
     */
    public final Serializable value;

    public PrimitiveValue(Boolean value) {
        Objects.requireNonNull(value);
        this.value = value;
    }

    public PrimitiveValue(Number value) {
        Objects.requireNonNull(value);
        this.value = value;
    }

    public PrimitiveValue(String value) {
        Objects.requireNonNull(value);
        this.value = value;
    }

    @Override
    public final String asString() {
        Serializable value = this.value;
        if (value instanceof String) {
            return (String) value;
        }
        if (value instanceof Number) {
            // A number's text comes from its own toString via asNumber, so Integer 5 gives "5" and
            // Double 5.0 gives "5.0".
            return asNumber().toString();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value).toString();
        }
        ErrorReporter.throwUnexpected(value.getClass(), "Unexpected value type: ");
        return null;
    }

    @Override
    public final boolean asBoolean() {
        Serializable value = this.value;
        if (value instanceof Boolean) {
            return ((Boolean) value);
        }
        // Non-Boolean values are parsed, so the string "TRUE" gives true but the number 1 gives
        // "1" and so false.
        return Boolean.parseBoolean(asString());
    }

    public final Number asNumber() {
        Serializable value = this.value;
        if (value instanceof Number) {
            return ((Number) value);
        }
        if (value instanceof String) {
            // Strings are wrapped in LazyNumber and not parsed here; a Boolean reaches the
            // unsupported-operation helper.
            return new LazyNumber(((String) value));
        }
        TaggedCallbacks.throwUnsupported("Primitive is neither a number nor a string");
        return null;
    }

    public final BigInteger asBigInteger() {
        Serializable value = this.value;
        if (value instanceof BigInteger) {
            return (BigInteger) value;
        }
        else if (isIntegral(this)) {
            // Integral values other than BigInteger pass through long, which holds any Long,
            // Integer, Short or Byte exactly.
            return BigInteger.valueOf(asNumber().longValue());
        }
        String s = asString();
        ActivityTracker2.validate(s);
        // Other values go through their text: the string "12345678901234567890" yields that
        // BigInteger, while a Double 1.5 gives "1.5", which the BigInteger constructor rejects
        // with NumberFormatException if validate lets it through.
        return new BigInteger(s);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // An exact class match is required; being final, PrimitiveValue has no subclasses to
        // mismatch.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PrimitiveValue that = (PrimitiveValue) o;
        Serializable val = that.value;
        if (isIntegral(this) && isIntegral(that)) {
            if (value instanceof BigInteger || val instanceof BigInteger) {
                return asBigInteger().equals(that.asBigInteger());
            }
            // Integral pairs with no BigInteger compare as longs, so Integer 5 equals Long 5.
            return asNumber().longValue() == that.asNumber().longValue();
        } else if (value instanceof Number && val instanceof Number) {
            if (value instanceof BigDecimal && val instanceof BigDecimal) {
                BigDecimal a = value instanceof BigDecimal ? ((BigDecimal) value) : ActivityTracker2.toBigDecimal(asString());
                BigDecimal b = val instanceof BigDecimal ? ((BigDecimal) val) : ActivityTracker2.toBigDecimal(that.asString());
                // BigDecimals compare by value and ignore scale, so 1.0 and 1.00 are equal.
                return a.compareTo(b) == 0;
            } else {
                double a2 = asDouble();
                double b2 = that.asDouble();
                // Mixed number types compare as doubles, so Integer 1 equals Double 1.0, and two
                // NaNs count as equal although NaN == NaN is false.
                return a2 == b2 || (Double.isNaN(a2) && Double.isNaN(b2));
            }
        } else {
            // Reached when at least one side is not a Number, so String "5" does not equal Integer
            // 5.
            return value.equals(val);
        }
    }

    public final double asDouble() {
        if (value instanceof Number) {
            return asNumber().doubleValue();
        }
        // A string is parsed as a double, while a Boolean gives "true" or "false", which
        // parseDouble rejects with NumberFormatException.
        return Double.parseDouble(asString());
    }

    @Override
    public final int hashCode() {
        long longValue;
        // Integral values hash their long value, other numbers their double bit pattern, and
        // strings and booleans their own hashCode. The final line folds the high 32 bits into the
        // low 32, so the long 1 hashes to 1.
        if (isIntegral(this)) {
            longValue = asNumber().longValue();
        }
        else {
            Serializable value = this.value;
            if (!(value instanceof Number)) {
                return value.hashCode();
            }
            longValue = Double.doubleToLongBits(asNumber().doubleValue());
        }
        return (int) (longValue ^ (longValue >>> 32));
    }

    public static boolean isIntegral(PrimitiveValue primitive) {
        Serializable value = primitive.value;
        if (value instanceof Number) {
            Number num = (Number) value;
            // Only these five types count as integral; BigDecimal, Double, Float and any other
            // Number take the non-integral paths.
            return num instanceof BigInteger || num instanceof Long || num instanceof Integer || num instanceof Short || num instanceof Byte;
        }
        return false;
    }

}
