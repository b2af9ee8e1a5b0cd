/*
 * Collects static helpers for a device diagnostics app in one class. A group of boolean checks
 * compares the Build manufacturer or brand, then the model or device codename, to pick out
 * particular handsets; isKnownSpecialDevice adds model-name arrays and a key probe. Four switch
 * tables turn a TestCaseType, by its ordinal, into a localized name, a description, a TestType and
 * the runtime permissions it needs, so they must stay in step with the enum's declaration order
 * and with each other. Camera helpers find a camera index or drive the torch, getConnectorSettings
 * loads one cached settings object, and small utilities cover interleaving, set hashing and
 * exception rethrowing.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.hardware.Camera;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.BaseBundle;
import android.os.Build;
import android.security.identity.IdentityCredential;
import android.security.identity.PresentationSession;
import android.security.keystore.KeyGenParameterSpec;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.camera.video.internal.compat.quirk.MediaCodecInfoReportIncorrectInfoQuirk;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.model.WorkSpec;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syneto.diagnosticsservice.ui.BatteryStressTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import dev.skomlach.biometric.compat.BiometricAuthRequest;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * Declares only static members, so callers use everything through the class name; being abstract,
 * it cannot be instantiated directly with new.
 */
public abstract class DeviceUtils {
    /**
     * Wraps the single attribute id android.R.attr.stateListAnimator in an array, the form
     * styled-attribute lookups take; a lookup with this array puts that attribute at index 0 of
     * the result.
     */
    public static final int[] stateListAnimatorAttrs = new int[]{android.R.attr.stateListAnimator};

    /**
     * Matches only when the manufacturer or, failing that, the brand equals the vendor string
     * ignoring case, and the model equals the listed model exactly, ignoring case; a longer model
     * string such as one with a suffix does not match.
     */
    public static boolean isItelDevice() {
        String manufacturer = Build.MANUFACTURER;
        // The brand is consulted only when the manufacturer differs, so either field alone is
        // enough to pass this first gate.
        if (!manufacturer.equalsIgnoreCase("Itel")) {
            String brand = Build.BRAND;
            if (!brand.equalsIgnoreCase("Itel")) {
                return false;
            }
        }
        String model = Build.MODEL;
        // equalsIgnoreCase is called on the literal, so a null model would give false here instead
        // of throwing.
        return "itel w6004".equalsIgnoreCase(model);
    }

    /**
     * Same two-stage test as the other vendor checks: manufacturer or brand first, then a
     * whole-string, case-insensitive model comparison.
     */
    public static boolean isMotoE13() {
        String manufacturer = Build.MANUFACTURER;
        if (!manufacturer.equalsIgnoreCase("Motorola")) {
            String brand = Build.BRAND;
            if (!brand.equalsIgnoreCase("Motorola")) {
                return false;
            }
        }
        String model = Build.MODEL;
        return "moto e13".equalsIgnoreCase(model);
    }

    /**
     * Same manufacturer-or-brand gate followed by an exact case-insensitive model match; neither a
     * shorter nor a longer model name is accepted.
     */
    public static boolean isPositivoTwist2Pro() {
        String manufacturer = Build.MANUFACTURER;
        if (!manufacturer.equalsIgnoreCase("Positivo")) {
            String brand = Build.BRAND;
            if (!brand.equalsIgnoreCase("Positivo")) {
                return false;
            }
        }
        String model = Build.MODEL;
        return "twist 2 pro".equalsIgnoreCase(model);
    }

    /**
     * Same vendor gate as the other checks, but the model is not compared for equality: it is
     * handed to StringExtensions.startsWithOptionalCase with the model code and false as the third
     * argument.
     */
    public static boolean isSamsungA536() {
        String manufacturer = Build.MANUFACTURER;
        if (!manufacturer.equalsIgnoreCase("Samsung")) {
            String brand = Build.BRAND;
            if (!brand.equalsIgnoreCase("Samsung")) {
                return false;
            }
        }
        String model = Build.MODEL;
        return StringExtensions.startsWithOptionalCase(model, "SM-A536", false);
    }

    /**
     * Unlike the model-based checks, this one identifies the device by Build.DEVICE, the device
     * codename, and accepts two codenames, the plain one and its wifi-suffixed form, both ignoring
     * case.
     */
    public static boolean isSamsungGta8() {
        String manufacturer = Build.MANUFACTURER;
        if (!manufacturer.equalsIgnoreCase("Samsung")) {
            String brand = Build.BRAND;
            if (!brand.equalsIgnoreCase("Samsung")) {
                return false;
            }
        }
        String device = Build.DEVICE;
        return "gta8".equalsIgnoreCase(device) || "gta8wifi".equalsIgnoreCase(device);
    }

