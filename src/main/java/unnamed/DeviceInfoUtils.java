/*
 * Gathers hardware, telephony, camera, storage and build facts from the Android platform and turns
 * them into plain values, JSON or a DeviceData record. buildDeviceInfo is the main assembly path.
 * It reads cached values from DeviceInfo, calls the helpers here for model name, build signature,
 * storage, network type mapping and getOmcVersion, and queries system services directly for the
 * rest. Many helpers swallow failures and fall back to 0, null, an empty string or a default enum
 * value. Several methods reach hidden framework classes and properties through reflection.
 * getSystemProperty rethrows its failures unchecked, so its callers wrap it themselves.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.os.SystemProperties;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Size;
import android.view.WindowManager;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * All members are static, and the only state is osVersion.
 */
public final class DeviceInfoUtils {

    /**
     * Captured once from Build.VERSION.RELEASE when the class loads; getMajorOsVersion parses it
     * and buildDeviceInfo passes it into the record.
     */
    public static final String osVersion;

    static {
        String release = Build.VERSION.RELEASE;
        osVersion = release;
    }

    /**
     * Returns the largest supported picture size as a rounded megapixel count, or -1 when the size
     * list is empty. Here width holds the number of sizes and height is the loop index. Each area
     * is divided by 1024000 and handed to CompatHelpers.roundFloat, so 4000×3000 gives 11.71875
     * before rounding. Only a strictly larger area replaces the kept value, so among equal areas
     * the first one wins.
     */
    public static int getMaxMegapixels(Camera.Parameters params) {
        int width;
        int height;
        int largest = -1;
        long largestRes = -1L;
        width = params.getSupportedPictureSizes().size();
        for (height = 0; height < width; ++height) {
            long res = params.getSupportedPictureSizes().get(height).width
                    * params.getSupportedPictureSizes().get(height).height;
            if (res > largestRes) {
                largest = CompatHelpers.roundFloat(res / 1024000.0f);
                largestRes = res;
            }
        }

        return largest;
    }

    /**
     * Computes the Luhn check digit to append to a digit string. Walking from the right, rem makes
     * the rightmost payload digit and every second digit left of it doubled, and digit/10 +
     * digit%10 folds a doubled 16 into 7. For "12", 2 doubles to 4 and 1 is added to give 5, and
     * 45 mod 10 yields '5', so "125" passes a Luhn check. An empty string sums to 0 and returns
     * '0'.
     */
    public static Character computeLuhnCheckDigit(String str) {
        int len = str.length();
        int sum;
        int rem;
        int i;
        int digit;
        boolean doubleDigit;
        sum = 0;
        rem = (len % 2);
        for (i = len; i > 0; i--) {
            digit = Character.getNumericValue(str.charAt(i - 1));
            doubleDigit = (rem == (i % 2));
            if (doubleDigit)
                digit = digit * 2;
            sum += (digit / 10) + (digit % 10);
        }

        return String.valueOf((sum * 9) % 10).charAt(0);
    }

    /**
     * Reads the battery capacity through the hidden PowerProfile class by reflection: it builds an
     * instance with DeviceInfo.context and asks getAveragePower for the "battery.capacity" entry.
     * Any exception, including a missing class or method, leaves the value at 0. Otherwise the int
     * cast truncates the double toward zero, so 3999.9 becomes 3999.
     */
    public static int getBatteryCapacity() {
        double battery_capacity;
        battery_capacity = 0.0d;
        try {
            ArrayList keys = PowerProfiler.keys;

            Class<?> powerProfile = Class.forName("com.android.internal.os.PowerProfile");
            Constructor constructor = powerProfile.getConstructor(Context.class);
            Object profile = constructor.newInstance(DeviceInfo.context);
            Method method;
            method = powerProfile.getMethod("getAveragePower", String.class);
            Double capacity = (Double) method.invoke(profile, "battery.capacity");
            battery_capacity = capacity;
        } catch (Exception ignored) {
        }

        return (int) battery_capacity;
    }

