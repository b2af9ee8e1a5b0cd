package stubs.system;

import static java.nio.file.StandardWatchEventKinds.ENTRY_CREATE;
import static java.nio.file.StandardWatchEventKinds.ENTRY_DELETE;
import static java.nio.file.StandardWatchEventKinds.ENTRY_MODIFY;
import static java.nio.file.StandardWatchEventKinds.OVERFLOW;

import android.os.FileObserver;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in (tests and the start command, set in robolectric.properties) for the kernel's inotify
 * behind FileObserver. Robolectric's own shadow reports only CREATE, MODIFY and DELETE, the events of
 * Java's watch service. This one watches the same folders with that service and reports those three
 * and what a phone adds: CLOSE_WRITE for a file that was written, once no more writes have come for
 * {@link #settleMillis} (the watch service does not see the close itself), MOVED_TO for a file that
 * appeared without being written (renamed or moved in), and DELETE_SELF (no path) when a watched
 * folder is gone. A watched file (not a folder) is watched through its folder and reported without
 * a path, as inotify does. Only events in the observer's mask reach onEvent, on the watcher's thread.
 */
@Implements(FileObserver.class)
public class ShadowInotifyFileObserver {
    /** How long a written file stays unchanged before it counts as closed. */
    public static long settleMillis = 200;

    @RealObject
    private FileObserver observer;
    private List<File> files;
    private int mask;
    private Thread watcher;

    @Implementation
    protected void __constructor__(List<File> files, int mask) {
        this.files = files;
        this.mask = mask;
    }

    @Implementation
    protected synchronized void startWatching() throws IOException {
        if (this.watcher != null) {
            return;
        }
        WatchService service = FileSystems.getDefault().newWatchService();
        Map<WatchKey, File> watched = new HashMap<>();
        for (File file : this.files) {
            File folder = file.isDirectory() ? file : file.getParentFile();
            watched.put(folder.toPath().register(service, ENTRY_CREATE, ENTRY_MODIFY, ENTRY_DELETE), file);
        }
        this.watcher = new Thread(() -> watch(service, watched), "FileObserver");
        this.watcher.setDaemon(true);
        this.watcher.start();
    }

    @Implementation
    protected synchronized void stopWatching() {
        if (this.watcher != null) {
            this.watcher.interrupt();
            this.watcher = null;
        }
    }

    /** Hands an event in the mask to onEvent, with the file's name (none for a watched file itself). */
    private void report(int event, File file) {
        if ((event & this.mask) != 0) {
            try {
                this.observer.onEvent(event, file == null || this.files.contains(file) ? null : file.getName());
            } catch (RuntimeException e) {
                // a phone's observer thread logs what onEvent throws and goes on
                e.printStackTrace();
            }
        }
    }

    /** Reports the folders' changes until stopped; pending holds each new or written file's event and time. */
    private void watch(WatchService service, Map<WatchKey, File> watched) {
        Map<File, long[]> pending = new HashMap<>();
        try (service) {
            while (!watched.isEmpty()) {
                WatchKey key = service.poll(settleMillis / 4, TimeUnit.MILLISECONDS);
                if (key != null) {
                    File folder = ((Path) key.watchable()).toFile();
                    for (WatchEvent<?> event : key.pollEvents()) {
                        File changed = event.kind() == OVERFLOW ? null : new File(folder, event.context().toString());
                        if (changed == null || !watched.get(key).equals(folder) && !watched.get(key).equals(changed)) {
                            continue;
                        }
                        if (event.kind() == ENTRY_DELETE) {
                            pending.remove(changed);
                            report(FileObserver.DELETE, changed);
                            continue;
                        }
                        boolean created = event.kind() == ENTRY_CREATE;
                        report(created ? FileObserver.CREATE : FileObserver.MODIFY, changed);
                        int closed = created && !pending.containsKey(changed) ? FileObserver.MOVED_TO : FileObserver.CLOSE_WRITE;
                        pending.put(changed, new long[]{closed, System.currentTimeMillis()});
                    }
                    if (!key.reset()) {
                        watched.remove(key);
                        report(FileObserver.DELETE_SELF, null);
                    }
                }
                for (Iterator<Map.Entry<File, long[]>> it = pending.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<File, long[]> entry = it.next();
                    if (System.currentTimeMillis() - entry.getValue()[1] >= settleMillis) {
                        it.remove();
                        report((int) entry.getValue()[0], entry.getKey());
                    }
                }
            }
        } catch (InterruptedException | IOException e) {
            // stopped
        }
    }
}
