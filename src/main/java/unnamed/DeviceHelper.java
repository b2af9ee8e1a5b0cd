/*
 * Collects device and SIM details into a DeviceInfo2 record, encodes Wi-Fi state as tagged bytes,
 * and provides small helpers for texture matrices, JSON serializers, argument checks, permission
 * checks and HTML parsing. collectDeviceInfo reads system services through the given Context but
 * also relies on static state in DeviceInfo (its context, IMEIs, serial, service ids) and on
 * DeviceInfoUtils, so that state must already be populated before it is called. The static helpers
 * are independent of one another. The three abstract callbacks are left to subclasses, and no
 * static method here calls them.
 */
package unnamed;

import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonEncoder;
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

import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.SendChannel;

public abstract class DeviceHelper {

    /**
     * Column names for a calendar query projection, in fixed order, so that a cursor index matches
     * its position in this array.
     */
    public static final String[] CALENDAR_COLUMNS;
    /**
     * Uppercase hexadecimal lookup table: index n (0 to 15) gives the digit for that nibble, so 10
     * maps to 'A'.
     */
    public static final char[] HEX_DIGITS;
    public static final Object lock;
    public static boolean initialized;
    public static Method cachedMethod;

    static {
        CALENDAR_COLUMNS = new String[]{"_id", "account_name", "account_type", "calendar_displayName", "visible", "sync_events"};
        HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        lock = new Object();
    }

