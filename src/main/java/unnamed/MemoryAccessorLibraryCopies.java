package unnamed;

import android.media.MediaCodecInfo;
import android.view.View;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

/**
 * Members moved out of MemoryAccessor, every line kept: the R8 merge of library classes into it
 * (protobuf-lite UnsafeUtil memory accessor: the abstract accessors and the Unsafe check; fragment
 * special-effects operation: isVisible; media codec capabilities lookup: its constructors). Nothing
 * in the app subclasses MemoryAccessor for them or calls them; only the QR scanner's ScanSession
 * (processFrame) is the app's. Not built.
 */
abstract class MemoryAccessorLibraryCopies {

    public abstract boolean getBoolean(long offset, Object target);

    public abstract double getDouble(long offset, Object target);

    public abstract float getFloat(long offset, Object target);

    public abstract void init(FlagHolder flagHolder);

    public abstract boolean isAvailable();

    public abstract void putBoolean(Object target, long offset, boolean value);

    public abstract void putByte(Object target, long offset, byte value);

    public abstract void putDouble(Object target, long offset, double value);

    public abstract void putFloat(Object target, long offset, float value);

    public abstract String describe();

    public Object target;

    public MemoryAccessorLibraryCopies(FragmentOperation operations) {
        this.target = operations;
    }

    public MemoryAccessorLibraryCopies(MediaCodecInfo gDecoderInfo, String realMimeAc3) {
        try {
            final MediaCodecInfo.CodecCapabilities codecCapabilities = gDecoderInfo.getCapabilitiesForType(realMimeAc3);
            this.target = codecCapabilities;
        } catch (RuntimeException e1) {
            // Any runtime failure from the codec lookup is rethrown as ServiceException, with the
            // mime type in the message.
            throw new ServiceException("Unable to get CodecCapabilities for mime: " + realMimeAc3, e1);
        }
    }

    public boolean isVisible() {
        final FragmentOperation fragmentOperation = (FragmentOperation) this.target;
        final View mView = fragmentOperation.fragment.mView;
        // Maps the view's current state to an operation state code
        int visibility;
        if (mView == null) {
            // A missing view counts as state 0, which matches any final state except 2.
            visibility = 0;
        } else {
            // A fully transparent view that is still marked VISIBLE is treated as invisible (4).
            if (mView.getAlpha() == 0.0f && mView.getVisibility() == 0) {
                visibility = 4;
            } else {
                switch (mView.getVisibility()) {
                    case 0:
                        visibility = 2;
                        break;
                    case 4:
                        visibility = 4;
                        break;
                    case 8:
                        visibility = 3;
                        break;
                    default:
                        // An unexpected visibility value is reported and counts as a mismatch.
                        ErrorLog.report(StringFormat.concat(mView.getVisibility(), "Unknown visibility "));
                        return false;
                }
            }
        }
        final int finalState = fragmentOperation.finalState;
        // Codes 0, 3 and 4 all mean not visible, so any two of them match, while 2 must match
        // exactly. For example, view 3 and final 4 gives true, but view 2 and final 4 gives false.
        return visibility == finalState || (visibility != 2 && finalState != 2);
    }

    // Checks that the Unsafe instance exposes every method this accessor needs
    public boolean hasUnsafeAccess() {
        final Unsafe unsafe = (Unsafe) this.target;
        if (unsafe == null) {
            return false;
        }
        try {
            final Class<?> class1 = unsafe.getClass();
            class1.getMethod("objectFieldOffset", Field.class);
            class1.getMethod("arrayBaseOffset", Class.class);
            class1.getMethod("arrayIndexScale", Class.class);
            class1.getMethod("getInt", Object.class, Long.TYPE);
            class1.getMethod("putInt", Object.class, Long.TYPE, Integer.TYPE);
            class1.getMethod("getLong", Object.class, Long.TYPE);
            class1.getMethod("putLong", Object.class, Long.TYPE, Long.TYPE);
            class1.getMethod("getObject", Object.class, Long.TYPE);
            class1.getMethod("putObject", Object.class, Long.TYPE, Object.class);
            return true;
        } catch (Throwable t) {
            ThrowableLogger.log(t);
            return false;
        }
    }
}
