/*
 * Maps TestResultKind ordinals to switch case numbers: ordinal 1 to 1, ordinal 0 to 2 and ordinal
 * 2 to 3, with other ordinals staying 0.
 */
package unnamed;

public abstract class TestResultSwitchMap {

    public static final int[] $SwitchMap$unnamed$TestResultKind;

    static {
        int[] map = new int[TestResultKind.values().length];
        try {
            map[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[0] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$TestResultKind = map;
    }
}