    /**
     * Builds a JSON object describing the front and rear cameras. Both has_* flags are written
     * false first, so they are present even when no camera exists or opening one fails.
     */
    public static JSONObject getCameraFeatures() {
        JSONObject data = new JSONObject();

        try {
            data.put("has_rear_camera", false);
            data.put("has_front_camera", false);

            int numberOfCameras = Camera.getNumberOfCameras();
            for (int cameraId = 0; cameraId < numberOfCameras; cameraId++) {

                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, info);

                // Each camera is opened only long enough to copy its parameters and is released
                // before any value is read. If several cameras share a facing, the later one
                // overwrites the earlier keys.
                Camera cam = Camera.open(cameraId);
                if (cam != null) {
                    Camera.Parameters params = cam.getParameters();
                    cam.release();

                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        data.put("has_rear_camera", true);
                        data.put("rear_camera_focal_length", Float.valueOf(params.getFocalLength()));
                        data.put("rear_camera_megapixels", getMaxMegapixels(params));
                        data.put("has_video_stabilizer", params.isVideoStabilizationSupported());
                        data.put("has_rear_camera_zoom_support", params.isZoomSupported());
                    } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        data.put("has_front_camera", true);
                        data.put("front_camera_focal_length", Float.valueOf(params.getFocalLength()));
                        data.put("front_camera_megapixels", getMaxMegapixels(params));
                        data.put("has_front_camera_zoom_support", params.isZoomSupported());
                    }
                }
            }
        } catch (RuntimeException e) {
            // A RuntimeException, such as one from Camera.open, ends the whole loop; keys already
            // written are still returned.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Parses /proc/cpuinfo into a map from trimmed key to trimmed value. Each line is split on ":
     * ", trailing empty pieces are dropped, and only lines left with at least two pieces are
     * stored. So "processor\t: 0" maps processor to 0, while a blank line or "flags\t: " with
     * nothing after it is skipped. Any third piece is ignored, and a repeated key keeps its last
     * value, so per-core entries end up describing the last core listed.
     */
    public static HashMap readCpuInfo() {
        HashMap result = new HashMap();

        try (Scanner s = new Scanner(new File("/proc/cpuinfo"))) {
            while (s.hasNextLine()) {
                CharSequence line = s.nextLine();
                Pattern pattern = Pattern.compile(": ");
                Matcher matcher = pattern.matcher(line);
                List parts;
                if (!matcher.find()) {
                    // With no separator, the whole line is a single piece.
                    parts = Lists.listOf(line.toString());
                } else {
                    ArrayList found = new ArrayList<>(10);
                    int start = 0;
                    // Collects the text before each separator; the piece after the last match is
                    // appended once the loop ends.
                    do {
                        found.add(line.subSequence(start, matcher.start()).toString());
                        start = matcher.end();
                    } while (matcher.find());
                    found.add(line.subSequence(start, line.length()).toString());
                    parts = found;
                }

                // drop trailing empty parts
                Collection trimmed = Collections.emptyList();
                if (!parts.isEmpty()) {
                    ListIterator iterator = parts.listIterator(parts.size());
                    while (iterator.hasPrevious()) {
                        if (((String) iterator.previous()).length() != 0) {
                            // After previous() returns the element at index k, nextIndex() is k,
                            // so k+1 counts the pieces up to and including the last non-empty one.
                            trimmed = CollectionUtil.take(iterator.nextIndex() + 1, parts);
                            break;
                        }
                    }
                }
                // When every piece was empty, trimmed is still the empty list and the line adds no
                // entry.
                String[] arr$ = (String[]) trimmed.toArray(new String[0]);

                if (arr$.length > 1) {
                    result.put(arr$[0].trim(), arr$[1].trim());
                }
            }
        } catch (Exception ignore) {
        }

        // Reached both after success and after a swallowed exception, so a partial map can be
        // returned.
        return result;
    }

    /**
     * Assembles the DeviceData record from cached DeviceInfo fields and from telephony, memory,
     * storage and package queries. Required DeviceInfo fields that are null are handed to
     * Objects2.throwUninitializedProperty with their name. The telephony lookups fall back to 0 or
     * null when their service is missing. The DeviceData arguments are positional, so any added or
     * reordered value must match its constructor order.
     */
    public static DeviceData buildDeviceInfo(Context context) {
        String manufacturer = DeviceInfo.getManufacturer();
        String brand = DeviceInfo.brandName;
        if (brand == null) {
            Objects2.throwUninitializedProperty("brandName");
        }

        String model = getDeviceModelName();
        String model_name = DeviceInfo.deviceName.toString();
        String android_id = DeviceInfo.androidId;
        String operator = DeviceInfo.operatorName;
        String buildSignature = getBuildSignature();
        String deviceId = DeviceInfo.deviceId();
        String huaweiDeviceId = DeviceInfo.hwId;
        String imei1 = DeviceInfo.imei;
        String imei2 = DeviceInfo.imei2;
        String meid = DeviceInfo.meid;
        ArrayList permissions = new ArrayList();
        Context appContext = DeviceInfo.context;
        if (appContext == null) {
            Objects2.throwUninitializedProperty("context");
        }

        // minSdk actually holds the app's targetSdkVersion, which decides which permission check
        // applies below.
        int minSdk = appContext.getApplicationInfo().targetSdkVersion;

        // collect the permissions that are not granted
        for (String permission : DeviceInfo.permissions) {
            Context permissionContext = DeviceInfo.context;
            if (permissionContext == null) {
                Objects2.throwUninitializedProperty("context");
            }

            // Apps targeting 23 or higher use the runtime permission check, older ones the app-op
            // check. In both cases a nonzero result counts as not granted, and the permission is
            // recorded.
            if (minSdk >= 23) {
                if (Objects2.checkPermissionGranted(permissionContext, permission) != 0) {
                    permissions.add(permission);
                }
            } else if (DeviceHelper.checkPermissionAppOp(permissionContext, permission) != 0) {
                permissions.add(permission);
            }
        }

        int typeCode;
        // The network type is queried only when no permission from DeviceInfo.permissions is
        // missing; otherwise mapNetworkType(-1) gives 0.
        if (permissions.isEmpty()) {
            TelephonyManager telephonyManager;
            Integer type2;

            telephonyManager = context.getSystemService(
                    TelephonyManager.class);
            // From API 24 the data network type is read, and before that the older getNetworkType.
            // A missing service maps through -1 to 0.
            if (Build.VERSION.SDK_INT
                    >= 24) {
                if (telephonyManager != null) {
                    type2 = telephonyManager.getDataNetworkType();
                } else {
                    type2 = null;
                }
            } else {
                if (telephonyManager != null) {
                    type2 = telephonyManager.getNetworkType();
                } else {
                    type2 = null;
                }
            }

            typeCode = mapNetworkType((type2 != null ? type2 : -1));
        } else {
            typeCode = mapNetworkType(-1);
        }
        Integer network_type = typeCode;

        TelephonyManager tm = context.getSystemService(
                TelephonyManager.class);

        int dataState;
        if (tm != null) {

            int state = tm.getDataState();

            // Platform data states -1 to 3 are mapped to 0 to 4, and 0 also covers any unlisted
            // value and a missing service.
            switch (state) {
                case -1:
                    dataState = 0;
                    break;
                case 0:
                    dataState = 1;
                    break;
                case 1:
                    dataState = 2;
                    break;
                case 2:
                    dataState = 3;
                    break;
                case 3:
                    dataState = 4;
                    break;
                default:
                    dataState = 0;
            }
        } else {
            dataState = 0;
        }
        Integer network_state = dataState;

        String ril_icc_id = DeviceInfo.subscriberId;
        Object systemService = context.getSystemService("phone");

        TelephonyManager phoneManager;

        if (systemService instanceof TelephonyManager) {
            phoneManager = (TelephonyManager) systemService;
        } else {
            phoneManager = null;
        }

        String str;
        if (phoneManager != null) {
            str = phoneManager.getNetworkOperator();
        } else {
            str = null;
        }

        Integer mcc_mnc;
        // The operator string holds MCC and MNC as one digit run, so "310260" becomes 310260. An
        // empty or non-numeric string fails parsing and leaves null. Leading zeros are lost, so
        // "00101" becomes 101.
        if (str != null) {
            try {
                mcc_mnc = Integer.parseInt(str);
            } catch (NumberFormatException ignore) {
                mcc_mnc = null;
            }
        } else {
            mcc_mnc = null;
        }

        TelephonyManager simService = context.getSystemService(
                TelephonyManager.class);
        // A missing service yields 0; otherwise the platform SIM state is passed through
        // unchanged.
        Integer sim_state = (simService != null
                ? simService.getSimState()
                : 0);

        NetworkType cellularTechnology = DeviceInfo.networkType;
        if (cellularTechnology == null) {
            Objects2.throwUninitializedProperty("cellularTechnology");
        }
        Integer cellular_technology = cellularTechnology.code;

        Object activityService = context.getSystemService(
                "activity");

        ActivityManager activityManager;

        if (activityService instanceof ActivityManager) {
            activityManager = (ActivityManager) activityService;
        } else {
            activityManager = null;
        }

        int memSize;
        if (activityManager != null) {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(mi);
            // totalMem is in bytes and is divided by 2^30 before rounding, so 7,800,000,000 bytes
            // gives about 7.26.
            memSize = CompatHelpers.roundFloat(mi.totalMem / 1073741824f);
        } else {
            memSize = 0;
        }

        Integer ram = memSize;
        Integer storage = getStorageGb();

        String hardware_serial_number = DeviceInfo.serialNumber;
        Locale locale = Locale.ENGLISH;
        // Formats the same bucketed storage value as text, so 64 becomes "64 GB". Locale.ENGLISH
        // keeps the digits ASCII.
        String user_memory = String.format(locale, "%d GB", getStorageGb());
        String build_version_date = DeviceInfo.publicId;
        boolean ready;
        // An empty publicId is stored as null rather than as an empty string, and serviceId
        // follows the same rule below.
        if (build_version_date.length() == 0) {
            ready = true;
        } else {
            ready = false;
        }

        if (ready) {
            build_version_date = null;
        }

        String device_configuration_zone_indentfier = DeviceInfo.serviceId;
        if (device_configuration_zone_indentfier.length() == 0) {
            device_configuration_zone_indentfier = null;
        }

        URL endpoint = DeviceInfo.imageUrl;
        String sales_url;
        // The image URL is stored in its string form, or as null when none is cached.
        if (endpoint != null) {
            sales_url = String.valueOf(endpoint);
        } else {
            sales_url = null;
        }

        String sales_code = null;
        // getSystemProperty rethrows failures unchecked, so any Throwable here leaves sales_code
        // null.
        try {
            Object property = getSystemProperty("ro.csc.sales_code");
            sales_code = (String) property;
        } catch (Throwable ignored) {
        }

        String omc_version = getOmcVersion();
        Boolean cdma = context.getPackageManager().hasSystemFeature(
                "android.hardware.telephony.cdma");
        Boolean samsung_csc = DeviceInfo.hasGsm;
        Boolean samsung_spsv = DeviceInfo.hasEuicc;
        // The app's own version name and code close the record.
        String platform = null;
        Integer tac = null;
        // A NameNotFoundException leaves both platform and tac null.
        try {
            android.content.pm.PackageInfo app = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            platform = app.versionName;
            tac = app.versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // not installed under its own name
        }
        return new DeviceData(manufacturer, brand, model, model_name, android_id,
                operator, buildSignature, deviceId, huaweiDeviceId, imei1, imei2,
                imei2, meid, network_type, network_state, ril_icc_id, mcc_mnc, sim_state,
                cellular_technology, osVersion, osVersion, ram, storage, hardware_serial_number, user_memory,
                build_version_date, device_configuration_zone_indentfier, sales_url, sales_code,
                omc_version, cdma, samsung_csc, samsung_spsv,
                platform, tac);
    }

    /**
     * Builds the build signature from Build.PRODUCT, Build.BOARD, Build.DEVICE and the adjusted
     * model name. The builder holds board, device and model joined by ';', and Strings.joinWith
     * receives ';' and Build.PRODUCT together with it. isLikelyEmulator matches known entries
     * against the lowercase form of this value.
     */
    public static String getBuildSignature() {
        String hardwareBoard = Build.BOARD;
        String hardwareDevice = Build.DEVICE;
        String deviceModelName = getDeviceModelName();

        return Strings.joinWith(";", Build.PRODUCT, new StringBuilder().append(hardwareBoard).append(";")
                .append(hardwareDevice).append(";").append(deviceModelName));
    }

    /**
     * Returns the subscriber id for one subscription, or an empty string when it cannot be read.
     */
    public static String getSubscriberId(Context context, int subscriptionId) {
        String subscriberId = "";
        TelephonyManager telephonyService = context.getSystemService(
                TelephonyManager.class);
        TelephonyManager createForSubscriptionId = null;

        // From API N a manager bound to the subscription is created, but it is read only through
        // API P. On later versions this branch returns the empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            TelephonyManager telephonyManager = context.getSystemService(
                    TelephonyManager.class);
            if (telephonyManager != null) {
                createForSubscriptionId = telephonyManager.createForSubscriptionId(subscriptionId);
            }

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && createForSubscriptionId != null) {
                String telephonyManagerSubscriberId = createForSubscriptionId.getSubscriberId();
                if (telephonyManagerSubscriberId != null) {
                    subscriberId = telephonyManagerSubscriberId;
                }

                return subscriberId;
            } else {
                return subscriberId;
            }
        } else {
            // Before API N the per-subscription getter is looked up by reflection on the default
            // manager. Failures are printed and leave the empty string.
            if (telephonyService != null) {
                try {
                    Class<?> telephonyManagerClass = Class.forName("android.telephony.TelephonyManager");
                    Method getSubscriberIdMethod = telephonyManagerClass.getMethod("getSubscriberId", int.class);

                    String telephonyManagerSubscriberId = (String) getSubscriberIdMethod.invoke(telephonyService, subscriptionId);
                    if (telephonyManagerSubscriberId != null) {
                        subscriberId = telephonyManagerSubscriberId;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return subscriberId;
    }

    /**
     * Returns MCC and MNC concatenated and parsed as one integer, or null on any failure. From API
     * Q the string getters are used. Earlier versions zero-pad the numeric values, so MCC 310 and
     * MNC 26 give "310" + "26" = 31026. When no SubscriptionInfo is found, both pieces become the
     * text null, "nullnull" fails parsing, and null is returned.
     */
    public static Integer getMccMnc(Context context, int subscriptionId) {
        String mcc;
        String mnc;

        SubscriptionManager subMan = context.getSystemService(SubscriptionManager.class);
        SubscriptionInfo subscriptionInfo = null;

        if (subMan != null) {
            subscriptionInfo = subMan.getActiveSubscriptionInfo(subscriptionId);
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mcc = subscriptionInfo != null ? subscriptionInfo.getMccString() : null;
                mnc = subscriptionInfo != null ? subscriptionInfo.getMncString() : null;
            } else {
                mcc = String.format(Locale.ROOT, "%03d",
                        new Object[]{subscriptionInfo != null ? subscriptionInfo.getMcc() : null});

                mnc = String.format(Locale.ROOT, "%02d",
                        new Object[]{subscriptionInfo != null ? subscriptionInfo.getMnc() : null});
            }
            return Integer.parseInt("" + mcc + mnc);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Parses the leading number of osVersion, so "4.4.2" gives 4 and "13" gives 13. This is the
     * same split and trailing-empty trimming as readCpuInfo, applied on '.'. An empty version
     * leaves no pieces, so the array access throws and 0 is returned; a non-numeric first piece
     * also ends in 0.
     */
    public static int getMajorOsVersion() {
        int major = 0;
        try {
            CharSequence version = osVersion;
            Pattern pattern = Pattern.compile("\\.");
            Matcher matcher = pattern.matcher(version);
            List parts;
            if (!matcher.find()) {
                parts = Lists.listOf(version.toString());
            } else {
                ArrayList found = new ArrayList<>(10);
                int start = 0;
                do {
                    found.add(version.subSequence(start, matcher.start()).toString());
                    start = matcher.end();
                } while (matcher.find());
                found.add(version.subSequence(start, version.length()).toString());
                parts = found;
            }

            // drop trailing empty parts
            Collection trimmed = Collections.emptyList();
            if (!parts.isEmpty()) {
                ListIterator iterator = parts.listIterator(parts.size());
                while (iterator.hasPrevious()) {
                    if (((String) iterator.previous()).length() != 0) {
                        trimmed = CollectionUtil.take(iterator.nextIndex() + 1, parts);
                        break;
                    }
                }
            }
            major = Integer.parseInt(((String[]) trimmed.toArray(new String[0]))[0]);
        } catch (Exception ignored) {
        }

        return major;
    }

    /**
     * Returns the model name in upper case. Unless the manufacturer matches the literal checked
     * here (ignoring case), the display-name property is tried first and the SKU property second.
     * A property value is used only if it is non-empty and not "unknown"; otherwise Build.MODEL
     * stays. Locale.ROOT keeps the upper-casing independent of the user's language.
     */
    public static String getDeviceModelName() {

        String deviceModelName = Build.MODEL;

        if (!DeviceInfo.getManufacturer().equalsIgnoreCase("samsung")) {

            String modelName = SystemProperties.get("ro.product.model.display");
            if (modelName.length() == 0 || modelName.equalsIgnoreCase("unknown")) modelName = SystemProperties.get("ro.boot.hardware.sku");

            if (modelName.length() > 0 && !modelName.equalsIgnoreCase("unknown")) {
                deviceModelName = modelName;
            }
        }
        return deviceModelName.toUpperCase(Locale.ROOT);
    }

    /**
     * Returns the upper-cased ril.product_code property, or an empty string when it is empty or
     * reads "Not Active".
     */
    public static String getRilProductCode() {
        String retVal = "";

        String modelName = SystemProperties.get("ril.product_code");

        if (modelName.length() > 0 && !modelName.equals("Not Active")) {
            retVal = modelName.toUpperCase(Locale.ROOT);
        }

        return retVal;
    }

    /**
     * Reads a system property through reflection on android.os.SystemProperties.get, and returns
     * null only when that class cannot be loaded. getMethod throws rather than returning null, so
     * a missing method is rethrown unchecked through rethrow, like any other failure of the call.
     * The callers in this class wrap it in catch Throwable.
     */
    public static Object getSystemProperty(String name) {
        try {
            Class c = null;
            try {
                c = Class.forName("android.os.SystemProperties");
            } catch (ClassNotFoundException ignored) {
            }

            Method get = null;
            if (c != null) {
                get = c.getMethod("get", String.class);
            }

            if (get != null) {
                return get.invoke(c, name);
            }
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the screen size in pixels, or 0×0 when the window service is unavailable. From API R
     * the bounds of the current window metrics are used, and before that the default display's
     * real size.
     */
    public static Size getScreenSize(Context ctx) {
        Object systemService = ctx.getSystemService("window");
        if (!(systemService instanceof WindowManager)) {
            systemService = null;
        }

        WindowManager wm = (WindowManager) systemService;
        if (wm == null) {
            return new Size(0, 0);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Rect rect = wm.getCurrentWindowMetrics().getBounds();
            return new Size(rect.width(), rect.height());
        } else {
            Point point = new Point();
            wm.getDefaultDisplay().getRealSize(point);
            return new Size(point.x, point.y);
        }
    }

    // rounds the total data storage up to the next common size in GB
    public static int getStorageGb() {
        // Integer division truncates to whole units of 2^30 bytes, so 63.9 becomes 63 and is then
        // reported as 64. Likewise 119 becomes 128, and anything above 2048 is capped at 2048.
        long total = Environment.getDataDirectory().getTotalSpace() / 1073741824L;

        Logger2.debug("getStorage: " + total);
        int[] stops = new int[]{2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048};

        // The loop bound matches the eleven stops, and the first stop at or above the total wins.
        for (int i = 0; i < 11; ++i) {
            int stop = stops[i];
            if (total <= stop) {
                return stop;
            }
        }

        return 2048;
    }

    /**
     * Calls a telephony method by name with the subscription id. It tries an int parameter first
     * and a long one if no such method exists; reflection widens the boxed int for the long
     * version. The result is returned as text, or as an empty string when the call fails or
     * returns null.
     */
    public static String invokeTelephonyMethod(TelephonyManager telephony, String methodName, int subId) {
        Object result = null;

        try {
            Class<?> c = Class.forName(telephony.getClass().getName());

            Class[] args = new Class[1];
            args[0] = int.class;

            Method method;
            try {
                method = c.getMethod(methodName, args);
            } catch (NoSuchMethodException e) {
                args[0] = Long.TYPE;
                method = c.getMethod(methodName, args);
            }

            Object[] objectArgs = new Object[1];
            objectArgs[0] = subId;
            result = method.invoke(telephony, objectArgs);
        } catch (Exception ignored) {
        }

        return result != null ? result.toString() : "";
    }

    /**
     * Reports the system navigation mode by trying three sources in order and returning on the
     * first recognised value. These are the framework integer config_navBarInteractionMode, then
     * the secure setting navigation_mode, then secure_gesture_navigation. Unknown values and
     * missing settings fall through to the next source. Below API P, or when nothing matches, the
     * result is three-button navigation.
     */
    public static NavigationMode getNavigationMode(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Resources resources = context.getResources();
            int resId =
                    resources.getIdentifier("config_navBarInteractionMode", "integer", "android");
            // getIdentifier returns 0 when the resource does not exist, and the resource source is
            // then skipped.
            if (resId > 0) {
                int mode = resources.getInteger(resId);
                switch (mode) {
                    case 0:
                        return NavigationMode.THREE_BUTTON_NAVIGATION;
                    case 1:
                        return NavigationMode.TWO_BUTTON_NAVIGATION;
                    case 2:
                        return NavigationMode.GESTURE_NAVIGATION;
                    default:
                        break;
                }
            }
            try {
                int mode =
                        Settings.Secure.getInt(
                                context.getContentResolver(), "navigation_mode");
                switch (mode) {
                    case 0:
                        return NavigationMode.THREE_BUTTON_NAVIGATION;
                    case 1:
                        return NavigationMode.TWO_BUTTON_NAVIGATION;
                    case 2:
                        return NavigationMode.GESTURE_NAVIGATION;
                    default:
                        break;
                }
            } catch (Settings.SettingNotFoundException ignored) {
            }
            try {
                int mode =
                        Settings.Secure.getInt(
                                context.getContentResolver(),
                                "secure_gesture_navigation");
                // This setting has no two-button value, and 1 maps straight to gesture navigation.
                if (mode == 0) {
                    return NavigationMode.THREE_BUTTON_NAVIGATION;
                } else if (mode == 1) {
                    return NavigationMode.GESTURE_NAVIGATION;
                }
            } catch (Settings.SettingNotFoundException ignored) {
            }
        }
        return NavigationMode.THREE_BUTTON_NAVIGATION;
    }

    /**
     * Reports whether an active subscription is found. From API P only embedded subscriptions
     * count; earlier, the first active one does. A missing service, a null list or a
     * SecurityException leaves the id at -1 and gives false.
     */
    public static boolean hasActiveSubscription(Context context) {
        int activeSubscriptionId = -1;
        SubscriptionManager subMan = context.getSystemService(SubscriptionManager.class);
        if (subMan != null) {
            try {
                List<SubscriptionInfo> subscriptions = subMan.getActiveSubscriptionInfoList();
                if (subscriptions != null) {
                    Iterator<SubscriptionInfo> iterator = subscriptions.iterator();

                    // The outer loop runs once, and the inner break ends the search at the first
                    // qualifying subscription.
                    while (true) {
                        SubscriptionInfo subscription;
                        while (iterator.hasNext()) {
                            subscription = iterator.next();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                if (subscription.isEmbedded()) {
                                    activeSubscriptionId = subscription.getSubscriptionId();
                                    break;
                                }
                            } else {
                                activeSubscriptionId = subscription.getSubscriptionId();
                                break;
                            }
                        }
                        break;
                    }
                }
            } catch (SecurityException ignored) {
            }
        }

        return activeSubscriptionId != -1;
    }

    /**
     * True when the string contains at least two different characters. Every occurrence of the
     * first character is removed and something must remain, so "000000000000000" gives false. Null
     * or empty input gives false.
     */
    public static boolean hasDistinctChars(String imei) {
        boolean valid = false;
        if (imei != null && imei.length() != 0) {
            String firstChar = String.valueOf(imei.charAt(0));
            String replaced = StringExtensions.replaceAllOccurrences(imei, firstChar, "", false);
            if (replaced.length() > 0) {
                valid = true;
            }
        }

        return valid;
    }

    /**
     * Only the length (14 or 15) and character variety are checked.
     */
    public static boolean isValidImei(String imei) {
        return imei != null && hasDistinctChars(imei) && (imei.length() == 14 || imei.length() == 15);
    }

    /**
     * Finds the first existing omc.info file among three paths built from system properties and
     * parses it as XML. It returns the text of the first version element inside the first omcInfo
     * element. Any failure ends in null, including no file existing, a property lookup error or a
     * missing element.
     */
    public static String getOmcVersion() {
        String omc_version = null;

        try {
            Object carrierIdPath = getSystemProperty("persist.sys.carrierid_etcpath");
            Object etcPath = getSystemProperty("persist.sys.etcpath");
            Object omcPath = getSystemProperty("persist.sys.omc_path");
            // A null property value concatenates as the text null, giving a path that starts with
            // that text.
            String[] carrier_paths = new String[]{carrierIdPath + "/conf/omc.info", etcPath + "/conf/omc.info", omcPath + "/omc.info"};

            String path = null;
            for (int i = 0; i < 3; i++) {
                String candidate = carrier_paths[i];
                try {
                    if (new File(candidate).exists()) {
                        path = candidate;
                        break;
                    }
                } catch (Throwable ignored) {
                }
            }

            System.out.println((Object) ("omc info path: " + path));
            // When no candidate exists, path is null, requireNonNull throws, and the outer catch
            // returns null.
            String content = Objects2.readFileText(new File(Objects.requireNonNull(path)), StandardCharsets.UTF_8);

            InputSource source = new InputSource(new StringReader(content));
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            Node node = factory.newDocumentBuilder().parse(source)
                    .getElementsByTagName("omcInfo").item(0);
            Element element = (Element) node;
            omc_version = element.getElementsByTagName("version").item(0).getTextContent();

        } catch (Throwable ignored) {
        }

        return omc_version;
    }

    /**
     * Translates a platform network type code into this program's own numbering, as named per
     * case. For example, LTE (13) becomes 11 and HSPA (10) becomes 4. The codes -1 and 0, and any
     * code not listed, including values above 15, map to 0.
     */
    public static int mapNetworkType(int telephoneNetworkType) {
        switch (telephoneNetworkType) {
            case 1: // GPRS
                return 1;
            case 2: // EDGE
                return 2;
            case 3: // UMTS
                return 3;
            case 4: // CDMA
                return 8;
            case 5: // EVDO_0
                return 13;
            case 6: // EVDO_A
                return 14;
            case 7: // 1xRTT
                return 9;
            case 8: // HSDPA
                return 5;
            case 9: // HSUPA
                return 7;
            case 10: // HSPA
                return 4;
            case 11: // IDEN
                return 10;
            case 12: // EVDO_B
                return 15;
            case 13: // LTE
                return 11;
            case 14: // eHRPD
                return 12;
            case 15: // HSPAP
                return 6;
            default:
                return 0;
        }
    }

    /**
     * Reports a likely emulator when StringUtils.startsWithOptionalCase matches one of the first
     * six AppUtils.xModels entries against the lowercase build signature, or when that entry
     * equals Build.MODEL ignoring case. Both loops use fixed counts, so xModels needs at least six
     * entries and tiedModels at least four.
     */
    public static boolean isLikelyEmulator() {
        boolean likelyEmulator = false;
        String buildSignature = DeviceInfoUtils.getBuildSignature();
        Locale defaultLocale = Locale.getDefault();
        String lowerBuildSignature = buildSignature.toLowerCase(defaultLocale);
        String[] xModels = AppUtils.xModels;

        String xModelCandidate;
        int i;
        for (i = 0; i < 6; i++) {
            xModelCandidate = xModels[i];
            if (StringUtils.startsWithOptionalCase(lowerBuildSignature, xModelCandidate, false) || StringExtensions.equalsIgnoreCaseNullable(Build.MODEL, xModelCandidate)) {
                likelyEmulator = true;
                break;
            }
        }

        if (!likelyEmulator) {
            String[] tiedModels = AppUtils.tiedModels;

            // a match here stops the scan but does not mark the device
            for (i = 0; i < 4; i++) {
                xModelCandidate = tiedModels[i];
                if (StringUtils.startsWithOptionalCase(lowerBuildSignature, xModelCandidate, false) || StringExtensions.equalsIgnoreCaseNullable(Build.MODEL, xModelCandidate) || StringUtils.startsWithOptionalCase(Build.MODEL.toLowerCase(Locale.getDefault()), xModelCandidate.toLowerCase(Locale.getDefault()), false)) {
                    break;
                }
            }
        }

        return likelyEmulator;
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked, so the original throwable propagates as it
        // is. Callers write throw rethrow(t) so the compiler treats that path as ending.
        throw (T) thrown;
    }
}
