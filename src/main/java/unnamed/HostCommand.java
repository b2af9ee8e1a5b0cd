/*
 * Runs one device-side request, chosen by commandId, each time execute is called: it reads
 * arguments from a ByteReader, writes any reply through a TlvWriter and returns an int status that
 * is 0 on success. The branches cover several tasks: received-traffic totals, opening a sync
 * store, battery details, starting an activity, reading and inserting call-log rows, changing the
 * locale, root indicators, operator and SIM details, and, for any other id, opening a system
 * update or settings screen. Every branch works through the shared CommandHost, using its context,
 * its handlerRegistry (whose codec slot holds the open sync store), its battery capacity and its
 * launchIntent helper.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.CallLog;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import com.syneto.piceaconnector.PiceaConnectorService;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pairs a host with the numeric id that picks the branch in execute; both are fixed at
 * construction, so one instance always runs the same request.
 */
public final class HostCommand implements Command {
    /**
     * Ids 0 to 9 have their own cases; any other value, negative ones included, falls to the
     * default update-screen launch.
     */
    public final int commandId;
    public final CommandHost host;

    public HostCommand(CommandHost host, int commandId) {
        this.commandId = commandId;
        this.host = host;
    }

    /**
     * Only some branches write to writer. Failures come back as nonzero codes rather than
     * exceptions, apart from a close failure in case 5, which is rethrown.
     */
    @Override
    public final int execute(ByteReader reader, TlvWriter writer) {
        switch (commandId) {
            case 0: {
                // Reports the largest received-byte count among the updater packages' UIDs, not
                // their sum; for example, counts of 1200 and 800 give "1200".
                PackageManager packageManager = host.context.getPackageManager();
                // The list is fetched again for each lookup below, and its size is read once here.
                int size = CommandHost.getUpdaterPackages().size();
                long maxReceived = 0L;
                for (int i = 0; i < size; i++) {
                    try {
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                                (String) CommandHost.getUpdaterPackages().get(i), 128);
                        // Packages that are not installed throw NameNotFoundException and are
                        // skipped. Because maxReceived starts at 0, a negative count never wins,
                        // and with nothing found the reply is "0".
                        long uidRxBytes = TrafficStats.getUidRxBytes(applicationInfo.uid);
                        if (uidRxBytes > maxReceived) {
                            maxReceived = uidRxBytes;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
                // The count is sent as a JSON string rather than a JSON number.
                String valueOf = String.valueOf(maxReceived);
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("receivedBytes", valueOf);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // the writer may throw IOException without declaring it
                    if (false) {
                        throw (IOException) null;
                    }
                    writer.appendNullableString(jSONObject.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Returns 0 even when building or writing the reply failed, since both failures
                // are only printed.
                return 0;
            }
            case 1: {
                // A request with fewer than 4 bytes gives -1, which the mapping below turns into
                // ETypeUnknown.
                int typeId = reader.remaining() >= 4 ? reader.readInt() : -1;
                Owner session = host.handlerRegistry;
                SyncDataType type;
                switch (typeId) {
                    case 1:
                        type = SyncDataType.ETypeContacts;
                        break;
                    case 2:
                        type = SyncDataType.ETypeCalendars;
                        break;
                    case 3:
                        type = SyncDataType.ETypeMessages;
                        break;
                    case 4:
                        type = SyncDataType.ETypeBookmarks;
                        break;
                    case 5:
                        type = SyncDataType.ETypeApplications;
                        break;
                    case 6:
                        type = SyncDataType.ETypeCallLogs;
                        break;
                    default:
                        type = SyncDataType.ETypeUnknown;
                        break;
                }
                ByteBuffer buffer = reader.buffer;
                Context context = (Context) session.context;
                // Clears any store left by an earlier request first, so an unknown type or a
                // failed first frame leaves no store registered.
                session.codec = null;
                // Stays -1 when the chosen type's ordinal matches none of the cases below.
                int result = -1;
                // Selects by enum ordinal, not by the wire id, so each store is reached only when
                // its constant's ordinal equals the case label; e.g. wire id 3 picks
                // ETypeMessages, which reaches SmsMmsProvider only if that constant's ordinal is
                // 3.
                switch (type.ordinal()) {
                    case 1: {
                        // The contacts store gets its account map, context and resolver assigned
                        // after construction, before readFrame runs on it.
                        ContactSyncHandler contactsStore = new ContactSyncHandler(5);
                        contactsStore.accountMap = new SparseArray<>();
                        Logger.debug("ContactsStore opened");
                        contactsStore.context = context;
                        contactsStore.resolver = context.getContentResolver();
                        session.codec = contactsStore;
                        result = 0;
                        break;
                    }
                    case 2: {
                        CalendarSyncHandler calendarStore = new CalendarSyncHandler();
                        ContentResolver contentResolver = context.getContentResolver();
                        calendarStore.contentResolver = contentResolver;
                        session.codec = calendarStore;
                        result = 0;
                        break;
                    }
                    case 3:
                        session.codec = new SmsMmsProvider(context);
                        result = 0;
                        break;
                    case 4:
                        session.codec = new BrowserBookmarks(context);
                        result = 0;
                        break;
                    case 5: {
                        ApplicationsStore applicationsStore = new ApplicationsStore();
                        applicationsStore.context = context;
                        session.codec = applicationsStore;
                        result = 0;
                        break;
                    }
                    case 6:
                        session.codec = new CallLogStore(context);
                        result = 0;
                        break;
                    default:
                        break;
                }
                // The new store parses the request buffer. Any nonzero result unregisters it, so
                // only a store that accepted its first frame stays in session.codec for later
                // requests.
                ByteBufferCodec store = (ByteBufferCodec) session.codec;
                if (store != null) {
                    result = store.readFrame(buffer);
                    if (result != 0) {
                        session.codec = null;
                    }
                }
                return result;
            }
            case 2: {
                JSONObject batteryInfo = new JSONObject();
                // Registering a null receiver for BATTERY_CHANGED returns the last sticky battery
                // intent without leaving a receiver registered.
                IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
                Context context = host.context;
                Intent intent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent = ReceiverCompat.register(context, intentFilter);
                } else {
                    intent = context.registerReceiver(null, intentFilter);
                }
                // With no sticky battery intent, the request succeeds with nothing written.
                if (intent == null) {
                    return 0;
                }
                try {
                    int status = intent.getIntExtra("status", -1);
                    int plugged = intent.getIntExtra("plugged", -1);
                    // The plugged values 1, 2 and 4 are the platform's AC, USB and wireless
                    // constants; any other value, such as 0 when unplugged, leaves the "plugged"
                    // key out.
                    if (plugged != 1) {
                        if (plugged != 2) {
                            if (plugged == 4) {
                                batteryInfo.put("plugged", "wireless");
                            }
                        } else {
                            batteryInfo.put("plugged", "usb");
                        }
                    } else {
                        batteryInfo.put("plugged", "ac");
                    }
                    // Scales the raw level to a percentage, dividing in float and truncating on
                    // the cast: level 45 with scale 50 gives 4500/50 = 90, and level 1 with scale
                    // 3 gives 33.33, which becomes 33.
                    int level = (int) ((float) (intent.getIntExtra("level", -1) * 100)
                            / intent.getIntExtra("scale", -1));
                    int health = intent.getIntExtra("health", -1);
                    int temperature = intent.getIntExtra("temperature", -1);
                    int voltage = intent.getIntExtra("voltage", -1);
                    String technology = intent.getStringExtra("technology");
                    double batteryCapacity = host.getBatteryCapacity();
                    batteryInfo.put("status", status);
                    batteryInfo.put("health", health);
                    batteryInfo.put("level", level);
                    batteryInfo.put("temperature", temperature);
                    batteryInfo.put("voltage", voltage);
                    batteryInfo.put("capacity", batteryCapacity);
                    batteryInfo.put("technology", technology);
                    // The BatteryManager properties below report Integer.MIN_VALUE or
                    // Long.MIN_VALUE when unsupported, and in that case each key is left out.
                    BatteryManager batteryManager = (BatteryManager) context.getSystemService("batterymanager");
                    int intProperty = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
                    if (intProperty != Integer.MIN_VALUE) {
                        batteryInfo.put("chargeCounter", intProperty);
                    }
                    int intProperty2 = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE);
                    // An average current of 0 is also treated as unavailable and omitted.
                    if (intProperty2 != Integer.MIN_VALUE && intProperty2 != 0) {
                        batteryInfo.put("currentAverage", intProperty2);
                    }
                    int intProperty3 = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
                    if (intProperty3 != Integer.MIN_VALUE) {
                        batteryInfo.put("currentNow", intProperty3);
                    }
                    long longProperty = batteryManager.getLongProperty(5);
                    if (longProperty != Long.MIN_VALUE) {
                        batteryInfo.put("energyCounter", longProperty);
                    }
                    // These optional kernel battery values are added only when the file yields a
                    // line that parses as an int; a missing file or non-numeric text skips just
                    // that key.
                    String asoc = CommandHost.readFirstLine("/sys/class/power_supply/battery/fg_asoc");
                    if (asoc != null) {
                        try {
                            batteryInfo.put("fg_asoc", Integer.parseInt(asoc));
                        } catch (NumberFormatException e) {
                        }
                    }
                    String fgCycle = CommandHost.readFirstLine("/sys/class/power_supply/battery/fg_cycle");
                    if (fgCycle != null) {
                        try {
                            batteryInfo.put("fg_cycle", Integer.parseInt(fgCycle));
                        } catch (NumberFormatException e) {
                        }
                    }
                    String fullCapNom = CommandHost.readFirstLine("/sys/class/power_supply/battery/fg_fullcapnom");
                    if (fullCapNom != null) {
                        try {
                            batteryInfo.put("fg_fullcapnom", Integer.parseInt(fullCapNom));
                        } catch (NumberFormatException e) {
                        }
                    }
                    String batteryCycle = CommandHost.readFirstLine("/sys/class/power_supply/battery/battery_cycle");
                    if (batteryCycle != null) {
                        try {
                            batteryInfo.put("battery_cycle", Integer.parseInt(batteryCycle));
                        } catch (NumberFormatException e) {
                        }
                    }
                } catch (JSONException e) {
                    // Any JSON error drops the whole object, so nothing is written and the branch
                    // ends with the failure code below.
                    batteryInfo = null;
                }
                if (batteryInfo != null) {
                    String json = batteryInfo.toString();
                    try {
                        // the writer may throw IOException without declaring it
                        if (false) {
                            throw (IOException) null;
                        }
                        writer.appendNullableString(json);
                        return 0;
                    } catch (IOException e) {
                    }
                }
                // Reached when the JSON could not be built or the write threw IOException.
                return -2146434298;
            }
            case 3: {
                int result = -1;
                // Without a 4-byte length prefix there is no action to read, so the request is
                // rejected without starting anything.
                if (reader.remaining() < 4) {
                    result = -2146435068;
                } else {
                    String action = reader.readString(reader.readInt());
                    try {
                        Intent intent = new Intent(action);
                        // Starting an activity from a non-activity context needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        host.context.startActivity(intent);
                        // Any failure, such as no activity handling the action, is swallowed and
                        // the result stays -1.
                        result = 0;
                    } catch (Exception e) {
                    }
                }
                return result;
            }
            case 4: {
                Context context = host.context;
                CallLogStore callLogStore = new CallLogStore(context);
                ContentResolver contentResolver = context.getContentResolver();
                // The upper bound on call type depends on the platform level (7 from Android 7.1,
                // 6 before), and only rows whose presentation is 1 are kept.
                String selection = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 ? "type <= 7" : "type <= 6")
                        .concat(" AND presentation = 1");
                Cursor cursor = null;
                int result;
                try {
                    cursor = contentResolver.query(CallLog.Calls.CONTENT_URI, (String[]) callLogStore.projection,
                            selection, null, "date DESC");
                    result = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    // After a failed query the cursor stays null, so nothing is written and this
                    // code is returned.
                    result = -2146435070;
                }
                // A null cursor without an exception returns 0 with nothing written.
                if (cursor != null) {
                    Logger.debug("count: " + cursor.getCount());
                    try {
                        // The header holds the full match count, while at most 500 entries follow;
                        // with 720 matches the reply is 720 followed by 500 entries, so readers
                        // must not rely on the header as the entry count.
                        writer.writeInt(cursor.getCount());
                        for (int i = 0; cursor.moveToNext() && i < 500; i++) {
                            callLogStore.writeEntry(cursor, writer);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return -2146435070;
                    } finally {
                        // The cursor is closed on every path, including a write failure.
                        cursor.close();
                    }
                }
                return result;
            }
            case 5: {
                Context context = host.context;
                CallLogStore callLogStore = new CallLogStore(context);
                ArrayList<ContentProviderOperation> operations = new ArrayList<>();
                // The request is a series of records, each a 4-byte length followed by that many
                // bytes. Each record is decoded by CallLogStore.readValues, and records that
                // decode to no values are skipped.
                while (reader.remaining() > 0) {
                    int length = reader.readInt();
                    ContentValues values = callLogStore.readValues(new ByteReader(reader.readBytes(length)));
                    if (values.size() > 0) {
                        ContentProviderOperation.Builder builder = ContentProviderOperation
                                .newInsert(CallLog.Calls.CONTENT_URI)
                                .withValues(values);
                        operations.add(builder.build());
                    }
                }
                // When no record yields values, the provider is never contacted.
                if (operations.isEmpty()) {
                    return 0;
                }
                ContentProviderClient client = context.getContentResolver()
                        .acquireContentProviderClient(CallLog.Calls.CONTENT_URI);
                if (client == null) {
                    Logger.error("Failed to acquireContentProviderClient");
                    return -2146434298;
                }
                int result = -2146434298;
                try {
                    Logger.debug("applyBatch begin, ops: " + operations.size());
                    // All inserts go to the provider in one batch.
                    ContentProviderResult[] results = client.applyBatch(operations);
                    // A result count that differs from the number of operations is reported as 4
                    // rather than as success.
                    if (operations.size() != results.length) {
                        Logger.debug("applyBatch results missmatch, added: " + results.length
                                + ", expented: " + operations.size());
                        result = 4;
                    } else {
                        result = 0;
                    }
                } catch (Exception e) {
                    Logger.error("applyBatch failed, error: " + e);
                } finally {
                    // The client is always let go. Where it is AutoCloseable (the platform's
                    // ContentProviderClient is from Android 7.0) it is closed, otherwise release
                    // is called; a close failure is rethrown unchecked.
                    if (client instanceof AutoCloseable) {
                        try {
                            ((AutoCloseable) client).close();
                        } catch (Exception e) {
                            throw sneakyThrow(e);
                        }
                    } else if (client instanceof ExecutorService) {
                        ExecutorUtils.shutdown((ExecutorService) client);
                    } else {
                        client.release();
                    }
                }
                return result;
            }
            case 6: {
                Context context = host.context;
                // The language is length-prefixed. A country follows only if more than 4 bytes
                // remain and its length is positive, so a trailing lone length of 0, or exactly 4
                // bytes left, gives an empty country.
                String language = reader.readString(reader.readInt());
                String country;
                int length;
                if (reader.remaining() > 4 && (length = reader.readInt()) > 0) {
                    country = reader.readString(length);
                } else {
                    country = "";
                }
                Locale locale = new Locale(language, country);
                // The locale is stored in the service's static field as well as set as the JVM
                // default, so code reading either one sees the new value.
                PiceaConnectorService.currentLocale = locale;
                Locale.setDefault(locale);
                Configuration configuration = new Configuration(context.getResources().getConfiguration());
                configuration.setLocale(locale);
                context.createConfigurationContext(configuration);
                // LocaleRunnable is posted to the main thread so that it runs there instead of on
                // the thread handling this request.
                new Handler(Looper.getMainLooper()).post(new LocaleRunnable(locale, 1));
                // After the locale change, a broadcast through BroadcastHub tells listeners that
                // the preferences UI needs refreshing.
                BroadcastHub.getInstance(context)
                        .sendBroadcast(new Intent("com.syneto.piceaconnector.enterprise.PiceaPreferencesUI.REFRESHNEEDED"));
                return 0;
            }
            case 7: {
                Context context = host.context;
                // list returns null when the directory can't be read; the resulting exception is
                // caught below and leaves rootFound false.
                String[] files = new File("/system/app").list();
                boolean rootFound = false;
                try {
                    int length = files.length;
                    for (int i = 0; i < length; i++) {
                        String fileName = files[i];
                        String lowerCase = fileName.toLowerCase(Locale.getDefault());
                        // File names are compared case-insensitively, so "SuperSU.apk" matches.
                        if (lowerCase.equals("superuser.apk")) {
                            rootFound = true;
                        } else {
                            String lowerCase2 = fileName.toLowerCase(Locale.getDefault());
                            if (lowerCase2.equals("supersu.apk")) {
                                rootFound = true;
                            }
                        }
                    }
                } catch (Exception e) {
                }
                try {
                    List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
                    ArrayList<String> rootPackages = new ArrayList<>();
                    rootPackages.add("com.kingoapp.root");
                    rootPackages.add("com.mgyun.shua.su");
                    rootPackages.add("com.z4mod.z4root");
                    rootPackages.add("com.zhiqupk.root");
                    rootPackages.add("eu.chainfire.supersu");
                    rootPackages.add("noshufou");
                    int size = installedPackages.size();
                    for (int i = 0; i < size; i++) {
                        int size2 = rootPackages.size();
                        for (int j = 0; j < size2; j++) {
                            String packageName = installedPackages.get(i).packageName;
                            // Matching is by substring with ignoreCase false, so any installed
                            // package whose name contains one of these fragments sets the flag.
                            if (StringsKt.contains(packageName, rootPackages.get(j), false)) {
                                rootFound = true;
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // bit 2: root tools found, bit 4: su binary found
                int flags = rootFound ? 2 : 0;
                // Bit 4 is set by the first of these directories that holds an "su" file, and the
                // search stops there. For example, a matching package plus /system/xbin/su gives 2
                // | 4 = 6.
                String[] suPaths = {"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/",
                        "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};
                for (int i = 0; i < 8; i++) {
                    if (new File(suPaths[i] + "su").exists()) {
                        flags |= 4;
                        break;
                    }
                }
                // A write failure is ignored and the branch still returns 0.
                try {
                    writer.writeInt(flags);
                } catch (IOException e) {
                }
                return 0;
            }
            case 8:
                // Returns a fixed status without reading or writing anything.
                return -2146435050;
            case 9:
                return requestReadOperatorInfo(reader, writer);
            default: {
                // Opens a system update screen, falling back to general settings pages, and
                // replies with JSON describing what was opened.
                Context context = host.context;
                Object powerService = context.getSystemService("power");
                PowerManager powerManager = powerService instanceof PowerManager ? (PowerManager) powerService : null;
                // A screen-bright wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on. It is
                // acquired without a timeout and released only after all launch attempts.
                PowerManager.WakeLock wakeLock = powerManager != null
                        ? powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "PiceaConnector:UpdateCheck") : null;
                if (wakeLock != null) {
                    wakeLock.acquire();
                }
                Object keyguardService = context.getSystemService("keyguard");
                KeyguardManager keyguardManager = keyguardService instanceof KeyguardManager
                        ? (KeyguardManager) keyguardService : null;
                KeyguardManager.KeyguardLock keyguardLock = null;
                if (keyguardManager != null) {
                    keyguardLock = keyguardManager.newKeyguardLock("TAG");
                }
                if (keyguardLock != null) {
                    // The keyguard is disabled before launching so that the opened screen can be
                    // seen on a locked device.
                    keyguardLock.disableKeyguard();
                }
                // This bare MAIN intent is given a component only in branches that target a vendor
                // update activity.
                Intent intent = new Intent("android.intent.action.MAIN");
                String manufacturer = Build.MANUFACTURER;
                String[] launchResult;
                boolean launched;
                // Each branch tries its options in order, most specific first, and stops at the
                // first success. launchIntent returns an array whose element 0 is "true" on
                // success and whose elements 1 and 2 are sent back as the launched action and
                // activity.
                if (manufacturer.toLowerCase(Locale.getDefault()).equals("samsung")) {
                    // On Android 7.0 and later this manufacturer goes straight to general
                    // settings; before that, device info is tried first.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        launchResult = host.launchIntent(new Intent("android.settings.SETTINGS"));
                        launched = Equality.areEqual(launchResult[0], "true");
                    } else {
                        launchResult = host.launchIntent(new Intent("android.settings.DEVICE_INFO_SETTINGS"));
                        launched = Equality.areEqual(launchResult[0], "true");
                        if (!launched) {
                            launchResult = host.launchIntent(new Intent("android.settings.SETTINGS"));
                            launched = Equality.areEqual(launchResult[0], "true");
                        }
                    }
                } else if (StringsKt.contains(Build.MODEL.toLowerCase(Locale.getDefault()), "nexus", false)) {
                    intent.setClassName("com.google.android.gms", "com.google.android.gms.update.SystemUpdateActivity");
                    launchResult = host.launchIntent(intent);
                    launched = Equality.areEqual(launchResult[0], "true");
                    if (!launched) {
                        launchResult = host.launchIntent(new Intent("android.settings.DEVICE_INFO_SETTINGS"));
                        launched = Equality.areEqual(launchResult[0], "true");
                    }
                    if (!launched) {
                        launchResult = host.launchIntent(new Intent("android.settings.SETTINGS"));
                        launched = Equality.areEqual(launchResult[0], "true");
                    }
                } else if (manufacturer.toLowerCase(Locale.getDefault()).equals("sony")) {
                    intent.setClassName("com.android.settings", "com.sonyericsson.updatecenter.ui.UpdateCenterEntry");
                    launchResult = host.launchIntent(intent);
                    launched = Equality.areEqual(launchResult[0], "true");
                    if (!launched) {
                        launchResult = host.launchIntent(new Intent("android.settings.DEVICE_INFO_SETTINGS"));
                        launched = Equality.areEqual(launchResult[0], "true");
                    }
                    if (!launched) {
                        launchResult = host.launchIntent(new Intent("android.settings.SETTINGS"));
                        launched = Equality.areEqual(launchResult[0], "true");
                    }
                } else if (manufacturer.toLowerCase(Locale.getDefault()).equals("huawei")) {
                    intent.setClassName("com.huawei.android.hwouc", "com.huawei.android.hwouc.ui.activities.MainEntranceActivity");
                    launchResult = host.launchIntent(intent);
                    launched = Equality.areEqual(launchResult[0], "true");
                    if (!launched) {
                        launchResult = host.launchIntent(new Intent("android.settings.SETTINGS"));
                        launched = Equality.areEqual(launchResult[0], "true");
                    }
                } else if (manufacturer.toLowerCase(Locale.getDefault()).equals("lge")) {
                    intent.setClassName("com.lge.lgdmsclient", "com.lge.lgdmsclient.ui.DmFotaMenu");
                    launchResult = host.launchIntent(intent);
                    launched = Equality.areEqual(launchResult[0], "true");
                    if (!launched) {
                        launchResult = host.launchIntent(new Intent("android.settings.DEVICE_INFO_SETTINGS"));
                        launched = Equality.areEqual(launchResult[0], "true");
                    }
                    if (!launched) {
                        launchResult = host.launchIntent(new Intent("android.settings.SETTINGS"));
                        launched = Equality.areEqual(launchResult[0], "true");
                    }
                } else if (manufacturer.toLowerCase(Locale.getDefault()).equals("htc")) {
                    launchResult = host.launchIntent(new Intent("android.settings.DEVICE_INFO_SETTINGS"));
                    launched = Equality.areEqual(launchResult[0], "true");
                    if (!launched) {
                        launchResult = host.launchIntent(new Intent("android.settings.SETTINGS"));
                        launched = Equality.areEqual(launchResult[0], "true");
                    }
                } else if (manufacturer.toLowerCase(Locale.getDefault()).equals("xiaomi")) {
                    intent.setClassName("com.android.updater", "com.android.updater.MainActivity");
                    launchResult = host.launchIntent(intent);
                    launched = Equality.areEqual(launchResult[0], "true");
                    if (!launched) {
                        launchResult = host.launchIntent(new Intent("android.settings.SETTINGS"));
                        launched = Equality.areEqual(launchResult[0], "true");
                    }
                } else if (manufacturer.toLowerCase(Locale.getDefault()).equals("lenovo")) {
                    intent.setClassName("com.lenovo.ota", "com.lenovo.ota.ui.launch.LaunchActivity");
                    launchResult = host.launchIntent(intent);
                    launched = Equality.areEqual(launchResult[0], "true");
                    if (!launched) {
                        launchResult = host.launchIntent(new Intent("android.settings.DEVICE_INFO_SETTINGS"));
                        launched = Equality.areEqual(launchResult[0], "true");
                    }
                    if (!launched) {
                        launchResult = host.launchIntent(new Intent("android.settings.SETTINGS"));
                        launched = Equality.areEqual(launchResult[0], "true");
                    }
                } else {
                    launchResult = host.launchIntent(new Intent("android.settings.DEVICE_INFO_SETTINGS"));
                    launched = Equality.areEqual(launchResult[0], "true");
                    if (!launched) {
                        launchResult = host.launchIntent(new Intent("android.settings.SETTINGS"));
                        launched = Equality.areEqual(launchResult[0], "true");
                    }
                }
                // The wake lock is released only if still held, after every launch attempt has
                // finished.
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                JSONObject response = new JSONObject();
                try {
                    if (launched) {
                        response.put("launchStatus", "ok");
                        // The action and activity keys are left out when launchIntent returned
                        // them empty.
                        if (launchResult[1].length() != 0) {
                            response.put("launchAction", launchResult[1]);
                        }
                        if (launchResult[2].length() != 0) {
                            response.put("launchActivity", launchResult[2]);
                        }
                        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                        int heightPixels = displayMetrics.heightPixels;
                        int widthPixels = displayMetrics.widthPixels;
                        float density = displayMetrics.density;
                        // A device counts as a tablet when its shorter side is at least 600 dp;
                        // for example 1200 by 1920 pixels at density 2.0 is 600 by 960 dp, which
                        // gives true.
                        response.put("isTablet", Math.min(widthPixels / density, heightPixels / density) >= 600.0F);
                    } else {
                        response.put("launchStatus", "error");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String json = response.toString();
                try {
                    // the writer may throw IOException without declaring it
                    if (false) {
                        throw (IOException) null;
                    }
                    writer.appendNullableString(json);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // On failure the error JSON is still written, but the status is -1.
                return launched ? 0 : -1;
            }
        }
    }

    /**
     * Builds one JSON object with the airplane-mode state, telephony features, mobile-data state
     * and an operators array holding one entry per SIM slot, then writes it with appendJson. It
     * returns 0, or -2146434298 when JSON building or writing fails.
     */
    private final int requestReadOperatorInfo(ByteReader reader, TlvWriter writer) {
        JSONObject result = new JSONObject();
        Context context = host.context;
        Object phoneService = context.getSystemService("phone");
        TelephonyManager telephonyManager = phoneService instanceof TelephonyManager
                ? (TelephonyManager) phoneService : null;
        boolean multiSimEnabled = false;
        if (telephonyManager != null) {
            try {
                Object value = null;
                try {
                    // Calls isMultiSimEnabled by reflection on the runtime class. Any failure or
                    // null result leaves multiSimEnabled false, which selects the single-SIM path
                    // below.
                    value = Class.forName(telephonyManager.getClass().getName()).getMethod("isMultiSimEnabled")
                            .invoke(telephonyManager);
                } catch (Exception e) {
                }
                if (value != null) {
                    multiSimEnabled = (Boolean) value;
                }
            } catch (Exception e) {
            }
        }
        try {
            // the writer may throw IOException without declaring it
            if (false) {
                throw (IOException) null;
            }
            result.put("isAirplaneModeOn",
                    Settings.Global.getInt(context.getContentResolver(), "airplane_mode_on", 0) != 0);
            PackageManager packageManager = context.getPackageManager();
            boolean hasTelephony = packageManager.hasSystemFeature("android.hardware.telephony");
            boolean hasGsm = packageManager.hasSystemFeature("android.hardware.telephony.gsm");
            boolean hasCdma = packageManager.hasSystemFeature("android.hardware.telephony.cdma");
            result.put("hasTelephony", hasTelephony);
            result.put("hasGSM", hasGsm);
            result.put("hasCDMA", hasCdma);
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager == null) {
                if (EventTracker.instance == null) {
                    EventTracker.instance = new EventTracker();
                }
                Logger.trace("PiceaCmdResponder", "method()", "null connectivity service");
            } else {
                try {
                    // getDeclaredMethod finds only methods declared on the runtime class itself.
                    // If lookup or invocation fails, the isMobileDataEnabled key is simply absent.
                    Method declaredMethod = Class.forName(connectivityManager.getClass().getName())
                            .getDeclaredMethod("getMobileDataEnabled");
                    declaredMethod.setAccessible(true);
                    Object value = declaredMethod.invoke(connectivityManager);
                    result.put("isMobileDataEnabled", ((Boolean) value).booleanValue());
                } catch (Exception e) {
                }
            }
            JSONArray operators = new JSONArray();
            // Without the telephony feature, the operators array is written empty.
            if (hasTelephony) {
                if (multiSimEnabled) {
                    SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
                    // Every slot up to the maximum count is visited, so empty slots still produce
                    // an entry holding whatever could be read.
                    for (int slot = 0; slot < subscriptionManager.getActiveSubscriptionInfoCountMax(); slot++) {
                        SubscriptionInfo subscriptionInfo;
                        try {
                            // A SecurityException is logged and treated as an empty slot.
                            subscriptionInfo = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slot);
                        } catch (SecurityException e) {
                            Logger.trace("PiceaCmdResponder", "RequestReadOperatorInfo()",
                                    "getActiveSubscriptionInfoForSimSlotIndex securityException: " + e.getMessage());
                            subscriptionInfo = null;
                        }
                        JSONObject simInfo = new JSONObject();
                        int sdkInt = Build.VERSION.SDK_INT;
                        if (sdkInt >= Build.VERSION_CODES.O && telephonyManager != null) {
                            simInfo.put("simState", telephonyManager.getSimState(slot));
                        }
                        int subscriptionId;
                        // The subscription id comes from the slot's info when present. Without
                        // info, slot 0 falls back to id 0 and any other slot gets -1; e.g. an
                        // empty slot 1 uses -1 and takes the fillSimInfo path.
                        if (subscriptionInfo != null) {
                            subscriptionId = subscriptionInfo.getSubscriptionId();
                        } else if (slot == 0) {
                            subscriptionId = slot;
                        } else {
                            subscriptionId = -1;
                        }
                        if (telephonyManager != null) {
                            // On Android 7.0 and later, a known id gets a TelephonyManager bound
                            // to that subscription; otherwise the shared manager is queried with
                            // the slot and id.
                            if (sdkInt >= Build.VERSION_CODES.N && subscriptionId != -1) {
                                TelephonyManager subscriptionTelephony =
                                        telephonyManager.createForSubscriptionId(subscriptionId);
                                AppUtils.fillOperatorInfo(subscriptionTelephony, simInfo, slot);
                            } else {
                                AppUtils.fillSimInfo(telephonyManager, simInfo, slot, subscriptionId);
                            }
                        }
                        if (sdkInt >= Build.VERSION_CODES.P) {
                            // Slots without subscription info report isEmbedded false.
                            simInfo.put("isEmbedded", subscriptionInfo != null ? subscriptionInfo.isEmbedded() : false);
                        }
                        operators.put(simInfo);
                    }
                } else {
                    // On the single-SIM path, exactly one entry is filled from the default
                    // TelephonyManager, using slot 0.
                    JSONObject simInfo = new JSONObject();
                    if (telephonyManager != null) {
                        AppUtils.fillOperatorInfo(telephonyManager, simInfo, 0);
                    }
                    operators.put(simInfo);
                }
            }
            result.put("operators", operators);
            writer.appendJson(result);
            return 0;
        } catch (IOException | JSONException e) {
            return -2146434298;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
