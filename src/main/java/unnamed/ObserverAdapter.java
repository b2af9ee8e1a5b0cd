/*
 * Lets LiveData updates drive Kotlin function callbacks. onChanged casts the delegate by kind and
 * invokes it with each value. equals, hashCode and getFunctionDelegate all use the same cast, so
 * removing an observer finds an adapter built around the same function.
 */
package unnamed;

import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

/**
 * The LiveData observer that hands each value to a Kotlin function (kind 1: a SwitchCallback,
 * kind 0: a ValueCallback), equal to any other such adapter around the same function.
 */
public final class ObserverAdapter implements Observer, FunctionAdapter {
    public final int kind;
    public final Function1 delegate;

    public ObserverAdapter(int kind, Function1 delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public boolean equals(Object obj) {
        if (kind != 0) {
            // Equality is reference identity between this delegate and the other adapter's
            // function delegate. The cast requires a nonzero kind to hold a SwitchCallback and
            // kind 0 to hold a ValueCallback. Otherwise this method, like the others, throws
            // ClassCastException.
            return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && (SwitchCallback) delegate == ((FunctionAdapter) obj).getFunctionDelegate();
        }
        return (obj instanceof Observer) && (obj instanceof FunctionAdapter) && (ValueCallback) delegate == ((FunctionAdapter) obj).getFunctionDelegate();
    }

    @Override
    public Function getFunctionDelegate() {
        return kind != 0 ? (SwitchCallback) delegate : (ValueCallback) delegate;
    }

    @Override
    public int hashCode() {
        // Hashes the delegate alone. Two adapters that equals treats as equal therefore share a
        // hash.
        return kind != 0 ? ((SwitchCallback) delegate).hashCode() : ((ValueCallback) delegate).hashCode();
    }

    @Override
    public void onChanged(Object obj) {
        // Only kind 0 is a ValueCallback. Every other kind value is dispatched as a
        // SwitchCallback.
        if (kind == 0) {
            ((ValueCallback) delegate).invoke(obj);
        } else {
            ((SwitchCallback) delegate).invoke(obj);
        }
    }
}
