/*
 * A small multi-purpose object whose clockType picks the time source for now(): type 0 reads the
 * monotonic elapsed-since-boot clock and any other value reads wall-clock milliseconds. As a
 * view-model factory, create unwraps the class from the key and passes it through createForType to
 * createForClass, which instantiates it via AppUtils and ignores the extra map. As an output-size
 * provider it reports no size and an empty list.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Size;

import java.util.ArrayList;
import java.util.List;

public class Clock implements OutputSizeProvider, ViewModelFactory, TimeSource {
    public static Clock ELAPSED_CLOCK = null;
    public static Clock SYSTEM_CLOCK = null;

    public static final Clock DEFAULT_CLOCK;
    public final int clockType;

    public Clock(int type){
        super();
        this.clockType = type;
    }

    @Override
    public ViewModelBase create(final ClassKey type1, final LinkedMapCopy value) {
        final Class clazz = type1.javaClass;
        // Throws NullPointerException if the key carries no class, before any instantiation is
        // tried.
        clazz.getClass();
        return this.createForType(clazz, value);
    }

    @Override
    public Size getOutputSize(final CameraSpec cameraSpec, final RangeSpec dynamicRange) {
        return null;
    }

    @Override
    public List getOutputSizes(final RangeSpec dynamicRange) {
        return new ArrayList();
    }

    public long now(){
        // For example, DEFAULT_CLOCK has type 10, so it reports System.currentTimeMillis, not
        // elapsed realtime.
        if(this.clockType != 0)
            return System.currentTimeMillis();
        return SystemClock.elapsedRealtime();
    }

    @Override
    public ViewModelBase createForClass(final Class type1) {
        return AppUtils.instantiate(type1);
    }

    @Override
    public ViewModelBase createForType(final Class value, final LinkedMapCopy type1) {
        return this.createForClass(value);
    }

    static{
        // Built with type 10, so DEFAULT_CLOCK follows the wall clock and can jump when the device
        // time changes.
        DEFAULT_CLOCK =new Clock(10);
    }
}
