/*
 * Android PixelCopy callback that logs whether a bitmap copy succeeded and then releases the
 * semaphore, letting a thread waiting on the copy continue.
 */
package unnamed;

import android.view.PixelCopy;

import java.util.concurrent.Semaphore;

public final class PixelCopyReleaser implements PixelCopy.OnPixelCopyFinishedListener {
    public final Semaphore semaphore;

    public PixelCopyReleaser(Semaphore semaphore) {
        this.semaphore = semaphore;
    }

    @Override
    public final void onPixelCopyFinished(int copyResult) {
        Semaphore semaphore = this.semaphore;
        // 0 is PixelCopy.SUCCESS; any other code is logged as an error.
        if (copyResult == 0) {
            Logger2.debug("SurfaceViewImpl", "PreviewView.SurfaceViewImplementation.getBitmap() succeeded");
        } else {
            Logger2.error("SurfaceViewImpl", "PreviewView.SurfaceViewImplementation.getBitmap() failed with error " + copyResult);
        }

        // Released on both success and failure, so the waiter also resumes after an error.
        semaphore.release();
    }
}
