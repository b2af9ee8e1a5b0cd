/*
 * Looks up Throwable.addSuppressed by reflection once, when the class loads, and keeps it in a
 * static field, or null if no matching public method is found.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class ThrowableSuppression {
    public static final Method ADD_SUPPRESSED;

    static {
        // getMethods lists public methods, inherited ones included; the scan stops at the first
        // addSuppressed that takes exactly one Throwable parameter.
        Method[] methods = Throwable.class.getMethods();
        methods.getClass();
        Method method = null;
        int i = 0;
        int length = methods.length;
        int index = 0;
        while (true) {
            if (index >= length) {
                break;
            }
            Method candidate = methods[index];
            int next = index + 1;
            if (Objects2.equalsNullSafe(candidate.getName(), "addSuppressed")) {
                Class[] parameterTypes = candidate.getParameterTypes();
                parameterTypes.getClass();
                int parameterCount = parameterTypes.length;
                Class parameterType = null;
                // Any other parameter count leaves parameterType null, which never equals
                // Throwable.class, so that overload is skipped.
                if (parameterCount == 1) {
                    parameterType = parameterTypes[0];
                }
                if (Objects2.equalsNullSafe(parameterType, Throwable.class)) {
                    method = candidate;
                    break;
                }
                index = next;
            } else {
                index = next;
            }
        }
        // The field stays null if the loop reached the end of the array without a match.
        ADD_SUPPRESSED = method;
        // getSuppressed is looked up as well, but the result is not kept
        int length3 = methods.length;
        while (true) {
            if (i >= length3) {
                break;
            }
            if (Objects2.equalsNullSafe(methods[i].getName(), "getSuppressed")) {
                break;
            }
            i++;
        }
    }
}
