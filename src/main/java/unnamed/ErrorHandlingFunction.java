/*
 * Handles an undelivered element together with its Throwable and context, in one of two modes.
 * Both modes take the handler from field b of the rs receiver and pass the element and context to
 * u72.c, returning or3.a.
 */
package unnamed;

public final class ErrorHandlingFunction extends je1 implements ae1 {
    public final int mode;

    public ErrorHandlingFunction(int i, Object obj, Class cls, String str, String str2, int i2, int mode) {
        super(i, obj, cls, str, str2, i2);
        this.mode = mode;
    }

    @Override
    public final Object c(Object obj, Object obj2, Object obj3) {
        or3 unit = or3.a;
        Object receiver = this.b;
        switch (this.mode) {
            // Mode 0 passes the second argument to u72.c as is.
            case 0:
                {
                    Throwable th = (Throwable) obj;
                    gf0 context = (gf0) obj3;
                    kd1 onUndelivered = ((rs) receiver).b;
                    u72.c(onUndelivered, obj2, context);
                    return unit;
                }
            // Every other mode unwraps the second argument's field a from a d50; a c50 value there
            // is passed as null.
            default:
                {
                    Throwable th = (Throwable) obj;
                    Object element = ((d50) obj2).a;
                    gf0 context = (gf0) obj3;
                    kd1 onUndelivered = ((rs) receiver).b;
                    if (element instanceof c50) {
                        element = null;
                    }
                    u72.c(onUndelivered, element, context);
                    return unit;
                }
        }
    }
}
