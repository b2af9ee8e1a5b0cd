package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.syneto.piceaconnector.enterprise.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

/**
 * App-wide helpers of the connector: the identifier of the installed build, clearing the app's
 * cached files, the runtime permissions the connector needs, and parsing SSDP datagrams; for the
 * test screens, the permissions a test case still lacks, the dialog asking for them and the files
 * they record to.
 */
public final class AbstractTask {
    private AbstractTask() {
    }

    /** Identifies the installed build; a different value means the app was replaced. */
    public static String getAppIdentifier() {
        return AppInfo.flavor + ":" + AppInfo.versionName + ":" + AppInfo.versionCode;
    }

    /** Deletes the app's cached files. */
    public static void clearAll(Context context) {
        deleteContents(context.getCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }

    /** The dangerous permissions the connector's commands use. */
    public static String[] getRequiredPermissions(Context context) {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        permissions.add(Manifest.permission.GET_ACCOUNTS);
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.READ_CONTACTS);
        permissions.add(Manifest.permission.WRITE_CONTACTS);
        permissions.add(Manifest.permission.READ_CALENDAR);
        permissions.add(Manifest.permission.WRITE_CALENDAR);
        permissions.add(Manifest.permission.READ_SMS);
        permissions.add(Manifest.permission.READ_CALL_LOG);
        permissions.add(Manifest.permission.WRITE_CALL_LOG);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        return permissions.toArray(new String[0]);
    }

    /**
     * The runtime permissions the test case needs and the app does not hold, joined with ", ";
     * "" when none is missing. Audio tests need the microphone, camera tests the camera (and the
     * video test the microphone too).
     */
    public static String getMissingPermissions(Context context, TestCaseType testCase) {
        ArrayList<String> needed = new ArrayList<>();
        switch (testCase) {
            case TC_FRONT_CAMERA:
            case TC_REAR_CAMERA:
            case TC_FRONT_CAMERA_AUTO_FOCUS:
            case TC_REAR_CAMERA_AUTO_FOCUS:
            case TC_TRUEDEPTH_CAMERA:
            case TC_FLASH:
                needed.add(Manifest.permission.CAMERA);
                break;
            case TC_FRONT_CAMERA_VIDEO:
            case TC_REAR_CAMERA_VIDEO:
                needed.add(Manifest.permission.CAMERA);
                needed.add(Manifest.permission.RECORD_AUDIO);
                break;
            case TC_MICROPHONE:
            case TC_RECORD_PLAY:
            case TC_HEADSET:
                needed.add(Manifest.permission.RECORD_AUDIO);
                break;
            default:
                break;
        }
        StringBuilder missing = new StringBuilder();
        for (String permission : needed) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.append(missing.length() > 0 ? ", " : "").append(permission);
            }
        }
        return missing.toString();
    }

    /** The other name the microphone screen uses for getMissingPermissions. */
    public static String getPendingMessage(Context context, TestCaseType testCase) {
        return getMissingPermissions(context, testCase);
    }

    /** The permission dialog on screen, so a second resume of its screen does not open another. */
    public static AlertDialog dialog;

    /**
     * Asks the user for the permissions a test screen lacks (missing, as getMissingPermissions
     * gives them): a dialog names them; its settings button opens the app's settings page, where
     * they are granted, and the screen checks again when it resumes; its cancel button runs
     * onDenied. A dialog of another screen, one closed while it showed (its window went with it,
     * though the dialog still says it is showing), does not keep this screen's from showing.
     */
    public static void requestPermissions(String missing, String packageName, Activity activity, Function0<?> onDenied) {
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.dgs_permissions_missing_title)
                .setMessage(activity.getString(R.string.dgs_permissions_missing_message, missing))
                .setCancelable(false)
                .setPositiveButton(R.string.dgs_permissions_open_settings, (d, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))))
                .setNegativeButton(android.R.string.cancel, (d, which) -> onDenied.invoke())
                .create();
        dialog.setOwnerActivity(activity);
        dialog.show();
    }

    /** A file named name in the folder directory, which is created when missing. */
    public static File createFile(Context context, String directory, String name) {
        File folder = new File(directory);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            Logger2.error("AbstractTask", "createFile()", "Could not create " + directory);
        }
        return new File(folder, name);
    }

    /** Parses the first length bytes of an SSDP datagram: its kind from the start line, then the headers. */
    public static SsdpPacket parsePacket(int length, byte[] data) {
        String text = new String(data, 0, length, StandardCharsets.UTF_8);
        String[] lines = text.split("\r\n");
        SsdpPacket packet = new SsdpPacket();
        String start = lines.length > 0 ? lines[0].trim() : "";
        packet.messageType = start.startsWith("M-SEARCH") ? SsdpMessageType.SearchRequest
                : start.startsWith("HTTP/1.1 200") ? SsdpMessageType.SearchResponse
                : start.startsWith("NOTIFY") ? SsdpMessageType.Alive : SsdpMessageType.Unknown;
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String name = lines[i].substring(0, colon).trim().toUpperCase(java.util.Locale.ROOT);
            String value = lines[i].substring(colon + 1).trim();
            switch (name) {
                case "ST":
                    packet.setTarget(value);
                    break;
                case "NT":
                    packet.nt = value;
                    break;
                case "NTS":
                    packet.nts = value;
                    if (value.equals("ssdp:byebye")) {
                        packet.messageType = SsdpMessageType.Byebye;
                    }
                    break;
                case "USN":
                    packet.usn = value;
                    break;
                case "LOCATION":
                    packet.location = value;
                    break;
                case "SERVER":
                    packet.server = value;
                    break;
                case "CACHE-CONTROL": {
                    int eq = value.indexOf('=');
                    if (eq >= 0) {
                        try {
                            packet.maxAge = Integer.parseInt(value.substring(eq + 1).trim());
                        } catch (NumberFormatException e) {
                            // no usable max-age
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
        return packet;
    }
}