    /**
     * Returns true as soon as one of the first three specialDevices entries matches the device
     * name or model. Otherwise it returns true only when the key probe below succeeds and none of
     * the first 31 excludedDevices entries matches; every other path returns false.
     */
    public static boolean isKnownSpecialDevice() {
        String deviceInfoTag = DeviceInfo.TAG;
        String deviceName = DeviceInfo.getDeviceName();
        String lowerDeviceName = deviceName.toLowerCase(Locale.getDefault());
        // The loop reads indices 0 to 2 without a length check, so this array must hold at least
        // three entries or an ArrayIndexOutOfBoundsException is thrown; entries after the third
        // are never consulted.
        String[] specialDevices = AppUtils.pixelModels;

        // Each entry is tried against the device name first and then twice against the model; the
        // first hit of any of the three tests ends the method with true.
        for (int i = 0; i < 3; ++i) {
            String name = specialDevices[i];
            // The device name is lowercased with the default locale before this search, but the
            // entry is passed as stored; the third model test below lowercases both sides.
            if (StringUtils.containsText(lowerDeviceName, name, false)) {
                return true;
            }

            // Build.MODEL is compared through equalsIgnoreCaseNullable, a whole-string
            // case-insensitive comparison by its use here, before the broader containment test on
            // lowercased copies.
            String model = Build.MODEL;
            if (StringExtensions.equalsIgnoreCaseNullable(model, name)) {
                return true;
            }

            // Both lowercasings use Locale.getDefault(), so the result follows the device's
            // current locale rather than a fixed one.
            String lowerModel = model.toLowerCase(Locale.getDefault());
            String lowerName = name.toLowerCase(Locale.getDefault());
            if (StringUtils.containsText(lowerModel, lowerName, false)) {
                return true;
            }
        }

        // KeyCharacterMap.deviceHasKey asks the framework whether any attached keyboard can
        // produce this key code; without it the method returns false and the exclusion list is
        // never read.
        if (KeyCharacterMap.deviceHasKey(164)) {
            String[] excludedDevices = AppUtils.htcModels;

            // Indices 0 to 30 are read unconditionally, so this array needs at least 31 entries;
            // entries past index 30 are ignored.
            for (int i = 0; i < 31; ++i) {
                String name = excludedDevices[i];
                // One match, on either the lowercased device name or an exact case-insensitive
                // model comparison, vetoes the result even though the key was found.
                if (StringUtils.containsText(lowerDeviceName, name, false) || StringExtensions.equalsIgnoreCaseNullable(Build.MODEL, name)) {
                    return false;
                }
            }

            // Reached only when the key exists and no excluded entry matched.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reports the magnetic sensor test as available when SensorOrchestrator.hasSensor finds sensor
     * type 2. Otherwise it rejects devices whose name contains a listed name, and finally falls
     * back to whether the package manager declares the compass feature.
     */
    public static boolean isMagneticSensorSupported(Context context) {
        Logger2.log("isTestSupported()");
        // A found sensor short-circuits everything below, so the name list and the feature flag
        // are consulted only when the sensor lookup fails.
        if (SensorOrchestrator.hasSensor(context, 2)) {
            return true;
        }
        Logger2.info("MagneticSensorTest", "isTestSupported", "magneticSensor = null");
        // singletonList is immutable, so its content is copied into an ArrayList; more names can
        // be added to the literal list without touching the loop.
        ArrayList unsupportedDevices = new ArrayList<>(toSingletonList("TREKKER-M1 CORE"));
        String deviceInfoTag = DeviceInfo.TAG;
        String deviceName = DeviceInfo.getDeviceName();
        Iterator iterator = unsupportedDevices.iterator();

        // Checks if the device claims to be a TREKKER-M1 CORE.
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            // Both strings are lowercased with the default locale on every pass, so the comparison
            // does not depend on how a name is capitalized in the list.
            String lowerDeviceName = deviceName.toLowerCase(Locale.getDefault());
            String lowerName = name.toLowerCase(Locale.getDefault());
            if (StringUtils.containsText(lowerDeviceName, lowerName, false)) {
                return false;
            }
        }

        // Reached only with no sensor and no name match; the answer then depends solely on the
        // declared compass feature.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);
    }

    public static boolean isVivo1805() {
        String manufacturer = Build.MANUFACTURER;
        if (!manufacturer.equalsIgnoreCase("Vivo")) {
            String brand = Build.BRAND;
            if (!brand.equalsIgnoreCase("Vivo")) {
                return false;
            }
        }
        String model = Build.MODEL;
        return "vivo 1805".equalsIgnoreCase(model);
    }

    /**
     * Returns Collections.singletonList, a fixed one-element list: add or remove throws
     * UnsupportedOperationException, and a null argument is kept as the single element.
     */
    public static List toSingletonList(Object t) {
        List list = Collections.singletonList(t);
        return list;
    }

    /**
     * Builds a string that alternates characters, first's character then second's at each index.
     * first must be as long as second or exactly one longer. Example: "ace" and "bd" differ by 1
     * and give "abcde"; "ab" and "cd" differ by 0 and give "acbd".
     */
    public static String interleave(String first, String second) {
        int lengthDifference = first.length() - second.length();
        // Any other difference, such as second being longer (-1) or first being two longer (2),
        // falls through to the error branch below.
        if (lengthDifference >= 0 && lengthDifference <= 1) {
            int length = first.length();
            int capacity = second.length() + length;
            // The capacity is the combined length, which is exactly the result's length, so the
            // builder never has to grow.
            StringBuilder builder = new StringBuilder(capacity);
            // The loop runs over first, the longer or equal string, so every character of both
            // inputs is visited once.
            for (int i = 0; i < first.length(); i++) {
                builder.append(first.charAt(i));
                // When first is one longer, its last index has no partner in second and this guard
                // skips the append; for "ace" and "bd" that happens at i = 2.
                if (second.length() > i) {
                    builder.append(second.charAt(i));
                }
            }
            return builder.toString();
        }
        // Invalid lengths are passed to Errors.report with a fixed message and the method returns
        // null, so callers must expect null.
        Errors.report("Invalid input received");
        return null;
    }

    /**
     * Turns the torch on or off on the first camera id. Failures of the four caught types are
     * logged and sent to Crashlytics with the requested state instead of being thrown.
     */
    public static void setFlashLight(BatteryStressTestActivity activity, boolean flashEnabled) {
        try {
            // A null manager, which getCameraManager returns when the service is not a
            // CameraManager, is logged below and nothing else happens.
            CameraManager cameraManager = getCameraManager(activity);
            if (cameraManager != null) {
                // Only the first id from getCameraIdList is used. An empty list throws
                // ArrayIndexOutOfBoundsException, which none of the catches below handle, so it
                // reaches the caller. setTorchMode throws IllegalArgumentException for an id
                // without a flash unit.
                cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], flashEnabled);
            } else {
                Logger2.error("FlashLight", "camera manager is null");
            }

        } catch (CameraAccessException e) {
            // The message names the exception type. flashEnabled is then stored as the custom key
            // "flashEnabled" before recordException, so the report shows which state was
            // requested; a call with false stores "false".
            Logger2.error("FlashLight", "CameraAccessException Error: " + e);
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setCustomKey("flashEnabled", Boolean.toString(flashEnabled));
            crashlytics.recordException(e);
        } catch (IllegalArgumentException e) {
            // Same logging and Crashlytics reporting as the branch above; setTorchMode raises this
            // type when the chosen camera has no flash unit.
            Logger2.error("FlashLight", "IllegalArgumentException Error: " + e);
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setCustomKey("flashEnabled", Boolean.toString(flashEnabled));
            crashlytics.recordException(e);
        } catch (SecurityException e) {
            // Same logging and reporting, with the exception type in the message.
            Logger2.error("FlashLight", "SecurityException Error: " + e);
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setCustomKey("flashEnabled", Boolean.toString(flashEnabled));
            crashlytics.recordException(e);
        } catch (UnsupportedOperationException e) {
            // Last of the four identical handlers. Any exception type not listed in these catches
            // is not caught and propagates.
            Logger2.error("FlashLight", "UnsupportedOperationException Error: " + e);
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setCustomKey("flashEnabled", Boolean.toString(flashEnabled));
            crashlytics.recordException(e);
        }
    }

    /**
     * Attaches suppressed to exception. It does nothing when both are the same object, because
     * Throwable.addSuppressed rejects self-suppression with IllegalArgumentException.
     */
    public static void addSuppressedCompat(Throwable exception, Throwable suppressed) {
        try {
            if (exception != suppressed) {
                // SDK_INT is boxed into an Integer, so the null test always passes and only the
                // value decides the branch.
                Integer apiLevel = Build.VERSION.SDK_INT;
                // Below API 19 the call goes through the reflective ADD_SUPPRESSED handle held by
                // ThrowableSuppression; when that handle is null the call is skipped without any
                // error.
                if (apiLevel != null && apiLevel.intValue() < 19) {
                    Method addSuppressed = ThrowableSuppression.ADD_SUPPRESSED;
                    if (addSuppressed != null) {
                        addSuppressed.invoke(exception, suppressed);
                        return;
                    }
                } else {
                    // From API 19 on, the direct method is used; a null suppressed throws
                    // NullPointerException here, and the catch below passes it on.
                    exception.addSuppressed(suppressed);
                }
            }
        } catch (Throwable thrown) {
            // Every failure, including checked reflection exceptions such as
            // InvocationTargetException, leaves as the original Throwable through
            // rethrowUnchecked. The throw keyword only satisfies the compiler, since that method
            // never returns.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Builds a WorkGenerationalId carrying only the record's id and generation.
     */
    public static final WorkGenerationalId copyOf(WorkSpec record) {
        // record must be non-null; id is read directly from the field, while the generation comes
        // from getGeneration().
        return new WorkGenerationalId(record.id, record.getGeneration());
    }

    /**
     * Scans cameras with the legacy Camera API and returns the index of the first one whose facing
     * equals the argument. It returns -1 when none matches or a lookup throws. Example: with two
     * cameras where only index 1 matches, the loop returns 1 on its second pass.
     */
    public static int findCameraId(int facing) {
        try {
            // A single CameraInfo is reused; getCameraInfo overwrites it on each pass, so only the
            // current camera's fields are compared.
            Camera.CameraInfo info = new Camera.CameraInfo();
            int numberOfCameras = Camera.getNumberOfCameras();
            // The camera count is read once, before the loop, and bounds the indices passed to
            // getCameraInfo.
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    return i;
                }
            }
        } catch (Exception e) {
            // Any exception ends the scan early; it is printed and control falls through to -1, so
            // callers cannot tell a failure from a missing camera.
            e.printStackTrace();
        }

        // -1 is never a valid camera index, so callers must test for it before opening a camera.
        return -1;
    }

    /**
     * Fetches the service named "camera", the value of Context.CAMERA_SERVICE, and casts it only
     * after an instanceof check; that check also turns a null service into a null result.
     */
    public static CameraManager getCameraManager(BatteryStressTestActivity activity) {
        Object systemService = activity.getSystemService("camera");
        return systemService instanceof CameraManager ? (CameraManager) systemService : null;
    }

    /**
     * Creates the shared ConnectorSettings lazily. The first call reads every stored value from
     * private SharedPreferences and stores the object in ConnectorSettings.instance. Later calls
     * return that object without rereading preferences and without using their context argument.
     */
    public static ConnectorSettings getConnectorSettings(Context appContext) {
        ConnectorSettings instance = ConnectorSettings.instance;
        if (instance == null) {
            ConnectorSettings newSettings = new ConnectorSettings(appContext);
            // The keys read below must match the keys written elsewhere letter for letter,
            // including their spelling; otherwise stored values fall back to defaults without any
            // error.
            SharedPreferences pref = appContext.getSharedPreferences("PiceaConnectorSettings", Activity.MODE_PRIVATE);
            // The default is taken from the freshly built object, so a missing key leaves
            // ConnectorSettings' own initial value in place.
            boolean wifiConnectionAllowed = pref.getBoolean("wifiConnectionAllowed", newSettings.isWifiAllowed());
            // The field is written while holding the settings object's own monitor, the lock that
            // any synchronized instance method of ConnectorSettings also takes.
            synchronized (newSettings) {
                newSettings.wifiConnectionAllowed = wifiConnectionAllowed;
            }
            newSettings.setWifiSsidFilterSet(pref.getBoolean("wifiSSIDFilterSet", newSettings.isWifiSsidFilterSet()));

            // Each list is stored as a count key plus one key per item, numbered from 1; a missing
            // count reads as 0 and the loop is skipped.
            int count = pref.getInt("SSIDFilterListCount", 0);
            int index = 0;
            String value;
            while (index < count) {
                // index is incremented before the read, so a count of 2 reads SSIDFilter1 and
                // SSIDFilter2, never SSIDFilter0.
                index++;
                value = pref.getString("SSIDFilter" + index, "");
                // Missing or empty entries come back as "" and are dropped, so the loaded list can
                // be shorter than the stored count.
                if (value.length() > 0)
                    newSettings.getSsidFilters().add(value);
            }

            // Same counted, 1-based layout, feeding cachedNetworks; a count of 3 reads
            // CachedNetwork1 through CachedNetwork3.
            count = pref.getInt("CachedNetworkListCount", 0);
            index = 0;
            while (index < count) {
                index++;
                value = pref.getString("CachedNetwork" + index, "");
                if (value.length() > 0)
                    newSettings.cachedNetworks.add(value);
            }

            // Authorized clients use the same counted layout; each entry holds two parts separated
            // by ":".
            count = pref.getInt("authorizedClientCount", 0);
            index = 0;
            while (index < count) {
                index++;
                String auth = pref.getString("auth" + index, "");
                if (auth.length() > 0) {
                    ArrayList authorizedClients = newSettings.authorizedClients;
                    // The separator position comes from StringUtils.indexOfText, searching from 0.
                    // StringUtils.prefix(sep, auth) gives the first half of the NamePair, and the
                    // text after the separator gives the second. For "alpha:beta" with sep 5, the
                    // second half is substring(6), "beta".
                    int sep = StringUtils.indexOfText(auth, ":", 0, false, 6);
                    authorizedClients.add(new NamePair(StringUtils.prefix(sep, auth), auth.substring(sep + 1)));
                }
            }

            // The USB identifiers default to null, so a value that was never stored can be told
            // apart from an empty stored string.
            newSettings.deviceVid = pref.getString("deviceVid", null);
            newSettings.devicePid = pref.getString("devicePid", null);
            newSettings.deviceUsbSerial = pref.getString("deviceUsbSerial", null);

            // The key is spelled "sotfCellural" and must keep that spelling to read values stored
            // under it. Defaults: cellular off, wifi on, paused off.
            newSettings.setSotfCellular(pref.getBoolean("sotfCellural", false));
            newSettings.setSotfWifi(pref.getBoolean("sotfWifi", true));
            newSettings.setSotfPaused(pref.getBoolean("sotfPaused", false));

            // The download destination stays null when no value was ever stored.
            newSettings.setSotfDownloadDestinationUri(pref.getString("sotfExternalDownloadDestinationUri", null));

            // The object is stored only after every field is filled, so later calls get a fully
            // loaded instance.
            ConnectorSettings.instance = newSettings;
            return newSettings;
        }
        return instance;
    }

    /**
     * Maps a TestCaseType to its localized description through the enum's ordinal. The case
     * numbers are tied to declaration order: inserting or reordering enum constants shifts every
     * mapping here and in the three tables below. A null testCaseType throws NullPointerException
     * at ordinal().
     */
    public static String getTestCaseDescription(TestCaseType testCaseType, Context context) {

        switch (testCaseType.ordinal()) {
            case 0:
                return context.getString(R.string.tc_general_description);
            case 1:
                return context.getString(R.string.tc_stolen_check_description);
            case 2:
                return context.getString(R.string.tc_rooted_check_description);
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 40:
            case 73:
            case 74:
            case 90:
            case 91:
            case 92:
            case 99:
            case 100:
            case 101:
            case 102:
            case 103:
                // These ordinals have no description and give an empty string; null is returned
                // only for ordinals that no case covers.
                return "";
            case 5:
                return context.getString(R.string.tc_warranty_bit_description);
            case 11:
                return context.getString(R.string.tc_speaker_description);
            case 12:
                return context.getString(R.string.tc_microphone_description);
            case 13:
                return context.getString(R.string.tc_phone_speaker_description);
            case 14:
                return context.getString(R.string.tc_record_play_description);
            case 15:
                return context.getString(R.string.tc_front_camera_description);
            case 16:
                return context.getString(R.string.tc_rear_camera_description);
            case 17:
                return context.getString(R.string.tc_front_camera_auto_focus_description);
            case 18:
                return context.getString(R.string.tc_rear_camera_auto_focus_description);
            case 19:
                return context.getString(R.string.tc_flash_description);
            case 20:
                return context.getString(R.string.tc_front_camera_video_description);
            case 21:
                return context.getString(R.string.tc_rear_camera_video_description);
            case 22:
                return context.getString(R.string.tc_truedepth_camera_description);
            case 23:
                return context.getString(R.string.tc_display_multitouch_description);
            case 24:
                return context.getString(R.string.tc_display_touch_description);
            case 25:
                return context.getString(R.string.tc_display_colors_description);
            case 26:
                return context.getString(R.string.tc_display_pixels_description);
            case 27:
                return context.getString(R.string.tc_display_force_touch_description);
            case 28:
                return context.getString(R.string.tc_display_burned_description);
            case 29:
                return context.getString(R.string.tc_display_pinch_description);
            // Ordinals 30 and 59 return fixed English text instead of a string resource, so they
            // are not translated with the rest.
            case 30:
                return "Description for Refresh Rate test.";
            case 31:
                return context.getString(R.string.tc_return_button_description);
            case 32:
                return context.getString(R.string.tc_volume_up_button_description);
            case 33:
                return context.getString(R.string.tc_volume_down_button_description);
            case 34:
                return context.getString(R.string.tc_mute_button_description);
            case 35:
                return context.getString(R.string.tc_menu_button_description);
            case 36:
                return context.getString(R.string.tc_power_button_description);
            case 37:
                return context.getString(R.string.tc_home_button_description);
            case 38:
                return context.getString(R.string.tc_camera_button_description);
            case 39:
                return context.getString(R.string.tc_qwerty_button_description);
            case 41:
                return context.getString(R.string.tc_network_description);
            case 42:
                return context.getString(R.string.tc_bluetooth_description);
            case 43:
                return context.getString(R.string.tc_gps_description);
            case 44:
                return context.getString(R.string.tc_nfc_description);
            case 45:
                return context.getString(R.string.tc_sim_description);
            case 46:
                return context.getString(R.string.tc_wifi_description);
            case 47:
                return context.getString(R.string.tc_mobiledata_description);
            case 48:
                return context.getString(R.string.tc_call_description);
            case 49:
                return context.getString(R.string.tc_esim_description);
            case 50:
                return context.getString(R.string.tc_light_sensor_description);
            case 51:
                return context.getString(R.string.tc_magnetic_sensor_description);
            case 52:
                return context.getString(R.string.tc_accelerometer_description);
            case 53:
                return context.getString(R.string.tc_gyroscope_description);
            case 54:
                return context.getString(R.string.tc_proximity_sensor_description);
            case 55:
                return context.getString(R.string.tc_pressure_description);
            case 56:
                return context.getString(R.string.tc_vibrate_description);
            case 57:
                return context.getString(R.string.tc_fingerprint_description);
            case 58: {
                BiometricAuthRequest request = FaceIdTest.AUTH_REQUEST;
                return context.getString(R.string.tc_face_id_description);
            }
            case 59:
                return "Description for LiDAR test.";
            case 60:
                return context.getString(R.string.tc_usb_port_description);
            case 61:
                return context.getString(R.string.tc_headset_port_description);
            case 62:
                return context.getString(R.string.tc_sdcard_port_description);
            case 63:
                return context.getString(R.string.tc_charger_port_description);
            case 64:
                return context.getString(R.string.tc_software_updates_description);
            case 65:
                return context.getString(R.string.tc_security_update_description);
            case 66:
                return context.getString(R.string.tc_uptime_description);
            case 67:
                return context.getString(R.string.tc_sleeptime_description);
            case 68:
                return context.getString(R.string.tc_ram_description);
            case 69:
                return context.getString(R.string.tc_storage_description);
            case 70:
                return context.getString(R.string.tc_applications_description);
            case 71:
                return context.getString(R.string.tc_malware_description);
            case 72:
                return context.getString(R.string.tc_application_crashes_description);
            case 75:
                return context.getString(R.string.tc_battery_description);
            case 76:
                return context.getString(R.string.tc_battery_stress_description);
            case 77:
                return context.getString(R.string.tc_battery_optimization_description);
            case 78:
                return context.getString(R.string.tc_back_cover_description);
            case 79:
                return context.getString(R.string.tc_screen_condition_description);
            case 80:
                return context.getString(R.string.tc_body_shape_description);
            case 81:
                return context.getString(R.string.tc_wdi_description);
            case 82:
                return context.getString(R.string.tc_device_grade_description);
            case 83:
                return context.getString(R.string.tc_sales_box_content_description);
            case 84:
                return context.getString(R.string.tc_free_text_description);
            case 85:
                return context.getString(R.string.tc_usb_cable_description);
            case 86:
                return context.getString(R.string.tc_headset_description);
            case 87:
                return context.getString(R.string.tc_sdcard_description);
            case 88:
                return context.getString(R.string.tc_charger_description);
            case 89: {
                boolean available = AccessoryTestCase.enabled;
                return context.getString(R.string.tc_spen_description);
            }
            case 93:
                return context.getString(R.string.tc_wireless_charger_description);
            case 94:
                return context.getString(R.string.tc_network_speed_description);
            case 95:
                return context.getString(R.string.tc_memory_speed_description);
            case 96:
                return context.getString(R.string.tc_internal_storage_speed_description);
            case 97:
                return context.getString(R.string.tc_external_storage_speed_description);
            case 98:
                return context.getString(R.string.tc_cpu_speed_description);
            case 104:
                return context.getString(R.string.tc_chipset_fingerprint_description);
            case 105:
                return context.getString(R.string.tc_chipset_nfc_description);
            case 106:
                return context.getString(R.string.tc_screen_scratch_description);
            // Any ordinal outside the listed cases is logged with the type and gives null.
            default:
                Logger2.warn("TestCaseUtils", "getTestCaseDescription()", "Unknown test case ID: " + testCaseType);
                return null;
        }
    }

    /**
     * Classifies each TestCaseType ordinal as automatic, interactive or undefined. The undefined
     * ordinals largely match those with empty descriptions above, but not exactly: 22 is undefined
     * yet has a description, and 40 is interactive with an empty description.
     */
    public static TestType getTestCaseType(TestCaseType testCaseType) {
        switch (testCaseType.ordinal()) {
            case 0:
                return TestType.TT_AUTOMATIC;
            case 1:
                return TestType.TT_AUTOMATIC;
            case 2:
                return TestType.TT_AUTOMATIC;
            case 3:
            case 4:
                return TestType.TT_UNDEFINED;
            case 5:
                return TestType.TT_AUTOMATIC;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return TestType.TT_UNDEFINED;
            case 11:
                return TestType.TT_INTERACTIVE;
            case 12:
                return TestType.TT_INTERACTIVE;
            case 13:
                return TestType.TT_INTERACTIVE;
            case 14:
                return TestType.TT_INTERACTIVE;
            case 15:
                return TestType.TT_INTERACTIVE;
            case 16:
                return TestType.TT_INTERACTIVE;
            case 17:
                return TestType.TT_INTERACTIVE;
            case 18:
                return TestType.TT_INTERACTIVE;
            case 19:
                return TestType.TT_INTERACTIVE;
            case 20:
                return TestType.TT_INTERACTIVE;
            case 21:
                return TestType.TT_INTERACTIVE;
            // Ordinal 22 is undefined even though it has a description resource.
            case 22:
                return TestType.TT_UNDEFINED;
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
                return TestType.TT_INTERACTIVE;
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            // Ordinal 40 is grouped with the button tests as interactive, although its name and
            // description are both empty strings.
            case 40:
                return TestType.TT_INTERACTIVE;
            case 41:
                return TestType.TT_AUTOMATIC;
            case 42:
                return TestType.TT_AUTOMATIC;
            case 43:
                return TestType.TT_INTERACTIVE;
            case 44:
                return TestType.TT_INTERACTIVE;
            case 45:
                return TestType.TT_AUTOMATIC;
            case 46:
                return TestType.TT_AUTOMATIC;
            case 47:
                return TestType.TT_INTERACTIVE;
            case 48:
                return TestType.TT_INTERACTIVE;
            case 49:
                return TestType.TT_AUTOMATIC;
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                return TestType.TT_INTERACTIVE;
            case 58: {
                BiometricAuthRequest request = FaceIdTest.AUTH_REQUEST;
                return TestType.TT_INTERACTIVE;
            }
            case 59:
                return TestType.TT_INTERACTIVE;
            case 60:
                return TestType.TT_INTERACTIVE;
            case 61:
                return TestType.TT_INTERACTIVE;
            case 62:
                return TestType.TT_AUTOMATIC;
            case 63:
                return TestType.TT_INTERACTIVE;
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
                return TestType.TT_AUTOMATIC;
            case 73:
                return TestType.TT_UNDEFINED;
            case 74:
                return TestType.TT_UNDEFINED;
            case 75:
                return TestType.TT_AUTOMATIC;
            case 76:
                return TestType.TT_INTERACTIVE;
            case 77:
                return TestType.TT_INTERACTIVE;
            case 78:
                return TestType.TT_INTERACTIVE;
            case 79:
                return TestType.TT_INTERACTIVE;
            case 80:
                return TestType.TT_INTERACTIVE;
            case 81:
                return TestType.TT_INTERACTIVE;
            case 82:
                return TestType.TT_INTERACTIVE;
            case 83:
                return TestType.TT_INTERACTIVE;
            case 84:
                return TestType.TT_INTERACTIVE;
            case 85:
                return TestType.TT_INTERACTIVE;
            case 86:
                return TestType.TT_INTERACTIVE;
            case 87:
                return TestType.TT_AUTOMATIC;
            case 88:
                return TestType.TT_INTERACTIVE;
            case 89: {
                boolean available = AccessoryTestCase.enabled;
                return TestType.TT_INTERACTIVE;
            }
            case 90:
                return TestType.TT_UNDEFINED;
            case 91:
            case 92:
                return TestType.TT_UNDEFINED;
            case 93:
                return TestType.TT_INTERACTIVE;
            case 94:
            case 95:
            case 96:
            case 97:
            case 98:
                return TestType.TT_AUTOMATIC;
            case 99:
            case 100:
            case 101:
            case 102:
            case 103:
                return TestType.TT_UNDEFINED;
            case 104:
                return TestType.TT_INTERACTIVE;
            case 105:
                return TestType.TT_INTERACTIVE;
            case 106:
                return TestType.TT_INTERACTIVE;
            // Unknown ordinals log a warning and return null, so callers must handle a null
            // TestType.
            default:
                Logger2.warn("TestCaseUtils", "getTestCaseDescription()", "Unknown test case ID: " + testCaseType);
                return null;
        }
    }

    /**
     * Returns the localized name for an ordinal. It returns null for a null type or for an ordinal
     * that no case covers; unlike the other three tables, it checks for null before calling
     * ordinal().
     */
    public static String getTestCaseName(TestCaseType testCaseType, Context context) {
        if (testCaseType != null) {
            switch (testCaseType.ordinal()) {
                case 0:
                    return context.getString(R.string.tc_general_name);
                case 1:
                    return context.getString(R.string.tc_stolen_check_name);
                case 2:
                    return context.getString(R.string.tc_rooted_check_name);
                case 3:
                    return context.getString(R.string.tc_general_auto_name);
                case 4:
                    return context.getString(R.string.tc_general_manual_name);
                case 5:
                    return context.getString(R.string.tc_warranty_bit_name);
                case 6:
                    return context.getString(R.string.tc_device_status_name);
                case 7:
                    return context.getString(R.string.tc_fmi_name);
                case 8:
                    return context.getString(R.string.tc_chip_name);
                case 9:
                    return context.getString(R.string.tc_user_accounts_name);
                case 10:
                    return context.getString(R.string.tc_device_genuineness_name);
                case 11:
                    return context.getString(R.string.tc_speaker_name);
                case 12:
                    return context.getString(R.string.tc_microphone_name);
                case 13:
                    return context.getString(R.string.tc_phone_speaker_name);
                case 14:
                    return context.getString(R.string.tc_record_play_name);
                case 15:
                    return context.getString(R.string.tc_front_camera_name);
                case 16:
                    return context.getString(R.string.tc_rear_camera_name);
                case 17:
                    return context.getString(R.string.tc_front_camera_auto_focus_name);
                case 18:
                    return context.getString(R.string.tc_rear_camera_auto_focus_name);
                case 19:
                    return context.getString(R.string.tc_flash_name);
                case 20:
                    return context.getString(R.string.tc_front_camera_video_name);
                case 21:
                    return context.getString(R.string.tc_rear_camera_video_name);
                case 22:
                    return context.getString(R.string.tc_truedepth_camera_name);
                case 23:
                    return context.getString(R.string.tc_display_multitouch_name);
                case 24:
                    return context.getString(R.string.tc_display_touch_name);
                case 25:
                    return context.getString(R.string.tc_display_colors_name);
                case 26:
                    return context.getString(R.string.tc_display_pixels_name);
                case 27:
                    return context.getString(R.string.tc_display_force_touch_name);
                case 28:
                    return context.getString(R.string.tc_display_burned_name);
                case 29:
                    return context.getString(R.string.tc_display_pinch_name);
                case 30:
                    return context.getString(R.string.tc_refresh_rate_name);
                case 31:
                    return context.getString(R.string.tc_return_button_name);
                case 32:
                    return context.getString(R.string.tc_volume_up_button_name);
                case 33:
                    return context.getString(R.string.tc_volume_down_button_name);
                case 34:
                    return context.getString(R.string.tc_mute_button_name);
                case 35:
                    return context.getString(R.string.tc_menu_button_name);
                case 36:
                    return context.getString(R.string.tc_power_button_name);
                case 37:
                    return context.getString(R.string.tc_home_button_name);
                case 38:
                    return context.getString(R.string.tc_camera_button_name);
                case 39:
                    return context.getString(R.string.tc_qwerty_button_name);
                // Ordinal 40 has no name resource and returns an empty string.
                case 40:
                    return "";
                case 41:
                    return context.getString(R.string.tc_network_name);
                case 42:
                    return context.getString(R.string.tc_bluetooth_name);
                case 43:
                    return context.getString(R.string.tc_gps_name);
                case 44:
                    return context.getString(R.string.tc_nfc_name);
                case 45:
                    return context.getString(R.string.tc_sim_name);
                case 46:
                    return context.getString(R.string.tc_wifi_name);
                case 47:
                    return context.getString(R.string.tc_mobiledata_name);
                case 48:
                    return context.getString(R.string.tc_call_name);
                case 49:
                    return context.getString(R.string.tc_esim_name);
                case 50:
                    return context.getString(R.string.tc_light_sensor_name);
                case 51:
                    return context.getString(R.string.tc_magnetic_sensor_name);
                case 52:
                    return context.getString(R.string.tc_accelerometer_name);
                case 53:
                    return context.getString(R.string.tc_gyroscope_name);
                case 54:
                    return context.getString(R.string.tc_proximity_sensor_name);
                case 55:
                    return context.getString(R.string.tc_pressure_name);
                case 56:
                    return context.getString(R.string.tc_vibrate_name);
                case 57:
                    return context.getString(R.string.tc_fingerprint_name);
                case 58: {
                    BiometricAuthRequest request = FaceIdTest.AUTH_REQUEST;
                    return context.getString(R.string.tc_face_id_name);
                }
                case 59:
                    return context.getString(R.string.tc_lidar_test_name);
                case 60:
                    return context.getString(R.string.tc_usb_port_name);
                case 61:
                    return context.getString(R.string.tc_headset_port_name);
                case 62:
                    return context.getString(R.string.tc_sdcard_port_name);
                case 63:
                    return context.getString(R.string.tc_charger_port_name);
                case 64:
                    return context.getString(R.string.tc_software_updates_name);
                case 65:
                    return context.getString(R.string.tc_security_update_name);
                case 66:
                    return context.getString(R.string.tc_uptime_name);
                case 67:
                    return context.getString(R.string.tc_sleeptime_name);
                case 68:
                    return context.getString(R.string.tc_ram_name);
                case 69:
                    return context.getString(R.string.tc_storage_name);
                case 70:
                    return context.getString(R.string.tc_applications_name);
                case 71:
                    return context.getString(R.string.tc_malware_name);
                case 72:
                    return context.getString(R.string.tc_application_crashes_name);
                case 73:
                    return context.getString(R.string.tc_settings_name);
                case 74:
                    return context.getString(R.string.tc_system_crashes_name);
                case 75:
                    return context.getString(R.string.tc_battery_name);
                case 76:
                    return context.getString(R.string.tc_battery_stress_name);
                case 77:
                    return context.getString(R.string.tc_battery_optimization_name);
                case 78:
                    return context.getString(R.string.tc_back_cover_name);
                case 79:
                    return context.getString(R.string.tc_screen_condition_name);
                case 80:
                    return context.getString(R.string.tc_body_shape_name);
                case 81:
                    return context.getString(R.string.tc_wdi_name);
                case 82:
                    return context.getString(R.string.tc_device_grade_name);
                case 83:
                    return context.getString(R.string.tc_sales_box_content_name);
                case 84:
                    return context.getString(R.string.tc_free_text_name);
                case 85:
                    return context.getString(R.string.tc_usb_cable_name);
                case 86:
                    return context.getString(R.string.tc_headset_name);
                case 87:
                    return context.getString(R.string.tc_sdcard_name);
                case 88:
                    return context.getString(R.string.tc_charger_name);
                case 89: {
                    boolean available = AccessoryTestCase.enabled;
                    return context.getString(R.string.tc_spen_name);
                }
                case 90:
                    return context.getString(R.string.tc_apple_pencil_name);
                case 91:
                    return context.getString(R.string.tc_sim_tool_name);
                case 92:
                    return context.getString(R.string.tc_manual_name);
                case 93:
                    return context.getString(R.string.tc_wireless_charger_name);
                case 94:
                    return context.getString(R.string.tc_network_speed_name);
                case 95:
                    return context.getString(R.string.tc_memory_speed_name);
                case 96:
                    return context.getString(R.string.tc_internal_storage_speed_name);
                case 97:
                    return context.getString(R.string.tc_external_storage_speed_name);
                case 98:
                    return context.getString(R.string.tc_cpu_speed_name);
                case 99:
                    return context.getString(R.string.tc_chipset_front_camera_name);
                case 100:
                    return context.getString(R.string.tc_chipset_back_camera_name);
                case 101:
                    return context.getString(R.string.tc_chipset_flash_name);
                case 102:
                    return context.getString(R.string.tc_chipset_charger_name);
                case 103:
                    return context.getString(R.string.tc_chipset_microphone_name);
                case 104:
                    return context.getString(R.string.tc_chipset_fingerprint_name);
                case 105:
                    return context.getString(R.string.tc_chipset_nfc_name);
                case 106:
                    return context.getString(R.string.tc_screen_scratch_name);
                // The default branch has no return: after the warning it leaves the switch and
                // reaches the shared null return below.
                default:
                    Logger2.warn("TestCaseUtils", "getTestCaseName()", "Unknown test case ID: " + testCaseType);
            }
        }

        return null;
    }

    /**
     * Lists the Android runtime permissions a test needs before it runs. Each call returns a new
     * array, and the result is never null: unknown ordinals get an empty array after a warning.
     */
    public static String[] getTestCaseNeededPermissions(TestCaseType testCaseType) {
        switch (testCaseType.ordinal()) {
            case 0:
                // An empty array means the test asks for no runtime permission.
                return new String[0];
            case 1:
                return new String[0];
            case 2:
                return new String[0];
            case 3:
                return new String[0];
            case 4:
                return new String[0];
            case 5:
                return new String[0];
            case 6:
                return new String[0];
            case 7:
                return new String[0];
            case 8:
                return new String[0];
            case 9:
                return new String[0];
            case 10:
                return new String[0];
            case 11:
                return new String[0];
            case 12:
                // Microphone-based ordinals (12, 14 and 86) ask for RECORD_AUDIO alone.
                return new String[]{"android.permission.RECORD_AUDIO"};
            case 13:
                return new String[0];
            case 14:
                return new String[]{"android.permission.RECORD_AUDIO"};
            case 15:
                return new String[]{"android.permission.CAMERA"};
            case 16:
                return new String[]{"android.permission.CAMERA"};
            case 17:
                return new String[]{"android.permission.CAMERA"};
            case 18:
                return new String[]{"android.permission.CAMERA"};
            case 19:
                return new String[]{"android.permission.CAMERA"};
            // Video capture needs both camera and audio; ordinals 20 and 21 list the same two
            // permissions in opposite order.
            case 20:
                return new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA"};
            case 21:
                return new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
            case 22:
                return new String[0];
            case 23:
                return new String[0];
            case 24:
                return new String[0];
            case 25:
                return new String[0];
            case 26:
                return new String[0];
            case 27:
                return new String[0];
            case 28:
                return new String[0];
            case 29:
                return new String[0];
            case 30:
                return new String[0];
            case 31:
                return new String[0];
            case 32:
                return new String[0];
            case 33:
                return new String[0];
            case 34:
                return new String[0];
            case 35:
                return new String[0];
            case 36:
                return new String[0];
            case 37:
                return new String[0];
            case 38:
                return new String[0];
            case 39:
                return new String[0];
            case 40:
                return new String[0];
            case 41:
                return new String[0];
            case 42:

                // From API 31 (S), the Bluetooth test asks for both location permissions plus
                // BLUETOOTH_SCAN and BLUETOOTH_CONNECT, which exist only from that level. Earlier
                // versions get fine location with the legacy BLUETOOTH and BLUETOOTH_ADMIN.
                return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S ? new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"} : new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN"};
            case 43:
                return new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
            case 44:
                return new String[0];
            case 45:
                return new String[]{"android.permission.READ_PHONE_STATE"};
            case 46:
                return new String[0];
            case 47:
                return new String[]{"android.permission.READ_PHONE_STATE"};
            case 48:
                return new String[]{"android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE"};
            case 49:
                return new String[]{"android.permission.READ_PHONE_STATE"};
            case 50:
                return new String[0];
            case 51:
                return new String[0];
            case 52:
                return new String[0];
            case 53:
                return new String[0];
            case 54:
                return new String[0];
            case 55:
                return new String[0];
            case 56:
                return new String[0];
            // The fingerprint ordinals, 57 and 104, both ask for USE_FINGERPRINT.
            case 57:
                return new String[]{"android.permission.USE_FINGERPRINT"};
            case 58: {
                BiometricAuthRequest request = FaceIdTest.AUTH_REQUEST;
                return new String[0];
            }
            case 59:
                return new String[0];
            case 60:
                return new String[0];
            case 61:
                return new String[0];
            case 62:
                return new String[0];
            case 63:
                return new String[0];
            case 64:
                return new String[]{"android.permission.READ_PHONE_STATE"};
            case 65:
                return new String[0];
            case 66:
                return new String[0];
            case 67:
                return new String[0];
            case 68:
                return new String[0];
            case 69:
                return new String[0];
            case 70:
                return new String[0];
            case 71:
                return new String[0];
            case 72:
                return new String[0];
            case 73:
                return new String[0];
            case 74:
                return new String[0];
            case 75:
                return new String[0];
            // The battery stress ordinal asks for CAMERA, the same permission the camera ordinals
            // list.
            case 76:
                return new String[]{"android.permission.CAMERA"};
            case 77:
                return new String[0];
            case 78:
                return new String[0];
            case 79:
                return new String[0];
            case 80:
                return new String[0];
            case 81:
                return new String[0];
            case 82:
                return new String[0];
            case 83:
                return new String[0];
            case 84:
                return new String[0];
            case 85:
                return new String[0];
            case 86:
                return new String[]{"android.permission.RECORD_AUDIO"};
            case 87:

                // Storage permissions are requested only below API 33 (TIRAMISU); from 33 on this
                // ordinal needs none.
                return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"} : new String[0];
            case 88:
                return new String[0];
            case 89: {
                boolean available = AccessoryTestCase.enabled;
                return new String[0];
            }
            case 90:
                return new String[0];
            case 91:
                return new String[0];
            case 92:
                return new String[0];
            case 93:
                return new String[0];
            case 94:
                return new String[0];
            case 95:
                return new String[0];
            case 96:
                return new String[0];
            case 97:
                return new String[0];
            case 98:
                return new String[0];
            case 99:
                return new String[0];
            case 100:
                return new String[0];
            case 101:
                return new String[0];
            case 102:
                return new String[0];
            case 103:
                return new String[0];
            case 104:
                return new String[]{"android.permission.USE_FINGERPRINT"};
            case 105:
                return new String[0];
            case 106:
                return new String[0];
            // An unknown ordinal gets an empty array here, where the other three tables return
            // null.
            default:
                Logger2.warn("TestCaseUtils", "getTestCaseNeededPermissions()", "Unknown test case ID: " + testCaseType);
                return new String[0];
        }
    }

    /**
     * Sums the hash codes of all elements, counting null as 0. int addition wraps on overflow and
     * keeps the sum independent of iteration order, the rule Set.hashCode follows. Example: a set
     * of Integer 1 and 2 gives 3; an empty set gives 0.
     */
    public static int hashAll(Set set) {
        Iterator iterator = set.iterator();

        int hash;
        Object element;
        // The addition sits in the loop's update clause, so it runs after each next() with the
        // element just read.
        for (hash = 0; iterator.hasNext(); hash += element != null ? element.hashCode() : 0) {
            element = iterator.next();
        }

        return hash;
    }

    /**
     * Same manufacturer-or-brand gate, then an exact case-insensitive comparison of the model.
     */
    public static boolean isBluStudioX10() {
        String manufacturer = Build.MANUFACTURER;
        if (!manufacturer.equalsIgnoreCase("Blu")) {
            String brand = Build.BRAND;
            if (!brand.equalsIgnoreCase("Blu")) {
                return false;
            }
        }

        String model = Build.MODEL;
        return "studio x10".equalsIgnoreCase(model);

    }

    /**
     * Lets a checked exception escape a method that does not declare it. At a call such as throw
     * rethrowUnchecked(t), T is inferred as RuntimeException, so no throws clause is required. The
     * RuntimeException return type lets callers put throw before the call to end the path for the
     * compiler; the method itself never returns normally.
     */
    static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no ClassCastException occurs; the original
        // Throwable is thrown with its own type and stack trace.
        throw (T) thrown;
    }
}
