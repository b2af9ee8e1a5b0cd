/*
 * Forwards image-available events from an ImageReader to a callback on an executor, unless the
 * owning reader wrapper has been closed.
 */
package unnamed;

import android.media.ImageReader;

import java.util.concurrent.Executor;

public final class ImageAvailableListener implements ImageReader.OnImageAvailableListener {
    public final ImageReaderWrapper owner;
    public final Executor executor;
    public final ImageCallback listener;

    public ImageAvailableListener(ImageReaderWrapper analyzer, Executor executor, ImageCallback listener) {
        this.owner = analyzer;
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        ImageReaderWrapper analyzer = this.owner;
        Executor executor = this.executor;
        ImageCallback listener = this.listener;
        // Holding analyzer.lock keeps the closed check and the hand-off together, so code that
        // sets closed under the same lock cannot slip in between them.
        synchronized (analyzer.lock) {
            if (!analyzer.closed) {
                executor.execute(new TaskRunner2(2, analyzer, listener));
            }
        }
    }
}
