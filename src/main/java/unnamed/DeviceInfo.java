package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.jaredrummler.android.device.DeviceName;

import java.net.URL;

/**
 * The phone's identity, filled once by the Application and read everywhere: Android id, SIM and
 * subscriber ids, operator, IMEIs/MEID, serial, manufacturer, model name and network type. Values
 * entered by hand (manual_imei, manual_serial ...) live in the "DeviceInfoController" preferences.
 * Text fields are never null: "" means unknown.
 */
public final class DeviceInfo {
    public static final String TAG = "DeviceInfo";
    public static final String PREFS = "DeviceInfoController";

    public static Context context;
    public static boolean hasGsm;
    public static String androidId = "";
    public static String simSerialNumber = "";
    public static String subscriberId = "";
    public static String operatorName = "";
    public static String imei = "";
    public static String imei2 = "";
    public static String meid = "";
    public static String serialNumber = "";
    public static String manufacturer = "";
    public static String deviceName = "";
    public static NetworkType networkType = NetworkType.UNKNOWN;
    public static URL imageUrl;
    /** The subscriber id of the default data SIM, matched per slot below API 24. */
    public static String dataSubscriberId = "";
    /** Whether the phone has an embedded SIM. */
    public static boolean hasEuicc;
    /** The ids a service gave this device; both set together, "" until then. */
    public static String serviceId = "";
    public static String publicId = "";
    public static String brandName = "";
    public static String hwId = "";
    /** The permissions whose grant state the device report lists. */
    public static String[] permissions = new String[0];
    private static SharedPreferences.Editor pending;

    private DeviceInfo() {
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getSetting(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    /** Queues a setting; save() writes the queued settings. */
    public static synchronized void putSetting(String key, String value) {
        if (pending == null) {
            pending = prefs().edit();
        }
        pending.putString(key, value);
    }

    public static synchronized void save() {
        if (pending != null) {
            pending.commit();
            pending = null;
        }
    }

    public static void setImei(String value) {
        imei = value;
    }

    public static void setImei2(String value) {
        imei2 = value;
    }

    /** Reads the IMEIs and MEID the telephony service gives (where permitted) into blank fields. */
    public static void refresh() {
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        if (telephony == null) {
            return;
        }
        try {
            if (imei.length() == 0 && telephony.getImei(0) != null) {
                imei = telephony.getImei(0);
            }
            if (imei2.length() == 0 && telephony.getPhoneCount() > 1 && telephony.getImei(1) != null) {
                imei2 = telephony.getImei(1);
            }
            if (meid.length() == 0 && telephony.getMeid() != null) {
                meid = telephony.getMeid();
            }
        } catch (SecurityException | UnsupportedOperationException e) {
            // not readable without the privileged phone-state permission
        }
    }

    /** The market name of the model, from the device-names database (the model code when it has none). */
    public static String resolveDeviceName() {
        String name = DeviceName.getDeviceName();
        return name == null ? "" : name;
    }

    public static String getDeviceName() {
        return deviceName;
    }

    public static String getManufacturer() {
        return manufacturer;
    }

    /** The type allocation code: the first 8 digits of the IMEI, or "". */
    public static String getTac() {
        return imei.length() >= 8 ? imei.substring(0, 8) : "";
    }

    /** The id analytics and crash reports are filed under: the serial, else the Android id. */
    public static String getUserId() {
        return serialNumber.length() > 0 ? serialNumber : androidId;
    }

    /** The id the device is known by on servers: the IMEI, else the user id. */
    public static String deviceId() {
        return imei.length() > 0 ? imei : getUserId();
    }
}
