/*
 * Computes the encoded size of one key/value entry. The key part is m70.h(1), counted twice for
 * the GROUP type, plus the key's payload size; the value part uses m70.h(2) the same way. Each
 * payload size is chosen by the ordinal of the type held in the sizer: a fixed 8, 4 or 1 bytes, an
 * m70 size of the number, or a length plus m70.i of that length.
 */
package unnamed;

public final class WireSizeCalculator {
    /**
     * computeFieldSize reads the key type from its a field and the value type from its b field.
     */
    public final AppDatabase sizer;

    public WireSizeCalculator(u24 keyType, u24 valueType, qj2 options) {
        this.sizer = new AppDatabase(keyType, valueType, options);
    }

    public static int computeFieldSize(AppDatabase md, Object key, Object value) {
        int serializedSize;
        u24 u24Var3 = (u24) md.a;
        int g = m70.h(1) + (u24Var3 == u24.GROUP ? m70.h(1) : 0);
        // Ordinals 0, 5 and 15 always take 8, ordinals 1, 6 and 14 take 4, and ordinal 7 takes 1,
        // whatever the value.
        switch (u24Var3.ordinal()) {
            case 0:
                // The cast checks the key's type. A key of another type fails with
                // ClassCastException and a null key with NullPointerException, here and in every
                // branch that unboxes.
                Double.valueOf(((Double) key).doubleValue());
                serializedSize = 8;
                break;
            case 1:
                Float.valueOf(((Float) key).floatValue());
                serializedSize = 4;
                break;
            case 2:
                serializedSize = m70.j(((Long) key).longValue());
                break;
            case 3:
                serializedSize = m70.j(((Long) key).longValue());
                break;
            case 4:
                serializedSize = m70.j(((Integer) key).intValue());
                break;
            case 5:
                Long.valueOf(((Long) key).longValue());
                serializedSize = 8;
                break;
            case 6:
                Integer.valueOf(((Integer) key).intValue());
                serializedSize = 4;
                break;
            case 7:
                Boolean.valueOf(((Boolean) key).booleanValue());
                serializedSize = 1;
                break;
            case 8:
                if (key instanceof lt) {
                    int size = ((lt) key).size();
                    // A key of type lt counts its bytes plus m70.i of that count, so 5 bytes cost
                    // 5 + m70.i(5).
                    serializedSize = size + m70.i(size);
                    break;
                } else {
                    serializedSize = m70.g((String) key);
                    break;
                }
            case 9:
                // Ordinal 9 adds the nested size with no length term, unlike ordinal 10 just
                // below.
                serializedSize = ((pf1) ((u0) key)).a(null);
                break;
            case 10:
                int a = ((pf1) ((u0) key)).a(null);
                serializedSize = a + m70.i(a);
                break;
            case 11:
                if (key instanceof lt) {
                    int size2 = ((lt) key).size();
                    serializedSize = size2 + m70.i(size2);
                    break;
                } else {
                    byte[] bArr = (byte[]) key;
                    int length = bArr.length;
                    serializedSize = length + m70.i(length);
                    break;
                }
            case 12:
                serializedSize = m70.i(((Integer) key).intValue());
                break;
            case 13:
                serializedSize = m70.j(((Integer) key).intValue());
                break;
            case 14:
                Integer.valueOf(((Integer) key).intValue());
                serializedSize = 4;
                break;
            case 15:
                Long.valueOf(((Long) key).longValue());
                serializedSize = 8;
                break;
            case 16:
                int intValue = ((Integer) key).intValue();
                // Signed ints are zigzag-mapped before sizing: -1 maps to 1, 1 to 2 and -2 to 3.
                serializedSize = m70.i((intValue >> 31) ^ (intValue << 1));
                break;
            case 17:
                long longValue = ((Long) key).longValue();
                // The same mapping on 64 bits: -1 maps to 1 and 2 to 4.
                serializedSize = m70.j((longValue >> 63) ^ (longValue << 1));
                break;
            default:
                c.o("There is no way to get here, but the compiler thinks otherwise.");
                return 0;
        }
        // i7 now holds the whole key part, its m70.h term plus its payload.
        int i7 = serializedSize + g;
        u24 u24Var4 = (u24) md.b;
        int h2 = m70.h(2);
        if (u24Var4 == u24.GROUP) {
            // As with the key, a GROUP value counts its m70.h(2) term twice.
            h2 *= 2;
        }
        // The value cases mirror the key cases but return the total directly. For example, a key
        // and a value both of ordinal 7 give m70.h(1) + 1 + m70.h(2) + 1.
        switch (u24Var4.ordinal()) {
            case 0:
                Double.valueOf(((Double) value).doubleValue());
                return h2 + i7 + 8;
            case 1:
                Float.valueOf(((Float) value).floatValue());
                return h2 + i7 + 4;
            case 2:
                return h2 + i7 + m70.j(((Long) value).longValue());
            case 3:
                return h2 + i7 + m70.j(((Long) value).longValue());
            case 4:
                return h2 + i7 + m70.j(((Integer) value).intValue());
            case 5:
                Long.valueOf(((Long) value).longValue());
                return h2 + i7 + 8;
            case 6:
                Integer.valueOf(((Integer) value).intValue());
                return h2 + i7 + 4;
            case 7:
                Boolean.valueOf(((Boolean) value).booleanValue());
                return h2 + i7 + 1;
            case 8:
                if (!(value instanceof lt)) {
                    int g2 = m70.g((String) value);
                    // A String value is sized by m70.g alone, while a value of type lt gets m70.i
                    // of its size added to that size.
                    return h2 + i7 + g2;
                }
                int size3 = ((lt) value).size();
                return h2 + i7 + m70.i(size3) + size3;
            case 9:
                return h2 + i7 + ((pf1) ((u0) value)).a(null);
            case 10:
                int a2 = ((pf1) ((u0) value)).a(null);
                return h2 + i7 + a2 + m70.i(a2);
            case 11:
                if (value instanceof lt) {
                    int size4 = ((lt) value).size();
                    return h2 + i7 + m70.i(size4) + size4;
                }
                int length2 = ((byte[]) value).length;
                // A byte[] value of length 3 adds 3 + m70.i(3).
                return h2 + i7 + length2 + m70.i(length2);
            case 12:
                return h2 + i7 + m70.i(((Integer) value).intValue());
            case 13:
                return h2 + i7 + m70.j(((Integer) value).intValue());
            case 14:
                Integer.valueOf(((Integer) value).intValue());
                return h2 + i7 + 4;
            case 15:
                Long.valueOf(((Long) value).longValue());
                return h2 + i7 + 8;
            case 16:
                int intValue2 = ((Integer) value).intValue();
                return h2 + i7 + m70.i((intValue2 >> 31) ^ (intValue2 << 1));
            case 17:
                long longValue2 = ((Long) value).longValue();
                return h2 + i7 + m70.j((longValue2 >> 63) ^ (longValue2 << 1));
            default:
                c.o("There is no way to get here, but the compiler thinks otherwise.");
                return 0;
        }
    }
}
