/*
 * Drives a bound erase service. It forwards JSON erase requests, reads back JSON status, and
 * dispatches numbered commands either to registered handlers or to an inline factory-reset path.
 * Binding is asynchronous: connectToEraseService waits on lock for up to 10 seconds, then checks
 * whether serviceConnection has filled eraseService. Once connected, registerCallback attaches
 * eraseCallback once, guarded by callbackRegistered. startErasing and getErasingStatus reconnect
 * on demand whenever eraseService is null. writeExeqtBinary is a standalone helper that unpacks an
 * ABI-matched executable into app storage.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.SparseArray;

import com.syneto.eraser16library.IEraseService;
import com.syneto.eraser16library.eraseService;
import com.syneto.eraser16library.util.ShellUtils;
import com.syneto.piceaconnector.enterprise.R;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class EraserServiceManager {

    public static EraserServiceManager instance;

    /**
     * Monitor that connectToEraseService waits on while the binding completes. It is separate from
     * the object monitor that setListener and clearListener use.
     */
    public final Object lock = new Object();

    public final DefaultCommandHandler defaultHandler = new DefaultCommandHandler();

    public final SessionProgressListener eraseCallback = new SessionProgressListener(this);

    public CommandHost listener;

    public final EraseServiceConnection serviceConnection = new EraseServiceConnection(this, 1);
        
    /**
     * Maps command codes to handlers. handleRequest falls back to defaultHandler for any code
     * that is not in this map.
     */
    public final SparseArray handlers = new SparseArray();
   
    /**
     * Volatile so a registration made on one thread is visible to the others. It keeps
     * registerCallback from registering the same callback twice.
     */
    public volatile boolean callbackRegistered;

    public IEraseService eraseService;

    {
        // Five command codes map to ScriptEraseOperation instances that differ only in their
        // second argument, 0 to 4. The arguments follow insertion order, not code order: 0x305
        // gets 3 and 0x307 gets 2.
        handlers.append(0x00000303, new ScriptEraseOperation(this, 0));
        handlers.append(0x00000304, new ScriptEraseOperation(this, 1));
        handlers.append(0x00000307, new ScriptEraseOperation(this, 2));
        handlers.append(0x00000305, new ScriptEraseOperation(this, 3));
        handlers.append(0x00000309, new ScriptEraseOperation(this, 4));
    }

    public EraserServiceManager() {
    }

    // Copies the ABI-specific exeqt binary into the app's files dir and stores its path in resJSON.
    public static int writeExeqtBinary(Context context, JSONObject resJSON) throws JSONException {
        // Picks the raw resource from every supported ABI. Any ABI containing "mips" wins, then
        // any containing "x86", and anything else falls back to ARM. For example, {"x86_64",
        // "arm64-v8a"} becomes "[x86_64, arm64-v8a]" and selects the x86 binary. Returns 0 on
        // success and a negative code on failure. A JSONException from put propagates to the
        // caller.
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;

        Logger2.info("write_exeqt started");
        try {
            String arch = Arrays.toString(Build.SUPPORTED_ABIS);
            Logger2.debug("arch:" + arch);
            Locale locale = Locale.getDefault();
            String lowercase = arch.toLowerCase(locale);
            if (StringUtils.contains(lowercase, "mips", false)) {
                inputStream = context.getResources().openRawResource(R.raw.exeqtmipspie);
            } else {
                Locale locale2 = Locale.getDefault();
                String lowercase2 = arch.toLowerCase(locale2);
                if (StringUtils.contains(lowercase2, "x86", false)) {
                    inputStream = context.getResources().openRawResource(R.raw.exeqtx86pie);
                } else {
                    inputStream = context.getResources().openRawResource(R.raw.exeqtarmpie);
                }
            }
            File erasedDir = new File(context.getFilesDir(), "eraser16library");
            // The result of mkdirs is ignored and existence is checked instead, so a directory
            // that already exists passes.
            erasedDir.mkdirs();
            if (!erasedDir.exists()) {
                Logger2.info("Failed to create erasedDir: " + erasedDir.getPath());
                return -2146434038;
            }
            // Mode 755 gives the owner full access and everyone else read and execute.
            ShellUtils.runCommand("chmod 755 " + erasedDir.getPath());
            File exeqtFile = new File(erasedDir, "exeqt");
            boolean createNewFile;
            try {
                // createNewFile returns false when the file already exists; an exeqt left by an
                // earlier run is accepted and overwritten below.
                createNewFile = exeqtFile.createNewFile();
            } catch (Exception e) {
                Logger2.info("createNewFile failed, file: " + exeqtFile.getPath() + ", err: " + e.getMessage());
                createNewFile = false;
            }
            // Fails only when creation returned false and no regular file is at the path, for
            // example when a directory occupies it.
            if (!createNewFile && !exeqtFile.isFile()) {
                Logger2.info("Failed to create file: " + exeqtFile.getPath());
                return -2146434038;
            }
            // Opening the stream truncates any existing content, so the old binary is replaced
            // completely.
            fileOutputStream = new FileOutputStream(exeqtFile);
            byte[] buffer = new byte[1024];
            // Copies in 1 KB chunks until read() returns -1.
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
            // The finally block closes both streams again; Closeable defines a repeated close as
            // having no effect.
            inputStream.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            Logger2.info("write_exeqt file created");
            // The path is recorded only after the full copy succeeds.
            resJSON.put("exeqt_filepath", exeqtFile.getPath());
            ShellUtils.runCommand("chmod 755 " + exeqtFile.getPath());
            return 0;
        } catch (IOException e) {
            Logger2.info("write_exeqt() error: " + e.getMessage());
            return -2146434298;
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e9) {
                    Logger2.debug(String.valueOf(e9.getMessage()));
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e8) {
                    String message2 = e8.getMessage();
                    Objects.requireNonNull(message2);
                    Logger2.debug(message2);
                }
            }
        }
    }

    /**
     * Does nothing when already connected. Flag 1 is Context.BIND_AUTO_CREATE. If bindService
     * returns false, eraseService stays null, which callers detect.
     */
    public final void connectToEraseService(Context context) {
        boolean bindService;
        if (this.eraseService == null) {
            Logger2.info("bind to eraseService");
            Intent intent = new Intent(context, eraseService.class);
            bindService = context.bindService(intent, this.serviceConnection, 1);
            Logger2.info("connectToEraseService: bindService returned: " + bindService);
            if (bindService) {
                // The null check is repeated under the lock, so a connection that arrived after
                // bindService skips the wait. The wait ends on notify or after 10 seconds. An
                // interrupt is only logged and treated like a timeout.
                synchronized (this.lock) {
                    if (this.eraseService == null) {
                        try {
                            this.lock.wait(10000L);
                        } catch (InterruptedException e) {
                            Logger2.info("connectToEraseService: InterruptedException error: " + e);
                        }
                    }
                }
                if (this.eraseService != null) {
                    registerCallback();
                } else {
                    Logger2.info("connectToEraseService: Failed to connect to EraseService!");
                }
            }
        }
    }

    /**
     * Returns 0 whenever executeCommand does not throw; the service's own return value is only
     * logged. It returns the error code when there is no connection or a RemoteException occurs.
     */
    public final int startErasing(Context context, JSONObject request) {
        if (this.eraseService == null) {
            connectToEraseService(context);
        }
        if (this.eraseService == null) {
            return -2146434298;
        }
        registerCallback();
        try {
            String str = "EraserRequestHandler";
            IEraseService iEraseService = this.eraseService;
            IBinder asBinder = iEraseService.asBinder();
            Logger2.infoTagged(str, "before linkToDeath");
            // A death recipient is linked on each call before the command is sent. The alive and
            // ping results are logged only and do not affect the outcome.
            asBinder.linkToDeath(new EraseServiceDeathRecipient(), 0);
            Logger2.infoTagged(str, "binder alive=" + asBinder.isBinderAlive());
            Logger2.infoTagged(str, "binder ping=" + asBinder.pingBinder());
            Logger2.infoTagged(str, "calling startErasing");
            IEraseService iEraseService2 = this.eraseService;
            int executeCommand = iEraseService2.executeCommand(request.toString());
            Logger2.infoTagged(str, "startErasing returned ret=" + executeCommand);
            return 0;
        } catch (RemoteException e) {
            Logger2.errorTagged("EraserRequestHandler", "RemoteException from eraseService: " + e);
            return -2146434298;
        }
    }

    /**
     * Returns the service's status parsed as JSON. It returns null when no connection can be made,
     * the remote call fails, or the status string is not valid JSON.
     */
    public final JSONObject getErasingStatus(Context context) {
        if (this.eraseService == null) {
            connectToEraseService(context);
        }
        if (this.eraseService != null) {
            try {
                Logger2.debug("m_eraseService.getErasingStatus");
                IEraseService iEraseService = this.eraseService;
                String status = iEraseService.getStatus();
                try {
                    return new JSONObject(status);
                } catch (JSONException e) {
                    Logger2.info("JSONException error: " + e);
                }
            } catch (RemoteException e2) {
                Logger2.info(e2.toString());
            }
        }
        return null;
    }

    @Override 
    public final void finalize() {
    }

    /**
     * Command 0x308 is handled inline. It writes a four-int reply (command, requestId, 4, 0) under
     * the listener's monitor, so writers that also lock it cannot interleave. It then pauses for 2
     * seconds and triggers a factory reset. Every other command goes to its mapped handler, or to
     * defaultHandler when unmapped, and that handler's result is returned.
     */
    public final int handleRequest(Context context, int command, int requestId, ByteReader byteReader, TlvWriter tlvWriter, DataOutputStream dataOutputStream, CommandHost listener) {
        if (command == 0x00000308) {
            try {
                Logger2.info("started processing executeFactoryReset");
                synchronized (listener) {
                    dataOutputStream.writeInt(command);
                    dataOutputStream.writeInt(requestId);
                    dataOutputStream.writeInt(4);
                    dataOutputStream.writeInt(0);
                    dataOutputStream.flush();
                }
            } catch (IOException e) {
                Logger2.info("executeFactoryReset reply write failed: " + e.getMessage());
            }
            // The pause sits between flushing the reply and starting the reset, giving the reply
            // time to be sent. An interrupt just ends the pause early.
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e2) {
            }
            try {
                ShellUtils.factoryReset(context);
            } catch (SecurityException e3) {
                Logger2.info("factoryReset() SecurityException: " + e3.getMessage());
            } catch (Exception e4) {
                Logger2.info("factoryReset() Exception: " + e4.getMessage());
            }
            // This fixed value is returned whether or not the reset call threw.
            return -1879048193;
        }
        SparseArray sparseArray = this.handlers;
        ContextCallback defaultHandler = (ContextCallback) sparseArray.get(command, this.defaultHandler);
        return defaultHandler.invoke(context, byteReader, tlvWriter);
    }

    /**
     * The flag is set only after a successful remote call, so a failed registration is retried the
     * next time this runs.
     */
    public final void registerCallback() {
        if (this.eraseService == null || this.callbackRegistered) {
            return;
        }
        try {
            IEraseService iEraseService = this.eraseService;
            iEraseService.registerCallback(this.eraseCallback);
            this.callbackRegistered = true;
        } catch (RemoteException e) {
            Logger2.errorTagged("EraserRequestHandler", "registerCallback failed error:" + e.getMessage());
        }
    }

    public final synchronized void setListener(CommandHost listener) {
        this.listener = listener;
    }

    /**
     * Clears only when the given host is the current one, so a stale host cannot remove a newer
     * one.
     */
    public final synchronized void clearListener(CommandHost listener) {
        CommandHost current = this.listener;
        if (current != null && listener == current) {
            this.listener = null;
        }
    }
}
