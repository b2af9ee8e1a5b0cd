package unnamed;

import android.content.ContentValues;
import android.text.TextUtils;

/**
 * A contact's name as the contacts store keeps it (the StructuredName data row) and as a vCard
 * carries it (N, FN and SOUND;X-IRMC-N).
 */
public final class StructuredName {
    public String displayName;
    public String givenName;
    public String familyName;
    public String middleName;
    public String prefix;
    public String suffix;
    public String phoneticGivenName;
    public String phoneticMiddleName;
    public String phoneticFamilyName;

    /**
     * Takes the value of an N property (family;given;middle;prefix;suffix) or, with the X-IRMC-N
     * parameter, of a SOUND property (phonetic family;given;middle).
     */
    public void addValue(String type, String value) {
        String[] parts = value.split(";", -1);
        if (type.contains("X-IRMC-N")) {
            this.phoneticFamilyName = part(parts, 0);
            this.phoneticGivenName = part(parts, 1);
            this.phoneticMiddleName = part(parts, 2);
        } else {
            this.familyName = part(parts, 0);
            this.givenName = part(parts, 1);
            this.middleName = part(parts, 2);
            this.prefix = part(parts, 3);
            this.suffix = part(parts, 4);
        }
    }

    private static String part(String[] parts, int index) {
        return index < parts.length && parts[index].length() > 0 ? parts[index] : null;
    }

    private String[] values() {
        return new String[]{displayName, givenName, familyName, middleName, prefix, suffix,
                phoneticGivenName, phoneticMiddleName, phoneticFamilyName};
    }

    /** How many of the name's fields are filled in. */
    public int completeness() {
        int count = 0;
        for (String value : values()) {
            if (!TextUtils.isEmpty(value)) {
                count++;
            }
        }
        return count;
    }

    public boolean isEmpty() {
        return completeness() == 0;
    }

    /** The data columns whose values differ in original, with this name's values. */
    public ContentValues diff(StructuredName original) {
        ContentValues changes = new ContentValues();
        putChanged(changes, "data2", givenName, original.givenName);
        putChanged(changes, "data3", familyName, original.familyName);
        putChanged(changes, "data4", prefix, original.prefix);
        putChanged(changes, "data5", middleName, original.middleName);
        putChanged(changes, "data6", suffix, original.suffix);
        putChanged(changes, "data7", phoneticGivenName, original.phoneticGivenName);
        putChanged(changes, "data8", phoneticMiddleName, original.phoneticMiddleName);
        putChanged(changes, "data9", phoneticFamilyName, original.phoneticFamilyName);
        return changes;
    }

    static void putChanged(ContentValues changes, String column, String value, String original) {
        if (!PostalAddress.equalStrings(value, original)) {
            changes.put(column, value);
        }
    }

    @Override
    public String toString() {
        return "StructuredName [given=" + givenName + ", family=" + familyName + ", middle=" + middleName
                + ", prefix=" + prefix + ", suffix=" + suffix + ", display=" + displayName + "]";
    }
}
