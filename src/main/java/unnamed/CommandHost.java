/*
 * Serves one PC client over a pair of data streams. handleNextPacket reads one framed request
 * (message id, a transaction id unless the legacy format is active, payload size, payload) and
 * dispatches on the id. Most ids are answered inline. Three id groups go to the diagnostics,
 * eraser and enterprise managers, and the remaining ids go to a table of local commands. Replies
 * go out through writeResponse or writeResponseWithResultCode. setStreams must be called before
 * any packet is handled, and release tears everything down. The static legacyProtocol flag, the
 * userApproved gate and this object's monitor are shared by every path; the monitor keeps request
 * replies and asynchronous events from interleaving on the output stream.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.role.RoleManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SyncStatusObserver;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.util.SparseArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syneto.piceaconnector.PiceaConnectorService;
import com.syneto.piceaconnector.ui.ComposeSmsActivity;
import com.syneto.piceaconnector.ui.DefaultSmsAppChangerActivity;
import com.syneto.piceaconnector.ui.SecurityDialogActivity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.Dispatchers;

public final class CommandHost implements SyncStatusObserver {
    /**
     * Static, so every instance shares it. It is set from the payload size of each message 1 and
     * cleared by message 27. While it is true, no request or reply header carries a transaction
     * id.
     */
    public static boolean legacyProtocol;
    /**
     * Only read here: while it is true, setUsbMassStorage refuses every toggle with its busy code
     * instead of touching the mount service.
     */
    public static boolean usbSwitching;
    /**
     * Holds the default SMS package that was recorded just before this app asks to become the
     * default. On releases before Q, setDefaultSmsApp(false) hands this value to the changer
     * activity to restore the earlier default.
     */
    public static String defaultSmsPackage = "com.android.mms";
    /**
     * Gate for handleNextPacket: until it is true, only message ids 1, 2, 15 and 27 are served.
     * confirmSecurity sets it for a client that is already authorized and reads it again after the
     * approval dialog wakes the waiting thread.
     */
    public boolean userApproved;
    /**
     * When true, confirmSecurity stores the requesting client as authorized and answers 0 without
     * showing a dialog.
     */
    public boolean trustAllRequests;
    /**
     * Created lazily by getVersionResponse and released again in release. It stays null until a
     * version request arrives with bit 0 of its flags set.
     */
    public PowerManager.WakeLock wakeLock;
    /**
     * Set by setStreams and nulled by release. sendEvent checks the output stream for null, so
     * events that arrive after release are dropped instead of throwing.
     */
    public DataInputStream inputStream;
    public DataOutputStream outputStream;
    /**
     * Optional. When present, it receives a 10-second read timeout once a packet header starts,
     * and its peer address is shown in the security dialog. case 31 also uses its absence to
     * decide whether to answer at all.
     */
    public Socket socket;
    public HostReceiver userPresentReceiver;
    public HostReceiver defaultSmsReceiver;
    /**
     * Opaque handle returned by ContentResolver.addStatusChangeListener. It must be passed back to
     * removeStatusChangeListener, which unregisterSyncListeners does.
     */
    public Object statusListener;
    /**
     * Time in milliseconds of the last sync-status event, used by onStatusChanged to send at most
     * one event per second. getSyncStatuses resets it to 0 so that the next change is reported at
     * once.
     */
    public long lastStatusTime;
    public ChangeObserver2 contactsObserver;
    public ChangeObserver2 calendarObserver;
    public boolean userPresentRegistered;
    public final Context context;
    /**
     * Fallback for handlers.get: any id that reaches the local command table without an entry of
     * its own is executed by this provider.
     */
    public final StatusCodeProvider defaultHandler;
    /**
     * Its codec field holds the ByteBufferCodec behind the frame and item requests (cases 5 to 11,
     * 14, 26, 28 and 37). Each of those cases treats a null codec as an error value instead of
     * failing.
     */
    public final Owner handlerRegistry;
    /**
     * Process-wide singletons, shared by every host instance. They are cleared from this instance
     * in release after this host is removed as their listener.
     */
    public DiagnosticsServiceProxy dgsManager;
    public EraserServiceManager eraserManager;
    public EnterpriseRegistry testManager;
    public final FileStorageManager fileStorage;
    /**
     * Maps message ids to local commands. The default branch of handleNextPacket looks ids up here
     * when they fall outside the diagnostics, eraser and enterprise groups.
     */
    public final SparseArray handlers = new SparseArray();

    /**
     * Only the first host in a process creates each singleton manager, and that creation registers
     * this host as its listener. Later hosts pick up the existing instances, and handleNextPacket
     * registers the current host again on every routed request.
     */
    public CommandHost(Context context) {
        this.context = context;
        this.defaultHandler = new StatusCodeProvider(1);
        Owner owner = new Owner(15, false);
        owner.context = context;
        this.handlerRegistry = owner;
        if (DiagnosticsServiceProxy.instance == null) {
            DiagnosticsServiceProxy diagnosticsServiceProxy = new DiagnosticsServiceProxy(context);
            DiagnosticsServiceProxy.instance = diagnosticsServiceProxy;
            diagnosticsServiceProxy.setListener(this);
        }
        this.dgsManager = DiagnosticsServiceProxy.instance;
        if (EraserServiceManager.instance == null) {
            // Before the eraser manager is first built, the saved connector locale is applied: as
            // the JVM default, in a copied configuration, and through a runnable posted to the
            // main looper. This way its resources resolve in that language.
            Locale locale = PiceaConnectorService.currentLocale;
            if (locale != null) {
                Locale.setDefault(locale);
                Configuration configuration = new Configuration(context.getResources().getConfiguration());
                configuration.setLocale(locale);
                context.createConfigurationContext(configuration);
                new Handler(Looper.getMainLooper()).post(new LocaleRunnable(locale, 1));
            }
            EraserServiceManager eraserServiceManager = new EraserServiceManager();
            EraserServiceManager.instance = eraserServiceManager;
            eraserServiceManager.setListener(this);
        }
        this.eraserManager = EraserServiceManager.instance;
        if (EnterpriseRegistry.instance == null) {
            EnterpriseRegistry appDatabase = new EnterpriseRegistry(context, 20);
            EnterpriseRegistry.instance = appDatabase;
            appDatabase.register(this);
        }
        this.testManager = EnterpriseRegistry.instance;
        this.fileStorage = new FileStorageManager(context, 1);
        // The second constructor argument chooses which command variant runs. Ids 3, 44 to 50, 52,
        // 513 and 514 are the only local table entries; any other id in the default branch is
        // handled by defaultHandler.
        this.handlers.append(3, new HostCommand(this, 1));
        this.handlers.append(44, new HostCommand(this, 2));
        this.handlers.append(45, new HostCommand(this, 3));
        this.handlers.append(46, new HostCommand(this, 4));
        this.handlers.append(47, new HostCommand(this, 5));
        this.handlers.append(48, new HostCommand(this, 6));
        this.handlers.append(49, new HostCommand(this, 7));
        this.handlers.append(50, new HostCommand(this, 8));
        this.handlers.append(52, new HostCommand(this, 9));
        this.handlers.append(513, new HostCommand(this, 10));
        this.handlers.append(514, new HostCommand(this, 0));
    }

    /**
     * Returns the first line of the file, or null when the file cannot be opened or read, or when
     * it is empty (readLine returns null at end of stream). The finally block closes the reader
     * again, and a second close on BufferedReader has no effect.
     */
    public static String readFirstLine(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            String line = reader.readLine();
            reader.close();
            return line;
        } catch (Exception e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /** Reads exactly {@code length} bytes, or returns null when the stream ends early. */
    public static ByteBuffer readFully(DataInputStream stream, int length) throws IOException {
        // Bytes are read straight into the backing array, so the buffer's position stays 0 and
        // callers can parse it from the start. Example: length 10, with reads of 6 and then 4,
        // leaves offset 6 before the second read, and the loop ends when length reaches 0.
        ByteBuffer buffer = ByteBuffer.allocate(length);
        int offset = 0;
        while (length > 0) {
            int read = stream.read(buffer.array(), offset, length);
            if (read == -1) {
                StreamLog.error("inStream.read returned -1");
                return null;
            }
            length -= read;
            offset += read;
        }
        // getClass() on a value throws NullPointerException when the value is null; the same idiom
        // appears throughout this class as a null check.
        buffer.getClass();
        return buffer;
    }

    /**
     * Returns the package names of the vendor's system update apps, chosen by comparing the
     * lowercased Build.MANUFACTURER with a few fixed vendor names. Any other manufacturer gets an
     * empty list. Each branch returns as soon as it matches, so at most one vendor's packages are
     * listed.
     */
    public static ArrayList getUpdaterPackages() {
        ArrayList list = new ArrayList<>();
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.toLowerCase(Locale.getDefault()).equals("samsung")) {
            list.add("com.wssyncmldm");
            return list;
        }
        if (manufacturer.toLowerCase(Locale.getDefault()).equals("sony")) {
            list.add("com.sonyericsson.updatecenter");
            list.add("com.android.providers.downloads");
            return list;
        }
        if (manufacturer.toLowerCase(Locale.getDefault()).equals("huawei")) {
            list.add("com.huawei.android.hwouc");
            return list;
        }
        if (manufacturer.toLowerCase(Locale.getDefault()).equals("lge")) {
            list.add("com.lge.lgdmsclient");
            list.add("com.lge.lgfotaclient");
            return list;
        }
        if (manufacturer.toLowerCase(Locale.getDefault()).equals("htc")) {
            list.add("com.htc.updater");
        }
        return list;
    }

    /**
     * Starts the intent as a new task on top of a cleared stack. It returns three strings: whether
     * the start succeeded, the intent's action, and the target class name. On failure all three
     * are "false", "" and "".
     */
    public final String[] launchIntent(Intent p) {
        p.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        p.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String[] result = new String[3];
        boolean started;
        try {
            this.context.startActivity(p);
            started = true;
        } catch (Exception e) {
            e.printStackTrace();
            started = false;
        }
        String str = "";
        String string;
        if (started) {
            String action = p.getAction();
            // For the two plain settings actions the class slot stays "". For any other action the
            // component must be set, because a null component throws at the getClass check.
            // Example: DEVICE_INFO_SETTINGS gives {"true", action, ""}.
            if (!Intrinsics.areEqual(action, "android.settings.DEVICE_INFO_SETTINGS")
                    && !Intrinsics.areEqual(action, "android.settings.SETTINGS")) {
                ComponentName component = p.getComponent();
                component.getClass();
                str = component.getClassName();
                str.getClass();
            }
            string = str;
            str = action;
        } else {
            string = "";
        }
        result[0] = started ? "true" : "false";
        result[1] = str;
        result[2] = string;
        return result;
    }

    public final synchronized void unregisterDefaultSmsReceiver() {
        if (this.defaultSmsReceiver != null) {
            LocalBroadcastManager holder = LocalBroadcastManager.getInstance(this.context);
            HostReceiver hostReceiver = this.defaultSmsReceiver;
            hostReceiver.getClass();
            holder.unregisterReceiver(hostReceiver);
            this.defaultSmsReceiver = null;
        }
    }

    /**
     * Header layout: msgId, then transactionId (omitted in legacy mode and always for msgId 1),
     * then the payload size, then the payload. The whole backing array is sent, so size equals
     * capacity. Example: a 4-byte reply to id 5 with transaction 7 writes the ints 5, 7 and 4,
     * then the 4 payload bytes.
     */
    public final synchronized void writeResponse(ByteBuffer p, int msgId, int transactionId) throws IOException {
        int capacity;
        if (p != null) {
            ((Buffer) p).rewind();
            capacity = p.capacity();
        } else {
            capacity = 0;
        }
        Logger2.info("PiceaCmdResponder", "writeResponse()",
                "Send response to PC for the request '" + CameraCharacteristicsUtil.requestName(msgId) + "' (" + msgId
                + "), transaction ID: " + transactionId + ", data size: " + capacity);
        DataOutputStream outputStream = this.outputStream;
        outputStream.getClass();
        outputStream.writeInt(msgId);
        if (!legacyProtocol && msgId != 1) {
            DataOutputStream outputStream2 = this.outputStream;
            outputStream2.getClass();
            outputStream2.writeInt(transactionId);
        }
        DataOutputStream outputStream3 = this.outputStream;
        outputStream3.getClass();
        outputStream3.writeInt(capacity);
        if (capacity > 0) {
            OutputStream outputStream4 = this.outputStream;
            outputStream4.getClass();
            p.getClass();
            outputStream4.write(p.array());
        }
        DataOutputStream outputStream5 = this.outputStream;
        outputStream5.getClass();
        outputStream5.flush();
    }

    /**
     * Same header as writeResponse, but the size field counts an extra 4-byte result code that
     * comes before the payload. Example: a 10-byte payload with result 0 sends size 14, then 0,
     * then the 10 bytes. p must not be null.
     */
    public final synchronized void writeResponseWithResultCode(ByteBuffer p, int msgId, int transactionId, int result) throws IOException {
        ((Buffer) p).rewind();
        int capacity = p.capacity();
        Logger2.info("PiceaCmdResponder", "writeResponseWithResultCode()",
                "Send response to PC for the request '" + CameraCharacteristicsUtil.requestName(msgId) + "' (" + msgId
                + "), transaction ID: " + transactionId + ", resultCode: " + Integer.toHexString(result)
                + ", data size: " + capacity);
        DataOutputStream outputStream = this.outputStream;
        outputStream.getClass();
        outputStream.writeInt(msgId);
        if (!legacyProtocol && msgId != 1) {
            DataOutputStream outputStream2 = this.outputStream;
            outputStream2.getClass();
            outputStream2.writeInt(transactionId);
        }
        DataOutputStream outputStream3 = this.outputStream;
        outputStream3.getClass();
        outputStream3.writeInt(capacity + 4);
        DataOutputStream outputStream4 = this.outputStream;
        outputStream4.getClass();
        outputStream4.writeInt(result);
        if (capacity > 0) {
            OutputStream outputStream5 = this.outputStream;
            outputStream5.getClass();
            outputStream5.write(p.array());
        }
        DataOutputStream outputStream6 = this.outputStream;
        outputStream6.getClass();
        outputStream6.flush();
    }

    /**
     * Returns the code -2146435058 when this app's default-SMS state already matches p. Otherwise
     * it returns 0 right away, and the outcome arrives later as a default-SMS-changed event. On Q
     * and later, giving up the role only disables the compose activity and sends the event,
     * without launching the changer activity.
     */
    public final int setDefaultSmsApp(boolean p) {
        int i = Build.VERSION.SDK_INT;
        Context context2 = this.context;
        if (i >= Build.VERSION_CODES.Q) {
            RoleManager roleManager = (RoleManager) context2.getSystemService("role");
            // A missing RoleManager yields null, which never equals p, so the request goes on to
            // the changer activity.
            if (Intrinsics.areEqual(roleManager != null ? Boolean.valueOf(roleManager.isRoleHeld(RoleManager.ROLE_SMS)) : null, Boolean.valueOf(p))) {
                return -2146435058;
            }
            if (!p) {
                this.context.getPackageManager().setComponentEnabledSetting(new ComponentName(this.context, ComposeSmsActivity.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                notifyDefaultSmsChanged(false);
                return 0;
            }
        } else if (Intrinsics.areEqual(context2.getPackageName(), Telephony.Sms.getDefaultSmsPackage(this.context)) == p) {
            return -2146435058;
        }
        // The receiver for the query-finished broadcast is registered only once;
        // unregisterDefaultSmsReceiver clears it, so a later request registers it again.
        synchronized (this) {
            if (this.defaultSmsReceiver == null) {
                IntentFilter intentFilter = new IntentFilter("com.syneto.piceaconnector.SMS_DAFAULTAPP_QUERY_FINISHED");
                this.defaultSmsReceiver = new HostReceiver(this);
                LocalBroadcastManager holder = LocalBroadcastManager.getInstance(this.context);
                HostReceiver hostReceiver = this.defaultSmsReceiver;
                hostReceiver.getClass();
                holder.registerReceiver(hostReceiver, intentFilter);
            }
        }
        String packageName;
        // Before asking to become the default, the current default package is recorded so that a
        // later request to give up the role on an older release can hand it back.
        if (p) {
            defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(this.context);
            packageName = this.context.getPackageName();
        } else {
            packageName = defaultSmsPackage;
        }
        Intent intent2 = new Intent(this.context, DefaultSmsAppChangerActivity.class);
        intent2.putExtra("package", packageName);
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.context.startActivity(intent2);
        return 0;
    }

    /**
     * Reads the device's rated battery capacity through the internal PowerProfile class by
     * reflection. Any failure, including a missing class or method, returns 0.0.
     */
    public final double getBatteryCapacity() {
        try {
            Class<?> cls = Class.forName("com.android.internal.os.PowerProfile");
            Object profile = cls.getConstructor(Context.class).newInstance(this.context);
            Double capacity = (Double) cls.getMethod("getAveragePower", String.class).invoke(profile, "battery.capacity");
            capacity.getClass();
            return capacity;
        } catch (Exception e) {
            return 0.0;
        }
    }

    /**
     * Handles exactly one request and returns 0 when it was answered or handed to a streaming
     * helper, -1 when it was refused for lack of approval, and -10 in one SMS case. Malformed
     * headers throw CodecException, and stream errors throw IOException.
     */
    public final int handleNextPacket() throws IOException, CodecException {
        DataInputStream dataInputStream = this.inputStream;
        dataInputStream.getClass();
        // Blocks with no timeout while waiting for the next message id. The socket timeout is set
        // only after the id arrives, so each later read in the same packet must complete within 10
        // seconds.
        int msgId = dataInputStream.readInt();
        Socket socket = this.socket;
        if (socket != null) {
            socket.setSoTimeout(10000);
        }
        int transactionId;
        if (!legacyProtocol && msgId != 1) {
            DataInputStream dataInputStream2 = this.inputStream;
            dataInputStream2.getClass();
            transactionId = dataInputStream2.readInt();
        } else {
            transactionId = 0;
        }
        DataInputStream dataInputStream3 = this.inputStream;
        dataInputStream3.getClass();
        int dataSize = dataInputStream3.readInt();
        // An empty message 1 switches to the legacy header and a non-empty one switches back;
        // message 27 always switches back. The current header has already been parsed under the
        // previous mode, so the change applies from the next packet on.
        if (msgId == 1) {
            legacyProtocol = dataSize == 0;
        } else if (msgId == 27) {
            legacyProtocol = false;
        }
        Logger2.info("PiceaCmdResponder", "handleNextPacket()",
                "Received request '" + CameraCharacteristicsUtil.requestName(msgId) + "' (" + msgId + "), transaction ID: "
                + transactionId + ", data size: " + dataSize);
        // Ids outside 0 to 1536 are treated as a corrupted stream. Id 21 is only valid inside the
        // file upload that writeFile drives, so it is rejected here as well.
        if (msgId < 0 || msgId > 1536) {
            throw new CodecException("Received request corrupted!");
        }
        if (msgId == 21) {
            throw new CodecException("FileStream received without FileStreamInit!");
        }
        boolean approved = this.userApproved;
        int status = -1;
        // Before approval, only the version (1 and 27), device info (2) and security (15) requests
        // are served. For any other id the payload is skipped, so the next header starts at the
        // right byte, and no reply is sent.
        if (!approved && msgId != 15 && msgId != 27 && msgId != 1 && msgId != 2) {
            if (dataSize > 0 && msgId != 20) {
                dataInputStream3.skipBytes(dataSize);
            }
            return -1;
        }
        ByteBuffer byteBufferReadFully;
        // Payloads are read whole, except for id 20, whose body writeFile reads from the stream
        // itself. The buffer is null when the size is 0 or the stream ends early.
        if (dataSize > 0 && msgId != 20) {
            DataInputStream dataInputStream4 = this.inputStream;
            dataInputStream4.getClass();
            byteBufferReadFully = readFully(dataInputStream4, dataSize);
        } else {
            byteBufferReadFully = null;
        }
        ByteBuffer response = null;
        switch (msgId) {
            case 1:
            case 27:
                response = getVersionResponse(byteBufferReadFully);
                break;
            case 2:
                // The approval flag is passed through, so fillDeviceInfo can tell an unapproved
                // client apart from an approved one.
                response = AppUtils.fillDeviceInfo(this.context, approved, false);
                break;
            case 51:
                // Streamed reply: the header carries size -1 instead of a length, and readMmsPart
                // then writes the body. The monitor is held for the whole transfer, so no event
                // can be written into the middle of it.
                synchronized (this) {
                    DataOutputStream dataOutputStream = this.outputStream;
                    dataOutputStream.getClass();
                    dataOutputStream.writeInt(msgId);
                    if (!legacyProtocol) {
                        DataOutputStream dataOutputStream2 = this.outputStream;
                        dataOutputStream2.getClass();
                        dataOutputStream2.writeInt(transactionId);
                    }
                    DataOutputStream dataOutputStream3 = this.outputStream;
                    dataOutputStream3.getClass();
                    dataOutputStream3.writeInt(-1);
                    DataInputStream dataInputStream5 = this.inputStream;
                    dataInputStream5.getClass();
                    DataOutputStream dataOutputStream4 = this.outputStream;
                    dataOutputStream4.getClass();
                    readMmsPart(byteBufferReadFully, transactionId, dataInputStream5, dataOutputStream4);
                }
                return 0;
            case 4: {
                // Starts watching sync and content changes and resets the registry. response stays
                // null, so the reply has size 0.
                registerSyncListeners();
                Owner owner = this.handlerRegistry;
                owner.getClass();
                owner.reset();
                break;
            }
            case 5: {
                Owner owner = this.handlerRegistry;
                owner.getClass();
                ByteBufferCodec byteBufferCodec = (ByteBufferCodec) owner.codec;
                // status is still -1 at this point, so a missing codec is reported as a frame
                // count of -1.
                int frameCount = byteBufferCodec != null ? byteBufferCodec.getFrameCount() : status;
                response = ByteBuffer.allocate(4);
                response.putInt(frameCount);
                break;
            }
            case 6:
                response = getSizesResponse();
                break;
            case 7:
                response = getSupportedIdsResponse();
                break;
            case 8:
                response = getItemResponse(byteBufferReadFully);
                break;
            case 9: {
                // -2 means no payload and -1 means no codec. A negative result is sent alone in 4
                // bytes; success is sent as 8 bytes, 0 followed by the codec's result.
                int result = -2;
                if (byteBufferReadFully != null) {
                    Owner owner = this.handlerRegistry;
                    owner.getClass();
                    ByteBufferCodec byteBufferCodec = (ByteBufferCodec) owner.codec;
                    result = byteBufferCodec != null ? byteBufferCodec.writeFrame(byteBufferReadFully) : status;
                }
                if (result < 0) {
                    response = ByteBuffer.allocate(4);
                } else {
                    response = ByteBuffer.allocate(8);
                    response.putInt(0);
                }
                response.putInt(result);
                break;
            }
            case 10: {
                int result = -2;
                // The first int is the frame index, and the slice passes the remaining bytes to
                // the codec without copying them.
                if (byteBufferReadFully != null && byteBufferReadFully.capacity() >= 4) {
                    int index = byteBufferReadFully.getInt();
                    ByteBuffer byteBufferSlice = byteBufferReadFully.slice();
                    Owner owner = this.handlerRegistry;
                    owner.getClass();
                    ByteBufferCodec byteBufferCodec = (ByteBufferCodec) owner.codec;
                    result = byteBufferCodec != null ? byteBufferCodec.writeFrameAt(index, byteBufferSlice) : status;
                }
                response = ByteBuffer.allocate(4);
                response.putInt(result);
                break;
            }
            case 11: {
                // The payload is read as a run of ints. Example: capacity 12 gives 3 ids; capacity
                // 13 also gives 3, and the last byte is ignored. The reply is 0 followed by one
                // value per id, or just -1 when the payload is too short or the query returns
                // null.
                boolean valid = byteBufferReadFully != null && byteBufferReadFully.capacity() >= 4;
                int count;
                int[] items;
                if (valid) {
                    count = byteBufferReadFully.capacity() / 4;
                    int[] ids = new int[count];
                    for (int index = 0; index < count; index++) {
                        ids[index] = byteBufferReadFully.getInt();
                    }
                    Owner owner = this.handlerRegistry;
                    owner.getClass();
                    ByteBufferCodec byteBufferCodec = (ByteBufferCodec) owner.codec;
                    items = byteBufferCodec != null ? byteBufferCodec.queryItems(ids) : null;
                } else {
                    count = 0;
                    items = null;
                }
                if (valid && items != null) {
                    response = ByteBuffer.allocate(items.length * 4 + 4);
                    response.putInt(0);
                    for (int index = 0; index < count; index++) {
                        response.putInt(items[index]);
                    }
                    break;
                }
                response = ByteBuffer.allocate(4);
                response.putInt(-1);
                break;
            }
            case 12: {
                // Describes the current Wi-Fi network in TLV form. Tag 1 holds the network id, and
                // tags 2 to 5 hold the SSID, the pre-shared key (if any), the hidden flag and the
                // key-management index. An IOException leaves an empty reply.
                Context context4 = this.context;
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream(500);
                TlvWriter writer = new TlvWriter(byteStream);
                AudioCallback audioCallback = new AudioCallback(context4);
                int currentNetworkId = audioCallback.getCurrentNetworkId();
                try {
                    writer.appendInt((short) 1, currentNetworkId);
                    WifiConfiguration currentConfiguration = audioCallback.getCurrentConfiguration();
                    if (currentConfiguration != null) {
                        writer.appendString((short) 2, currentConfiguration.SSID);
                        String preSharedKey = currentConfiguration.preSharedKey;
                        if (preSharedKey != null) {
                            writer.appendString((short) 3, preSharedKey);
                        }
                        writer.appendBoolean((short) 4, currentConfiguration.hiddenSSID);
                        // BitSet.length() minus 1 gives the highest set bit. Example: only bit 1
                        // set gives length 2 and index 1. An empty set gives -1, and indexes
                        // outside 0 to 5 are left out.
                        int keyManagement = currentConfiguration.allowedKeyManagement.length() - 1;
                        if (keyManagement >= 0 && keyManagement <= 5) {
                            writer.appendInt((short) 5, keyManagement);
                        }
                    }
                    response = writer.toByteBuffer();
                } catch (IOException e) {
                    response = null;
                }
                break;
            }
            case 13: {
                // Applies TLV edits to the current Wi-Fi configuration. Each entry has a 2-byte
                // tag and a 4-byte length, which is why the loop needs more than 6 bytes left.
                // Tags 2 to 5 need a current configuration.
                Context context5 = this.context;
                ByteReader byteReader = new ByteReader(byteBufferReadFully);
                AudioCallback audioCallback2 = new AudioCallback(context5);
                WifiConfiguration currentConfiguration2 = audioCallback2.getCurrentConfiguration();
                int action = -1;
                while (byteReader.remaining() > 6) {
                    ByteBuffer byteBuffer = byteReader.buffer;
                    byteBuffer.getClass();
                    short s = byteBuffer.getShort();
                    int length = byteReader.readInt();
                    if (s == 1) {
                        action = byteReader.readInt();
                    } else if (s == 2) {
                        currentConfiguration2.getClass();
                        currentConfiguration2.SSID = byteReader.readString(length);
                    } else if (s == 3) {
                        currentConfiguration2.getClass();
                        currentConfiguration2.preSharedKey = byteReader.readString(length);
                    } else if (s == 4) {
                        currentConfiguration2.getClass();
                        currentConfiguration2.hiddenSSID = byteReader.readValue();
                    } else if (s == 5) {
                        currentConfiguration2.getClass();
                        currentConfiguration2.allowedKeyManagement.clear();
                        currentConfiguration2.allowedKeyManagement.set(byteReader.readInt());
                    }
                }
                boolean saved;
                // Tag 1 chooses the action: 1 saves with false and 3 saves with true. Any other
                // action, or no tag 1 at all, answers -1.
                if (action == 1) {
                    currentConfiguration2.getClass();
                    saved = audioCallback2.saveConfiguration(currentConfiguration2, false);
                } else if (action == 3) {
                    currentConfiguration2.getClass();
                    saved = audioCallback2.saveConfiguration(currentConfiguration2, true);
                } else {
                    saved = false;
                }
                int result = saved ? 0 : status;
                response = ByteBuffer.allocate(4);
                response.putInt(result);
                break;
            }
            case 14: {
                // Batch upload. The payload is a count, then for each frame a length and that many
                // bytes. Example: count 2 with lengths 3 and 5 takes 4+4+3+4+5 = 20 bytes. The
                // loop stops at the first frame the codec refuses, and the reply is then empty;
                // when every frame is accepted, the reply is the size list.
                Owner owner = this.handlerRegistry;
                if (byteBufferReadFully != null && byteBufferReadFully.capacity() >= 4) {
                    int count = byteBufferReadFully.getInt();
                    owner.getClass();
                    ByteBufferCodec byteBufferCodec = (ByteBufferCodec) owner.codec;
                    int frameCount = byteBufferCodec != null ? byteBufferCodec.getFrameCount() : -1;
                    if (frameCount < 0) {
                        response = ByteBuffer.allocate(4);
                        response.putInt(frameCount);
                        break;
                    }
                    boolean written = true;
                    for (int index = 0; index < count; index++) {
                        int frameLength = byteBufferReadFully.getInt();
                        ByteBuffer byteBufferSlice = byteBufferReadFully.slice();
                        ((Buffer) byteBufferSlice).limit(frameLength);
                        ByteBufferCodec byteBufferCodec2 = (ByteBufferCodec) owner.codec;
                        if ((byteBufferCodec2 != null ? byteBufferCodec2.writeFrame(byteBufferSlice) : -1) < 0) {
                            written = false;
                            break;
                        }
                        ((Buffer) byteBufferReadFully).position(byteBufferReadFully.position() + frameLength);
                    }
                    if (written) {
                        response = getSizesResponse();
                    }
                }
                break;
            }
            case 15:
                // A security request must carry a payload; a null payload throws here.
                byteBufferReadFully.getClass();
                response = confirmSecurity(byteBufferReadFully);
                break;
            case 16: {
                // Storage listing; case 42 asks the same manager with true instead of false.
                FileStorageManager fileStorageManager = this.fileStorage;
                fileStorageManager.getClass();
                response = fileStorageManager.getStorageListing(false);
                break;
            }
            case 17: {
                // Lists a directory. The payload is a 4-byte length followed by a UTF-8 path.
                // Every failure (a "../" segment, a missing path, a path that is not a directory,
                // a path that cannot be read, a null listing) answers a single -1.
                byteBufferReadFully.getClass();
                if (byteBufferReadFully.capacity() < 4) {
                    break;
                }
                byte[] bArr2 = new byte[byteBufferReadFully.getInt()];
                byteBufferReadFully.get(bArr2);
                Charset charset2 = StandardCharsets.UTF_8;
                charset2.getClass();
                String str5 = new String(bArr2, charset2);
                FileStorageManager fileStorageManager2 = this.fileStorage;
                fileStorageManager2.getClass();
                ArrayList entries = fileStorageManager2.entries;
                // The known storage roots are filled on demand when empty, so the root check below
                // also works before any storage listing was requested.
                if (entries.isEmpty()) {
                    Logger2.warn("FSManager", "Storages not initialized, refreshing");
                    ArrayList storages = fileStorageManager2.listStorages();
                    if (storages != null) {
                        int size = storages.size();
                        int index = 0;
                        while (index < size) {
                            Object storage = storages.get(index);
                            index++;
                            String path = ((StorageInfo) storage).path;
                            if (path != null) {
                                entries.add(path);
                            }
                        }
                    }
                }
                if (StringUtil.contains(str5, "../", false)) {
                    response = ByteBuffer.allocate(4);
                    response.putInt(-1);
                    break;
                }
                File file = new File(str5);
                if (!file.exists()) {
                    response = ByteBuffer.allocate(4);
                    response.putInt(-1);
                    break;
                }
                if (!file.isDirectory()) {
                    response = ByteBuffer.allocate(4);
                    response.putInt(-1);
                    break;
                }
                if (!file.canRead()) {
                    response = ByteBuffer.allocate(4);
                    response.putInt(-1);
                    break;
                }
                // A filter is applied only when the listed directory is itself a storage root;
                // below a root, every entry is returned.
                File[] fileArrListFiles = file.listFiles(entries.contains(file.getAbsolutePath()) ? new StorageListFilter(fileStorageManager2) : null);
                if (fileArrListFiles == null) {
                    response = ByteBuffer.allocate(4);
                    response.putInt(-1);
                    break;
                }
                // Reply layout: the entry count, then for each entry its byte length and a TLV
                // block. The block holds name, directory flag, file flag, size (files only),
                // readable, writable, hidden and last-modified time, under tags 1 to 8.
                TlvWriter listWriter = new TlvWriter(new ByteArrayOutputStream());
                try {
                    listWriter.writeInt(fileArrListFiles.length);
                    for (File file2 : fileArrListFiles) {
                        TlvWriter entryWriter = new TlvWriter(new ByteArrayOutputStream());
                        entryWriter.appendString((short) 1, file2.getName());
                        entryWriter.appendBoolean((short) 2, file2.isDirectory());
                        entryWriter.appendBoolean((short) 3, file2.isFile());
                        if (file2.isFile()) {
                            entryWriter.appendLong((short) 4, file2.length());
                        }
                        entryWriter.appendBoolean((short) 5, file2.canRead());
                        entryWriter.appendBoolean((short) 6, file2.canWrite());
                        entryWriter.appendBoolean((short) 7, file2.isHidden());
                        entryWriter.appendLong((short) 8, file2.lastModified());
                        ByteBuffer entryBuffer = entryWriter.toByteBuffer();
                        listWriter.writeInt(entryBuffer.remaining());
                        listWriter.write(entryBuffer.array());
                    }
                    response = listWriter.toByteBuffer();
                } catch (IOException e) {
                    response = null;
                }
                break;
            }
            case 18:
                byteBufferReadFully.getClass();
                byteBufferReadFully.capacity();
                break;
            case 19:
                // Download: a header with size -1 tells the client that a stream follows, and
                // readFile writes it while the monitor stays held.
                synchronized (this) {
                    DataOutputStream dataOutputStream5 = this.outputStream;
                    dataOutputStream5.getClass();
                    dataOutputStream5.writeInt(msgId);
                    if (!legacyProtocol) {
                        DataOutputStream dataOutputStream6 = this.outputStream;
                        dataOutputStream6.getClass();
                        dataOutputStream6.writeInt(transactionId);
                    }
                    DataOutputStream dataOutputStream7 = this.outputStream;
                    dataOutputStream7.getClass();
                    dataOutputStream7.writeInt(-1);
                    byteBufferReadFully.getClass();
                    DataInputStream dataInputStream6 = this.inputStream;
                    dataInputStream6.getClass();
                    DataOutputStream dataOutputStream8 = this.outputStream;
                    dataOutputStream8.getClass();
                    readFile(byteBufferReadFully, transactionId, dataInputStream6, dataOutputStream8);
                }
                return 0;
            case 20:
                // Upload: only msgId and transaction id are written here. writeFile reads the path
                // and size from the stream, writes its own result, and takes over the following
                // FileStream packet.
                synchronized (this) {
                    DataOutputStream dataOutputStream9 = this.outputStream;
                    dataOutputStream9.getClass();
                    dataOutputStream9.writeInt(msgId);
                    if (!legacyProtocol) {
                        DataOutputStream dataOutputStream10 = this.outputStream;
                        dataOutputStream10.getClass();
                        dataOutputStream10.writeInt(transactionId);
                    }
                    DataInputStream dataInputStream7 = this.inputStream;
                    dataInputStream7.getClass();
                    DataOutputStream dataOutputStream11 = this.outputStream;
                    dataOutputStream11.getClass();
                    writeFile(dataSize, transactionId, dataInputStream7, dataOutputStream11);
                }
                return 0;
            case 22: {
                // Creates one directory level with File.mkdir. The answer is a traversal code for
                // "../", -2146435058 when the path exists, another code when mkdir fails, and 0 on
                // success.
                byteBufferReadFully.getClass();
                if (byteBufferReadFully.capacity() < 4) {
                    break;
                }
                byte[] bArr3 = new byte[byteBufferReadFully.getInt()];
                byteBufferReadFully.get(bArr3);
                Charset charset3 = StandardCharsets.UTF_8;
                charset3.getClass();
                String str7 = new String(bArr3, charset3);
                this.fileStorage.getClass();
                int result;
                if (StringUtil.contains(str7, "../", false)) {
                    result = -2146435054;
                } else {
                    File file3 = new File(str7);
                    result = file3.exists() ? -2146435058 : !file3.mkdir() ? -2146434034 : 0;
                }
                response = ByteBuffer.allocate(4);
                response.putInt(result);
                break;
            }
            case 23: {
                // Deletes the length-prefixed UTF-8 path through the storage manager and returns
                // its result code as is.
                byteBufferReadFully.getClass();
                if (byteBufferReadFully.capacity() < 4) {
                    break;
                }
                byte[] bArr4 = new byte[byteBufferReadFully.getInt()];
                byteBufferReadFully.get(bArr4);
                Charset charset4 = StandardCharsets.UTF_8;
                charset4.getClass();
                String str8 = new String(bArr4, charset4);
                FileStorageManager fileStorageManager3 = this.fileStorage;
                fileStorageManager3.getClass();
                int result = fileStorageManager3.deletePath(str8);
                response = ByteBuffer.allocate(4);
                response.putInt(result);
                break;
            }
            case 24: {
                // Sends the encoded connector settings; an encoding IOException leaves an empty
                // reply.
                ConnectorSettings connectorSettings = DeviceUtils.getConnectorSettings(this.context);
                try {
                    response = connectorSettings.encode();
                } catch (IOException e) {
                }
                break;
            }
            case 25:
                response = applyConfig(byteBufferReadFully);
                break;
            case 26: {
                // status is reused as the item count. The payload must hold the count plus one int
                // per id. Example: count 3 needs 16 bytes; a shorter payload gets an empty reply.
                if (byteBufferReadFully != null && byteBufferReadFully.capacity() >= 4) {
                    status = byteBufferReadFully.getInt();
                }
                byteBufferReadFully.getClass();
                if (byteBufferReadFully.capacity() < status * 4 + 4) {
                    break;
                }
                try {
                    try {
                        // Reply layout: the count, then for each id the id, the item length and
                        // its bytes, with length 0 when there is no item. Running out of memory
                        // replaces the whole reply with the single int -10.
                        TlvWriter itemsWriter = new TlvWriter(new ByteArrayOutputStream());
                        itemsWriter.writeInt(status);
                        for (int index = 0; index < status; index++) {
                            int itemId = byteBufferReadFully.getInt();
                            Owner owner2 = this.handlerRegistry;
                            owner2.getClass();
                            ByteBufferCodec byteBufferCodec3 = (ByteBufferCodec) owner2.codec;
                            ByteBuffer item;
                            if (byteBufferCodec3 != null) {
                                item = byteBufferCodec3.allocateBuffer(itemId);
                            } else {
                                item = null;
                            }
                            itemsWriter.writeInt(itemId);
                            if (item != null) {
                                ((Buffer) item).rewind();
                                itemsWriter.writeInt(item.capacity());
                                itemsWriter.write(item.array());
                            } else {
                                itemsWriter.writeInt(0);
                            }
                        }
                        response = itemsWriter.toByteBuffer();
                    } catch (IOException e) {
                    }
                } catch (OutOfMemoryError e) {
                    try {
                        TlvWriter errorWriter = new TlvWriter(new ByteArrayOutputStream());
                        errorWriter.writeInt(-10);
                        response = errorWriter.toByteBuffer();
                    } catch (IOException e2) {
                    }
                }
                break;
            }
            case 28: {
                Owner owner3 = this.handlerRegistry;
                owner3.getClass();
                ByteBufferCodec byteBufferCodec4 = (ByteBufferCodec) owner3.codec;
                // The codec's position, or -1 when there is no codec.
                int position = byteBufferCodec4 != null ? byteBufferCodec4.getPosition() : status;
                response = ByteBuffer.allocate(4);
                response.putInt(position);
                break;
            }
            case 29:
                response = DeviceHelper.buildWifiInfoBytes(this.context);
                break;
            case 30: {
                // Answers one byte, 1 if this app holds the SMS role (Q and later) or is the
                // default SMS package (older releases), else 0. Role availability and role holding
                // are logged for diagnosis.
                int sdk = Build.VERSION.SDK_INT;
                Context context6 = this.context;
                int isDefault;
                if (sdk >= Build.VERSION_CODES.Q) {
                    RoleManager roleManager = (RoleManager) context6.getSystemService("role");
                    Boolean roleAvailable = roleManager != null ? Boolean.valueOf(roleManager.isRoleAvailable(RoleManager.ROLE_SMS)) : null;
                    Object roleHeld = null;
                    if (roleManager != null) {
                        roleHeld = roleManager.isRoleHeld(RoleManager.ROLE_SMS);
                    }
                    String str2 = "isRoleAvailable:" + roleAvailable;
                    if (DgsHolder.instance == null) {
                        DgsHolder.instance = new DgsHolder();
                    }
                    Logger2.debug("PiceaCmdResponder", "RequestIsDefaultSmsApp()", str2);
                    DgsHolder.instance.getClass();
                    String str3 = "isRoleHeld:" + roleHeld;
                    if (DgsHolder.instance == null) {
                        DgsHolder.instance = new DgsHolder();
                    }
                    Logger2.debug("PiceaCmdResponder", "RequestIsDefaultSmsApp()", str3);
                    DgsHolder.instance.getClass();
                    isDefault = Intrinsics.areEqual(roleHeld, Boolean.TRUE) ? 1 : 0;
                } else {
                    isDefault = Intrinsics.areEqual(context6.getPackageName(), Telephony.Sms.getDefaultSmsPackage(context6)) ? 1 : 0;
                }
                response = ByteBuffer.allocate(1);
                response.put((byte) isDefault);
                break;
            }
            case 31:
                // When the payload is empty and there is no socket, the method returns -10 and
                // writes no reply. With a socket, an empty reply is sent instead.
                response = setDefaultSmsAppRequest(byteBufferReadFully);
                if (response == null && this.socket == null) {
                    return -10;
                }
                break;
            case 32: {
                Locale locale = PiceaConnectorService.currentLocale;
                // Broadcasts the stop-service action locally. The reply that follows has no
                // payload.
                Intent intent = new Intent("STOP_SERVICE_ACTION");
                LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
                break;
            }
            case 33: {
                Context context7 = this.context;
                // Mode 1 opens the developer settings, trying a second action if the first is
                // missing. Mode 2 opens the add-account screen, optionally narrowed to one account
                // type. Any other mode answers -2146435053, and a payload shorter than 4 bytes
                // gets an empty reply.
                if (byteBufferReadFully != null && byteBufferReadFully.capacity() >= 4) {
                    int result = -2;
                    int mode = byteBufferReadFully.getInt();
                    if (mode != 1) {
                        if (mode != 2) {
                            result = -2146435053;
                        } else {
                            String accountType = null;
                            // The account type is read only when bytes follow the mode and the
                            // given length is positive; otherwise the screen is opened without a
                            // filter.
                            if (byteBufferReadFully.capacity() > 4) {
                                int length = byteBufferReadFully.getInt();
                                if (length > 0) {
                                    byte[] bArr = new byte[length];
                                    byteBufferReadFully.get(bArr);
                                    Charset charset = StandardCharsets.UTF_8;
                                    charset.getClass();
                                    accountType = new String(bArr, charset);
                                }
                            }
                            try {
                                Intent intent = new Intent("android.settings.ADD_ACCOUNT_SETTINGS");
                                if (accountType != null) {
                                    intent.putExtra("account_types", new String[]{accountType});
                                }
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context7.startActivity(intent);
                                result = 0;
                            } catch (ActivityNotFoundException e) {
                                try {
                                    Intent intent = new Intent("android.settings.ADD_ACCOUNT_SETTINGS");
                                    if (accountType != null) {
                                        intent.putExtra("account_types", new String[]{accountType});
                                    }
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context7.startActivity(intent);
                                    result = 0;
                                } catch (ActivityNotFoundException e2) {
                                    result = -2146434298;
                                }
                            }
                        }
                    } else {
                        try {
                            Intent intent = new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context7.startActivity(intent);
                            result = 0;
                        } catch (ActivityNotFoundException e) {
                            try {
                                Intent intent = new Intent("com.android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context7.startActivity(intent);
                                result = 0;
                            } catch (ActivityNotFoundException e2) {
                            }
                        }
                    }
                    response = ByteBuffer.allocate(4);
                    response.putInt(result);
                }
                break;
            }
            case 34: {
                // Reads the USB mass storage state through the hidden mount service by reflection.
                // The reply is 1 or 0, a distinct code when the classes are missing, and another
                // code for other reflection failures.
                int usbState;
                try {
                    IBinder binder = (IBinder) Class.forName("android.os.ServiceManager")
                            .getMethod("getService", String.class).invoke(null, "mount");
                    Class<?> mountService = Class.forName("android.os.storage.IMountService");
                    Class<?>[] classes = mountService.getClasses();
                    Class<?> stub = classes[0];
                    stub.getClass();
                    Object service = stub.getMethod("asInterface", IBinder.class).invoke(classes[0], binder);
                    Object enabled = mountService.getMethod("isUsbMassStorageEnabled", (Class<?>[]) null).invoke(service, (Object[]) null);
                    enabled.getClass();
                    usbState = ((Boolean) enabled).booleanValue() ? 1 : 0;
                    if (usbState == 1) {
                        try {
                            ArrayList volumes = new ArrayList<>();
                            for (android.os.storage.StorageVolume volume : this.context.getSystemService(android.os.storage.StorageManager.class).getStorageVolumes()) {
                                volumes.add(volume.getDirectory().getPath());
                            }
                            // The volume-state check runs only when exactly one storage volume
                            // exists. A "removed" or "bad_removal" state overrides an enabled flag
                            // to 0.
                            if (volumes.size() == 1) {
                                Method method = mountService.getMethod("getVolumeState", String.class);
                                String volume = (String) volumes.get(0);
                                try {
                                    Object volumeState = null;
                                    Object state = method.invoke(service, volume);
                                    if (state != null) {
                                        volumeState = state.toString();
                                    }
                                    if (Intrinsics.areEqual(volumeState, "removed") || Intrinsics.areEqual(volumeState, "bad_removal")) {
                                        usbState = 0;
                                    }
                                } catch (IllegalArgumentException e) {
                                    usbState = -2146434298;
                                }
                            }
                        } catch (Exception e) {
                            // the enabled state read above is reported
                        }
                    }
                } catch (ClassNotFoundException e) {
                    usbState = -2146435050;
                } catch (Exception e) {
                    usbState = -2146434298;
                }
                response = ByteBuffer.allocate(4);
                response.putInt(usbState);
                break;
            }
            case 35:
                response = setUsbMassStorage(byteBufferReadFully);
                break;
            case 36: {
                // Lists device accounts. Without the GET_ACCOUNTS permission, the reply is just an
                // error code. Otherwise it is the count, followed by each account's name and type
                // as nullable strings. Running out of memory gives the single int -10.
                Context context3 = this.context;
                try {
                    try {
                        TlvWriter accountsWriter = new TlvWriter(new ByteArrayOutputStream());
                        if (context3.checkSelfPermission("android.permission.GET_ACCOUNTS") != PackageManager.PERMISSION_GRANTED) {
                            accountsWriter.writeInt(-2146435047);
                        } else {
                            Account[] accounts = AccountManager.get(context3).getAccounts();
                            accounts.getClass();
                            accountsWriter.writeInt(accounts.length);
                            for (Account account : accounts) {
                                accountsWriter.appendNullableString(account.name);
                                accountsWriter.appendNullableString(account.type);
                            }
                        }
                        response = accountsWriter.toByteBuffer();
                    } catch (IOException e) {
                    }
                } catch (OutOfMemoryError e) {
                    try {
                        TlvWriter errorWriter = new TlvWriter(new ByteArrayOutputStream());
                        errorWriter.writeInt(-10);
                        response = errorWriter.toByteBuffer();
                    } catch (IOException e2) {
                    }
                }
                break;
            }
            case 37: {
                // The payload goes to the codec unchanged. Without a codec, the reply is empty.
                Owner owner = this.handlerRegistry;
                owner.getClass();
                ByteBufferCodec byteBufferCodec = (ByteBufferCodec) owner.codec;
                if (byteBufferCodec != null) {
                    response = byteBufferCodec.handleBuffer(byteBufferReadFully);
                }
                break;
            }
            case 38: {
                Context context8 = this.context;
                // A new helper is built for each request. Any exception is printed and leaves an
                // empty reply.
                CryptoHolder holder = new CryptoHolder(context8, 8);
                try {
                    response = holder.handleRequest(byteBufferReadFully);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 39: {
                Context context9 = this.context;
                CryptoHolder holder = new CryptoHolder(context9, 8);
                try {
                    response = holder.readState();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 40: {
                // Mode 0 carries a length-prefixed UTF-8 name and looks it up by name. Mode 1
                // carries an int id and a flag byte, where a non-zero byte means true. A payload
                // shorter than 4 bytes looks up id 0 with false, and any other mode gets an empty
                // reply.
                byteBufferReadFully.getClass();
                String name;
                int id;
                boolean flag = true;
                if (byteBufferReadFully.capacity() < 4) {
                    name = null;
                    id = 0;
                    flag = false;
                } else {
                    int mode = byteBufferReadFully.getInt();
                    if (mode != 0) {
                        if (mode != 1) {
                            break;
                        }
                        id = byteBufferReadFully.getInt();
                        if (byteBufferReadFully.get() == 0) {
                            flag = false;
                        }
                        name = null;
                    } else {
                        byte[] bArr = new byte[byteBufferReadFully.getInt()];
                        byteBufferReadFully.get(bArr);
                        Charset charset = StandardCharsets.UTF_8;
                        charset.getClass();
                        name = new String(bArr, charset);
                        id = 0;
                        flag = false;
                    }
                }
                Context context10 = this.context;
                CryptoHolder holder = new CryptoHolder(context10, 8);
                try {
                    if (name != null) {
                        response = holder.findByName(name);
                    } else {
                        response = holder.findById(id, flag);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            }
            case 41:
                // The statuses are built by getSyncStatuses, which also resets the event throttle.
                response = getSyncStatuses();
                break;
            case 42: {
                FileStorageManager fileStorageManager = this.fileStorage;
                fileStorageManager.getClass();
                response = fileStorageManager.getStorageListing(true);
                break;
            }
            case 43: {
                // Opens the store page for a length-prefixed package name, first with the market:
                // scheme and then with a web store URL. status stays -1 if neither can be started,
                // and becomes 0 once one succeeds.
                byteBufferReadFully.getClass();
                Context context11 = this.context;
                if (byteBufferReadFully.capacity() < 4) {
                    break;
                }
                byte[] bArr = new byte[byteBufferReadFully.getInt()];
                byteBufferReadFully.get(bArr);
                Charset charset = StandardCharsets.UTF_8;
                charset.getClass();
                String packageName = new String(bArr, charset);
                try {
                    Uri uri = Uri.parse("market://details?id=".concat(packageName));
                    uri.getClass();
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context11.startActivity(intent);
                    status = 0;
                } catch (ActivityNotFoundException e) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=".concat(packageName));
                    uri.getClass();
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context11.startActivity(intent);
                        status = 0;
                    } catch (ActivityNotFoundException e2) {
                    }
                }
                response = ByteBuffer.allocate(4);
                response.putInt(status);
                break;
            }
            default: {
                // The bits 0xf00 select the routing group. Example: id 0x105 gives 0x100 = 256,
                // the diagnostics group. 768 (0x300) goes to the eraser manager, 1280 (0x500) to
                // the enterprise registry, and every other id to the local command table.
                int group = msgId & 0xf00;
                // Reported when the group's manager has already been released, because the handler
                // call below is then skipped.
                int result = -2146435050;
                if (group == 256) {
                    ByteReader byteReader = new ByteReader(byteBufferReadFully);
                    TlvWriter writer = new TlvWriter(new ByteArrayOutputStream());
                    DiagnosticsServiceProxy proxy = this.dgsManager;
                    if (proxy != null) {
                        // This host registers itself as the listener on each request, so the
                        // manager's events reach the connection that is currently serving.
                        proxy.setListener(this);
                        DiagnosticsServiceProxy dgs = this.dgsManager;
                        dgs.getClass();
                        Context context12 = this.context;
                        SessionManager session = dgs.sessionRegistry;
                        // The session registry is attached on first use, after the saved locale is
                        // applied the same way as in the constructor. The shared SessionManager
                        // singleton is created if needed.
                        if (session == null) {
                            Locale locale = PiceaConnectorService.currentLocale;
                            if (locale != null) {
                                Locale.setDefault(locale);
                                Configuration configuration = context12.getResources().getConfiguration();
                                Configuration configuration2 = new Configuration(configuration);
                                configuration2.setLocale(locale);
                                context12.createConfigurationContext(configuration2);
                                Looper mainLooper = Looper.getMainLooper();
                                new Handler(mainLooper).post(new LocaleRunnable(locale, 1));
                            }
                            dgs.context = context12;
                            session = SessionManager.instance;
                            if (session == null) {
                                session = new SessionManager();
                                SessionManager.instance = session;
                            }
                            dgs.sessionRegistry = session;
                            session.registerOperationListener(dgs);
                        }
                        // Ids without their own handler fall back to the manager's fixed-code
                        // provider, so the lookup always finds a handler to call.
                        Object handler = dgs.handlers.get(msgId, dgs.fixedCodeProvider);
                        handler.getClass();
                        result = ((RequestHandler2) handler).handle(context12, byteReader, writer);
                    }
                    writeResponseWithResultCode(writer.toByteBuffer(), msgId, transactionId, result);
                    return 0;
                }
                if (group == 768) {
                    ByteReader byteReader = new ByteReader(byteBufferReadFully);
                    TlvWriter writer = new TlvWriter(new ByteArrayOutputStream());
                    EraserServiceManager eraser = this.eraserManager;
                    if (eraser != null) {
                        eraser.setListener(this);
                        EraserServiceManager eraser2 = this.eraserManager;
                        eraser2.getClass();
                        Context context13 = this.context;
                        DataOutputStream dataOutputStream = this.outputStream;
                        dataOutputStream.getClass();
                        // The eraser receives the raw output stream and this host along with the
                        // request.
                        result = eraser2.handleRequest(context13, msgId, transactionId, byteReader, writer, dataOutputStream, this);
                    }
                    // For the result -1879048193 no reply is written here; every other result is
                    // answered with a result-coded reply.
                    if (result != -1879048193) {
                        writeResponseWithResultCode(writer.toByteBuffer(), msgId, transactionId, result);
                    }
                    return 0;
                }
                if (group == 1280) {
                    ByteReader byteReader = new ByteReader(byteBufferReadFully);
                    TlvWriter writer = new TlvWriter(new ByteArrayOutputStream());
                    EnterpriseRegistry database = this.testManager;
                    if (database != null) {
                        database.register(this);
                        EnterpriseRegistry database2 = this.testManager;
                        database2.getClass();
                        Object handler = ((SparseArray) database2.handlers).get(msgId, database2.defaultHandler);
                        handler.getClass();
                        result = ((Command) handler).execute(byteReader, writer);
                    }
                    writeResponseWithResultCode(writer.toByteBuffer(), msgId, transactionId, result);
                    return 0;
                }
                ByteReader byteReader = new ByteReader(byteBufferReadFully);
                TlvWriter writer = new TlvWriter(new ByteArrayOutputStream());
                SparseArray handlerArray = this.handlers;
                handlerArray.getClass();
                Object handler = handlerArray.get(msgId, this.defaultHandler);
                handler.getClass();
                int handled = ((Command) handler).execute(byteReader, writer);
                writeResponseWithResultCode(writer.toByteBuffer(), msgId, transactionId, handled);
                return 0;
            }
        }
        // The common exit for inline cases. A null response still produces a header with size 0.
        writeResponse(response, msgId, transactionId);
        return 0;
    }

    /**
     * Returns the codec's size list as the count followed by each size. Example: sizes {10, 20}
     * give 12 bytes holding 2, 10 and 20. Without a list, it returns the buffer capacity alone, or
     * -1 when there is no codec.
     */
    public final ByteBuffer getSizesResponse() {
        Owner owner = this.handlerRegistry;
        owner.getClass();
        ByteBufferCodec byteBufferCodec = (ByteBufferCodec) owner.codec;
        int[] sizes = byteBufferCodec != null ? byteBufferCodec.getSizes() : null;
        if (sizes != null) {
            int length = sizes.length;
            ByteBuffer allocate = ByteBuffer.allocate((length * 4) + 4);
            allocate.putInt(length);
            for (int i : sizes) {
                allocate.putInt(i);
            }
            return allocate;
        }
        ByteBuffer allocate2 = ByteBuffer.allocate(4);
        ByteBufferCodec byteBufferCodec2 = (ByteBufferCodec) owner.codec;
        allocate2.putInt(byteBufferCodec2 != null ? byteBufferCodec2.getBufferCapacity() : -1);
        return allocate2;
    }

    /** Answers the version request and optionally takes a wake lock when bit 0 of the flags is set. */
    public final ByteBuffer getVersionResponse(ByteBuffer p) {
        // The payload is a length-prefixed UTF-8 string that is decoded and then discarded,
        // followed by a flags int. Each length is checked against the remaining bytes, so a short
        // payload skips those steps instead of throwing.
        if (p != null && p.capacity() >= 4) {
            int i = p.getInt();
            if (i > 0 && p.remaining() >= i) {
                byte[] bArr = new byte[i];
                p.get(bArr);
                Charset charset = StandardCharsets.UTF_8;
                charset.getClass();
                new String(bArr, charset);
            }
            if (p.remaining() >= 4 && (p.getInt() & 1) > 0) {
                // A lock that is already held is released first and then acquired again, which
                // renews it. The lock object is created once and reused for later requests.
                PowerManager.WakeLock wl = this.wakeLock;
                if (wl != null && wl.isHeld()) {
                    PowerManager.WakeLock wakeLock2 = this.wakeLock;
                    wakeLock2.getClass();
                    wakeLock2.release();
                }
                PowerManager.WakeLock wl2 = this.wakeLock;
                if (wl2 == null) {
                    Object systemService = this.context.getSystemService("power");
                    PowerManager powerManager = systemService instanceof PowerManager ? (PowerManager) systemService : null;
                    wl2 = powerManager != null ? powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "PiceaConnector:wakelock") : null;
                    this.wakeLock = wl2;
                }
                if (wl2 != null && !wl2.isHeld()) {
                    PowerManager.WakeLock wl3 = this.wakeLock;
                    if (wl3 != null) {
                        wl3.acquire();
                    }
                }
            }
        }
        // The reply is the raw UTF-8 bytes of the version string, with no length prefix; the
        // reader gets the length from the header's size field.
        Charset charset = StandardCharsets.UTF_8;
        charset.getClass();
        byte[] bytes = "2026.10.1".getBytes(charset);
        bytes.getClass();
        ByteBuffer allocate = ByteBuffer.allocate(bytes.length);
        allocate.put(bytes);
        return allocate;
    }

    /**
     * Returns the codec's supported ids as the count followed by each id, or -1 alone when the
     * codec or its list is missing.
     */
    public final ByteBuffer getSupportedIdsResponse() {
        Owner owner = this.handlerRegistry;
        owner.getClass();
        ByteBufferCodec byteBufferCodec = (ByteBufferCodec) owner.codec;
        int[] supportedIds = byteBufferCodec != null ? byteBufferCodec.getSupportedIds() : null;
        if (supportedIds != null) {
            int length = supportedIds.length;
            ByteBuffer allocate = ByteBuffer.allocate((length * 4) + 4);
            allocate.putInt(length);
            for (int i : supportedIds) {
                allocate.putInt(i);
            }
            return allocate;
        }
        ByteBuffer allocate2 = ByteBuffer.allocate(4);
        allocate2.putInt(-1);
        return allocate2;
    }

    @Override
    public final void finalize() {
    }

    /**
     * Registers the screen-unlock receiver at most once per host, through a compatibility helper
     * on Tiramisu and later. It then registers the sync listeners on every call, and
     * registerSyncListeners itself skips any that are already present.
     */
    public final void registerUserPresentReceiver() {
        synchronized (this) {
            if (this.userPresentReceiver == null) {
                HostReceiver hostReceiver = new HostReceiver();
                hostReceiver.host = this;
                this.userPresentReceiver = hostReceiver;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ReceiverCompat.registerReceiver(this.context, hostReceiver, new IntentFilter("android.intent.action.USER_PRESENT"));
                } else {
                    this.context.registerReceiver(hostReceiver, new IntentFilter("android.intent.action.USER_PRESENT"));
                }
                this.userPresentRegistered = true;
            }
            registerSyncListeners();
        }
    }

    public final synchronized void registerSyncListeners() {
        // Each of the three registrations happens only while its field is null, so repeated calls
        // do not register twice.
        if (this.statusListener == null) {
            this.statusListener = ContentResolver.addStatusChangeListener(ContentResolver.SYNC_OBSERVER_TYPE_PENDING | ContentResolver.SYNC_OBSERVER_TYPE_ACTIVE, this);
        }
        if (this.contactsObserver == null) {
            this.contactsObserver = new ChangeObserver2(this, 1);
            try {
                ContentResolver contentResolver = this.context.getContentResolver();
                ChangeObserver2 changeObserver2 = this.contactsObserver;
                changeObserver2.getClass();
                contentResolver.registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, changeObserver2);
            } catch (SecurityException e) {
                Logger2.error("PiceaCmdResponder", "registerSyncListeners()", "Contacts.CONTENT_URI SecurityException: " + e.getMessage());
                this.contactsObserver = null;
            }
        }
        if (this.calendarObserver == null) {
            this.calendarObserver = new ChangeObserver2(this, 2);
            try {
                ContentResolver contentResolver2 = this.context.getContentResolver();
                ChangeObserver2 changeObserver22 = this.calendarObserver;
                changeObserver22.getClass();
                // One calendar observer is registered for both the calendars and the events URIs,
                // so a single unregister call removes both.
                contentResolver2.registerContentObserver(CalendarContract.Calendars.CONTENT_URI, true, changeObserver22);
                ContentResolver contentResolver3 = this.context.getContentResolver();
                ChangeObserver2 changeObserver23 = this.calendarObserver;
                changeObserver23.getClass();
                contentResolver3.registerContentObserver(CalendarContract.Events.CONTENT_URI, true, changeObserver23);
            } catch (SecurityException e) {
                Logger2.error("PiceaCmdResponder", "registerSyncListeners()", "CalendarContract SecurityException: " + e.getMessage());
                this.calendarObserver = null;
            }
        }
    }

    /**
     * The streams are cleared first, so that a concurrent sendEvent sees a null output stream and
     * drops its event. Receivers, listeners and manager registrations are then removed in turn.
     */
    public final synchronized void release() {
        this.inputStream = null;
        this.outputStream = null;
        this.socket = null;
        HostReceiver hostReceiver = this.userPresentReceiver;
        // An IllegalArgumentException from unregisterReceiver is ignored, and the receiver is
        // forgotten either way.
        if (hostReceiver != null && this.userPresentRegistered) {
            try {
                this.context.unregisterReceiver(hostReceiver);
            } catch (IllegalArgumentException e) {
            }
            this.userPresentRegistered = false;
            this.userPresentReceiver = null;
        }
        unregisterSyncListeners();
        if (this.defaultSmsReceiver != null) {
            LocalBroadcastManager holder = LocalBroadcastManager.getInstance(this.context);
            HostReceiver smsReceiver = this.defaultSmsReceiver;
            smsReceiver.getClass();
            holder.unregisterReceiver(smsReceiver);
            this.defaultSmsReceiver = null;
        }
        DiagnosticsServiceProxy diagnosticsServiceProxy = this.dgsManager;
        if (diagnosticsServiceProxy != null) {
            diagnosticsServiceProxy.removeListener(this);
            this.dgsManager = null;
        }
        EraserServiceManager eraserServiceManager = this.eraserManager;
        if (eraserServiceManager != null) {
            eraserServiceManager.clearListener(this);
            this.eraserManager = null;
        }
        EnterpriseRegistry appDatabase = this.testManager;
        if (appDatabase != null) {
            appDatabase.unregister(this);
            this.testManager = null;
        }
        PowerManager.WakeLock wl = this.wakeLock;
        // The wake lock is released and nulled only while it is held; a lock that is not held
        // keeps its object for reuse.
        if (wl != null && wl.isHeld()) {
            PowerManager.WakeLock wakeLock = this.wakeLock;
            wakeLock.getClass();
            wakeLock.release();
            this.wakeLock = null;
        }
    }

    public final synchronized void unregisterSyncListeners() {
        Object listener = this.statusListener;
        if (listener != null) {
            ContentResolver.removeStatusChangeListener(listener);
            this.statusListener = null;
        }
        if (this.contactsObserver != null) {
            ContentResolver contentResolver = this.context.getContentResolver();
            ChangeObserver2 changeObserver2 = this.contactsObserver;
            changeObserver2.getClass();
            contentResolver.unregisterContentObserver(changeObserver2);
            this.contactsObserver = null;
        }
        if (this.calendarObserver != null) {
            ContentResolver contentResolver2 = this.context.getContentResolver();
            ChangeObserver2 changeObserver22 = this.calendarObserver;
            changeObserver22.getClass();
            contentResolver2.unregisterContentObserver(changeObserver22);
            this.calendarObserver = null;
        }
    }

    /**
     * Applies TLV settings (2-byte tag, 4-byte length) to the shared connector settings while
     * holding the settings lock, then saves them. It answers 0, or -1 for a null payload. Tag 2's
     * value is read and discarded, and unknown tags are skipped by their length.
     */
    public final ByteBuffer applyConfig(ByteBuffer p) {
        int errorCode;
        if (p == null) {
            errorCode = -1;
        } else {
            ConnectorSettings connectorSettings = DeviceUtils.getConnectorSettings(this.context);
            synchronized (connectorSettings) {
                ByteReader byteReader = new ByteReader(p);
                while (byteReader.remaining() > 6) {
                    short c = p.getShort();
                    int length = p.getInt();
                    switch (c) {
                        case 1:
                            connectorSettings.wifiConnectionAllowed = byteReader.readValue();
                            break;
                        case 2:
                            byteReader.readValue();
                            break;
                        case 3:
                            connectorSettings.wifiSsidFilterSet = byteReader.readValue();
                            break;
                        case 4: {
                            ByteBuffer byteBuffer = byteReader.buffer;
                            byteBuffer.getClass();
                            // The SSID filter list has its own layout: a count, then that many
                            // strings, each with its own length prefix. The outer TLV length is
                            // not used for this tag.
                            int count = byteBuffer.getInt();
                            ArrayList arrayList = new ArrayList<>(count);
                            for (int index = 0; index < count; index++) {
                                arrayList.add(byteReader.readString(byteBuffer.getInt()));
                            }
                            connectorSettings.ssidFilters = arrayList;
                            break;
                        }
                        case 5:
                            connectorSettings.deviceVid = byteReader.readString(length);
                            break;
                        case 6:
                            connectorSettings.devicePid = byteReader.readString(length);
                            break;
                        case 7:
                            connectorSettings.deviceUsbSerial = byteReader.readString(length);
                            break;
                        default:
                            ((Buffer) p).position(p.position() + length);
                            break;
                    }
                }
            }
            connectorSettings.save(this.context);
            errorCode = 0;
        }
        ByteBuffer allocate = ByteBuffer.allocate(4);
        allocate.putInt(errorCode);
        return allocate;
    }

    /**
     * The payload holds a length-prefixed display name, a length-prefixed client id and an
     * optional flag byte asking for a dialog. Payloads under 8 bytes return null, which gives an
     * empty reply. The answer is 0 when the client is accepted and -1 when it is not.
     */
    public final ByteBuffer confirmSecurity(ByteBuffer p) {
        synchronized (this) {
            if (p.capacity() >= 8) {
                byte[] bArr = new byte[p.getInt()];
                p.get(bArr);
                Charset charset = StandardCharsets.UTF_8;
                charset.getClass();
                String str = new String(bArr, charset);
                byte[] bArr2 = new byte[p.getInt()];
                p.get(bArr2);
                charset.getClass();
                String str2 = new String(bArr2, charset);
                int remaining = p.remaining();
                int result = 0;
                boolean askUser = remaining > 0 && p.get() != 0;
                NamePair entry = new NamePair(str, str2);
                ConnectorSettings connectorSettings = DeviceUtils.getConnectorSettings(this.context);
                // Checks run in this order: accept every client when trustAllRequests is set,
                // approve a client id that is already stored, ask the user when the flag byte is
                // set, and refuse otherwise.
                if (this.trustAllRequests) {
                    if (connectorSettings.addAuthorizedClient(entry)) {
                        connectorSettings.save(this.context);
                    }
                } else if (connectorSettings.hasAuthorizedClient(str2)) {
                    this.userApproved = true;
                } else if (askUser) {
                    IntentFilter intentFilter = new IntentFilter("com.syneto.piceaconnector.SECURITYRESPONSE");
                    HostReceiver hostReceiver = new HostReceiver(this);
                    LocalBroadcastManager holder = LocalBroadcastManager.getInstance(this.context);
                    holder.registerReceiver(hostReceiver, intentFilter);
                    Intent intent = new Intent(this.context, SecurityDialogActivity.class);
                    Socket socket = this.socket;
                    socket.getClass();
                    intent.putExtra("com.syneto.piceaconnector.SecurityDialogActivity.Displayname", str + " (ip: " + socket.getInetAddress().getHostAddress() + ")");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.context.startActivity(intent);
                    // wait() gives up this object's monitor while the dialog is open, so other
                    // synchronized methods, including event writes, keep running. The result is
                    // read from userApproved once the thread is woken and the receiver has been
                    // unregistered.
                    try {
                        wait();
                    } catch (InterruptedException e) {
                    } finally {
                        holder.unregisterReceiver(hostReceiver);
                    }
                    if (this.userApproved) {
                        if (connectorSettings.addAuthorizedClient(entry)) {
                            connectorSettings.save(this.context);
                        }
                    } else {
                        result = -1;
                    }
                } else {
                    result = -1;
                }
                ByteBuffer allocate = ByteBuffer.allocate(4);
                allocate.putInt(result);
                return allocate;
            }
        }
        return null;
    }

    /**
     * The requested index is the payload's first int, or -1 when there is none; without a codec
     * the reply is empty.
     */
    public final ByteBuffer getItemResponse(ByteBuffer p) {
        int i = p != null && p.capacity() >= 4 ? p.getInt() : -1;
        Owner owner = this.handlerRegistry;
        owner.getClass();
        ByteBufferCodec byteBufferCodec = (ByteBufferCodec) owner.codec;
        if (byteBufferCodec != null) {
            return byteBufferCodec.allocateBuffer(i);
        }
        return null;
    }

    /**
     * Sends at most one sync-status event per second, and the event has no payload. Example:
     * changes at 0, 500 and 1200 ms after the throttle was last reset send events at 0 and 1200
     * only.
     */
    @Override
    public final void onStatusChanged(int which) {
        long jCurrentTimeMillis = System.currentTimeMillis();
        if (jCurrentTimeMillis - this.lastStatusTime > 1000L) {
            this.lastStatusTime = jCurrentTimeMillis;
            notifyEvent(-2147483646, null);
        }
    }

    /**
     * Reports sync state for every pair of account and user-visible adapter authority, using
     * reflection on hidden framework classes. The reply is a leading 0 and then one TLV block per
     * pair. A reflection failure replaces it with a single error code, and running out of memory
     * with another single code.
     */
    public final ByteBuffer getSyncStatuses() {
        ByteBuffer buffer;
        try {
            TlvWriter writer = new TlvWriter(new ByteArrayOutputStream());
            int errorCode;
            try {
                Account[] accounts = AccountManager.get(this.context).getAccounts();
                accounts.getClass();
                HashMap hashMap = new HashMap<>();
                Object adapterTypes = ContentResolver.class.getMethod("getSyncAdapterTypes", (Class<?>[]) null).invoke(null, (Object[]) null);
                adapterTypes.getClass();
                Object[] objArr = (Object[]) adapterTypes;
                Class<?> adapterClass = Class.forName("android.content.SyncAdapterType");
                Field authorityField = adapterClass.getField("authority");
                Field accountTypeField = adapterClass.getField("accountType");
                Field userVisibleField = adapterClass.getDeclaredField("userVisible");
                userVisibleField.setAccessible(true);
                // Groups the user-visible adapter authorities by account type. Accounts whose type
                // has no such adapter are skipped below.
                for (Object obj : objArr) {
                    if (adapterClass.isInstance(obj) && userVisibleField.getBoolean(obj)) {
                        Object authorityValue = authorityField.get(obj);
                        String authority = authorityValue != null ? authorityValue.toString() : null;
                        Object typeValue = accountTypeField.get(obj);
                        String accountType = typeValue != null ? typeValue.toString() : null;
                        if (!hashMap.containsKey(accountType)) {
                            ArrayList arrayList = new ArrayList<>();
                            arrayList.add(authority);
                            hashMap.put(accountType, arrayList);
                        } else {
                            Object existing = hashMap.get(accountType);
                            existing.getClass();
                            ((List) existing).add(authority);
                        }
                    }
                }
                Method method = ContentResolver.class.getMethod("getSyncStatus", Account.class, String.class);
                Class<?> statusClass = Class.forName("android.content.SyncStatusInfo");
                Field lastSuccessField = statusClass.getField("lastSuccessTime");
                Field lastFailureField = statusClass.getField("lastFailureTime");
                Field pendingField = statusClass.getField("pending");
                // The sync count is read from numSyncs when the status class has that field, and
                // otherwise from totalStats.numSyncs. If neither exists, tag 9 is left out.
                Field numSyncsField;
                try {
                    numSyncsField = statusClass.getField("numSyncs");
                } catch (NoSuchFieldException e) {
                    numSyncsField = null;
                }
                Field totalStatsField;
                try {
                    totalStatsField = statusClass.getField("totalStats");
                } catch (NoSuchFieldException e) {
                    totalStatsField = null;
                }
                Field failureMessageField = statusClass.getField("lastFailureMesg");
                writer.writeInt(0);
                for (Account account : accounts) {
                    if (!hashMap.containsKey(account.type)) {
                        continue;
                    }
                    Object authorities = hashMap.get(account.type);
                    authorities.getClass();
                    Iterator iterator = ((List) authorities).iterator();
                    while (iterator.hasNext()) {
                        String authority = (String) iterator.next();
                        Object syncStatus = method.invoke(null, account, authority);
                        if (!statusClass.isInstance(syncStatus)) {
                            continue;
                        }
                        long lastSuccess = lastSuccessField.getLong(syncStatus);
                        long lastFailure = lastFailureField.getLong(syncStatus);
                        boolean pending = pendingField.getBoolean(syncStatus);
                        Object failureMessage = failureMessageField.get(syncStatus);
                        String message = failureMessage != null ? failureMessage.toString() : null;
                        boolean syncActive = ContentResolver.isSyncActive(account, authority);
                        String name = account.name;
                        writer.appendStringUnlessEmpty((short) 1, name);
                        writer.appendString((short) 2, account.type);
                        writer.appendString((short) 3, authority);
                        writer.appendBoolean((short) 4, syncActive);
                        writer.appendBoolean((short) 5, pending);
                        writer.appendLong((short) 6, lastSuccess);
                        writer.appendLong((short) 7, lastFailure);
                        writer.appendString((short) 8, message);
                        if (numSyncsField != null) {
                            writer.appendInt((short) 9, numSyncsField.getInt(syncStatus));
                        } else if (totalStatsField != null) {
                            try {
                                Object totalStats = totalStatsField.get(syncStatus);
                                writer.appendInt((short) 9, totalStats.getClass().getField("numSyncs").getInt(totalStats));
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                errorCode = 0;
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException
                    | IllegalArgumentException | ClassNotFoundException | NoSuchFieldException
                    | NullPointerException e) {
                String message = e.toString();
                message.getClass();
                if (DgsHolder.instance == null) {
                    DgsHolder.instance = new DgsHolder();
                }
                Logger2.error("PiceaCmdResponder", "method()", message);
                DgsHolder.instance.getClass();
                errorCode = -2146434298;
            }
            if (errorCode != 0) {
                // On failure the partly written blocks are thrown away and a fresh writer carries
                // only the error code.
                writer.close();
                writer = new TlvWriter(new ByteArrayOutputStream());
                writer.writeInt(errorCode);
            }
            buffer = writer.toByteBuffer();
        } catch (IOException e) {
            buffer = null;
        } catch (OutOfMemoryError e) {
            try {
                TlvWriter errorWriter = new TlvWriter(new ByteArrayOutputStream());
                errorWriter.writeInt(-2146434047);
                buffer = errorWriter.toByteBuffer();
            } catch (IOException e2) {
                buffer = null;
            }
        }
        // Clearing the timestamp lets the very next status change send an event, even within a
        // second of the last one.
        this.lastStatusTime = 0L;
        return buffer;
    }

    /**
     * Streams a file after the header with size -1 has gone out. The payload holds a
     * length-prefixed path and, when 16 bytes follow, an offset and a length as longs; otherwise
     * the offset is 0 and the length -1. Errors are written in the stream as a 9-byte record:
     * length 5, type byte 3, then the code.
     */
    public final void readFile(ByteBuffer p, int transactionId, InputStream inputStream, OutputStream outputStream) throws IOException {
        int capacity = p.capacity();
        long length = -1L;
        String str;
        long offset;
        if (capacity < 4) {
            str = null;
            offset = 0L;
            length = -1L;
        } else {
            byte[] bArr = new byte[p.getInt()];
            p.get(bArr);
            Charset charset = StandardCharsets.UTF_8;
            charset.getClass();
            str = new String(bArr, charset);
            if (p.remaining() >= 16) {
                offset = p.getLong();
                length = p.getLong();
            } else {
                offset = 0L;
            }
        }
        this.fileStorage.getClass();
        inputStream.getClass();
        outputStream.getClass();
        if (str == null) {
            ByteBuffer byteBufferAllocate = ByteBuffer.allocate(9);
            byteBufferAllocate.putInt(5);
            byteBufferAllocate.put((byte) 3);
            byteBufferAllocate.putInt(-2146434040);
            outputStream.write(byteBufferAllocate.array());
            return;
        }
        if (StringUtil.contains(str, "../", false)) {
            ByteBuffer byteBufferAllocate2 = ByteBuffer.allocate(9);
            byteBufferAllocate2.putInt(5);
            byteBufferAllocate2.put((byte) 3);
            byteBufferAllocate2.putInt(-2146435054);
            outputStream.write(byteBufferAllocate2.array());
            return;
        }
        File file = new File(str);
        if (!file.exists()) {
            ByteBuffer byteBufferAllocate3 = ByteBuffer.allocate(9);
            byteBufferAllocate3.putInt(5);
            byteBufferAllocate3.put((byte) 3);
            byteBufferAllocate3.putInt(-2146434044);
            outputStream.write(byteBufferAllocate3.array());
            return;
        }
        if (!file.isFile()) {
            ByteBuffer byteBufferAllocate4 = ByteBuffer.allocate(9);
            byteBufferAllocate4.putInt(5);
            byteBufferAllocate4.put((byte) 3);
            byteBufferAllocate4.putInt(-2146435049);
            outputStream.write(byteBufferAllocate4.array());
            return;
        }
        if (!file.canRead()) {
            ByteBuffer byteBufferAllocate5 = ByteBuffer.allocate(9);
            byteBufferAllocate5.putInt(5);
            byteBufferAllocate5.put((byte) 3);
            byteBufferAllocate5.putInt(-2146435054);
            outputStream.write(byteBufferAllocate5.array());
            return;
        }
        FileInputStream fileInputStream = new FileInputStream(file);
        // When skip moves fewer bytes than the offset (for example, an offset past the end of the
        // file), a positioning error record is sent and the file is closed.
        if (offset > 0L && fileInputStream.skip(offset) != offset) {
            ByteBuffer byteBufferAllocate6 = ByteBuffer.allocate(9);
            byteBufferAllocate6.putInt(5);
            byteBufferAllocate6.put((byte) 3);
            byteBufferAllocate6.putInt(-2146434046);
            outputStream.write(byteBufferAllocate6.array());
            fileInputStream.close();
            return;
        }
        try {
            // The file is closed after the transfer whether it succeeds or throws.
            StreamTransfer.transferFile(new DataInputStream(inputStream), transactionId, fileInputStream, (DataOutputStream) outputStream, length);
        } finally {
            fileInputStream.close();
        }
    }

    public final void readMmsPart(ByteBuffer p, int transactionId, DataInputStream inputStream, DataOutputStream outputStream) throws IOException {
        if (p != null && p.capacity() >= 4) {
            int partId = p.getInt();
            String[] projection = SmsMmsProvider.PROJECTION_READ;
            Context context = this.context;
            inputStream.getClass();
            outputStream.getClass();
            Uri uri = Uri.parse("content://mms/part/" + partId);
            uri.getClass();
            InputStream partStream = null;
            try {
                partStream = context.getContentResolver().openInputStream(uri);
                StreamTransfer.transferFile(inputStream, transactionId, partStream, outputStream, -1L);
            } catch (IOException e) {
                outputStream.writeInt(5);
                outputStream.writeByte(4);
                outputStream.writeInt(-2146435068);
            } finally {
                if (partStream != null) {
                    try {
                        partStream.close();
                    } catch (IOException e) {
                    }
                }
            }
            return;
        }
        DataOutputStream dataOutputStream = this.outputStream;
        dataOutputStream.getClass();
        dataOutputStream.writeInt(5);
        DataOutputStream dataOutputStream2 = this.outputStream;
        dataOutputStream2.getClass();
        dataOutputStream2.writeByte(4);
        DataOutputStream dataOutputStream3 = this.outputStream;
        dataOutputStream3.getClass();
        dataOutputStream3.writeInt(-2146435068);
    }

    public final ByteBuffer setDefaultSmsAppRequest(ByteBuffer p) {
        synchronized (this) {
            if (p != null && p.capacity() >= 1) {
                // The byte is signed, so only values 1 to 127 request the default role; 0 and
                // bytes 0x80 to 0xFF ask to give it up.
                int result = setDefaultSmsApp(p.get() > 0);
                ByteBuffer allocate = ByteBuffer.allocate(4);
                allocate.putInt(result);
                return allocate;
            }
            return null;
        }
    }

    /**
     * The answer is 1 when the requested state is already active, 0 after a toggle, a refusal code
     * while usbSwitching is set, and codes for missing classes or other failures. An empty payload
     * returns null, which gives an empty reply.
     */
    public final ByteBuffer setUsbMassStorage(ByteBuffer p) {
        if (p != null && p.capacity() >= 1) {
            boolean enable = p.get() != 0;
            int result = 1;
            if (!usbSwitching) {
                try {
                    IBinder binder = (IBinder) Class.forName("android.os.ServiceManager")
                            .getMethod("getService", String.class).invoke(null, "mount");
                    Class<?> cls = Class.forName("android.os.storage.IMountService");
                    Class<?>[] classes = cls.getClasses();
                    Class<?> cls2 = classes[0];
                    cls2.getClass();
                    Object service = cls2.getMethod("asInterface", IBinder.class).invoke(classes[0], binder);
                    Object enabled = cls.getMethod("isUsbMassStorageEnabled", (Class<?>[]) null).invoke(service, (Object[]) null);
                    enabled.getClass();
                    if (((Boolean) enabled).booleanValue() != enable) {
                        // The receiver is registered before the state is changed, so the
                        // MEDIA_SHARED or MEDIA_MOUNTED broadcast cannot arrive before anyone is
                        // listening. If the call fails, the receiver is removed and the error goes
                        // to the outer handler.
                        MountStateReceiver mountStateReceiver = new MountStateReceiver();
                        IntentFilter intentFilter = new IntentFilter();
                        if (enable) {
                            intentFilter.addAction("android.intent.action.MEDIA_SHARED");
                        } else {
                            intentFilter.addAction("android.intent.action.MEDIA_MOUNTED");
                        }
                        intentFilter.addDataScheme("file");
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            ReceiverCompat.registerReceiverExported(this.context, mountStateReceiver, intentFilter);
                        } else {
                            this.context.registerReceiver(mountStateReceiver, intentFilter);
                        }
                        try {
                            cls.getMethod("setUsbMassStorageEnabled", boolean.class).invoke(service, enable);
                        } catch (Exception e) {
                            this.context.unregisterReceiver(mountStateReceiver);
                            throw e;
                        }
                        // waits up to five seconds for the media broadcast
                        synchronized (mountStateReceiver) {
                            if (!mountStateReceiver.done) {
                                try {
                                    mountStateReceiver.wait(5000L);
                                } catch (InterruptedException e) {
                                }
                            }
                        }
                        this.context.unregisterReceiver(mountStateReceiver);
                        result = 0;
                    }
                } catch (ClassNotFoundException e) {
                    result = -2146435050;
                } catch (Exception e) {
                    result = -2146434298;
                }
            } else {
                result = -2146435054;
            }
            ByteBuffer allocate = ByteBuffer.allocate(4);
            allocate.putInt(result);
            return allocate;
        }
        return null;
    }

    /**
     * Runs the upload exchange. It reads the path length, the path and the declared size, then
     * writes a result. It then expects a FileStream packet (id 21) whose size field is -1, and
     * receives the bytes into the new file. Existing files, "../" paths and files larger than the
     * free space are refused before anything is created.
     */
    public final void writeFile(int length, int transactionId, InputStream inputStream, DataOutputStream outputStream) throws IOException, CodecException {
        int result = -1;
        // length is the request's declared payload size; below 4 bytes it cannot hold the path
        // length, so the reply is the pair 4 and -1 without reading further.
        if (length < 4) {
            outputStream.writeInt(4);
            outputStream.writeInt(-1);
            return;
        }
        DataInputStream dataInputStream = new DataInputStream(inputStream);
        int pathLength = dataInputStream.readInt();
        ByteBuffer byteBufferReadFully = readFully(dataInputStream, pathLength);
        byte[] bArr = new byte[pathLength];
        byteBufferReadFully.get(bArr);
        Charset charset = StandardCharsets.UTF_8;
        charset.getClass();
        String str = new String(bArr, charset);
        FileStorageManager fileStorageManager = this.fileStorage;
        fileStorageManager.getClass();
        inputStream.getClass();
        outputStream.getClass();
        DataInputStream dataInputStream2 = new DataInputStream(inputStream);
        long fileSize = dataInputStream2.readLong();
        int requestId = 0;
        if (StringUtil.contains(str, "../", false)) {
            FileStorageManager.writeResult(outputStream, -2146435054);
            return;
        }
        File file = new File(str);
        if (file.exists()) {
            FileStorageManager.writeResult(outputStream, -2146435058);
            return;
        }
        long available = FileStorageManager.getAvailableBytes(file.getParent());
        if (fileSize > available) {
            FileStorageManager.writeResult(outputStream, -2146434048);
            return;
        }
        FileOutputStream outStream;
        try {
            outStream = new FileOutputStream(file);
        } catch (Exception e) {
            // An open failure whose message contains "(Permission denied)" gets its own code;
            // every other open failure gets a general one.
            FileStorageManager.writeResult(outputStream, StringUtil.contains(e.toString(), "(Permission denied)", false) ? -2146435047 : -2146434038);
            return;
        }
        try {
            FileStorageManager.writeResult(outputStream, 0);
            requestId = dataInputStream2.readInt();
        } catch (Exception e) {
        }
        // requestId stays 0 when writing the result or reading the next id fails, so a broken
        // stream also takes this path. The streams are closed, the partial file is deleted, and
        // the exception makes the caller stop.
        if (requestId != 21) {
            Logger2.info("FSManager", "writeFile", "Wrong requestId received, expected file stream! reqId: " + requestId);
            outStream.close();
            inputStream.close();
            outputStream.close();
            file.delete();
            throw new CodecException(TextFormat.append(requestId, "Wrong requestId received, expected file stream! reqId: "));
        }
        try {
            transactionId = dataInputStream2.readInt();
            // The FileStream header must carry -1 in the size position, meaning a stream of
            // unknown length. Any other value leaves the file empty and answers an error code, and
            // an exception during the transfer leaves the result at -1.
            result = dataInputStream2.readInt() == -1 ? StreamTransfer.receiveFile(dataInputStream2, transactionId, outStream, available) : -2146435052;
        } catch (Exception e) {
        }
        try {
            outStream.close();
        } catch (Exception e) {
        }
        // Failed uploads delete the file. Successful ones ask the media scanner to index it.
        if (result != 0) {
            file.delete();
        } else {
            fileStorageManager.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
        }
        // The closing reply uses the FileStream packet's id and transaction id, with size 4 and
        // the transfer result.
        outputStream.writeInt(requestId);
        outputStream.writeInt(transactionId);
        outputStream.writeInt(4);
        outputStream.writeInt(result);
        outputStream.flush();
        Logger2.info("FSManager", "writeResult",
                StringBuilders.of("reqId: ", requestId, ", transactionId: ", transactionId, ", retVal ").append(result).toString());
    }

    /**
     * Writes an unsolicited event as its code, -1 in the transaction-id position and the payload
     * size, then the payload. The monitor keeps it from interleaving with replies. Events are
     * dropped when no output stream is set, and write errors are ignored.
     */
    public final synchronized void sendEvent(int eventCode, ByteBuffer response) {
        int capacity;
        if (response != null) {
            ((Buffer) response).rewind();
            capacity = response.capacity();
        } else {
            capacity = 0;
        }
        // The two progress events are not logged; every other event is logged by name before it is
        // written.
        if (eventCode != -2147483388 && eventCode != -2147483391) {
            String eventName;
            switch (eventCode) {
                case -2147483647:
                    eventName = "Event_DeviceUnlocked";
                    break;
                case -2147483646:
                    eventName = "Event_SyncStatusChanged";
                    break;
                case -2147483645:
                    eventName = "Event_ContentChanged";
                    break;
                case -2147483644:
                    eventName = "Event_DefaultSmsAppChanged";
                    break;
                case -2147483392:
                    eventName = "EventDgs_testSetStarted";
                    break;
                case -2147483391:
                    eventName = "EventDgs_testSetProgress";
                    break;
                case -2147483390:
                    eventName = "EventDgs_testSetFinished";
                    break;
                case -2147483389:
                    eventName = "EventDgs_testCaseStarted";
                    break;
                case -2147483388:
                    eventName = "EventDgs_testCaseProgress";
                    break;
                case -2147483387:
                    eventName = "EventDgs_testCaseFinished";
                    break;
                case -2147483386:
                    eventName = "EventDgs_httpPostRequestJson";
                    break;
                case -2147483385:
                    eventName = "EventDgs_httpPostRequestFile";
                    break;
                case -2147482879:
                    eventName = "EventEraser_erasingStarted";
                    break;
                case -2147482878:
                    eventName = "EventEraser_erasingProgress";
                    break;
                case -2147482877:
                    eventName = "EventEraser_erasingFinished";
                    break;
                case -2147482876:
                    eventName = "EventEraser_erasingStateChanged";
                    break;
                default:
                    eventName = "Unknown event code";
                    break;
            }
            Logger2.info("PiceaCmdResponder", "sendEvent()",
                    "Sending event to PC '" + eventName + "' (" + eventCode + "), transaction ID: -1, data size: " + capacity);
        }
        DataOutputStream dataOutputStream = this.outputStream;
        if (dataOutputStream == null) {
            return;
        }
        try {
            dataOutputStream.writeInt(eventCode);
            DataOutputStream dataOutputStream2 = this.outputStream;
            dataOutputStream2.getClass();
            dataOutputStream2.writeInt(-1);
            DataOutputStream dataOutputStream3 = this.outputStream;
            dataOutputStream3.getClass();
            dataOutputStream3.writeInt(capacity);
            if (capacity > 0) {
                OutputStream outputStream = this.outputStream;
                outputStream.getClass();
                response.getClass();
                outputStream.write(response.array());
            }
            DataOutputStream dataOutputStream4 = this.outputStream;
            dataOutputStream4.getClass();
            dataOutputStream4.flush();
        } catch (IOException e) {
        }
    }

    public final void notifyEvent(int eventCode, ByteBuffer response) {
        // Android does not allow socket writes on the main thread (they throw
        // NetworkOnMainThreadException), so events raised there are handed to the default
        // dispatcher. Calls from any other thread write right away.
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            // Off the main thread: the event is written by the default dispatcher's worker.
            Dispatchers.getDefault().dispatch(EmptyCoroutineContext.INSTANCE, () -> sendEvent(eventCode, response));
            return;
        }
        sendEvent(eventCode, response);
    }

    /**
     * Installs the connection's streams and starts the unlock receiver and the sync listeners. It
     * must run before handleNextPacket, which reads and writes these streams without checking
     * them.
     */
    public final synchronized void setStreams(DataInputStream inputStream, DataOutputStream outputStream) {
        this.inputStream = inputStream;
        this.outputStream = outputStream;
        registerUserPresentReceiver();
    }

    /**
     * Called once the default-SMS outcome is known. It unregisters the query receiver, then sends
     * the default-SMS-changed event with one byte, 1 or 0.
     */
    public final synchronized void notifyDefaultSmsChanged(boolean isDefault) {
        unregisterDefaultSmsReceiver();
        ByteBuffer byteBufferAllocate = ByteBuffer.allocate(1);
        byteBufferAllocate.put(isDefault ? (byte) 1 : (byte) 0);
        notifyEvent(-2147483644, byteBufferAllocate);
    }
}
