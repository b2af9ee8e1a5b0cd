/*
 * Runs one remote command per instance, chosen by the commandType fixed at construction. execute
 * reads that command's arguments from the ByteReader, acts on Android services, Crashlytics or the
 * branding store, may write answers to the TlvWriter, and returns a status int that is 0 on
 * success. Arguments and answers are positional, so the reading order in each case is part of the
 * format shared with the sender. Several cases notify the rest of the app through local broadcasts
 * instead of returning data. The Wi-Fi case blocks the calling thread for up to 60 polls in all,
 * each sleeping 500 ms or 50 ms plus a ping.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class EnterpriseCommandHandler implements Command {
    /**
     * Used for every broadcast, system service lookup and activity start, and passed to
     * BrandingManager.getInstance.
     */
    public final Context contextHolder;
    /**
     * Selects the branch in execute: 0 through 11 have their own cases, and every other value,
     * negative ones included, falls to the provisioning default.
     */
    public final int commandType;

    /**
     * The EnterpriseRegistry argument is not stored; only the context and command type are kept.
     */
    public EnterpriseCommandHandler(EnterpriseRegistry contextObj, Context context, int commandType) {
        this.contextHolder = context;
        this.commandType = commandType;
    }

    @Override
    public final int execute(ByteReader reader, TlvWriter responseWriter) throws IOException {
        // Status returned when a reflective call into the platform fails in cases 6 and 7.
        int returnCode = -2146434298;
        // Status for rejected input: bad byte counts, an unknown Wi-Fi protocol, a failed
        // addNetwork, or JSON that cannot be parsed.
        int failureCode = -2146435066;
        switch (this.commandType) {
            case 0: {
                // Takes no arguments; local receivers are told to stop NFC writing, and 0 is
                // returned whether or not anyone is listening.
                LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this.contextHolder);
                Intent intent = new Intent("com.syneto.piceaconnector.enterprise.STOP_NFC_WRITING");
                lbm.sendBroadcast(intent);
                return 0;
            }
            case 1: {
                // The two strings are read in this order (key, then value) and handed to
                // Crashlytics, which stores the custom key on its own worker, so returning 0 does
                // not wait for that work to run.
                String userVariableJson = reader.readString();
                String key = reader.readString();
                FirebaseCrashlytics.getInstance().setCustomKey(userVariableJson, key);
                return 0;
            }
            case 2: {
                // Crashlytics custom keys here hold text, so the boolean is stored as "true" or
                // "false".
                String userVariable = reader.readString();
                boolean value = reader.readBoolean();
                FirebaseCrashlytics.getInstance().setCustomKey(userVariable, Boolean.toString(value));
                return 0;
            }
            case 3: {
                String userVariableJson = reader.readString();
                // Stored as decimal text, e.g. -5 becomes "-5".
                int value = reader.readInt();
                FirebaseCrashlytics.getInstance().setCustomKey(userVariableJson, Integer.toString(value));
                return 0;
            }
            case 4: {
                int flags = BaseSessionProvider.matchSessions;
                // Stays an empty object, written as {}, if no source yields parseable JSON.
                JSONObject obj = new JSONObject();

                // Later sources override earlier ones: alpha, then beta, then store
                Cursor cursor = BaseSessionProvider.queryConfig(this.contextHolder, "alpha");
                // Each source's first column of its first row is parsed as a whole JSON object
                // that replaces obj outright, so keys are never merged. A store row that parses
                // wins entirely, and a missing row or unparseable text leaves the previous result.
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            try {
                                obj = new JSONObject(cursor.getString(0));
                            } catch (JSONException ex) {
                                // keep the previous value
                            }
                        }
                    } catch (Throwable t) {
                        // On a failure while reading, the cursor is closed with that failure
                        // attached and the failure is rethrown; on the normal path it is closed by
                        // the close call below.
                        CloseableKt.closeFinally(cursor, t);
                        throw t;
                    }
                    cursor.close();
                }
                cursor = BaseSessionProvider.queryConfig(this.contextHolder, "beta");
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            try {
                                obj = new JSONObject(cursor.getString(0));
                            } catch (JSONException exc) {
                                // ignore
                            }
                        }
                    } catch (Throwable t) {
                        CloseableKt.closeFinally(cursor, t);
                        throw t;
                    }
                    cursor.close();
                }
                // Last source read: if it parses, its JSON is what gets written.
                cursor = BaseSessionProvider.queryConfig(this.contextHolder, "store");
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            try {
                                obj = new JSONObject(cursor.getString(0));
                            } catch (JSONException exc) {
                                // ignore
                            }
                        }
                    } catch (Throwable t) {
                        CloseableKt.closeFinally(cursor, t);
                        throw t;
                    }
                    cursor.close();
                }
                try {
                    // The object is written even when empty; a writer exception is printed and
                    // swallowed, so the command still reports 0.
                    responseWriter.appendNullableString(obj.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
            case 5: {
                // The payload is a sequence of records, each a name string, an int byte count and
                // that many image bytes, read until nothing remains. An empty payload skips the
                // loop and only broadcasts.
                BrandingManager brandingInstance = BrandingManager.getInstance(this.contextHolder);

                while (reader.remaining() > 0) {
                    String imageName = reader.readString();
                    int imageByteCount = reader.readInt();
                    // A negative count, or one larger than what is left, aborts with failureCode.
                    // Images already applied stay applied and no broadcast is sent; e.g. 100 bytes
                    // remaining and a count of 120 fail here.
                    if (imageByteCount < 0 || imageByteCount > reader.remaining()) {
                        return failureCode;
                    }

                    ByteBuffer buf = reader.readBytes(imageByteCount);
                    byte[] byteArray = buf.array();
                    // decodeByteArray returns null for bytes it cannot decode, and that null is
                    // still stored and wrapped below.
                    Bitmap decodedBitmap = BitmapFactory.decodeByteArray(byteArray, 0, imageByteCount);

                    HashMap<String, BrandingEntry> map = (HashMap) brandingInstance.entries;
                    // Only names already present in the branding entries are updated; unknown
                    // names are not added.
                    BrandingEntry existingEntry = map.get(imageName);
                    if (existingEntry != null) {
                        existingEntry.bitmap = decodedBitmap;
                    }

                    Palette palette = Palette.INSTANCE;
                    Resources res = brandingInstance.context.getResources();
                    // Palette receives every decoded image in turn, so after the loop it holds the
                    // last record's image, whatever its name.
                    Palette.drawable = new BitmapDrawable(res, decodedBitmap);
                    Palette.update();
                }

                // Listeners are told once, after all records are applied.
                LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this.contextHolder);
                Intent brandingIntent = new Intent("com.syneto.piceaconnector.enterprise.BRANDING_RECEIVED_NOTIFICATION");
                lbm.sendBroadcast(brandingIntent);
                return 0;
            }
            case 6: {
                // Reads the system locale through the hidden ActivityManagerNative API
                try {
                    Class ActivityManagerNativeClass = Class.forName("android.app.ActivityManagerNative");
                    Method getDefaultMethod = ActivityManagerNativeClass.getMethod("getDefault");
                    Object amn = getDefaultMethod.invoke(ActivityManagerNativeClass);

                    Object configuration = amn.getClass()
                            .getMethod("getConfiguration")
                            .invoke(amn);

                    Object localeObj = configuration.getClass()
                            .getDeclaredField("locale")
                            .get(configuration);

                    // Three strings are written in the order language, country, variant, the same
                    // order in which case 7 reads them.
                    Locale locale = (Locale) localeObj;

                    responseWriter.appendNullableString(locale.getLanguage());
                    responseWriter.appendNullableString(locale.getCountry());
                    responseWriter.appendNullableString(locale.getVariant());

                    return 0;
                } catch (Exception ex) {
                    // Any reflective failure, such as the class or field not existing on the
                    // running platform, yields returnCode.
                    ex.printStackTrace();
                    return returnCode;
                }
            }
            case 7: {
                String language = reader.readString();
                String country = reader.readString();
                String variant = reader.readString();
                // Empty parts are accepted; e.g. new Locale("en", "", "") gives a language-only
                // locale.
                Locale newLocale = new Locale(language, country, variant);

                // Changes the system locale through the hidden ActivityManagerNative API
                try {
                    Class ActivityManagerNativeClass = Class.forName("android.app.ActivityManagerNative");
                    Method getDefaultMethod = ActivityManagerNativeClass.getMethod("getDefault");
                    Object amn = getDefaultMethod.invoke(ActivityManagerNativeClass);

                    Object configuration = amn.getClass()
                            .getMethod("getConfiguration")
                            .invoke(amn);

                    configuration.getClass()
                            .getDeclaredField("locale")
                            .set(configuration, newLocale);

                    // Both fields are set on the fetched configuration before it is pushed back,
                    // because updateConfiguration applies the object as it is passed.
                    configuration.getClass()
                            .getDeclaredField("userSetLocale")
                            .setBoolean(configuration, true);

                    amn.getClass()
                            .getMethod("updateConfiguration", Configuration.class)
                            .invoke(amn, configuration);

                    return 0;
                } catch (SecurityException ex) {
                    // Only a SecurityException thrown directly in these steps gets this code. One
                    // thrown inside the invoked platform method arrives wrapped in
                    // InvocationTargetException and falls to the next catch.
                    return -2146435047;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return returnCode;
                }
            }
            // Both commands take no arguments and only report success.
            case 8:
            case 9:
                return 0;

            case 10: {
                // Expects a JSON object in which the ssid, password, protocol and hidden keys are
                // all present. A missing key or bad JSON throws JSONException and ends in
                // failureCode.
                String jsonStr = reader.readString();
                try {
                    JSONObject data = new JSONObject(jsonStr);
                    String ssid = data.getString("ssid");
                    String password = data.getString("password");
                    String securityType = data.getString("protocol");
                    // hidden is true only for the text "true" in any letter case; any other text
                    // gives false.
                    boolean hidden = Boolean.parseBoolean(data.getString("hidden"));

                    WifiConfiguration wifiConfig = new WifiConfiguration();
                    // WifiConfiguration expects SSIDs and text keys in double quotes, so Office
                    // becomes "Office". The same quoted form is compared against saved networks
                    // below.
                    wifiConfig.SSID = '"' + ssid + '"';
                    wifiConfig.hiddenSSID = hidden;

                    if (securityType != null) {
                        // Matching is exact and case sensitive: "wpa2" falls to default and fails
                        // before Wi-Fi is touched.
                        switch (securityType) {
                            case "WEP":
                                // The password goes into key slot 0 as quoted text, and slot 0 is
                                // made the transmit key.
                                wifiConfig.wepKeys[0] = '"' + password + '"';
                                wifiConfig.wepTxKeyIndex = 0;
                                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                                wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                                break;
                            case "WPA":
                            case "WPA2":
                            case "WPA2 PSK":
                                // All three names take one path: only the pre-shared key is set,
                                // quoted as text.
                                wifiConfig.preSharedKey = '"' + password + '"';
                                break;
                            case "Open Network":
                                // No key is set; allowing only key management NONE makes this an
                                // open network.
                                wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                                break;
                            default:
                                return failureCode;
                        }

                        WifiManager wifiManager = (WifiManager) this.contextHolder.getApplicationContext()
                                .getSystemService("wifi");
                        if (wifiManager == null) {
                            return -2146432574;
                        }
                        // Wi-Fi is switched on before saved networks are read or changed; a
                        // refused request ends the command with its own status.
                        if (!wifiManager.isWifiEnabled()) {
                            if (!wifiManager.setWifiEnabled(true)) {
                                return -2146432573;
                            }
                        }

                        boolean configAdded = false;
                        // A saved network with the same quoted SSID is reused as stored, so the
                        // payload's password and protocol are not applied to it. Only the first
                        // match is enabled.
                        List configured = wifiManager.getConfiguredNetworks();
                        if (configured != null) {
                            Iterator iter = configured.iterator();
                            while (iter.hasNext()) {
                                WifiConfiguration existingConfig = (WifiConfiguration) iter.next();
                                if (Intrinsics.areEqual(existingConfig.SSID, wifiConfig.SSID)) {
                                    wifiManager.enableNetwork(existingConfig.networkId, true);
                                    wifiManager.reconnect();
                                    configAdded = true;
                                    break;
                                }
                            }
                        }
                        if (!configAdded) {
                            int networkId = wifiManager.addNetwork(wifiConfig);
                            if (networkId == -1) {
                                return failureCode;
                            }
                            // Disconnecting first, then enabling with the flag that disables other
                            // networks, makes reconnect go to the new entry.
                            wifiManager.disconnect();
                            wifiManager.enableNetwork(networkId, true);
                            wifiManager.reconnect();
                        }

                        // Without a ConnectivityManager the waits are skipped, and success is
                        // reported right after the network is enabled.
                        ConnectivityManager connManager = (ConnectivityManager) this.contextHolder
                                .getSystemService("connectivity");
                        if (connManager != null) {
                            try {
                                // Wait for a Wi-Fi connection, then for a reachable network, sharing one budget
                                int countdown = 60;
                                while (true) {
                                    // Polls the active network every 500 ms, so 60 polls take
                                    // about 30 seconds. Breaking on a Wi-Fi connection keeps the
                                    // current count; e.g. a connection seen on the 11th poll
                                    // leaves 50 for the ping stage.
                                    if (countdown > 0) {
                                        NetworkInfo info = connManager.getActiveNetworkInfo();
                                        if (info != null && info.isConnected() &&
                                                info.getType() == ConnectivityManager.TYPE_WIFI) {
                                            break;
                                        }
                                        Thread.sleep(500L);
                                    } else {
                                        break;
                                    }
                                    countdown--;
                                }

                                // The count reaches exactly 0 only when the budget ran out without
                                // a Wi-Fi connection.
                                if (countdown == 0) {
                                    return -2146432572;
                                }

                                do {
                                    // Each ping that fails to start or exits nonzero costs 50 ms
                                    // and one step; e.g. with 50 steps left, 50 failed pings end
                                    // in the status below.
                                    if (countdown > 0) {
                                        try {
                                            // Reachability is one ping (to 8.8.8.8, or the host of
                                            // the setting enterprise.pingHost, by /system/bin/ping or
                                            // the program of enterprise.pingCommand); exit status 0
                                            // ends the wait. Each try costs the ping, 50 ms and one
                                            // step of the shared countdown.
                                            Process proc = Runtime.getRuntime().exec(System.getProperty("enterprise.pingCommand", "/system/bin/ping") + " -c 1 "
                                                    + System.getProperty("enterprise.pingHost", "8.8.8.8"));
                                            try {
                                                if (proc.waitFor() == 0) {
                                                    break;
                                                }
                                            } finally {
                                                proc.destroy();
                                            }
                                        } catch (IOException ignored) {
                                            // continue loop
                                        }
                                        Thread.sleep(50L);
                                    } else {
                                        break;
                                    }
                                    countdown--;
                                } while (true);

                                // Reached only when every remaining step was spent without a ping
                                // exiting 0.
                                if (countdown == 0) {
                                    return -2146432571;
                                }
                            } catch (InterruptedException ignored) {
                                // an interrupted wait counts as success
                            }
                        }
                        return 0;
                    } else {
                        return failureCode;
                    }
                } catch (JSONException ignored) {
                    // malformed payload: report the failure code below
                }

                return failureCode;
            }
            case 11: {
                // Takes a branding JSON string, optionally followed by an int byte count and that
                // many image bytes for a logo.
                String jsonStr = reader.readString();
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    Bitmap logoBitmap = null;

                    int remaining = reader.remaining();
                    // No bytes after the JSON means no logo, and applyBranding then receives null
                    // for it.
                    if (remaining > 0) {
                        int logoByteCount = reader.readInt();
                        // A bad count returns failureCode before anything is applied and, unlike a
                        // JSON error, sends no broadcast.
                        if (logoByteCount < 0 || logoByteCount > reader.remaining()) {
                            return failureCode;
                        }
                        byte[] logoBytes = reader.readBytes(logoByteCount).array();
                        logoBitmap = BitmapFactory.decodeByteArray(logoBytes, 0, logoByteCount);
                    }

                    BrandingManager db = BrandingManager.getInstance(this.contextHolder);
                    db.applyBranding(json, logoBitmap);
                } catch (JSONException exp) {
                    exp.printStackTrace();
                    // Listeners are notified on this failure path as well as on success.
                    LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this.contextHolder);
                    Intent brandingIntent = new Intent("com.syneto.piceaconnector.enterprise.BRANDING_RECEIVED_NOTIFICATION");
                    lbm.sendBroadcast(brandingIntent);
                    return failureCode;
                }

                LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this.contextHolder);
                Intent brandingIntent = new Intent("com.syneto.piceaconnector.enterprise.BRANDING_RECEIVED_NOTIFICATION");
                lbm.sendBroadcast(brandingIntent);
                return 0;
            }
            default: {
                // The string must be a JSON object; its provisioning values are copied into extras
                // for the NFC writer screen.
                String base64Payload = reader.readString();
                try {
                    JSONObject json = new JSONObject(base64Payload);

                    Context ctx = this.contextHolder;
                    // The screen is named by its class name, so this handler builds apart from it
                    // (ui.NfcTagWriterActivity builds with the merged runnables it uses).
                    Intent intent = new Intent().setClassName(ctx, "com.syneto.piceaconnector.ui.NfcTagWriterActivity");
                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity
                    // from a context that is not an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // getString makes the download location, signature checksum and component name
                    // required. If any one is missing, the JSONException skips startActivity and
                    // returns failureCode.
                    intent.putExtra(
                            "PROVISIONING_DEVICE_ADMIN_PACKAGE_DOWNLOAD_LOCATION",
                            json.getString("provisioning_device_admin_package_download_location"));

                    intent.putExtra(
                            "PROVISIONING_DEVICE_ADMIN_SIGNATURE_CHECKSUM",
                            json.getString("provisioning_device_admin_signature_checksum"));

                    // optString yields an empty string when the key is absent, so this extra is
                    // always set.
                    String packageChecksum = json.optString("provisioning_device_admin_package_checksum");
                    intent.putExtra("PROVISIONING_DEVICE_ADMIN_PACKAGE_CHECKSUM", packageChecksum);

                    intent.putExtra(
                            "PROVISIONING_DEVICE_ADMIN_COMPONENT_NAME",
                            json.getString("provisioning_device_admin_component_name"));

                    String wifiSsid = json.optString("provisioning_wifi_ssid");
                    // Wi-Fi extras are added only for a non-empty SSID. The security type then
                    // becomes required, while the password stays optional. The SSID is quoted as
                    // in case 10.
                    if (wifiSsid.length() != 0) {
                        intent.putExtra("PROVISIONING_WIFI_SSID", '"' + wifiSsid + '"');
                        intent.putExtra(
                                "PROVISIONING_WIFI_SECURITY_TYPE",
                                json.getString("provisioning_wifi_security_type"));

                        String wifiPassword = json.optString("provisioning_wifi_password");
                        intent.putExtra("PROVISIONING_WIFI_PASSWORD", wifiPassword);
                    }

                    // Returns 0 once the activity start is requested; the screen's own outcome is
                    // not reported back.
                    ctx.startActivity(intent);
                    return 0;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return failureCode;
                }
            }
        }
    }
}
