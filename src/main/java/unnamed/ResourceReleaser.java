package unnamed;

import android.content.ContentProviderClient;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.view.Surface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

/**
 * Tracks a surface for each stream key and a token for each surface, and releases the tokens on
 * shutdown or close.
 */
public final class ResourceReleaser implements AutoCloseable {

  public final GraphConfig source;
  public final ValueSupplier dispatcher;
  public boolean opened;
  public final Map surfaceMap;
  public final SurfaceTokenFactory factory;
  public final Object lock = new Object();
  public boolean closed;
  public final LinkedHashMap surfaceOutputs;
  public final LinkedHashMap outputs;

  public ResourceReleaser(GraphConfig source, GraphSupplier dispatcher, SurfaceTokenFactory factory, Map surfaceMap) {
    this.source = source;
    this.dispatcher = dispatcher;
    this.factory = factory;
    this.surfaceMap = surfaceMap;
    // Each configured key starts out with a null surface.
    LinkedHashMap surfaces = new LinkedHashMap<>();
    for (Map.Entry entry : (Set<Map.Entry>) surfaceMap.entrySet()) {
      Object key = entry.getKey();
      surfaces.put(key, null);
    }
    this.surfaceOutputs = surfaces;
    this.outputs = new LinkedHashMap<>();
    opened = true;
  }

  @Override
  public final void close() {
    // Only the first call has any effect. The resources are copied under the lock and released
    // after it is left.
    try {
      List resources;
      synchronized (lock) {
        if (closed) {
          return;
        }
        closed = true;
        surfaceOutputs.clear();
        resources = CollectionUtil.toList(outputs.values());
        outputs.clear();
      }
      // Each resource is released according to its type; an unrecognised type goes to
      // TaggedCallbacks.throwIllegalArgument and ends the loop.
      for (Object resource : resources) {
        if (resource instanceof AutoCloseable) {
          ((AutoCloseable) resource).close();
        } else if (resource instanceof ExecutorService) {
          ExecutorCloser.close((ExecutorService) resource);
        } else if (resource instanceof TypedArray) {
          ((TypedArray) resource).recycle();
        } else if (resource instanceof MediaMetadataRetriever) {
          ((MediaMetadataRetriever) resource).release();
        } else if (resource instanceof MediaDrm) {
          ((MediaDrm) resource).release();
        } else if (resource instanceof DrmManagerClient) {
          ((DrmManagerClient) resource).release();
        } else if (resource instanceof ContentProviderClient) {
          ((ContentProviderClient) resource).release();
        } else {
          TaggedCallbacks.throwIllegalArgument();
          break;
        }
      }
    } catch (Throwable thrown) {
      // Checked exceptions from close() are rethrown as they are, neither wrapped nor declared.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Collects the surface for each stream output and passes them to the dispatcher's target in a
   * single call.
   */
  public final void refreshSurfaces() {
    Map surfaces;
    synchronized (lock) {
      surfaces = new LinkedHashMap<>();
      streams:
      for (StreamConfig stream : (List<StreamConfig>) source.streams) {
        ArrayList streamOutputs = stream.outputs;
        for (Object item : streamOutputs) {
          OutputSpec output = (OutputSpec) item;
          Surface surface = (Surface) surfaceOutputs.get(new StreamId(output.id));
          if (surface == null) {
            // A missing surface is only tolerated for deferrable streams.
            if (stream.deferrable == null) {
              // A gap in a non-deferrable stream throws away the surfaces already collected, so no
              // partial map is sent.
              surfaces = EmptyMaps.EMPTY;
              break streams;
            }
          } else {
            surfaces.put(new StreamId(output.id), surface);
          }
        }
      }
    }
    // An empty result, including the abandoned case, means setSurfaces is not called.
    if (surfaces.isEmpty()) {
      return;
    }
    ((SurfaceTarget) dispatcher.get()).setSurfaces(surfaces);
  }

  /**
   * Acquires a token for each tracked surface and throws once the releaser is closed.
   */
  public final void open() {
    synchronized (lock) {
      if (closed) {
        throw new IllegalStateException("Check failed.");
      }
      for (Surface surface : (Collection<Surface>) surfaceOutputs.values()) {
        SurfaceToken token = factory.acquire(surface);
        outputs.put(surface, token);
      }
      opened = true;
    }
  }

  /**
   * Unlike close, this can run repeatedly and keeps the surface map, so open can acquire tokens
   * again.
   */
  public final void shutdown() {
    try {
      List resources;
      synchronized (lock) {
        opened = false;
        resources = CollectionUtil.toList(outputs.values());
        outputs.clear();
      }
      for (Object resource : resources) {
        if (resource instanceof AutoCloseable) {
          ((AutoCloseable) resource).close();
        } else if (resource instanceof ExecutorService) {
          ExecutorCloser.close((ExecutorService) resource);
        } else if (resource instanceof TypedArray) {
          ((TypedArray) resource).recycle();
        } else if (resource instanceof MediaMetadataRetriever) {
          ((MediaMetadataRetriever) resource).release();
        } else if (resource instanceof MediaDrm) {
          ((MediaDrm) resource).release();
        } else if (resource instanceof DrmManagerClient) {
          ((DrmManagerClient) resource).release();
        } else if (resource instanceof ContentProviderClient) {
          ((ContentProviderClient) resource).release();
        } else {
          TaggedCallbacks.throwIllegalArgument();
          break;
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
