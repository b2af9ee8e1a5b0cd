/*
 * Watches a directory for command files and answers each one through a CommandHost. For a file
 * named orbitcmdinput_<n>.dat, onEvent feeds its bytes to the host packet by packet while the host
 * writes its replies into orbitcmdresp_<n>.dat in the same directory. The response file is then
 * announced with a media-scan broadcast, or deleted when handling ends with status -10. When the
 * watched directory itself is deleted, the owning service is asked to replace this watcher with a
 * fresh one. The watching flag, set by startWatching and cleared by stopWatching, gates all event
 * handling, and protocol and connector must be assigned before a command file arrives.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.FileObserver;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syneto.piceaconnector.PiceaConnectorService;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

public final class CommandFileObserver extends FileObserver {
    /**
     * Context that sends the media-scan broadcast for each response file.
     */
    public PiceaConnectorService connector;
    public CommandHost protocol;
    /**
     * Service asked to rebuild the watcher when the directory disappears; when null, that event is
     * ignored.
     */
    public PiceaConnectorService service;
    /**
     * Directory against which both the input and the response file names are resolved.
     */
    public String watchDir;
    /**
     * While false, events are logged and otherwise ignored.
     */
    public boolean watching;

    public CommandFileObserver(String path, int mask) {
        super(path, mask);
    }

    @Override // android.os.FileObserver
    public final void onEvent(int event, String path) {
        int status = 0;
        String dir = this.watchDir;
        Context context = this.connector;
        CommandHost commandHost = this.protocol;
        if (this.watching) {
            AppLogger.log("onEvent, event: " + event + ", path: " + path);
            // 1024 is FileObserver.DELETE_SELF, and a null path means the event concerns the
            // watched directory itself.
            if ((event & 1024) != 0 && path == null) {
                PiceaConnectorService piceaConnectorService = this.service;
                if (piceaConnectorService != null) {
                    // The registered observer, which may be this one, is stopped and detached
                    // before stale protocol files are removed and a new watcher is started.
                    CommandFileObserver commandFileObserver = piceaConnectorService.fileWatcher;
                    if (commandFileObserver != null) {
                        commandFileObserver.stopWatching();
                        piceaConnectorService.fileWatcher = null;
                    }
                    piceaConnectorService.removeStaleFsProtFiles();
                    piceaConnectorService.startFileWatcher();
                }
            } else if (path != null && StringExtensions.startsWithOptionalCase(path, "orbitcmdinput_", false)) {
                // Drop the 14-character input prefix to get the command number.
                String suffix = path.substring(14);
                // The pattern is a regular expression, so its dot matches any character and every
                // match is removed; "12.dat" becomes "12".
                Pattern pattern = Pattern.compile(".dat");
                pattern.getClass();
                String number = pattern.matcher(suffix).replaceAll("");
                number.getClass();
                // A name whose remainder is not a number is logged and ignored.
                int commandNumber;
                try {
                    commandNumber = Integer.parseInt(number);
                } catch (NumberFormatException e) {
                    AppLogger.log("onEvent, ignored. event: " + event + ", path: " + path);
                    return;
                }
                // Example: input "orbitcmdinput_7.dat" leaves "7", so command 7 answers into
                // "orbitcmdresp_7.dat".
                String responseName = "orbitcmdresp_" + commandNumber + ".dat";
                File file = new File(dir, path);
                File file2 = new File(dir, responseName);
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                    // Opening the output stream creates or empties the response file before any
                    // packet is read.
                    fileOutputStream = new FileOutputStream(file2);
                    DataInputStream dataInputStream = new DataInputStream(inputStream);
                    DataOutputStream dataOutputStream = new DataOutputStream(fileOutputStream);
                    commandHost.getClass();
                    commandHost.setStreams(dataInputStream, dataOutputStream);
                    file2.getAbsolutePath();
                    // Packets are handled until no input bytes remain or the host returns a
                    // nonzero status, which stops the loop early and is kept for the cleanup
                    // below.
                    while (dataInputStream.available() > 0) {
                        status = commandHost.handleNextPacket();
                        if (status != 0) {
                            break;
                        }
                    }
                    AppLogger.log("onEvent, packet handling done");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (CodecException e2) {
                    // Codec failures go to Crashlytics; missing files and other I/O failures only
                    // print a stack trace.
                    FirebaseCrashlytics.getInstance().recordException(e2);
                } catch (IOException e3) {
                    e3.printStackTrace();
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException unused) {
                        }
                    }
                    // The host is detached from both streams so it keeps no reference to closed
                    // streams before the next command.
                    commandHost.setStreams(null, null);
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException unused2) {
                        }
                    }
                    // status stays 0 when an exception comes before any packet returns, so a
                    // response file from a failed run is still broadcast.
                    if (status == -10) {
                        file2.delete();
                    } else {
                        context.getClass();
                        context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file2)));
                    }
                }
            }
        } else {
            // Events that arrive outside a start/stop window are logged only.
            AppLogger.log("onEvent, ignored. event: " + event + ", path: " + path);
        }
    }

    @Override // android.os.FileObserver
    public final void startWatching() {
        // The flag is raised only after the underlying watch has started.
        super.startWatching();
        this.watching = true;
    }

    @Override // android.os.FileObserver
    public final void stopWatching() {
        super.stopWatching();
        this.watching = false;
        CommandHost commandHost = this.protocol;
        // Stopping also releases the host; getClass throws here if no host was assigned.
        commandHost.getClass();
        commandHost.release();
    }
}
