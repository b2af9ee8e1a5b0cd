package unnamed;

import android.os.RemoteCallbackList;
import android.os.StatFs;

import java.io.File;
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
    public final SecureRandom random = new SecureRandom();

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

    /**
     * Writes random bytes over the file from its start up to size, each chunk sent to the erase
     * callbacks as progress of this step; returns the bytes written (fewer when the storage is full).
     */
    private long write(File fill, long size, int round, int rounds, String step) {
        byte[] chunk = new byte[64 * 1024];
        long written = 0;
        try (RandomAccessFile out = new RandomAccessFile(fill, "rw")) {
            while (written < size) {
                random.nextBytes(chunk);
                int length = (int) Math.min(chunk.length, size - written);
                out.write(chunk, 0, length);
                written += length;
                synchronized (wiper.callback) {
                    wiper.callback.broadcastEvent(round, rounds, written, path, step);
                }
            }
            out.getFD().sync();
        } catch (IOException e) {
            // a full storage ends the step
            Logger2.info("Wipe22", step + " round " + round + " of " + path + " ended: " + e);
        }
        return written;
    }

    @Override
    public final void run() {
        try {
            File directory = "/data".equals(path) ? wiper.context.getFilesDir() : new File(path);
            int rounds = "/data".equals(path) ? wiper.phoneWipeCount : EraseConfig.instance.mmcWipeCount;
            Logger2.info("Wipe22", "wipe start: " + path + " rounds: " + rounds);
            broadcastBegin();
            File fill = new File(directory, "wipe_fill.tmp");
            for (int round = 0; round < rounds; round++) {
                long free = new StatFs(directory.getPath()).getAvailableBytes();
                long written = write(fill, free, round, rounds, "wipe");
                write(fill, written, round, rounds, "rewrite");
                Logger2.info("Wipe22", "wipe round " + round + " of " + path + " wrote " + written + " bytes, deleted: " + fill.delete());
            }
        } catch (Exception e) {
            Logger2.warn("Wipe22", "wipe of " + path + " failed: " + e);
        } finally {
            done.release();
        }
    }
}
