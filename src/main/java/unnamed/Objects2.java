/*
 * Bundles static helpers whose only shared state is the logLevel threshold. They cover level-gated
 * logging that shortens tags on older Android versions, and routines that copy, read and write
 * files and streams. They also register broadcast receivers and check permissions, changing
 * behavior by API level, and map Java class names to Kotlin names through lookup tables. Other
 * helpers binary-search sorted array prefixes, format byte sizes and probe the camera and device.
 * Several helpers report problems through Assertions or Logger2 and return null or false rather
 * than throwing, while the abstract callbacks at the end are for subclasses, which dispatchStatus
 * reaches on the main thread through a Handler.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.RoundedCorner;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Tasks;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.UninitializedPropertyAccessException;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;

/**
 * The static helpers need no instance; a subclass supplies the abstract callbacks declared at the
 * end and inherits dispatchStatus and the no-op onCancelledChanged.
 */
public abstract class Objects2 {

    /**
     * Global threshold read by every log helper: a level at or above it logs without consulting
     * Log.isLoggable. With the default DEBUG, debug through error always pass and only VERBOSE
     * falls back to the per-tag system setting.
     */
    public static int logLevel = Log.DEBUG;
    /**
     * Shared zero-length arrays; having no elements, they can be handed to many callers without
     * copying.
     */
    public static final int[] EMPTY_INT_ARRAY = new int[0];
    public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
    public static final Object LOCK = new Object();

    /**
     * Truncates first so the check uses the same tag string that logDebug would pass to Log.
     */
    public static boolean isDebugLoggable(String tag) {
        return isLoggableAt(Log.DEBUG, truncateLogTag(tag));
    }

    /**
     * Log.isLoggable is consulted only when level is below logLevel, because the ||
     * short-circuits; with logLevel raised to ERROR, an INFO check depends entirely on the system
     * setting for the tag.
     */
    public static boolean isLoggableAt(int level, String tag) {
        return logLevel <= level || Log.isLoggable(tag, level);
    }

    /**
     * On API 25 and below, tags longer than 23 characters are cut to their first 23, which keeps
     * Log.isLoggable from rejecting long tags there; newer versions return the tag unchanged. A
     * null tag throws NullPointerException only on those older versions, because length() is
     * called only there.
     */
    public static String truncateLogTag(String str) {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && 23 < str.length()
               ? str.substring(0, 23)
               : str;
    }

    /**
     * Each logX helper has the same shape: truncate once, gate on isLoggableAt with that tag, then
     * write through the matching android.util.Log method, so the tag checked and the tag logged
     * are identical.
     */
    public static void logDebug(String str, String str2) {
        String tag = truncateLogTag(str);
        if (isLoggableAt(Log.DEBUG, tag)) {
            Log.d(tag, str2);
        }
    }

    /**
     * Checks a fixed tag instead of a caller's tag, so the answer is the same for every caller;
     * isWarnLoggable and isErrorLoggable work the same way at their levels.
     */
    public static boolean isInfoLoggable() {
        return isLoggableAt(Log.INFO, truncateLogTag("CXCP"));
    }

    public static void logInfo(String str, String str2) {
        String tag = truncateLogTag(str);
        if (isLoggableAt(Log.INFO, tag)) {
            Log.i(tag, str2);
        }
    }

    public static boolean isWarnLoggable() {
        return isLoggableAt(Log.WARN, truncateLogTag("CXCP"));
    }

    public static void logWarn(String str, String str2) {
        String tag = truncateLogTag(str);
        if (isLoggableAt(Log.WARN, tag)) {
            Log.w(tag, str2);
        }
    }

    /**
     * Passes the throwable to Log.w so its stack trace is written along with the message.
     */
    public static void logWarnWithThrowable(String str, String str2, Throwable th) {
        String tag = truncateLogTag(str);
        if (isLoggableAt(Log.WARN, tag)) {
            Log.w(tag, str2, th);
        }
    }

    public static boolean isErrorLoggable() {
        return isLoggableAt(Log.ERROR, truncateLogTag("CXCP"));
    }

    public static void logError(String str, String str2) {
        String tag = truncateLogTag(str);
        if (isLoggableAt(Log.ERROR, tag)) {
            Log.e(tag, str2);
        }
    }

    public static void logErrorWithThrowable(String str, String str2, Throwable th) {
        String tag = truncateLogTag(str);
        if (isLoggableAt(Log.ERROR, tag)) {
            Log.e(tag, str2, th);
        }
    }

    // Walks the cause chain looking for a "disk full" failure.
    public static final boolean isNoSpaceLeft(Throwable th) {
        // Recurses one level down getCause() per call, and a null at the end of the chain yields
        // false. An IOException whose own message lacks the text but whose cause contains it still
        // returns true.
        if (th == null) {
            return false;
        }
        String message = th.getMessage();
        // A null message skips the match, but the walk continues into the cause.
        if (message != null && StringUtils.containsOptionalCase(message, "No space left on device", false)) {
            return true;
        }
        return isNoSpaceLeft(th.getCause());
    }

