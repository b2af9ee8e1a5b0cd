package stubs.media;

import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.media.MediaCodec;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in (tests and the start command) for an encoder fed through its input surface, a
 * Robolectric shadow of MediaCodec: Robolectric's ShadowMediaCodec, plus the persistent input surface
 * the platform makes natively (holding an image reader's surface, so it is valid also in Robolectric's
 * native graphics, the start command's, where a surface with none is not). The camera draws a frame
 * on that surface every 100 ms while the encoder runs; the frames and the end of the input stream go
 * through the codec as queued input, so the encoder hands them on as output.
 */
@Implements(MediaCodec.class)
public class ShadowSurfaceInputMediaCodec extends ShadowMediaCodec {
    @Implementation
    protected static Surface native_createPersistentInputSurface() {
        Class<?> type = ReflectionHelpers.loadClass(MediaCodec.class.getClassLoader(), "android.media.MediaCodec$PersistentSurface");
        Surface surface = (Surface) ReflectionHelpers.callConstructor(type);
        ReflectionHelpers.callInstanceMethod(Surface.class, surface, "transferFrom", ReflectionHelpers.ClassParameter.from(
                Surface.class, ImageReader.newInstance(640, 480, PixelFormat.RGBA_8888, 2).getSurface()));
        return surface;
    }

    /** Set once the input stream has ended: the camera draws no more frames and the end of the stream goes through. */
    private boolean ended;
    /** Set once the encoder is released: the camera stops. */
    private boolean released;

    /** The encoder takes the surface: the camera draws on it from now on, every 100 ms. */
    @Implementation
    protected void native_setInputSurface(Surface surface) {
        Thread camera = new Thread(() -> {
            try {
                for (int i = 0; draw(i); i++) {
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
                // the camera stops
            }
        }, "camera frames");
        camera.setDaemon(true);
        camera.start();
    }

    /**
     * Queues a camera frame (encoded as a key frame), or the end of the stream once the input has
     * ended, into an input buffer the started encoder has handed out, when it has one. False once
     * the stream has ended or the encoder is released.
     */
    private synchronized boolean draw(int i) {
        List<Integer> free = ReflectionHelpers.getField(this, "inputBuffersPendingQueuing");
        if (released || free.isEmpty()) {
            return !released;
        }
        byte[] data = ended ? new byte[0] : new byte[]{0, 0, 0, 1, 0x65, (byte) i};
        int index = free.get(0);
        ByteBuffer[] buffers = ReflectionHelpers.getField(this, "inputBuffers");
        buffers[index].clear();
        buffers[index].put(data);
        // stamped with the monotonic clock the camera stamps frames with
        native_queueInputBuffer(index, 0, data.length, System.nanoTime() / 1000,
                ended ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : MediaCodec.BUFFER_FLAG_KEY_FRAME);
        return !ended;
    }

    /** The end of the stream goes through with the next free input buffer, as the platform queues it. */
    @Implementation
    protected synchronized void signalEndOfInputStream() {
        ended = true;
    }

    @Implementation
    protected synchronized void native_release() {
        released = true;
    }
}
