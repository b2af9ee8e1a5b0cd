package stubs.media;

import android.media.MediaCodec;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in (tests only) for an encoder fed through its input surface, a Robolectric shadow of
 * MediaCodec: Robolectric's ShadowMediaCodec, plus the persistent input surface the platform makes
 * natively. A frame the camera draws on that surface ({@link #drawFrame}) and the end of the input
 * stream go through the codec as queued input, so the encoder hands them on as output.
 */
@Implements(MediaCodec.class)
public class ShadowSurfaceInputMediaCodec extends ShadowMediaCodec {
    /** The codec that last took a persistent surface as its input (the camera's video encoder). */
    public static ShadowSurfaceInputMediaCodec surfaceInput;

    @Implementation
    protected static Surface native_createPersistentInputSurface() {
        Class<?> type = ReflectionHelpers.loadClass(MediaCodec.class.getClassLoader(), "android.media.MediaCodec$PersistentSurface");
        return (Surface) ReflectionHelpers.callConstructor(type);
    }

    @Implementation
    protected void native_setInputSurface(Surface surface) {
        surfaceInput = this;
    }

    @Implementation
    protected void signalEndOfInputStream() {
        queue(new byte[0], MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    }

    /** A camera frame drawn now on the encoder's input surface; each is encoded as a key frame. */
    public static void drawFrame(byte[] frame) {
        surfaceInput.queue(frame, MediaCodec.BUFFER_FLAG_KEY_FRAME);
    }

    /** Queues the bytes into an input buffer the codec has handed out (waiting up to a second for one), stamped with the monotonic clock the camera stamps frames with. */
    void queue(byte[] data, int flags) {
        List<Integer> free = ReflectionHelpers.getField(this, "inputBuffersPendingQueuing");
        // The encoder's threads hand a buffer back once its output is written; wait for one.
        for (int i = 0; i < 200 && free.isEmpty(); i++) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        int index = free.get(0);
        ByteBuffer[] buffers = ReflectionHelpers.getField(this, "inputBuffers");
        buffers[index].clear();
        buffers[index].put(data);
        native_queueInputBuffer(index, 0, data.length, System.nanoTime() / 1000, flags);
    }
}