    /**
     * Builds one NetworkSimInfo per active subscription, then fills the device-wide fields.
     * networks ends up null when no SIM-capable hardware is found, and an empty list when there is
     * hardware but no active subscription can be read.
     */
    public static DeviceInfo2 collectDeviceInfo(Context context) {
        // The "phone" service is a TelephonyManager; the instanceof guard turns any other result
        // into null rather than a ClassCastException.
        Object phoneService = context.getSystemService("phone");
        TelephonyManager telephonyManager;
        if (phoneService instanceof TelephonyManager) {
            telephonyManager = (TelephonyManager) phoneService;
        } else {
            telephonyManager = null;
        }

        int simCount;
        // Counts modems on R and later, and phones on older releases. Without a TelephonyManager
        // it falls back to the telephony feature flag, giving 1 or 0. A count of 0 skips the whole
        // SIM section.
        if (telephonyManager != null) {
            simCount = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? telephonyManager.getSupportedModemCount() : telephonyManager.getPhoneCount();
        } else {
            simCount = context.getPackageManager().hasSystemFeature("android.hardware.telephony") ? 1 : 0;
        }

        ArrayList<NetworkSimInfo> networks;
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
            // Reading the active list can throw SecurityException when phone-state access is not
            // granted. The catch leaves subscriptionIds empty, so the loop below adds nothing and
            // networks stays an empty list.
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

                // On O and later the SIM operator name is used only when the SIM is READY and the
                // service state is IN_SERVICE. Otherwise the name stays empty and becomes null at
                // the next step.
                String operatorName = "";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        TelephonyManager defaultTelephony = context.getSystemService(TelephonyManager.class);
                        if (defaultTelephony != null) {
                            TelephonyManager subscriptionTelephony = TelephonyCompat.createForSubscriptionId(defaultTelephony, id);
                            boolean inService = false;
                            if (subscriptionTelephony != null && subscriptionTelephony.getSimState() == TelephonyManager.SIM_STATE_READY) {
                                ServiceState serviceState = subscriptionTelephony.getServiceState();
                                if (serviceState != null && serviceState.getState() == ServiceState.STATE_IN_SERVICE) {
                                    inService = true;
                                }
                            }
                            if (inService) {
                                operatorName = subscriptionTelephony.getSimOperatorName();
                            }
                        }
                    } catch (SecurityException ex) {
                    }
                } else {
                    // Before O the carrier name is taken from the subscription info, but only when
                    // getMccMnc returns a value. A carrier name that is not a plain String, such
                    // as a styled CharSequence, is dropped.
                    try {
                        SubscriptionManager subscriptions = context.getSystemService(SubscriptionManager.class);
                        SubscriptionInfo activeInfo;
                        if (subscriptions != null) {
                            activeInfo = subscriptions.getActiveSubscriptionInfo(id);
                        } else {
                            activeInfo = null;
                        }
                        if (DeviceInfoUtils.getMccMnc(context, id) != null) {
                            CharSequence carrierName;
                            if (activeInfo != null) {
                                carrierName = activeInfo.getCarrierName();
                            } else {
                                carrierName = null;
                            }
                            String carrier;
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
                // Empty strings are mapped to null here and for the ICCID and subscriber id below,
                // so the record never carries "" for these fields.
                String operator = operatorName.length() == 0 ? null : operatorName;

                SubscriptionManager iccService = context.getSystemService(SubscriptionManager.class);
                String iccId;
                if (iccService == null || (iccId = iccService.getActiveSubscriptionInfo(id).getIccId()) == null) {
                    iccId = "";
                }
                String iccIdValue = iccId.length() == 0 ? null : iccId;

                String subscriberId = DeviceInfoUtils.getSubscriberId(context, id);
                String subscriberIdValue = subscriberId.length() == 0 ? null : subscriberId;

                // On N and later the SIM state comes from a TelephonyManager bound to this
                // subscription. Earlier releases call getSimState(int) by reflection with the SIM
                // slot index. Any failure gives -1, which is stored as null.
                TelephonyManager simTelephony = context.getSystemService(TelephonyManager.class);
                int simState;
                if (simTelephony != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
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
                Integer simStateValue = simState;
                if (simState == -1) {
                    simStateValue = null;
                }

                Integer slotIndex = DeviceInfoUtils.getMccMnc(context, id);
                // The SIM's MCC-MNC; -1 is sent as null, the same as a missing value.
                Integer slotIndexValue = slotIndex != null && slotIndex.intValue() != -1 ? slotIndex : null;
                // isEmbedded is always reported as FALSE for each SIM here.
                Boolean embedded = Boolean.FALSE;

                // On N and later the data network type comes from TelephonyCompat for this
                // subscription. Earlier releases call getNetworkType(int) by reflection with the
                // subscription id and pass the raw value through mapNetworkType. A missing
                // TelephonyManager maps -1 the same way, and a final -1 becomes null.
                TelephonyManager networkTelephony = context.getSystemService(TelephonyManager.class);
                int networkType;
                if (networkTelephony != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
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
                        networkType = DeviceInfoUtils.mapNetworkType(rawNetworkType);
                    }
                } else {
                    int rawNetworkType = -1;
                    networkType = DeviceInfoUtils.mapNetworkType(rawNetworkType);
                }
                Integer networkTypeValue = networkType;
                if (networkType == -1) {
                    networkTypeValue = null;
                }

                // This block reads DeviceInfo.context instead of the context argument, so
                // DeviceInfo must hold a usable context.
                Object dataService = DeviceInfo.context.getSystemService("phone");
                TelephonyManager dataTelephony;
                if (dataService instanceof TelephonyManager) {
                    dataTelephony = (TelephonyManager) dataService;
                } else {
                    dataTelephony = null;
                }
                int dataState;
                // On N and later the data state is read per subscription. Earlier releases have
                // only the default TelephonyManager, so its state is trusted only when this
                // subscription's subscriber id equals DeviceInfo.dataSubscriberId; any other SIM
                // gets -1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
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
                    String dataSubscriberId = DeviceInfo.dataSubscriberId;
                    if (dataSubscriberId.equals(DeviceInfoUtils.getSubscriberId(DeviceInfo.context, id)) && dataTelephony != null) {
                        dataState = dataTelephony.getDataState();
                    } else {
                        dataState = -1;
                    }
                }
                // Shifts the platform data states up by one: DISCONNECTED 0 becomes 1, CONNECTING
                // 1 becomes 2, CONNECTED 2 becomes 3, and SUSPENDED 3 becomes 4. Both -1 and any
                // other state map to 0. For example, a connected SIM (2) is reported as 3.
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

                // DeviceInfo.refresh() runs before the per-slot IMEIs below are read from
                // DeviceInfo.imei and DeviceInfo.imei2.
                DeviceInfo.refresh();
                Object slotSubscriptionService = DeviceInfo.context.getSystemService("telephony_subscription_service");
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
                // A SIM in slot 0 gets DeviceInfo.imei and a SIM in slot 1 gets DeviceInfo.imei2.
                // Any other slot, a missing subscription info, or an empty value leaves the SIM's
                // imei null.
                if (slotInfo != null) {
                    int simSlotIndex = slotInfo.getSimSlotIndex();
                    if (simSlotIndex == 0) {
                        imei = DeviceInfo.imei;
                    } else if (simSlotIndex == 1) {
                        imei = DeviceInfo.imei2;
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
                simInfo.iccid = iccIdValue;
                simInfo.imsi = subscriberIdValue;
                simInfo.simState = simStateValue;
                simInfo.simMccMnc = slotIndexValue;
                simInfo.isEmbedded = embedded;
                simInfo.networkType = networkTypeValue;
                simInfo.simDataState = dataStateValue;
                simInfo.imei = imei;
                networks.add(simInfo);
            }
        } else {
            networks = null;
        }

        String deviceId = DeviceInfo.deviceId();
        String deviceName;
        try {
            // The device name is the Bluetooth adapter name. A missing manager, a missing adapter,
            // a null name or a SecurityException all yield an empty string rather than null.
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

        String manufacturer = DeviceInfo.getManufacturer();
        String modelCode = DeviceInfoUtils.getDeviceModelName();
        String serial = DeviceInfo.serialNumber;
        String productCode = DeviceInfoUtils.getRilProductCode();
        String hardwareId = Build.DEVICE;
        String hwId = DeviceInfo.hwId;
        String swVersion = DeviceInfoUtils.osVersion;
        // storage and memoryRom are both filled from the same getStorageGb call result.
        Integer storage = DeviceInfoUtils.getStorageGb();
        Integer memoryRom = DeviceInfoUtils.getStorageGb();
        Boolean hasCdma = context.getPackageManager().hasSystemFeature("android.hardware.telephony.cdma");
        Boolean hasGsm = DeviceInfo.hasGsm;
        Boolean hasEuicc = DeviceInfo.hasEuicc;
        DeviceInfo2 deviceInfo = new DeviceInfo2();
        deviceInfo.deviceId = deviceId;
        // Fixed type and family identifiers, each paired with a readable label; they do not depend
        // on the device.
        deviceInfo.tid = "0C28446F-85D3-43A6-A5EB-E3A2D42AC75A";
        deviceInfo.tidString = "Mobile device";
        deviceInfo.fid = "F6163FAF-D76D-4864-96E1-303D4A605200";
        deviceInfo.fidString = "Android";
        deviceInfo.name = deviceName;
        deviceInfo.manufacturer = manufacturer;
        // modelName is always empty. The model is carried in modelCode, and swVersion is copied
        // into both swVersion and osVersion.
        deviceInfo.modelName = "";
        deviceInfo.modelCode = modelCode;
        deviceInfo.serial = serial;
        deviceInfo.productCode = productCode;
        // Identity fields start as null and are filled below only when DeviceInfo holds a
        // non-empty value, so an empty id is sent as null rather than "".
        deviceInfo.publicId = null;
        deviceInfo.serviceDeviceId = null;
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

        // publicId is copied only together with a non-empty serviceId; when serviceId is empty
        // both stay null.
        if (DeviceInfo.serviceId.length() > 0) {
            deviceInfo.publicId = DeviceInfo.publicId;
            deviceInfo.serviceDeviceId = DeviceInfo.serviceId;
        }

        String imei = DeviceInfo.imei;
        if (imei.length() > 0) {
            deviceInfo.imei = imei;
        }

        String imei2 = DeviceInfo.imei2;
        if (imei2.length() > 0) {
            deviceInfo.imei2 = imei2;
        }

        String meid = DeviceInfo.meid;
        if (meid.length() > 0) {
            deviceInfo.meid = meid;
        }

        String cid = DeviceInfo.getTac();
        if (cid.length() > 0) {
            deviceInfo.tac = cid;
        }

        // The sales code comes from a system property. Any Throwable, including a failed cast of a
        // non-String result, is swallowed and leaves csc null, so the field stays unset.
        String csc = null;
        try {
            Object prop = DeviceInfoUtils.getSystemProperty("ro.csc.sales_code");
            csc = ((String) prop);
        } catch (Throwable throwable) {
        }

        if (csc != null) {
            deviceInfo.samsungCsc = csc;
        }

        String spsv = DeviceInfoUtils.getOmcVersion();
        if (spsv != null) {
            deviceInfo.samsungSpsv = spsv;
        }

        return deviceInfo;
    }

    /**
     * Returns a serializer that accepts null. One that is already nullable is returned unchanged,
     * which avoids wrapping it a second time.
     */
    public static final KSerializer toSafeFlow(KSerializer serializer) {
        if (serializer.getDescriptor().isNullable()) {
            return serializer;
        } else {
            return BuiltinSerializersKt.getNullable(serializer);
        }
    }

    /**
     * Rotates texture coordinates about the centre (0.5, 0.5) by angleX degrees around the z axis.
     * The point is moved to the origin, rotated, then moved back; the translations are written in
     * reverse order because Matrix post-multiplies.
     */
    public static void rotateTexMatrix(float[] matrix, float angleX) {
        Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0.0f);
        Matrix.rotateM(matrix, 0, angleX, 0.0f, 0.0f, 1.0f);
        Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0.0f);
    }

    /**
     * Flips texture coordinates vertically about y = 0.5. Applied to a point, the steps run last
     * to first: y = 0 becomes -0.5, then 0.5 after the scale, then 1.0. So y' = 1 - y and the
     * image is mirrored top to bottom.
     */
    public static void flipTexMatrix(float[] mtx) {
        android.opengl.Matrix.translateM(mtx, 0, 0.0f, 0.5f, 0.0f);
        android.opengl.Matrix.scaleM(mtx, 0, 1.0f, -1.0f, 1.0f);
        android.opengl.Matrix.translateM(mtx, 0, -0.0f, -0.5f, 0.0f);
    }

    /**
     * Encodes Wi-Fi state as TLV records with fixed tags. Tag 1 is Wi-Fi on, 2 is allowed by
     * settings, 3 is the connected network id, and 4 is the network count. Each network then adds
     * 5 (id), 6 (SSID), 7 (hidden), 8 (key management) and 9 (in the filter list). Returns null
     * when there is no WifiManager or a write fails.
     */
    public static ByteBuffer buildWifiInfoBytes(Context context) {
        // 500 is only the initial buffer capacity; the stream grows as needed.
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

            // When the configured list is unavailable, the cached SSID list from settings is sent
            // instead. Only tags 6 and 9 are written per entry, since ids and flags are not
            // cached.
            if (network != null) {
                writer.appendInt((short) 4, network.size());

                for (WifiConfiguration configuration : network) {
                    String SSID = configuration.SSID;
                    if (SSID != null) {
                        // remove " which are saved by Android too
                        SSID = StringExtensions.replaceAllOccurrences(SSID, "\"", "", false);
                    }
                    writer.appendInt((short) 5, configuration.networkId);
                    writer.appendString((short) 6, SSID);
                    writer.appendBoolean((short) 7, configuration.hiddenSSID);
                    // BitSet.length() is the highest set bit index plus one, so protocol is the
                    // index of the highest key-management bit. For example, only bit 1 set gives
                    // length 2 and protocol 1. An empty set gives -1, and -1 or any value above 5
                    // omits tag 8.
                    int protocol = configuration.allowedKeyManagement.length() - 1;
                    if (protocol >= 0 && protocol <= 5) {
                        writer.appendInt((short) 8, protocol);
                    }

                    writer.appendBoolean((short) 9, filtered.contains(SSID));
                }
            } else {
                ArrayList cachedSsids;
                // The cached list is read under the settings monitor. The iteration below runs
                // outside that lock on the same list object.
                synchronized (settings) {
                    cachedSsids = settings.cachedNetworks;
                }
                writer.appendInt((short) 4, cachedSsids.size());

                for (Object item : cachedSsids) {
                    String ssid = (String) item;
                    writer.appendString((short) 6, ssid);
                    writer.appendBoolean((short) 9, filtered.contains(ssid));
                }
            }

            return writer.toByteBuffer();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Reads one attribute from the Animation_Activity style and returns its resource id, or -1
     * when the attribute is not defined there. The TypedArray must be recycled after reading.
     */
    public static int getThemeResourceId(Context context, int attr) {
        TypedArray ta = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{attr});
        int resourceId = ta.getResourceId(0, -1);
        ta.recycle();
        return resourceId;
    }

    /**
     * Sends element without blocking when the channel has room, else blocks the thread until it
     * is sent.
     */
    public static final Object sendBlocking(SendChannel queue, Object element) {
        return ChannelsKt.trySendBlocking(queue, element);
    }

    /**
     * Returns the decoder as a JsonDecoder. Any other format fails with IllegalStateException
     * naming the actual decoder class.
     */
    public static final JsonDecoder asJsonDecoder(Decoder decoder) {
        JsonDecoder jsonDecoder = decoder instanceof JsonDecoder ? (JsonDecoder) decoder : null;

        if (jsonDecoder != null) {
            return jsonDecoder;
        }

        throw new IllegalStateException("This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got "
                + Reflection.getOrCreateKotlinClass(decoder.getClass()));
    }

    /**
     * Throws IllegalStateException naming the encoder class unless it is a JsonEncoder; on success
     * it returns nothing.
     */
    public static final void requireJsonEncoder(Encoder encoder) {
        if ((encoder instanceof JsonEncoder ? encoder : null) != null) {
            return;
        }

        throw new IllegalStateException("This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got "
                + Reflection.getOrCreateKotlinClass(encoder.getClass()));
    }

    /**
     * The message comes first and the condition second; the message is passed on only when the
     * condition is false.
     */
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
     * Both bounds are inclusive. For example, value 11 with min 0 and max 10 throws "x is out of
     * range of [0, 10] (too high)", while 0 and 10 pass.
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

    public static void requireNotNull(Object param, String functionName) {
        if (param == null) {
            ConstantHolder.throwNullPointer(functionName);
        }
    }

    /**
     * Returns 0 when the permission and its app op both allow access, -1 when the permission
     * itself is denied or no package can be found for the uid, and -2 when the permission is
     * granted but the app op mode is not allowed.
     */
    public static int checkPermissionAppOp(Context context, String permission) {
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();

        int result;
        if (context.checkPermission(permission, pid, uid) == -1) {
            result = -1;
        } else {
            // A permission with no matching app op needs only the runtime grant, so it counts as
            // granted.
            String appOpStr = AppOpsManager.permissionToOp(permission);
            if (appOpStr == null) {
                result = 0;
            } else {
                // With no package name, the first package registered for this uid is used; a uid
                // with no packages is treated as denied.
                if (packageName == null) {
                    String[] packages = context.getPackageManager().getPackagesForUid(uid);
                    if (packages == null || packages.length <= 0) {
                        return -1;
                    }
                    packageName = packages[0];
                }
                int mMode;
                // For this process's own uid and package on Q and later, the op is checked for the
                // calling uid and then, if allowed, for the op package name. A missing
                // AppOpsManager yields mode 1, which counts as not allowed. Other cases call
                // noteProxyOpNoThrow, which also records the op.
                if (android.os.Process.myUid() == uid && Objects.equals(context.getPackageName(), packageName)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        AppOpsManager manager = context.getSystemService(AppOpsManager.class);

                        int callingUid = Binder.getCallingUid();
                        if (manager == null) {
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
                        mMode = manager.noteProxyOpNoThrow(appOpStr, packageName);
                    }
                } else {
                    AppOpsManager manager = context.getSystemService(AppOpsManager.class);
                    mMode = manager.noteProxyOpNoThrow(appOpStr, packageName);
                }

                // Any mode other than 0 (MODE_ALLOWED), such as ignored, errored or default, is
                // reported as -2.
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

    public static Spanned fromHtmlCompat(String html) {
        // FROM_HTML_MODE_LEGACY on N and later gives the same parsing as the single-argument
        // fromHtml used on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    /**
     * Subclasses implement these three members; none of the static helpers in DeviceHelper calls
     * them.
     */
    public abstract Object getValue();

    public abstract void onPairUpdate(ThreadOwnerRecord record1, ThreadOwnerRecord record2);

    public abstract void onThreadStateChange(ThreadOwnerRecord record, Thread thread);
}
