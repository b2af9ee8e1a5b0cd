/*
 * The static initializer sets a to 0 and builds coroutine-related names. Each canonical-name
 * lookup is wrapped so that a thrown error becomes a wt2 value. When zt2.a returns non-null for
 * that value, a fixed Kotlin class name is used instead.
 */
package unnamed;

public abstract class g73 {
    public static final int a;

    static {
        a = 0;

        Throwable throwable = new Exception();
        String simpleName = od2.class.getSimpleName();
        // The fresh exception's top frame belongs to this initializer, so its file name and line
        // go into the new element. That element is named with the "_COROUTINE." prefix, od2's
        // simple name and the method "_".
        StackTraceElement stackTraceElement = throwable.getStackTrace()[0];
        new StackTraceElement("_COROUTINE.".concat(simpleName), "_", stackTraceElement.getFileName(), stackTraceElement.getLineNumber());

        // Class names are resolved at runtime, falling back to fixed names when the lookup fails
        Object baseName;
        try {
            baseName = wm.class.getCanonicalName();
        } catch (Throwable e) {
            baseName = new wt2(e);
        }
        // The cast holds because the result is either the fallback literal or the successfully
        // returned name string.
        String baseContinuationClassName = (String) (zt2.a(baseName) != null
                ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
                : baseName);

        Object ownName;
        try {
            ownName = g73.class.getCanonicalName();
        } catch (Throwable e) {
            ownName = new wt2(e);
        }
        String recoveryClassName = (String) (zt2.a(ownName) != null
                ? "kotlinx.coroutines.internal.StackTraceRecoveryKt"
                : ownName);
    }
}
