/*
 * Wraps another ImageHandle and passes every query, and close, through to it. It also keeps a set
 * of close listeners, guarded by lock. Each listener is notified with this wrapper after the
 * delegate is closed.
 */
package unnamed;

import android.media.Image;

import java.util.HashSet;

/** Calls all methods of the ImageHandle delegate. */
public abstract class ForwardingImageHandle implements ImageHandle {

  public final ImageHandle delegate;

  public final Object lock = new Object();
  public final HashSet<CloseListener> closeListeners = new HashSet<>();

  /**
   * Creates a new ImageHandle which wraps an existing ImageHandle, forwarding all calls to the given
   * delegate.
   */
  public ForwardingImageHandle(ImageHandle delegate) {
    this.delegate = delegate;
  }

  @Override
  public ImagePlane[] getPlanes() {
    return delegate.getPlanes();
  }

  @Override
  public final int getFormat() {
    return delegate.getFormat();
  }

  @Override
  public int getHeight() {
    return delegate.getHeight();
  }

  @Override
  public int getWidth() {
    return delegate.getWidth();
  }

  @Override
  public final Image getImage() {
    return delegate.getImage();
  }

  @Override
  public void close() {
    // The delegate is closed before any listener runs.
    delegate.close();
    HashSet<CloseListener> listeners;
    synchronized (lock) {
      // Listeners are notified from a copy of the set taken under the lock, so a listener that
      // calls addCloseListener doesn't change the set being iterated. Listener code also never
      // runs while lock is held.
      listeners = new HashSet<>(closeListeners);
    }
    for (CloseListener listener : listeners) {
      listener.onClose(this);
    }
  }

  @Override
  public ImageDetails getImageInfo() {
    return delegate.getImageInfo();
  }

  public final void addCloseListener(CloseListener closeListener) {
    synchronized (lock) {
      closeListeners.add(closeListener);
    }
  }
}