    /**
     * Two nulls are equal; a null and a non-null are not. Otherwise t1.equals decides, so the
     * equals of t1's type determines the answer.
     */
    public static boolean equalsNullSafe(Object t1, Object t2) {
        if (t1 == null) {
            return t2 == null;
        }
        return t1.equals(t2);
    }

    /**
     * Creates a new empty file in the app's cache directory. It returns null when there is no
     * cache dir or when no free name could be claimed, and nothing here deletes the file
     * afterwards.
     */
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }

        // The process and thread ids in the prefix keep concurrent threads and processes from
        // picking the same names; StringConcat.concatInt combines the attempt counter with it.
        String prefix = ".font" + android.os.Process.myPid()
            + "-"
            + android.os.Process.myTid()
            + "-";
        // Up to 100 candidate names are tried. createNewFile claims a name atomically and returns
        // false if it already exists, and an IOException on one name is swallowed so the next name
        // is tried.
        for (int attempts = 0; attempts < 100; attempts++) {
            File tempFile = new File(cacheDir, StringConcat.concatInt(attempts, prefix));
            try {
                if (tempFile.createNewFile()) {
                    return tempFile;
                }
            } catch (IOException ignored) {
            }
        }

        return null;
    }

    /**
     * Opens the raw resource, delegates the copy and closes the input itself, since
     * copyStreamToFile closes only its output. A bad resource id makes openRawResource throw
     * Resources.NotFoundException, which is not caught.
     */
    public static boolean copyRawResourceToFile(File file, Resources resources, int resourceId) {
        InputStream inputStream = null;
        try {
            inputStream = resources.openRawResource(resourceId);
            return copyStreamToFile(file, inputStream);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Overwrites file with everything readable from inputStream and returns true. Any IOException
     * is logged and yields false, possibly leaving a partly written file, and the input stream is
     * left open for the caller.
     */
    public static boolean copyStreamToFile(File file, InputStream inputStream) {
        // Disk writes are allowed under StrictMode for the duration, and the previous policy is
        // restored in finally, so the relaxation ends with this call even on failure.
        StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream outputStream = null;
        try {
            // append=false truncates any existing content first.
            outputStream = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            while (true) {
                // Copies in 1024-byte chunks until read returns -1; a zero-length read simply
                // loops again.
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil",
                  "Error copying resource contents to temp file: " + e.getMessage());
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            StrictMode.setThreadPolicy(threadPolicy);
        }

        return false;
    }

    /**
     * Registers a receiver with an explicit export choice on every API level and returns what
     * registerReceiver returns. Exactly one of RECEIVER_EXPORTED and RECEIVER_NOT_EXPORTED must be
     * set in flags; if neither or both are set, Assertions.reportError is called and null is
     * returned without registering.
     */
    public static Intent registerReceiverCompat(
        Context context,
        BroadcastReceiver broadcastReceiver,
        IntentFilter intentFilter,
        Handler handler,
        int flags) {
        if ((flags & Context.RECEIVER_EXPORTED) == 0 &&
            (flags & Context.RECEIVER_NOT_EXPORTED) == 0) {
            Assertions.reportError(
                "One of either RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED is required");
            return null;
        }
        if ((flags & Context.RECEIVER_EXPORTED) != 0 &&
            (flags & Context.RECEIVER_NOT_EXPORTED) != 0) {
            Assertions.reportError(
                "Cannot specify both RECEIVER_EXPORTED and RECEIVER_NOT_EXPORTED");
            return null;
        }
        // From API 33 the flags are passed through with no broadcast permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return context.registerReceiver(broadcastReceiver,
                                            intentFilter,
                                            (String) null,
                                            handler,
                                            flags);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 to 32 flags are still passed, and for a not-exported receiver the string
            // from getDynamicReceiverPermission becomes the broadcast permission, so only senders
            // holding it can deliver.
            return context.registerReceiver(broadcastReceiver,
                                            intentFilter,
                                            (flags & Context.RECEIVER_NOT_EXPORTED) != 0
                                            ? getDynamicReceiverPermission(context)
                                            : (String) null,
                                            handler,
                                            flags);
        } else if ((flags & Context.RECEIVER_NOT_EXPORTED) != 0) {
            // Before API 26 the overload with flags is not available, so the four-argument form is
            // used and the not-exported choice is expressed only through the permission.
            return context.registerReceiver(broadcastReceiver,
                                            intentFilter,
                                            getDynamicReceiverPermission(context),
                                            handler);
        } else {
            // Exported receiver on an old version: no permission is required of senders.
            return context.registerReceiver(broadcastReceiver,
                                            intentFilter,
                                            (String) null,
                                            handler);
        }
    }

    /**
     * Builds the package name plus ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION" and returns it when
     * DeviceHelper.checkPermissionAppOp reports it granted. On API 29 and above a second candidate
     * built from getOpPackageName is checked. If neither is granted, a warning asks for the
     * manifest entry and null is returned, so the caller registers with no broadcast permission.
     */
    public static String getDynamicReceiverPermission(Context context) {
        String dynamicReceiverPermission = context.getApplicationContext()
            .getPackageName()
            + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
        if (DeviceHelper.checkPermissionAppOp(context,
                                                 dynamicReceiverPermission)
            == PackageManager.PERMISSION_GRANTED) {
            return dynamicReceiverPermission;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The op package name may differ from the application package name, so the permission
            // is also looked up under that name.
            dynamicReceiverPermission = context.getOpPackageName()
                + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
            if (DeviceHelper.checkPermissionAppOp(context,
                                                     dynamicReceiverPermission)
                == PackageManager.PERMISSION_GRANTED) {
                return dynamicReceiverPermission;
            }
        }
        Assertions.reportWarning(StringConcat.concat3(
            "Permission ", dynamicReceiverPermission,
            " is required by your application to receive broadcasts, please add it to your manifest"));
        return null;
    }

    /**
     * Maps a Java primitive name, boxed or core type name, or Kotlin internal companion or
     * FunctionN name to its short Kotlin name. Primitive and boxed forms share a result (int and
     * java.lang.Integer both give Int), every companion object gives Companion, and FunctionN
     * keeps its arity. A null argument throws NullPointerException from the String switch.
     */
    public static String getSimpleKotlinName(String str) {
        switch (str) {
            case "boolean":
            case "java.lang.Boolean":
                return "Boolean";

            case "byte":
            case "java.lang.Byte":
                return "Byte";

            case "char":
            case "java.lang.Character":
                return "Char";

            case "java.lang.Throwable":
                return "Throwable";

            case "double":
            case "java.lang.Double":
                return "Double";

            case "float":
            case "java.lang.Float":
                return "Float";

            case "int":
            case "java.lang.Integer":
                return "Int";

            case "long":
            case "java.lang.Long":
                return "Long";

            case "short":
            case "java.lang.Short":
                return "Short";

            case "java.lang.Number":
                return "Number";

            case "java.lang.String":
                return "String";

            case "java.lang.Object":
                return "Any";

            case "java.util.List":
                return "List";

            case "java.util.Set":
                return "Set";

            case "java.util.Map":
                return "Map";

            case "java.util.Map$Entry":
                return "Entry";

            case "java.util.Iterator":
                return "Iterator";

            case "java.util.ListIterator":
                return "ListIterator";

            case "java.lang.Iterable":
                return "Iterable";

            case "java.util.Collection":
                return "Collection";

            case "java.lang.annotation.Annotation":
                return "Annotation";

            case "java.lang.CharSequence":
                return "CharSequence";

            case "java.lang.Cloneable":
                return "Cloneable";

            case "java.lang.Comparable":
                return "Comparable";

            case "java.lang.Enum":
                return "Enum";

            case "kotlin.jvm.internal.BooleanCompanionObject":
                return "Companion";

            case "kotlin.jvm.internal.ByteCompanionObject":
                return "Companion";

            case "kotlin.jvm.internal.CharCompanionObject":
                return "Companion";

            case "kotlin.jvm.internal.DoubleCompanionObject":
                return "Companion";

            case "kotlin.jvm.internal.EnumCompanionObject":
                return "Companion";

            case "kotlin.jvm.internal.FloatCompanionObject":
                return "Companion";

            case "kotlin.jvm.internal.IntCompanionObject":
                return "Companion";

            case "kotlin.jvm.internal.LongCompanionObject":
                return "Companion";

            case "kotlin.jvm.internal.ShortCompanionObject":
                return "Companion";

            case "kotlin.jvm.internal.StringCompanionObject":
                return "Companion";

            case "kotlin.jvm.functions.Function0":
                return "Function0";

            case "kotlin.jvm.functions.Function1":
                return "Function1";

            case "kotlin.jvm.functions.Function2":
                return "Function2";

            case "kotlin.jvm.functions.Function3":
                return "Function3";

            case "kotlin.jvm.functions.Function4":
                return "Function4";

            case "kotlin.jvm.functions.Function5":
                return "Function5";

            case "kotlin.jvm.functions.Function6":
                return "Function6";

            case "kotlin.jvm.functions.Function7":
                return "Function7";

            case "kotlin.jvm.functions.Function8":
                return "Function8";

            case "kotlin.jvm.functions.Function9":
                return "Function9";

            case "kotlin.jvm.functions.Function10":
                return "Function10";

            case "kotlin.jvm.functions.Function11":
                return "Function11";

            case "kotlin.jvm.functions.Function12":
                return "Function12";

            case "kotlin.jvm.functions.Function13":
                return "Function13";

            case "kotlin.jvm.functions.Function14":
                return "Function14";

            case "kotlin.jvm.functions.Function15":
                return "Function15";

            case "kotlin.jvm.functions.Function16":
                return "Function16";

            case "kotlin.jvm.functions.Function17":
                return "Function17";

            case "kotlin.jvm.functions.Function18":
                return "Function18";

            case "kotlin.jvm.functions.Function19":
                return "Function19";

            case "kotlin.jvm.functions.Function20":
                return "Function20";

            case "kotlin.jvm.functions.Function21":
                return "Function21";

            case "kotlin.jvm.functions.Function22":
                return "Function22";

            // Unlisted names, including Kotlin names themselves and array types, give null.
            default:
                return null;
        }
    }

    /**
     * Requests runtime permissions on the activity. A null or empty entry aborts with an error
     * through Assertions and makes no request. Below API 33, POST_NOTIFICATIONS entries are
     * collected by index, and when every entry is POST_NOTIFICATIONS the method returns without
     * requesting anything.
     */
    public static void requestPermissionsFiltered(
        Activity activity,
        String[] strArr,
        int permissionRequestCode) {
        Set<Integer> filteredIndices = new HashSet<>();
        for (int index = 0; index < strArr.length; index++) {
            if (TextUtils.isEmpty(strArr[index])) {
                StringBuilder builder = new StringBuilder("Permission request for permissions ");
                Assertions.reportError(StringConcat.appendAll(
                    Arrays.toString(strArr), " must not contain null or empty values", builder));
                return;
            }
            // Below API 33, POST_NOTIFICATIONS is not a runtime permission, so its positions are
            // recorded for exclusion.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
                TextUtils.equals(strArr[index], "android.permission.POST_NOTIFICATIONS")) {
                filteredIndices.add(index);
            }
        }

        int resultSize = filteredIndices.size();
        // filtered is sized to the kept entries: [CAMERA, POST_NOTIFICATIONS] on API 32 gives one
        // filtered index and a one-element array holding CAMERA. With nothing filtered, it is the
        // input array itself.
        String[] filtered = resultSize > 0 ? new String[strArr.length - resultSize] : strArr;

        if (resultSize > 0) {
            // Every entry was POST_NOTIFICATIONS on an older version, leaving nothing to request.
            if (resultSize == strArr.length) {
                return;
            }

            // filteredIndex advances only on kept entries, so kept permissions stay in input order
            // with no gaps.
            int filteredIndex = 0;
            for (int i = 0; i < strArr.length; i++) {
                if (!filteredIndices.contains(i)) {
                    filtered[filteredIndex] = strArr[i];
                    filteredIndex++;
                }
            }
        }

        // The platform request is still made with the original array.
        activity.requestPermissions(strArr, permissionRequestCode);
    }

    /**
     * Returns PERMISSION_GRANTED or PERMISSION_DENIED. Below API 33, POST_NOTIFICATIONS is
     * answered by whether notifications are enabled for the app. Every other case uses
     * checkPermission with this process's pid and uid.
     */
    public static int checkPermissionGranted(Context context, String str) {
        if (str == null) {
            // A null permission goes to TaggedCallbacks.throwNullPointer with this message.
            TaggedCallbacks.throwNullPointer("permission must be non-null");
            return 0;
        }

        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
            TextUtils.equals("android.permission.POST_NOTIFICATIONS",
                             str)
               ? NotificationManagerCompat.from(context).areNotificationsEnabled()
                 ? PackageManager.PERMISSION_GRANTED
                 : PackageManager.PERMISSION_DENIED
               : context.checkPermission(str,
                                         android.os.Process.myPid(),
                                         android.os.Process.myUid());
    }

    /**
     * Searches the first size entries of an ascending array for value. It returns the index when found,
     * otherwise ~insertionPoint. Searching 5 in [1, 3, 7] ends with low=2 and returns ~2 = -3.
     */
    public static final int binarySearchInts(int size, int value, int[] array) {
        // high starts at size - 1, so only the first size entries are searched and size must not
        // exceed array.length; size 0 skips the loop and returns ~0 = -1.
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // The unsigned shift halves the sum as an unsigned value, so the midpoint stays
            // correct even when low + high passes Integer.MAX_VALUE.
            int mid = (low + high) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue <= value) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return ~low;
    }

    /**
     * Same contract as binarySearchInts, over the first size entries of array.
     */
    public static final int binarySearchLongs(long[] array, int size, long value) {
        // A negative result r decodes back to the insertion point with ~r, for example ~(-3) = 2.
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue <= value) {
                return mid;
            } else {
                high = mid - 1;
            }
        }
        return ~low;
    }

    /**
     * Formats a non-negative byte count as whole units from the largest down, capped at TB; under
     * 1024 bytes a single count in B is returned. Negative input is reported through
     * Assertions.reportError and gives null.
     */
    public static final String formatFileSize(long j) {
        if (j >= 0) {
            String[] strArr = {"B", "KB", "MB", "GB", "TB"};
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            double d = (double) j;
            int i = 0;
            // Counts how many times the value divides by 1024, stopping at TB, so 1024 TB or more
            // is still expressed in TB. For 1536, d becomes 1.5 and i becomes 1.
            while (d >= 1024.0d && i < strArr.length - 1) {
                d /= 1024.0d;
                i++;
            }
            // i == 0 means fewer than 1024 bytes: 0 gives "0 B" and 1023 gives "1023 B".
            if (i == 0) {
                return decimalFormat.format(d) + " " + strArr[i];
            } else {
                StringBuilder builder = new StringBuilder();
                double remaining = (double) j;
                // Walks from unit i down to bytes, taking the floor count of each unit and
                // subtracting it. For 1536: 1536/1024 floors to 1, appending "1 KB ", leaving 512;
                // then 512/1 appends "512 B ". Zero counts are skipped, so 1048576 gives just "1
                // MB".
                for (int j2 = i; j2 > -1; j2--) {
                    double divisor = Math.pow(1024.0d, (double) j2);
                    double value = Math.floor(remaining / divisor);
                    if (value > 0.0d) {
                        // Counts come from floor, so the "#.##" pattern prints them with no
                        // fractional part.
                        builder.append(decimalFormat.format(value));
                        builder.append(" ");
                        builder.append(strArr[j2]);
                        builder.append(" ");
                        remaining -= value * divisor;
                    }
                }
                // StringUtils.trimBoth removes the trailing space left after the last unit.
                return StringUtils.trimBoth(builder).toString();
            }
        } else {
            // Negative input is rejected here; the result is null rather than a formatted string.
            Assertions.reportError("Bytes cannot be negative");
            return null;
        }
    }

    /**
     * Takes the same set of names as getSimpleKotlinName but returns fully qualified Kotlin names,
     * for example IntCompanionObject to kotlin.Int.Companion. Unknown names give null, and a null
     * argument throws NullPointerException.
     */
    public static String mapJavaClassName(String str) {
        switch (str) {
            case "java.lang.annotation.Annotation":
                return "kotlin.Annotation";

            case "java.lang.Character":
            case "char":
                return "kotlin.Char";

            case "java.lang.Throwable":
                return "kotlin.Throwable";

            case "java.lang.Number":
                return "kotlin.Number";

            case "java.lang.String":
                return "kotlin.String";

            case "java.lang.Object":
                return "kotlin.Any";

            case "java.util.List":
                return "kotlin.collections.List";

            case "java.util.Set":
                return "kotlin.collections.Set";

            case "java.util.Map":
                return "kotlin.collections.Map";

            case "java.util.Iterator":
                return "kotlin.collections.Iterator";

            // The nested type is written with a dot in Kotlin form rather than the JVM "$"
            // separator.
            case "java.util.Map$Entry":
                return "kotlin.collections.Map.Entry";

            case "java.util.ListIterator":
                return "kotlin.collections.ListIterator";

            case "java.lang.Integer":
            case "int":
                return "kotlin.Int";

            case "kotlin.jvm.internal.IntCompanionObject":
                return "kotlin.Int.Companion";

            case "java.lang.Iterable":
                return "kotlin.collections.Iterable";

            case "java.util.Collection":
                return "kotlin.collections.Collection";

            case "java.lang.CharSequence":
                return "kotlin.CharSequence";

            case "java.lang.Cloneable":
                return "kotlin.Cloneable";

            case "java.lang.Comparable":
                return "kotlin.Comparable";

            case "kotlin.jvm.internal.BooleanCompanionObject":
                return "kotlin.Boolean.Companion";

            case "boolean":
            case "java.lang.Boolean":
                return "kotlin.Boolean";

            case "kotlin.jvm.internal.ByteCompanionObject":
                return "kotlin.Byte.Companion";

            case "java.lang.Byte":
            case "byte":
                return "kotlin.Byte";

            case "java.lang.Double":
            case "double":
                return "kotlin.Double";

            case "kotlin.jvm.internal.DoubleCompanionObject":
                return "kotlin.Double.Companion";

            case "java.lang.Enum":
                return "kotlin.Enum";

            case "kotlin.jvm.internal.EnumCompanionObject":
                return "kotlin.Enum.Companion";

            case "kotlin.jvm.internal.FloatCompanionObject":
                return "kotlin.Float.Companion";

            case "java.lang.Float":
            case "float":
                return "kotlin.Float";

            case "kotlin.jvm.internal.LongCompanionObject":
                return "kotlin.Long.Companion";

            case "java.lang.Long":
            case "long":
                return "kotlin.Long";

            case "kotlin.jvm.internal.ShortCompanionObject":
                return "kotlin.Short.Companion";

            case "java.lang.Short":
            case "short":
                return "kotlin.Short";

            case "kotlin.jvm.internal.StringCompanionObject":
                return "kotlin.String.Companion";

            case "kotlin.jvm.functions.Function0":
                return "kotlin.Function0";

            case "kotlin.jvm.internal.CharCompanionObject":
                return "kotlin.Char.Companion";

            case "kotlin.jvm.functions.Function1":
                return "kotlin.Function1";

            case "kotlin.jvm.functions.Function2":
                return "kotlin.Function2";

            case "kotlin.jvm.functions.Function3":
                return "kotlin.Function3";

            case "kotlin.jvm.functions.Function4":
                return "kotlin.Function4";

            case "kotlin.jvm.functions.Function5":
                return "kotlin.Function5";

            case "kotlin.jvm.functions.Function6":
                return "kotlin.Function6";

            case "kotlin.jvm.functions.Function7":
                return "kotlin.Function7";

            case "kotlin.jvm.functions.Function8":
                return "kotlin.Function8";

            case "kotlin.jvm.functions.Function9":
                return "kotlin.Function9";

            case "kotlin.jvm.functions.Function10":
                return "kotlin.Function10";

            case "kotlin.jvm.functions.Function11":
                return "kotlin.Function11";

            case "kotlin.jvm.functions.Function12":
                return "kotlin.Function12";

            case "kotlin.jvm.functions.Function13":
                return "kotlin.Function13";

            case "kotlin.jvm.functions.Function14":
                return "kotlin.Function14";

            case "kotlin.jvm.functions.Function15":
                return "kotlin.Function15";

            case "kotlin.jvm.functions.Function16":
                return "kotlin.Function16";

            case "kotlin.jvm.functions.Function17":
                return "kotlin.Function17";

            case "kotlin.jvm.functions.Function18":
                return "kotlin.Function18";

            case "kotlin.jvm.functions.Function19":
                return "kotlin.Function19";

            case "kotlin.jvm.functions.Function20":
                return "kotlin.Function20";

            case "kotlin.jvm.functions.Function21":
                return "kotlin.Function21";

            case "kotlin.jvm.functions.Function22":
                return "kotlin.Function22";

            default:
                return null;
        }
    }

    /**
     * Drops every frame up to and including the last one whose class name equals str, so the trace
     * starts at the code that called into that class. For frames [Objects2, Objects2, Caller,
     * Main] with str = Objects2, the last match is index 1 and [Caller, Main] is kept. With no
     * match, i stays -1 and the full trace is kept.
     */
    public static void trimStackTrace(RuntimeException runtimeException, String str) {
        StackTraceElement[] stackTrace = runtimeException.getStackTrace();
        int length = stackTrace.length;
        int i = -1;
        // The loop does not break, so i ends at the last matching frame and nested calls within
        // the class are removed too.
        for (int i2 = 0; i2 < length; i2++) {
            if (str.equals(stackTrace[i2].getClassName())) {
                i = i2;
            }
        }
        int height = i + 1;
        runtimeException.setStackTrace(Arrays.copyOfRange(stackTrace, height, length));
    }

    /**
     * Builds the Kotlin "lateinit property <name> has not been initialized" error and always
     * throws it. This class's frames are trimmed first, so the trace begins at the caller.
     */
    public static void throwUninitializedProperty(String str) {
        String message = StringConcat.concat3("lateinit property ", str, " has not been initialized");
        UninitializedPropertyAccessException exception = new UninitializedPropertyAccessException(message);
        trimStackTrace(exception, Objects2.class.getName());
        throw exception;
    }

    /**
     * Returns exactly -1, 0 or 1 by comparison rather than subtraction, so extreme pairs such as
     * Integer.MIN_VALUE and 1 still order correctly.
     */
    public static int compareInts(int i, int i2) {
        return i < i2 ? -1 : i == i2 ? 0 : 1;
    }

    public static int compareLongs(long j, long j2) {
        return j < j2 ? -1 : j == j2 ? 0 : 1;
    }

    /**
     * Opens uri read-only through the content resolver and maps its whole length as a read-only
     * buffer. A null descriptor or any IOException, including FileNotFoundException, returns null.
     * Both descriptor and stream are closed on exit, and a FileChannel mapping stays valid after
     * its channel is closed.
     */
    public static MappedByteBuffer mapUriToBuffer(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        try (ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r", null)) {
            if (parcelFileDescriptor == null) {
                return null;
            }
            try (FileInputStream inputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor())) {
                FileChannel channel = inputStream.getChannel();
                long size = channel.size();
                // The size is read once, so bytes appended to the file afterwards are not part of
                // the mapping.
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            }
        } catch (IOException ignored) {
            return null;
        }
    }

    /**
     * Reads the stream to its end into a new array without closing it. The initial capacity is the
     * larger of 8192 and available(), which only sizes the buffer and does not limit how much is
     * read; IOException from read propagates.
     */
    public static final byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
        byte[] bArr = new byte[8192];
        int read = inputStream.read(bArr);
        // Any non-negative count, including 0, is written and reading continues; only -1 ends the
        // loop.
        while (read >= 0) {
            byteArrayOutputStream.write(bArr, 0, read);
            read = inputStream.read(bArr);
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        // Here and throughout the file, getClass() calls serve only as null checks: they throw
        // NullPointerException on null and their results are discarded.
        byteArray.getClass();
        return byteArray;
    }

    //==========================================================================
    //===========================CameraRearAutoFocusTest========================
    //==========================================================================

    public static boolean isRearAutoFocusSupported(Context context) {
        // Returns true only when a camera id is found, its characteristics are available and its
        // autofocus modes include one other than CONTROL_AF_MODE_OFF. The null check on context
        // sits outside the try, so a null context throws instead of returning false.
        context.getClass();
        try {
            // A -1 from DeviceUtils.findCameraId is treated as no camera, leaving result false.
            int cameraId = DeviceUtils.findCameraId(0);
            boolean result = false;
            if (cameraId != -1) {
                // A missing camera service, or one of another type, leaves characteristics and
                // modes null, which leads to false below.
                Object service = context.getSystemService(Context.CAMERA_SERVICE);
                CameraManager cameraManager = service instanceof CameraManager
                                              ? (CameraManager) service
                                              : null;
                CameraCharacteristics cameraCharacteristics;

                if (cameraManager != null) {
                    String cameraIdStr = String.valueOf(cameraId);
                    // The integer id is turned into the string id the camera2 API takes; if
                    // getCameraCharacteristics throws, the outer catch returns false.
                    cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraIdStr);
                } else {
                    cameraCharacteristics = null;
                }

                int[] modes = null;

                if (cameraCharacteristics != null) {
                    modes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
                }

                Logger2.debug("CameraRearAutoFocusTest",
                              "isTestSupported()",
                              "cameraCharacteristics = " +
                                  cameraCharacteristics + "., modes = " +
                                  Arrays.toString(modes));
                // Modes containing only CONTROL_AF_MODE_OFF give false, while
                // [CONTROL_AF_MODE_OFF, CONTROL_AF_MODE_AUTO] finds AUTO on the second step and
                // gives true; null or empty modes give false.
                boolean hasAfMode = modes != null && modes.length != 0;
                if (hasAfMode) {
                    hasAfMode = false;
                    int modeLen = modes.length;
                    int i = 0;
                    while (i < modeLen) {
                        int mode = modes[i];
                        if (mode != CameraCharacteristics.CONTROL_AF_MODE_OFF) {
                            hasAfMode = true;
                            break;
                        } else {
                            i++;
                        }
                    }

                    if (hasAfMode) {
                        Logger2.debug("CameraRearAutoFocusTest", "isTestSupported()", "returning true");
                        result = true;
                    } else {
                        Logger2.debug("CameraRearAutoFocusTest", "isTestSupported()", "returning false");
                    }
                } else {
                    Logger2.debug("CameraRearAutoFocusTest",
                                  "isTestSupported()",
                                  "returning false");
                }
            }

            return result;
        } catch (Exception e) {
            Logger2.info("CameraRearAutoFocusTest",
                         "isTestSupported()",
                         "exception: " + e, e);
            // Any exception from the camera calls is logged at info level with its throwable and
            // reported as unsupported.
            return false;
        }
    }

    //==========================================================================
    //===========================CameraHardwareCamera===========================
    //==========================================================================

    public static boolean hasHardwareCameraButton() {
        // One manufacturer name is excluded outright and returns false without checking keys.
        if (!DeviceInfo.getManufacturer().equals("OnePlus")) {
            // 27 is the camera key code
            if (KeyCharacterMap.deviceHasKey(27)) {
                // The build signature from DeviceInfoUtils and each listed model are lowercased
                // with the default locale before comparison.
                String hardwareId = DeviceInfoUtils.getBuildSignature();
                Locale locale = Locale.getDefault();
                locale.getClass();
                hardwareId = hardwareId.toLowerCase(locale);
                hardwareId.getClass();
                Logger2.debug("DeviceInfoUtils",
                              "hasHardwareCameraButton()",
                              "HardwareId: ".concat(hardwareId));

                String[] knownModels = AppUtils.knownModels;
                // Iterates exactly 142 entries, so AppUtils.knownModels must hold at least that
                // many. A model matches when the lowercased signature contains it or Build.MODEL
                // equals it ignoring case, and a match returns false: as the log states, listed
                // devices are treated as having no button despite the key.
                for (int i = 0; i < 142; i++) {
                    String model = knownModels[i];
                    model.getClass();
                    locale = Locale.getDefault();
                    locale.getClass();
                    model = model.toLowerCase(locale);
                    model.getClass();
                    boolean isMatch = StringUtils.containsOptionalCase(hardwareId, model, false);
                    if (isMatch || StringExtensions.equalsIgnoreCaseNullable(Build.MODEL, model)) {
                        Logger2.debug("DeviceInfoUtils",
                                      "hasHardwareCameraButton()",
                                      "Device doesn't have a camera button and belongs to " +
                                          "CAMERA_BUTTON_EXCEPTION_IDENTIFIERS.");
                        return false;
                    }
                }
                Logger2.debug("DeviceInfoUtils",
                              "hasHardwareCameraButton()",
                              "Device has a camera button.");
                // The camera key is present and no listed model matched.
                return true;
            }
            Logger2.debug("DeviceInfoUtils",
                          "hasHardwareCameraButton()",
                          "Device doesn't have a camera button.");
        }
        return false;
    }

    //==========================================================================
    //==================================Misc====================================
    //==========================================================================

    public static final void throwUnexpectedChar(int i, String str, String str2) {
        // Always throws, with a message such as: Expected digit at index 3, but was 'x'. i must be
        // a valid index into str, or charAt throws StringIndexOutOfBoundsException instead of the
        // IllegalArgumentException.
        throw new IllegalArgumentException("Expected " + str2 + " at index " + i + ", but was '" + str.charAt(i) + '\'');
    }

    /**
     * Seven desktop browser user-agent strings; entries 1 and 3 are identical, as are entries 0
     * and 5, so choosing one by index does not give seven distinct values.
     */
    public static final String[] USER_AGENTS = {"Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/130.0.0.0 Safari/537.36",
                                                "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/130.0.0.0 Safari/537.36",
                                                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/130.0.0.0 Safari/537.36",
                                                "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/130.0.0.0 Safari/537.36",
                                                "Mozilla/5.0 (Macintosh; Intel Mac OS X 14_7_1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/130.0.0.0 Safari/537.36",
                                                "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/130.0.0.0 Safari/537.36",
                                                "Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/130.0.0.0 Safari/537.36"};

    /**
     * Writes str to the stream in charset without closing the stream. Strings under 16384 chars
     * are encoded by one getBytes call. Longer ones are encoded in 8192-char chunks through fixed
     * buffers, with malformed or unmappable input replaced rather than failing.
     */
    public static final void writeStringToStream(
        FileOutputStream fileOutputStream,
        String str,
        Charset charset) throws IOException {
        str.getClass();
        if (str.length() < 16384) {
            byte[] bytes = str.getBytes(charset);
            bytes.getClass();
            fileOutputStream.write(bytes);
            return;
        }
        CharsetEncoder newEncoder = charset
            .newEncoder()
            .onMalformedInput(CodingErrorAction.REPLACE)
            .onUnmappableCharacter(CodingErrorAction.REPLACE);
        CharBuffer allocate = CharBuffer.allocate(8192);
        newEncoder.getClass();

        // Sized for a full chunk at the worst case: for UTF-8, maxBytesPerChar is 3.0, giving 8192
        // * 3 = 24576 bytes.
        ByteBuffer allocate2 = ByteBuffer.allocate(
            8192 * (int) Math.ceil(newEncoder.maxBytesPerChar())
        );
        allocate2.getClass();
        int i3 = 0;
        int i4;
        for (int i = 0; i < str.length(); i = i4) {
            // Fills the chunk after any carried char, so with i3 = 1 only 8191 new chars fit. A
            // 20000-char string with no carries is split into chunks of 8192, 8192 and 3616 chars.
            int coerceAtMost = Math.min(8192 - i3, str.length() - i);
            i4 = i + coerceAtMost;
            char[] array = allocate.array();
            array.getClass();
            // New chars are copied into the backing array starting at i3, keeping a carried char
            // in slot 0, and the limit then covers carried plus new chars.
            str.getChars(i, i4, array, i3);
            allocate.limit(coerceAtMost + i3);
            // endOfInput is true only for the chunk that reaches the end of str. Underflow means
            // the encoder consumed all it could; any other result is reported through
            // Assertions.reportFailure and ends the loop before this chunk's bytes are written.
            if (!newEncoder.encode(allocate, allocate2, i4 == str.length()).isUnderflow()) {
                Assertions.reportFailure("Check failed.");
                break;
            }
            // Writes the bytes produced for this chunk, from 0 up to the byte buffer's position.
            fileOutputStream.write(allocate2.array(), 0, allocate2.position());
            // Carry a leftover char (e.g. a split surrogate) into the next chunk.
            if (allocate.position() != allocate.limit()) {
                allocate.put(0, allocate.get());
                i3 = 1;
            } else {
                i3 = 0;
            }

            // Both buffers are reset for the next chunk; clear does not erase contents, so the
            // char copied into slot 0 survives.
            allocate.clear();
            allocate2.clear();
        }
    }

    /**
     * Reads the whole file as text in charset and closes the reader on both success and failure.
     * Every throwable, including checked ones such as FileNotFoundException, is rethrown unchanged
     * through sneakyThrow even though the method declares none.
     */
    public static String readFileText(File file, Charset charset) {
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), charset);
            String readText;
            try {
                readText = TextStreamsKt.readText(inputStreamReader);
            } catch (Throwable th) {
                // On a read failure, CloseableKt.closeFinally closes the reader with the original
                // throwable, so a failure while closing is attached to it rather than replacing
                // it; the original is then rethrown.
                try {
                    throw th;
                } finally {
                    CloseableKt.closeFinally(inputStreamReader, th);
                }
            }
            // The success path closes the reader directly, so an exception from close reaches the
            // outer catch.
            inputStreamReader.close();
            return readText;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Returns true only for a non-null intent that is not the direct-boot receive action and
     * carries the extra "google.c.a.e" with the string value "1"; a missing extra or any other
     * value gives false.
     */
    public static boolean isAnalyticsMessage(Intent intent) {
        if (intent == null ||
            "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT".equals(intent.getAction())) {
            return false;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return false;
        }

        return "1".equals(extras.getString("google.c.a.e"));
    }

    /**
     * Posts an ActionRunnable built from this instance and the status to the main looper, so this
     * call returns at once from any thread and the work runs later on the main thread.
     */
    public void dispatchStatus(int i) {
        Looper mainLooper = Looper.getMainLooper();
        new Handler(mainLooper).post(new ActionRunnable(this, i, 8));
    }

    /**
     * Subclasses must implement each abstract callback from here down; onCancelledChanged alone
     * has a body.
     */
    public abstract void onFontRequestError(int i);

    public abstract void onFontRetrievalFailed(int i);

    public abstract void onFontRetrieved(Typeface typeface);

    /**
     * The default ignores the change, so overriding it is optional.
     */
    public void onCancelledChanged(boolean z) {
    }

    public abstract void onEnabledChanged(boolean z);

    public abstract void onFinished();

    public abstract void onStatusChanged(int i);

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at runtime and the original
        // throwable propagates as is. The RuntimeException return type only lets callers write
        // throw sneakyThrow(th); the method never returns normally.
        throw (T) thrown;
    }
}
