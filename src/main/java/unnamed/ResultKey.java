/*
 * Holds two final strings, a name and a value; HELPER is one MiscHelper shared by the class.
 */
package unnamed;

public final class ResultKey {
    public final String name;
    public final String value;
    public static final MiscHelper HELPER = new MiscHelper(5);

    public ResultKey(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
