package unnamed;

import android.os.RemoteCallbackList;
import android.os.StatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.SecureRandom;
import java.util.concurrent.Semaphore;

/**
 * Overwrites the free space of one storage: in each of the disk's overwrite rounds it fills a
 * file with random bytes up to the free space StatFs reports ("wipe"), writes over the filled space
 * once more ("rewrite", the last part of the progress screen's bar), then deletes it. /data is filled
 * through the app's own files directory, the only place on it the app may write. Progress goes
 * to the erase callbacks; the semaphore is released once when the wipe ends, however it ends.
 */
public final class WipeThread extends Thread {
    public final DiskWiper wiper;
    public final String path;
    public final Semaphore done;

    public WipeThread(DiskWiper wiper, String path, Semaphore done) {
        this.wiper = wiper;
        this.path = path;
        this.done = done;
    }

    /** Sends the wipe start to every callback; one that fails is skipped. */
    private void broadcastBegin() {
        synchronized (wiper.callback) {
            RemoteCallbackList callbacks = (RemoteCallbackList) wiper.callback.value;
            int remaining = callbacks.beginBroadcast();
            while (remaining > 0) {
                remaining--;
                try {
                    ((EraseCallback) callbacks.getBroadcastItem(remaining)).eraseBegin(path);
                } catch (Exception e) {
                }
            }
            callbacks.finishBroadcast();
        }
    }

    @Override
    public final void run() {
        try {
            File directory = "/data".equals(path) ? wiper.context.getFilesDir() : new File(path);
            int rounds = "/data".equals(path) ? wiper.phoneWipeCount : EraseConfig.instance.mmcWipeCount;
            Logger2.info("Wipe22", "wipe start: " + path + " rounds: " + rounds);
            broadcastBegin();
            File fill = new File(directory, "wipe_fill.tmp");
            byte[] chunk = new byte[64 * 1024];
            SecureRandom random = new SecureRandom();
            for (int round = 0; round < rounds; round++) {
                long free = new StatFs(directory.getPath()).getAvailableBytes();
                long written = 0;
                try (FileOutputStream out = new FileOutputStream(fill)) {
                    while (written < free) {
                        random.nextBytes(chunk);
                        int size = (int) Math.min(chunk.length, free - written);
                        out.write(chunk, 0, size);
                        written += size;
                        synchronized (wiper.callback) {
                            wiper.callback.broadcastEvent(round, rounds, written, path, "wipe");
                        }
                    }
                    out.getFD().sync();
                } catch (IOException e) {
                    // a full storage ends the round
                    Logger2.info("Wipe22", "wipe round " + round + " of " + path + " ended: " + e);
                }
                long rewritten = 0;
                try (RandomAccessFile out = new RandomAccessFile(fill, "rw")) {
                    while (rewritten < written) {
                        random.nextBytes(chunk);
                        int size = (int) Math.min(chunk.length, written - rewritten);
                        out.write(chunk, 0, size);
                        rewritten += size;
                        synchronized (wiper.callback) {
                            wiper.callback.broadcastEvent(round, rounds, rewritten, path, "rewrite");
                        }
                    }
                    out.getFD().sync();
                } catch (IOException e) {
                    Logger2.info("Wipe22", "rewrite round " + round + " of " + path + " ended: " + e);
                }
                Logger2.info("Wipe22", "wipe round " + round + " of " + path + " wrote " + written + " bytes, deleted: " + fill.delete());
            }
        } catch (Exception e) {
            Logger2.warn("Wipe22", "wipe of " + path + " failed: " + e);
        } finally {
            done.release();
        }
    }
}
