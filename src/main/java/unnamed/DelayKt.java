/*
 * Suspends a coroutine for a number of milliseconds and converts positive durations to whole
 * milliseconds. delay wraps the caller's intercepted continuation in a CancellableTask and asks
 * the dispatcher found in the task's context to resume it after the delay. It returns the
 * suspended marker while waiting, or UnitValue.INSTANCE when no suspension happened. dispatcherOf
 * uses the context's interceptor only when it is a dispatcher and otherwise falls back to
 * FallbackDispatcher.INSTANCE.
 */
package unnamed;

public abstract class DelayKt {
    public static final Object delay(final long timeMillis, final Continuation2 under) {
        // A zero or negative delay skips suspension entirely and returns UnitValue.INSTANCE at
        // once.
        if (timeMillis > 0L) {
            final CancellableTask cancellable = new CancellableTask(1, AbstractTransport.intercepted(under));
            cancellable.initCancellability();
            // For Long.MAX_VALUE nothing is scheduled, so the task stays suspended until something
            // else resumes it.
            if (timeMillis < Long.MAX_VALUE) {
                dispatcherOf(cancellable.context).scheduleResumeAfterDelay(timeMillis, cancellable);
            }
            final Object e = cancellable.getResult();
            // Suspension is reported to ProbeHooks before the same marker is returned to the
            // caller; a result that is not the marker falls through to UnitValue.INSTANCE.
            if (e == AbstractTransport.coroutineSuspended()) {
                ProbeHooks.onSuspended(under);
            }
            if (e == AbstractTransport.coroutineSuspended()) {
                return e;
            }
        }
        return UnitValue.INSTANCE;
    }

    public static final dispatcher dispatcherOf(final ParameterSource context) {
        final ParameterSource.Element element = context.get(ContextKeys.INTERCEPTOR);
        dispatcher result;
        if (element instanceof dispatcher) {
            result = (dispatcher) element;
        } else {
            result = null;
        }
        return result == null ? FallbackDispatcher.INSTANCE : result;
    }

    // Rounds a positive duration up to whole milliseconds
    public static final long delayToNanos(final long n) {
        final ImplementationFactory companion = TimeSpan.companion;
        int sign;
        if (n > 0L) {
            sign = 1;
        } else {
            sign = 0;
        }
        if (sign == 1) {
            // Adding 999999 ns before converting rounds up: 1 ns becomes 1,000,000 ns, which is 1
            // ms, while exactly 2 ms becomes 2.999999 ms and still yields 2 ms.
            final long total = TimeSpan.add(n, AppUtils.toDurationSaturated(999999L, TimeSpanUnit.NANOSECONDS));
            // A finite total with its low bit set gives its millisecond count by a one-bit right
            // shift; every other total goes through TimeSpan.toLong.
            if (((int) total & 1) == 1 && !TimeSpan.isInfinite(total)) {
                return total >> 1;
            }
            return TimeSpan.toLong(total, TimeSpanUnit.MILLISECONDS);
        }
        if (sign == 0) {
            return 0L;
        }
        ErrorReporter.fail();
        return 0L;
    }
}
