/*
 * Supplies default-interface-method support to PlatformSupport, with the behaviour picked by kind:
 * kind 0 checks the SDK level before invoking, and kind 1 also names parameters from reflection.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;

public final class DefaultMethodInvoker extends PlatformSupport {

    public final int kind;

    public DefaultMethodInvoker(int kind) {
        super(0);
        this.kind = kind;
    }

    @Override
    public final Object invokeDefaultMethod(Method method, Class declaringClass, Object proxy, Object[] args) throws Throwable {
        switch (this.kind) {
            case 0: {
                Object result;
                // Below SDK 26, kind 0 invokes nothing. It reports the call as unsupported and
                // hands back null as the method's result.
                if (Build.VERSION.SDK_INT >= 26) {
                    result = CompatUtils.invokeSpecial(method, declaringClass, proxy, args);
                } else {
                    TaggedCallbacks.reportUnsupported("Calling default methods on API 24 and 25 is not supported");
                    result = null;
                }
                return result;
            }
            default:
                return CompatUtils.invokeSpecial(method, declaringClass, proxy, args);
        }
    }

    @Override
    public final boolean isDefaultMethod(Method method) {
        // Both branches give the same answer, so kind has no effect on this check.
        switch (this.kind) {
            case 0:
                return method.isDefault();
            default:
                return method.isDefault();
        }
    }

    @Override
    public String describeParameter(Method method, int index) {
        switch (this.kind) {
            case 1: {
                Parameter parameter = method.getParameters()[index];
                // The name is present only when the class file kept parameter names. In that case
                // a parameter named id gives "parameter 'id'"; otherwise the superclass text is
                // used.
                return parameter.isNamePresent()
                        ? "parameter '" + parameter.getName() + "'"
                        : super.describeParameter(method, index);
            }
            default:
                return super.describeParameter(method, index);
        }
    }
}
