package unnamed;

import android.app.AppOpsManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.opengl.Matrix;
import android.os.Binder;
import android.os.Build;
import android.telephony.ServiceState;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;

import androidx.work.impl.WorkDatabase;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.RandomAccess;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public abstract class DeviceHelper {

    public static final String[] CALENDAR_COLUMNS;
    public static final char[] HEX_DIGITS;
    public static final Object lock;
    public static boolean initialized;
    public static Method cachedMethod;

    static {
        CALENDAR_COLUMNS = new String[]{"_id", "account_name", "account_type", "calendar_displayName", "visible", "sync_events"};
        HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        lock = new Object();
    }

    public static DeviceInfo2 collectDeviceInfo(Context context) {
        Object phoneService = context.getSystemService("phone");
        TelephonyManager telephonyManager;
        if (phoneService instanceof TelephonyManager) {
            telephonyManager = (TelephonyManager) phoneService;
        } else {
            telephonyManager = null;
        }

        int simCount;
        if (telephonyManager != null) {
            // From API 30 the count comes from getSupportedModemCount, below that from
            // getPhoneCount. Without a TelephonyManager, the telephony feature flag counts as one
            // slot.
            simCount = Build.VERSION.SDK_INT >= 30 ? telephonyManager.getSupportedModemCount() : telephonyManager.getPhoneCount();
        } else {
            simCount = context.getPackageManager().hasSystemFeature("android.hardware.telephony") ? 1 : 0;
        }

        ArrayList<NetworkSimInfo> networks;
        // With zero SIM slots, networks stays null rather than an empty list. A SecurityException
        // on the subscription list gives an empty list instead.
        if (simCount != 0) {
            networks = new ArrayList<>();
            ArrayList<Integer> subscriptionIds = new ArrayList<>();
            Object subscriptionService = context.getSystemService("telephony_subscription_service");
            SubscriptionManager subscriptionManager;
            if (subscriptionService instanceof SubscriptionManager) {
                subscriptionManager = (SubscriptionManager) subscriptionService;
            } else {
                subscriptionManager = null;
            }
            if (subscriptionManager != null) {
                try {
                    List<SubscriptionInfo> activeSubscriptions = subscriptionManager.getActiveSubscriptionInfoList();
                    if (activeSubscriptions != null) {
                        for (SubscriptionInfo info : activeSubscriptions) {
                            subscriptionIds.add(Integer.valueOf(info.getSubscriptionId()));
                        }
                    }
                } catch (SecurityException ex) {
                }
            }

            for (Integer subscriptionId : subscriptionIds) {
                int id = subscriptionId;

                String operatorName = "";
                if (Build.VERSION.SDK_INT >= 26) {
                    try {
                        TelephonyManager defaultTelephony = context.getSystemService(TelephonyManager.class);
                        if (defaultTelephony != null) {
                            TelephonyManager subscriptionTelephony = TelephonyCompat.createForSubscriptionId(defaultTelephony, id);
                            boolean inService = false;
                            // 5: SIM ready, 0: in service
                            if (subscriptionTelephony != null && subscriptionTelephony.getSimState() == 5) {
                                ServiceState serviceState = subscriptionTelephony.getServiceState();
                                if (serviceState != null && serviceState.getState() == 0) {
                                    inService = true;
                                }
                            }
                            if (inService) {
                                operatorName = defaultTelephony.getSimOperatorName();
                            }
                        }
                    } catch (SecurityException ex) {
                    }
                } else {
                    try {
                        SubscriptionManager subscriptions = context.getSystemService(SubscriptionManager.class);
                        SubscriptionInfo activeInfo;
                        if (subscriptions != null) {
                            activeInfo = subscriptions.getActiveSubscriptionInfo(id);
                        } else {
                            activeInfo = null;
                        }
                        if (DeviceProperties.getSlotIndex(context, id) != null) {
                            CharSequence carrierName;
                            if (activeInfo != null) {
                                carrierName = activeInfo.getCarrierName();
                            } else {
                                carrierName = null;
                            }
                            String carrier;
                            // A carrier name that is a CharSequence but not a String is dropped,
                            // and the name stays empty.
                            if (carrierName instanceof String) {
                                carrier = (String) carrierName;
                            } else {
                                carrier = null;
                            }
                            if (carrier != null) {
                                operatorName = carrier;
                            }
                        }
                    } catch (SecurityException ex) {
                    }
                }
                // Empty strings are turned into null for every field sent, so the record never
                // holds "".
                String operator = operatorName.length() == 0 ? null : operatorName;

                SubscriptionManager iccService = context.getSystemService(SubscriptionManager.class);
                String iccId;
                if (iccService == null || (iccId = iccService.getActiveSubscriptionInfo(id).getIccId()) == null) {
                    iccId = "";
                }
                String iccIdValue = iccId.length() == 0 ? null : iccId;

                String subscriberId = DeviceProperties.getSubscriberId(context, id);
                String subscriberIdValue = subscriberId.length() == 0 ? null : subscriberId;

                TelephonyManager simTelephony = context.getSystemService(TelephonyManager.class);
                int simState;
                if (simTelephony != null && Build.VERSION.SDK_INT >= 24) {
                    TelephonyManager slotTelephony = TelephonyCompat.createForSubscriptionId(simTelephony, id);
                    simState = slotTelephony.getSimState();
                } else {
                    SubscriptionManager slotService = context.getSystemService(SubscriptionManager.class);
                    if ((slotService != null ? slotService.getActiveSubscriptionInfo(id) : null) != null) {
                        int simSlotIndex = slotService.getActiveSubscriptionInfo(id).getSimSlotIndex();
                        try {
                            Integer state = (Integer) Class.forName("android.telephony.TelephonyManager")
                                    .getMethod("getSimState", int.class).invoke(simTelephony, simSlotIndex);
                            simState = state;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            simState = -1;
                        }
                    } else {
                        simState = -1;
                    }
                }
                // A SIM state of -1 means it could not be read and is sent as null.
                Integer simStateValue = simState;
                if (simState == -1) {
                    simStateValue = null;
                }

                Integer slotIndex = DeviceProperties.getSlotIndex(context, id);
                // A slot index of -1 means no slot and is sent as null, the same as a missing
                // index.
                Integer slotIndexValue = slotIndex != null && slotIndex.intValue() != -1 ? slotIndex : null;
                Boolean embedded = Boolean.FALSE;

                TelephonyManager networkTelephony = context.getSystemService(TelephonyManager.class);
                int networkType;
                if (networkTelephony != null) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        TelephonyManager typeTelephony = TelephonyCompat.createForSubscriptionId(networkTelephony, id);
                        networkType = TelephonyCompat.getDataNetworkType(typeTelephony);
                    } else {
                        int rawNetworkType;
                        try {
                            Integer type = (Integer) Class.forName("android.telephony.TelephonyManager")
                                    .getMethod("getNetworkType", int.class).invoke(networkTelephony, subscriptionId);
                            rawNetworkType = type;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            rawNetworkType = -1;
                        }
                        networkType = DeviceProperties.mapNetworkType(rawNetworkType);
                    }
                } else {
                    int rawNetworkType = -1;
                    networkType = DeviceProperties.mapNetworkType(rawNetworkType);
                }
                Integer networkTypeValue = networkType;
                if (networkType == -1) {
                    networkTypeValue = null;
                }

                Object dataService = DeviceInfoConfig.context.getSystemService("phone");
                TelephonyManager dataTelephony;
                if (dataService instanceof TelephonyManager) {
                    dataTelephony = (TelephonyManager) dataService;
                } else {
                    dataTelephony = null;
                }
                int dataState;
                // From API 24 the state is read per subscription. Below that, the plain
                // TelephonyManager reports the default data subscription, so it is used only when
                // this subscription's subscriber id matches dataSubscriberId.
                if (Build.VERSION.SDK_INT >= 24) {
                    TelephonyManager subscriptionDataTelephony;
                    if (dataTelephony != null) {
                        subscriptionDataTelephony = TelephonyCompat.createForSubscriptionId(dataTelephony, id);
                    } else {
                        subscriptionDataTelephony = null;
                    }
                    if (subscriptionDataTelephony != null) {
                        dataState = subscriptionDataTelephony.getDataState();
                    } else {
                        dataState = -1;
                    }
                } else {
                    String dataSubscriberId = DeviceInfoConfig.dataSubscriberId;
                    if (dataSubscriberId.equals(DeviceProperties.getSubscriberId(DeviceInfoConfig.context, id)) && dataTelephony != null) {
                        dataState = dataTelephony.getDataState();
                    } else {
                        dataState = -1;
                    }
                }
                // Shifts the TelephonyManager data states 0 disconnected, 1 connecting, 2
                // connected and 3 suspended up to 1 to 4, so that 0 means unknown or unreadable.
                int dataStateCode;
                if (dataState != -1) {
                    if (dataState == 0) {
                        dataStateCode = 1;
                    } else if (dataState == 1) {
                        dataStateCode = 2;
                    } else if (dataState == 2) {
                        dataStateCode = 3;
                    } else if (dataState == 3) {
                        dataStateCode = 4;
                    } else {
                        dataStateCode = 0;
                    }
                } else {
                    dataStateCode = 0;
                }
                Integer dataStateValue = dataStateCode;

                // Refreshes the shared values before the per-slot IMEIs are read from it below.
                DeviceInfoConfig.refresh();
                Object slotSubscriptionService = DeviceInfoConfig.context.getSystemService("telephony_subscription_service");
                SubscriptionManager slotSubscriptions;
                if (slotSubscriptionService instanceof SubscriptionManager) {
                    slotSubscriptions = (SubscriptionManager) slotSubscriptionService;
                } else {
                    slotSubscriptions = null;
                }
                SubscriptionInfo slotInfo;
                if (slotSubscriptions != null) {
                    slotInfo = slotSubscriptions.getActiveSubscriptionInfo(id);
                } else {
                    slotInfo = null;
                }
                String imei;
                // SIM slot 0 takes imei and slot 1 takes imei2. Any other slot, or no active
                // subscription, gets no IMEI.
                if (slotInfo != null) {
                    int simSlotIndex = slotInfo.getSimSlotIndex();
                    if (simSlotIndex == 0) {
                        imei = DeviceInfoConfig.imei;
                    } else if (simSlotIndex == 1) {
                        imei = DeviceInfoConfig.imei2;
                    } else {
                        imei = null;
                    }
                } else {
                    imei = null;
                }
                if (imei == null || imei.length() == 0) {
                    imei = null;
                }

                NetworkSimInfo simInfo = new NetworkSimInfo();
                simInfo.operatorName = operator;
                simInfo.iccId = iccIdValue;
                simInfo.subscriberId = subscriberIdValue;
                simInfo.simState = simStateValue;
                simInfo.slotIndex = slotIndexValue;
                simInfo.isEmbedded = embedded;
                simInfo.networkType = networkTypeValue;
                simInfo.dataState = dataStateValue;
                simInfo.imei = imei;
                networks.add(simInfo);
            }
        } else {
            networks = null;
        }

        String deviceId = DeviceInfoConfig.getDeviceId();
        String deviceName;
        // The name is "" when there is no adapter, when the adapter returns null, or when access
        // throws SecurityException.
        try {
            BluetoothManager bluetoothManager = context.getSystemService(BluetoothManager.class);
            BluetoothAdapter adapter;
            if (bluetoothManager != null) {
                adapter = bluetoothManager.getAdapter();
            } else {
                adapter = null;
            }
            if (adapter != null) {
                deviceName = adapter.getName();
                if (deviceName == null) {
                    deviceName = "";
                }
            } else {
                deviceName = "";
            }
        } catch (SecurityException ex) {
            deviceName = "";
        }

        String manufacturer = DeviceInfoConfig.getManufacturer();
        String modelCode = DeviceProperties.getModelCode();
        String serial = DeviceInfoConfig.serial;
        String productCode = DeviceProperties.getProductCode();
        String hardwareId = Build.DEVICE;
        String hwId = DeviceProperties.getHwId();
        String swVersion = DeviceProperties.swVersion;
        // storage and memoryRom both come from getStorageGb, so they always hold the same value.
        Integer storage = DeviceProperties.getStorageGb();
        Integer memoryRom = DeviceProperties.getStorageGb();
        Boolean hasCdma = context.getPackageManager().hasSystemFeature("android.hardware.telephony.cdma");
        Boolean hasGsm = DeviceInfoConfig.hasGsm;
        Boolean hasEuicc = DeviceInfoConfig.hasEuicc;
        DeviceInfo2 deviceInfo = new DeviceInfo2();
        deviceInfo.deviceId = deviceId;
        deviceInfo.tid = "0C28446F-85D3-43A6-A5EB-E3A2D42AC75A";
        deviceInfo.tidString = "Mobile device";
        deviceInfo.fid = "F6163FAF-D76D-4864-96E1-303D4A605200";
        deviceInfo.fidString = "Android";
        deviceInfo.name = deviceName;
        deviceInfo.manufacturer = manufacturer;
        deviceInfo.modelName = "";
        deviceInfo.modelCode = modelCode;
        deviceInfo.serial = serial;
        deviceInfo.productCode = productCode;
        deviceInfo.publicId = null;
        deviceInfo.serviceId = null;
        deviceInfo.imei = null;
        deviceInfo.imei2 = null;
        deviceInfo.meid = null;
        deviceInfo.tac = null;
        deviceInfo.hardwareId = hardwareId;
        deviceInfo.hwId = hwId;
        deviceInfo.swVersion = swVersion;
        deviceInfo.osVersion = swVersion;
        deviceInfo.storage = storage;
        deviceInfo.memoryRom = memoryRom;
        deviceInfo.platform = "Android";
        deviceInfo.modelUid = null;
        deviceInfo.variantUid = null;
        deviceInfo.networks = networks;
        deviceInfo.samsungCsc = null;
        deviceInfo.samsungSpsv = null;
        deviceInfo.hasCdma = hasCdma;
        deviceInfo.hasGsm = hasGsm;
        deviceInfo.hasEuicc = hasEuicc;
        deviceInfo.inventoryId = null;
        deviceInfo.fcmToken = null;

        // publicId and serviceId are set together, and only when serviceId is non-empty.
        if (DeviceInfoConfig.serviceId.length() > 0) {
            deviceInfo.publicId = DeviceInfoConfig.publicId;
            deviceInfo.serviceId = DeviceInfoConfig.serviceId;
        }

        // The IMEI, IMEI2, MEID and tac fields stay null unless the stored value is non-empty.
        String imei = DeviceInfoConfig.imei;
        if (imei.length() > 0) {
            deviceInfo.imei = imei;
        }

        String imei2 = DeviceInfoConfig.imei2;
        if (imei2.length() > 0) {
            deviceInfo.imei2 = imei2;
        }

        String meid = DeviceInfoConfig.meid;
        if (meid.length() > 0) {
            deviceInfo.meid = meid;
        }

        String cid = DeviceInfoConfig.getCid();
        if (cid.length() > 0) {
            deviceInfo.tac = cid;
        }

        String csc = null;
        // Any Throwable, including a cast failure, leaves csc null and the field unset.
        try {
            Object prop = DeviceProperties.getSystemProperty("ro.csc.sales_code");
            csc = ((String) prop);
        } catch (Throwable throwable) {
        }

        if (csc != null) {
            deviceInfo.samsungCsc = csc;
        }

        String spsv = DeviceProperties.getOmcVersion();
        if (spsv != null) {
            deviceInfo.samsungSpsv = spsv;
        }

        return deviceInfo;
    }

    /**
     * A serializer whose descriptor is already nullable is returned as is, so the wrapper is never
     * stacked twice.
     */
    public static final ValueSerializer toSafeFlow(ValueSerializer serializer) {
        if (serializer.getDescriptor().isNullable()) {
            return serializer;
        } else {
            return new NullableSerializerWrapper(serializer);
        }
    }

    /**
     * Looks up value in entries whose hashes array is sorted. It returns the match index, or a
     * negative insertion point in the form binarySearch uses. An empty set returns -1, which is
     * ~0, meaning insert at 0.
     */
    public static final int indexOfValue(SortedEntries entries, Object value, int hash) {
        int n = entries.size;
        if (n == 0) return -1;

        int index;
        try {
            index = CommonUtils.binarySearch(n, hash, entries.hashes);
        } catch (IndexOutOfBoundsException ex) {
            // Indexing past the live size means the arrays changed during the search, so this is
            // reported as concurrent modification.
            throw new ConcurrentModificationException();
        }

        // A negative index means no entry has this hash at all, so it is already the insertion
        // point.
        if (index < 0 || CommonUtils.areEqual(value, entries.values[index])) {
            return index;
        }

        int start;
        // Entries with equal hashes sit next to each other. This scans forward through the run,
        // then backward.
        for (start = index + 1; start < n && entries.hashes[start] == hash; start++) {
            if (CommonUtils.areEqual(value, entries.values[start])) {
                return start;
            }
        }

        for (int before = index - 1; before >= 0 && entries.hashes[before] == hash; before--) {
            if (CommonUtils.areEqual(value, entries.values[before])) {
                return before;
            }
        }

        // No equal value exists in the hash run, so the insertion point is one past the run's last
        // entry.
        return ~start;
    }

    /**
     * Matches either Build.MANUFACTURER or Build.BRAND, ignoring case.
     */
    public static boolean isManufacturerOrBrand(String value) {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equalsIgnoreCase(value)) {
            return true;
        }

        String brand = Build.BRAND;
        return brand.equalsIgnoreCase(value);
    }

    /**
     * From API 31 the SoC maker decides. Otherwise hardware starting with "ums" qualifies, as does
     * hardware starting with "sp" on an Itel manufacturer or brand.
     */
    public static boolean isSpreadtrumDevice() {
        if (Build.VERSION.SDK_INT < 31 || !"Spreadtrum".equalsIgnoreCase(Build.SOC_MANUFACTURER)) {
            String hardware = Build.HARDWARE;
            Locale locale = Locale.ROOT;
            String lowercase = hardware.toLowerCase(locale);
            if (!ModelUtils.startsWithOptionalCase(lowercase, "ums", false)) {
                if (isManufacturerOrBrand("Itel")) {
                    String itelHardware = hardware.toLowerCase(locale);
                    if (ModelUtils.startsWithOptionalCase(itelHardware, "sp", false)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Splits blackhole[0, end) into tokens and fills each field from the first token that matches
     * its pattern, so fields may come in any order. matches() runs on the region, so a pattern
     * must cover a whole token.
     */
    public static long parseHttpDate(int end, String blackhole) {
        int index = indexOfDelimiter(blackhole, 0, end, false);
        Matcher timeMatcher = DateTimePatterns.TIME_PATTERN.matcher(blackhole);

        int year = -1;
        int hour = -1;
        int dayOfMonth = -1;
        int month = -1;
        int minute = -1;
        int second = -1;

        while (index < end) {
            // nextIndex is one past the current token, and the region then covers exactly that
            // token.
            int nextIndex = indexOfDelimiter(blackhole, index + 1, end, true);
            timeMatcher.region(index, nextIndex);

            if (hour == -1 && timeMatcher.usePattern(DateTimePatterns.TIME_PATTERN).matches()) {
                String group = timeMatcher.group(1);
                hour = Integer.parseInt(group);
                group = timeMatcher.group(2);
                minute = Integer.parseInt(group);
                group = timeMatcher.group(3);
                second = Integer.parseInt(group);
            } else if (dayOfMonth == -1 && timeMatcher.usePattern(DateTimePatterns.DAY_OF_MONTH_PATTERN).matches()) {
                String group = timeMatcher.group(1);
                dayOfMonth = Integer.parseInt(group);
            } else {
                boolean monthMatched = false;
                if (month == -1) {
                    Pattern monthPattern = DateTimePatterns.MONTH_PATTERN;
                    if (timeMatcher.usePattern(monthPattern).matches()) {
                        String group = timeMatcher.group(1);

                        Locale locale = Locale.US;
                        String monthString = ErrorLog.toLowerCase(locale, group, locale);

                        String pattern = monthPattern.pattern();

                        // Divides the month name's offset in the pattern text by 4, which assumes
                        // every name plus its separator takes four characters. The calendar is
                        // later given month - 1, so this value is treated as 1-based.
                        month = StringStartsUtils.indexOfString(pattern, monthString, 0, false, 6) / 4;
                        monthMatched = true;
                    }
                }
                if (!monthMatched && year == -1 && timeMatcher.usePattern(DateTimePatterns.YEAR_PATTERN).matches()) {
                    String group = timeMatcher.group(1);
                    year = Integer.parseInt(group);
                }
            }

            index = indexOfDelimiter(blackhole, nextIndex + 1, end, false);
        }

        // Two-digit years go to 19xx for 70 to 99 and to 20xx for 0 to 69, so "94" becomes 1994
        // and "05" becomes 2005. A year that was never found stays -1 and fails the check below.
        if (70 <= year && year < 100) {
            year += 1900;
        }

        if (year >= 0 && year < 70) {
            year += 2000;
        }

        // Each failed check is reported through failRequirement, and 0 is returned if that call
        // comes back. A field that was never matched stays -1 and fails its range check.
        if (year < 1601) {
            AudioLogger.failRequirement("Failed requirement.");
            return 0L;
        }

        if (month != -1) {
            if (1 <= dayOfMonth && dayOfMonth < 32) {
                if (hour >= 0 && hour < 24) {
                    if (minute >= 0 && minute < 60) {
                        if (second >= 0 && second < 60) {
                            Calendar calendar = new GregorianCalendar(TimeZoneHolder.UTC);

                            // Non-lenient mode makes an impossible date such as day 31 of a 30-day
                            // month fail in getTimeInMillis instead of rolling over into the next
                            // month.
                            calendar.setLenient(false);

                            // Calendar field numbers: 1 year, 2 month (0-based), 5 day of month,
                            // 11 hour of day, 12 minute, 13 second, 14 millisecond.
                            calendar.set(1, year);
                            calendar.set(2, month - 1);
                            calendar.set(5, dayOfMonth);
                            calendar.set(11, hour);
                            calendar.set(12, minute);
                            calendar.set(13, second);
                            calendar.set(14, 0);

                            return calendar.getTimeInMillis();
                        } else {
                            AudioLogger.failRequirement("Failed requirement.");
                            return 0L;
                        }
                    } else {
                        AudioLogger.failRequirement("Failed requirement.");
                        return 0L;
                    }
                } else {
                    AudioLogger.failRequirement("Failed requirement.");
                    return 0L;
                }
            } else {
                AudioLogger.failRequirement("Failed requirement.");
                return 0L;
            }
        } else {
            AudioLogger.failRequirement("Failed requirement.");
            return 0L;
        }
    }

    public static void rotateTexMatrix(float[] matrix, float angleX) {
        // Rotates about the texture center (0.5, 0.5). The matrices are post-multiplied, so the
        // calls apply to a point in reverse order: shift the center to the origin, rotate about z,
        // then shift back.
        Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0.0f);
        Matrix.rotateM(matrix, 0, angleX, 0.0f, 0.0f, 1.0f);
        Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0.0f);
    }

    /**
     * Flips vertically about v = 0.5, mapping v to 1 - v. For example, v = 0 becomes 1 and v =
     * 0.25 becomes 0.75. x is left unchanged.
     */
    public static void flipTexMatrix(float[] mtx) {
        android.opengl.Matrix.translateM(mtx, 0, 0.0f, 0.5f, 0.0f);
        android.opengl.Matrix.scaleM(mtx, 0, 1.0f, -1.0f, 1.0f);
        android.opengl.Matrix.translateM(mtx, 0, -0.0f, -0.5f, 0.0f);
    }

    /**
     * Each row's long id and seq are narrowed to int.
     */
    public static final List mapRowsToList(SqlStatement statement) {
        int idIndex = StatementUtils.findColumnIndex(statement, "id");
        int seqNoIndex = StatementUtils.findColumnIndex(statement, "seq");
        int fromIndex = StatementUtils.findColumnIndex(statement, "from");
        int toIndex = StatementUtils.findColumnIndex(statement, "to");

        ValueCollection results = CollectionUtils.createDefault();

        while (statement.step()) {
            int id = (int) statement.getLong(idIndex);
            int seq = (int) statement.getLong(seqNoIndex);

            String strFrom = statement.getString(fromIndex);
            String strTo = statement.getString(toIndex);

            SqlRow row = new SqlRow(id, strFrom, strTo, seq);
            results.add(row);
        }

        return CollectionHelpers.toList(CollectionUtils.markAndGet(results));
    }

    public static final IndexInfo readIndexInfo(SessionOpener opener, String tableName, boolean unique) {
        SqlStatement statement = opener.openSession("PRAGMA index_xinfo(`" + tableName + "`)");
        IndexInfo indexInfo = null;

        try {
            int seqNoIndex = StatementUtils.findColumnIndex(statement, "seqno");
            int cidIndex = StatementUtils.findColumnIndex(statement, "cid");
            int nameIndex = StatementUtils.findColumnIndex(statement, "name");
            int descIndex = StatementUtils.findColumnIndex(statement, "desc");

            if (seqNoIndex != -1 && cidIndex != -1 && nameIndex != -1 && descIndex != -1) {
                LinkedHashMap columns = new LinkedHashMap<>();
                LinkedHashMap orders = new LinkedHashMap<>();

                while (statement.step()) {
                    // The rowid and expression entries in index_xinfo have a negative cid and are
                    // not named columns.
                    if ((int) statement.getLong(cidIndex) < 0) {
                        continue;
                    }
                    int seqNo = (int) statement.getLong(seqNoIndex);
                    String columnName = statement.getString(nameIndex);
                    String order = statement.getLong(descIndex) > 0L ? "DESC" : "ASC";
                    columns.put(seqNo, columnName);
                    orders.put(seqNo, order);
                }

                Iterable sortedColumns = CollectionHelpers.sortedWith(columns.entrySet(), new SortComparator(10));
                ArrayList columnList = new ArrayList<>(IterableUtils.collectionSizeOrDefault(sortedColumns, 10));
                for (Map.Entry entry : (Iterable<Map.Entry>) sortedColumns) {
                    columnList.add((String) entry.getValue());
                }
                List columnNames = CollectionHelpers.toMutableList(columnList);

                Iterable sortedOrders = CollectionHelpers.sortedWith(orders.entrySet(), new SortComparator(11));
                ArrayList orderList = new ArrayList<>(IterableUtils.collectionSizeOrDefault(sortedOrders, 10));
                for (Map.Entry entry : (Iterable<Map.Entry>) sortedOrders) {
                    orderList.add((String) entry.getValue());
                }
                List columnOrders = CollectionHelpers.toMutableList(orderList);

                indexInfo = new IndexInfo(tableName, unique, columnNames, columnOrders);
            }
        } catch (Throwable ex) {
            // The exception is rethrown after the statement is closed with it.
            try {
                throw ex;
            } finally {
                ResourceUtils.closeFinally(statement, ex);
            }
        }
        ResourceUtils.closeFinally(statement, null);
        return indexInfo;
    }

    /**
     * A destroyed lifecycle skips the block. The suspension marker is passed through, and any
     * other result becomes UnitValue.
     */
    public static final Object runWhenStarted(LifecycleSource lifecycle, SuspendBlock block, Completion completion) {
        if (((LifecycleTracker) lifecycle).state != LifecycleStage.DESTROYED) {
            Object value = ScopeRunner.runScoped(new CrashReportTask(lifecycle, block, null), completion);
            if (value == AbstractTransport.getSuspendedMarker()) {
                return value;
            }
        }

        return UnitValue.INSTANCE;
    }

    /**
     * Writes Wi-Fi state as tagged values: 1 enabled, 2 allowed by settings, 3 connected network
     * id, 4 count, then 5 to 9 for each network. Returns null without a WifiManager or on a write
     * error.
     */
    public static ByteBuffer buildWifiInfoBytes(Context context) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream(500);

        TlvWriter writer = new TlvWriter(outStream);

        ConnectorSettings settings = DeviceUtils.getConnectorSettings(context);
        ArrayList filtered = settings.getSsidFilters();
        Context appContext = context.getApplicationContext();
        Object service = appContext.getSystemService(Context.WIFI_SERVICE);
        WifiManager wifi = service instanceof WifiManager ? (WifiManager) service : null;

        if (wifi == null) {
            return null;
        }

        int connectedId = wifi.getConnectionInfo().getNetworkId();

        try {
            writer.appendBoolean((short) 1, wifi.isWifiEnabled());
            writer.appendBoolean((short) 2, settings.isWifiAllowed());
            writer.appendInt((short) 3, connectedId);
            List<WifiConfiguration> network = wifi.getConfiguredNetworks();

            if (network != null) {
                // The count under tag 4 comes before the per-network tags so a reader knows how
                // many entries follow.
                writer.appendInt((short) 4, network.size());

                for (WifiConfiguration configuration : network) {
                    String SSID = configuration.SSID;
                    if (SSID != null) {
                        // remove " which are saved by Android too
                        SSID = ModelUtils.replaceAllOccurrences(SSID, "\"", "", false);
                    }
                    writer.appendInt((short) 5, configuration.networkId);
                    writer.appendString((short) 6, SSID);
                    writer.appendBoolean((short) 7, configuration.hiddenSSID);
                    // BitSet.length() is the highest set bit plus one, so this is the highest
                    // key-management bit. With bits {1} the length is 2 and protocol is 1. With no
                    // bits set it is -1, and tag 8 is skipped.
                    int protocol = configuration.allowedKeyManagement.length() - 1;
                    if (protocol >= 0 && protocol <= 5) {
                        writer.appendInt((short) 8, protocol);
                    }

                    writer.appendBoolean((short) 9, filtered.contains(SSID));
                }
            } else {
                // Without a configured-network list, cached SSIDs are sent instead, with only tags
                // 6 and 9 per entry.
                ArrayList cachedSsids;
                // Only reading the list reference is synchronized. The iteration below runs
                // outside the lock.
                synchronized (settings) {
                    cachedSsids = settings.cachedSsids;
                }
                writer.appendInt((short) 4, cachedSsids.size());

                for (Object item : cachedSsids) {
                    String ssid = (String) item;
                    writer.appendString((short) 6, ssid);
                    writer.appendBoolean((short) 9, CollectionHelpers.contains(filtered, ssid));
                }
            }

            return writer.toByteBuffer();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Unwraps when source is already a wrapper, so repeated calls do not stack wrappers. Otherwise
     * RandomAccess sources get the random-access wrapper.
     */
    public static List unwrapList(List source) {
        List list;
        if (source instanceof UnwrappableList) {
            list = ((UnwrappableList) source).unwrap();
        } else if (source instanceof ListWrapper) {
            list = ((ListWrapper) source).items;
        } else if (source instanceof RandomAccess) {
            list = new RandomAccessListWrapper(source);
        } else {
            list = new ListWrapper(source);
        }

        return list;
    }

    public static Stream toStreamOf(GraphNode node, Class childType) {
        NodeSpliterator spliterator = new NodeSpliterator(node, childType);
        return StreamHelper.streamOf(StreamHelper.spliteratorOf(spliterator));
    }

    /**
     * Returns -1 when the attribute is not set in the Animation_Activity style. The TypedArray
     * must be recycled after it is read.
     */
    public static int getThemeResourceId(Context context, int attr) {
        TypedArray ta = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{attr});
        int resourceId = ta.getResourceId(0, -1);
        ta.recycle();
        return resourceId;
    }

    /**
     * When trySend does not return a QueueTerminator, the element was handled without blocking.
     * Only otherwise does the send run through the blocking coroutine.
     */
    public static final Object sendBlocking(SendQueue queue, Object element) {
        Object result = queue.trySend(element);
        if (!(result instanceof QueueTerminator)) {
            return UnitValue.INSTANCE;
        }

        SendBlockingCoroutine statement = new SendBlockingCoroutine(queue, element, null);
        return ((QueueItemHandler) TaskRunner.run(TaskDispatcher2.INSTANCE, statement)).value;
    }

    /**
     * Follows getImplementation links until a Transformer2 is reached. Returns null when a task is
     * its own implementation.
     */
    public static Object resolveImplementation(Task3 task, Resolver resolver) {
        if (task instanceof Transformer2) {
            return ((Transformer2) task).transform(resolver);
        }
        if (task instanceof Task3) {
            Task3 current = task;
            if (current.getImplementation() != task) {
                Task3 implementation = current.getImplementation();
                return resolveImplementation(implementation, resolver);
            }
        }

        return null;
    }

    public static final JsonValueDecoder asJsonDecoder(ValueDecoder decoder) {
        JsonValueDecoder jsonDecoder = decoder instanceof JsonValueDecoder ? (JsonValueDecoder) decoder : null;

        if (jsonDecoder != null) {
            return jsonDecoder;
        }

        ErrorReporter2.report(ReflectionHelper.classOf(decoder.getClass()),
                "This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got ");
        return null;
    }

    public static final void requireJsonEncoder(JsonValueEncoder encoder) {
        if ((encoder instanceof JsonValueEncoder ? encoder : null) != null) {
            return;
        }

        ErrorReporter2.report(ReflectionHelper.classOf(encoder.getClass()),
                "This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got ");
    }

    public static void requireWithMessage(String message, boolean value) {
        if (!value) {
            AudioLogger.failRequirement(message);
        }
    }

    public static void requireCondition(boolean value) {
        if (!value) {
            ConstantHolder.throwIllegalArgument();
        }
    }

    /**
     * Both bounds are inclusive. With min 0 and max 10, 10 passes and 11 throws "(too high)".
     */
    public static void checkInRange(int value, int min, int max, String valueName) {
        String message;
        if (value < min) {
            Locale locale = Locale.US;
            message = valueName + " is out of range of [" + min + ", " + max + "] (too low)";
            throw new IllegalArgumentException(message);
        } else if (value > max) {
            Locale locale = Locale.US;
            message = valueName + " is out of range of [" + min + ", " + max + "] (too high)";
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * From API 24, counts the workers with content URI triggers in this enqueue and rejects it
     * when the total with those already enqueued goes above 8. For example, 6 enqueued plus 3 new
     * throws, while 6 plus 2 passes.
     */
    public static final void enforceContentUriTriggerLimit(WorkDatabase database, EnqueueContext enqueueContext, WorkSpecWrapper wrapper) {
        if (Build.VERSION.SDK_INT >= 24) {
            ArrayList pending = ArrayUtils.toMutableList(new WorkSpecWrapper[]{wrapper});
            int contentUrisCount = 0;
            while (!pending.isEmpty()) {
                List entries = ((WorkSpecWrapper) ListUtils.removeLast(pending)).entries;
                int count;
                if (entries.isEmpty()) {
                    count = 0;
                } else {
                    Iterator iterator = entries.iterator();
                    count = 0;

                    while (iterator.hasNext()) {
                        WorkSpecEntry workSpecEntry = (WorkSpecEntry) iterator.next();
                        // The increment happens only for entries that have triggers. The check
                        // catches an int that wraps negative.
                        if (workSpecEntry.workSpec.constraints.hasContentUriTriggers() && ++count < 0) {
                            throw new ArithmeticException("Count overflow has happened.");
                        }
                    }
                }

                contentUrisCount += count;
            }

            // The database is queried only when this enqueue adds at least one trigger worker.
            if (contentUrisCount != 0) {
                Object enqueued = TransactionHelper.runInTransaction(database.v().a, true, false, new DaoQuery(6));

                int enqueuedCount = ((Number) enqueued).intValue();
                if (enqueuedCount + contentUrisCount > 8) {
                    throw new IllegalArgumentException("Too many workers with contentUriTriggers are enqueued:\n" + "contentUriTrigger workers limit: " + 8 + ";\n" + "already enqueued count: " + enqueuedCount + ";\n" + "current enqueue operation count: " + contentUrisCount + ".\n" + "To address this issue you can: \n" + "1. enqueue less workers or batch some of workers with content uri triggers together;\n" + "2. " + "increase limit via Configuration.Builder.setContentUriTriggerWorkersLimit;\n" + "Please beware that workers with content uri triggers immediately occupy slots in " + "JobScheduler so no updates to content uris are missed.");
                }
            }
        }
    }

    public static void requireNotNull(Object param, String functionName) {
        if (param == null) {
            ConstantHolder.throwNullPointer(functionName);
        }
    }

    /**
     * Returns 0 when granted, -1 when the permission itself is denied, and -2 when the permission
     * is held but its app op is not in mode 0 (allowed).
     */
    public static int checkPermissionAppOp(Context context, String permission) {
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();

        int result;
        if (context.checkPermission(permission, pid, uid) == -1) {
            result = -1;
        } else {
            String appOpStr = AppOpsManager.permissionToOp(permission);
            // A permission with no app op depends only on the plain permission check.
            if (appOpStr == null) {
                result = 0;
            } else {
                // With no package name, the first package of the uid is used. A uid with no
                // packages is treated as denied.
                if (packageName == null) {
                    String[] packages = context.getPackageManager().getPackagesForUid(uid);
                    if (packages == null || packages.length <= 0) {
                        return -1;
                    }
                    packageName = packages[0];
                }
                int mMode;
                if (android.os.Process.myUid() == uid && Objects.equals(context.getPackageName(), packageName)) {
                    if (Build.VERSION.SDK_INT >= 29) {
                        AppOpsManager manager = context.getSystemService(AppOpsManager.class);

                        // From API 29 the calling uid is checked first, and the app's own uid with
                        // its op package name is checked only if that passes. Both must allow the
                        // op.
                        int callingUid = Binder.getCallingUid();
                        if (manager == null) {
                            // A missing AppOpsManager yields mode 1, so the result is -2 and not
                            // granted.
                            mMode = 1;
                        } else {
                            mMode = manager.checkOpNoThrow(appOpStr, callingUid, packageName);
                        }

                        if (mMode == AppOpsManager.MODE_ALLOWED) {
                            String op = AndroidCompat.getOpPackageName(context);
                            mMode = manager != null ? manager.checkOpNoThrow(appOpStr, uid, op) : 1;
                        }
                    } else {
                        AppOpsManager manager = context.getSystemService(AppOpsManager.class);
                        // noteProxyOpNoThrow also records the op use, unlike the check calls in
                        // the branch above.
                        mMode = manager.noteProxyOpNoThrow(appOpStr, packageName);
                    }
                } else {
                    AppOpsManager manager = context.getSystemService(AppOpsManager.class);
                    mMode = manager.noteProxyOpNoThrow(appOpStr, packageName);
                }

                result = 0;
                if (mMode != 0) {
                    result = -2;
                }
            }
        }

        return result;
    }

    public static void checkWithMessage(String message, boolean value) {
        if (!value) {
            AudioLogger.failCheck(message);
        }
    }

    /**
     * With white true this returns the first delimiter at or after start; with white false it
     * returns the first token character. If none is found before end, it returns end. For "Wed,
     * 09", a call from 0 with white false returns 0, and a call from 1 with white true returns 3
     * at the comma.
     */
    public static int indexOfDelimiter(String blackhole, int start, int end, boolean white) {
        int i = start;

        while (i < end) {
            char char1 = blackhole.charAt(i);
            // A character counts as a delimiter when it is a tab or printable ASCII (0x20 to 0x7E)
            // and is not a digit, a letter or ':'. Every other character, including other control
            // characters and anything at or above 127, counts as part of a token.
            if ((char1 >= ' ' || char1 == '\t') && char1 < 127 && (char1 < '0' || char1 >= ':') && (char1 < 'a' || char1 >= '{') && (char1 < 'A' || char1 >= '[') && char1 != ':') {
                if (white) {
                    return i;
                }
            } else if (!white) {
                return i;
            }
            i++;
        }

        return end;
    }

    /**
     * True when value equals other, or when value is wrapped in one outer pair of parentheses and
     * its trimmed inside equals other. "(a)" matches "a", but "(a)(b)" does not, because the depth
     * returns to 0 before the last character.
     */
    public static final boolean isEqualIgnoringParentheses(String value, String other) {
        if (value.equals(other)) return true;
        if (value.length() != 0) {
            int openParentheses = 0;

            int index = 0;
            while (index < value.length()) {
                char char1 = value.charAt(index);
                int position = index++;
                if (position == 0 && char1 != '(') return false;

                if (char1 == '(') {
                    ++openParentheses;
                } else if (char1 == ')') {
                    if (--openParentheses == 0 && position != value.length() - 1) {
                        return false;
                    }
                }
            }

            // An unbalanced value such as "((a)" ends with a depth of 1 and returns false before
            // the substring is taken.
            return openParentheses == 0 && CommonUtils.areEqual(
                    StringStartsUtils.trim(value.substring(1, value.length() - 1)).toString(), other);

        } else {
            return false;
        }
    }

    /**
     * A non-empty collection has trailing whitespace trimmed and "}," appended. An empty one gives
     * " }".
     */
    public static final String formatCollection(Collection collection) {
        if (!collection.isEmpty()) {
            String joined = CollectionHelpers.joinToString(collection, ",\n", "\n", "\n", null, 56);

            return StringTrim.trimEnd(joined).concat("},");
        } else {
            return " }";
        }
    }

    public static Spanned fromHtmlCompat(String html) {
        if (Build.VERSION.SDK_INT >= 24) {
            return HtmlHelper.fromHtml(html);
        } else {
            return Html.fromHtml(html);
        }
    }

    public abstract DeviceHelper createWithName(String name, QueueConsumer consumer);

    public abstract boolean areEquivalent(ResultCompleter completer, Candidate a, Candidate p1);

    public abstract boolean areEquivalentValues(ResultCompleter completer, Object a, Object p1);

    public abstract boolean areSame(ResultCompleter completer, ThreadOwnerRecord record1, ThreadOwnerRecord record2);

    public abstract Object getValue();

    public abstract void onPairUpdate(ThreadOwnerRecord record1, ThreadOwnerRecord record2);

    public abstract void onThreadStateChange(ThreadOwnerRecord record, Thread thread);
}
