package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Path;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.util.Xml;
import android.view.Display;

import com.google.common.util.concurrent.ListenableFuture;
import com.syneto.piceaconnector.enterprise.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds static helpers only; no instance state is kept, and the one mutable shared field is
 * logger.
 */
public abstract class TestImageResolver {

    public static LogSink logger;
    public static final LogLevel logLevel;
    public static final Type[] EMPTY_TYPES;
    /**
     * Contact data columns in this order; data11 to data13 are not part of the list.
     */
    public static final String[] CONTACT_DATA_COLUMNS = {"_id", "mimetype", "data1", "data2", "data3", "data4",
            "data5", "data6", "data7", "data8", "data9", "data10", "data14", "data15"};

    static {
        logLevel = LogLevel.QUIET;
        // Shared empty array, used as the lower bounds of resolved wildcards that only have an
        // upper bound.
        EMPTY_TYPES = new Type[0];
    }

    /**
     * Returns the first non-loopback IPv4 address of the interface whose hardware address matches
     * the one of "wlan0". Returns null when there is no wlan0, its MAC can't be read, or no IPv4
     * address is found.
     */
    public static String getWifiIpAddress(Context context) {
        String wlanMac = null;
        try {

            // First pass: read the MAC of the interface named wlan0, matched case-insensitively
            // and tolerant of a null name.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface nif : interfaces) {
                if (StringExtensions.equalsIgnoreCaseNullable(nif.getName(), "wlan0")) {

                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes != null) {
                        StringBuilder res1 = new StringBuilder();
                        for (byte b : macBytes) {
                            // A byte prints as two upper-case hex digits even when negative, e.g.
                            // {0x00, 0x1A, (byte) 0xFF} gives "00:1A:FF:".
                            res1.append(String.format("%02X:", b)); // hex representation
                        }

                        // Drops the trailing colon, so "00:1A:FF:" becomes "00:1A:FF".
                        if (res1.length() > 0) {
                            res1.deleteCharAt(res1.length() - 1);
                        }

                        wlanMac = res1.toString();
                    }
                    // only the first wlan0 interface is looked at
                    break;
                }
            }
        } catch (Exception ex) {
            // interfaces not readable; the MAC stays unknown
        }

        Logger2.debug("wlanMac: " + wlanMac);

        // Without a MAC there is nothing to match in the second pass.
        if (wlanMac == null)
            return null;

        // Second pass: find the interface by hardware address rather than by name, taking the
        // first one in enumeration order that reports the same MAC.
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface iface = interfaces.nextElement();
                byte[] mac = iface.getHardwareAddress();
                if (mac == null) continue;
                // Built in the same "XX:XX" form as the first pass; 18 chars fit a six-byte MAC of
                // 17 chars.
                StringBuilder buf = new StringBuilder(18);
                for (byte aMac : mac) {
                    if (buf.length() > 0) buf.append(':');
                    buf.append(String.format("%02X", aMac));
                }
                if (!buf.toString().equalsIgnoreCase(wlanMac))
                    continue;

                // Addresses are tried in enumeration order and the first qualifying one is
                // returned.
                for (Enumeration<InetAddress> ipAddr = iface.getInetAddresses(); ipAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = ipAddr.nextElement();
                    Logger2.debug("ip: " + inetAddress.getHostAddress());

                    // skip the loopback address and anything that is not IPv4
                    if (!inetAddress.isLoopbackAddress() && (inetAddress.getAddress().length == 4)) {
                        String wifiIpAddress = inetAddress.getHostAddress();
                        Logger2.debug("getWifiIpAddress: " + wifiIpAddress);
                        return wifiIpAddress;
                    }
                }
            }
        } catch (SocketException ex) {
            Logger2.error(ex.toString());
        }

        Logger2.debug("ip address not found, getWifiIpAddress: NULL");
        return null;
    }

    /**
     * True when the collection's ordering equals the given comparator. A SortedSet without a
     * comparator counts as natural order; any other collection matches only if it is a
     * ComparatorCollection.
     */
    public static boolean hasComparator(Comparator comparator, Collection collection) {
        Comparator comparator2;
        if (collection instanceof SortedSet) {
            comparator2 = ((SortedSet) collection).comparator();
            // A null comparator means natural ordering, so it matches NaturalOrder.INSTANCE.
            if (comparator2 == null) {
                comparator2 = NaturalOrder.INSTANCE;
            }
        } else {
            if (!(collection instanceof ComparatorCollection)) {
                return false;
            }
            comparator2 = ((ComparatorCollection) collection).comparator;
        }
        // The comparator argument must be non-null, since equals is called on it.
        return comparator.equals(comparator2);
    }

    /**
     * Returns true at the first sign of a hooking framework: first in the current call stack, then
     * in the libraries mapped into this process. Returns false when nothing is found or the maps
     * cannot be read.
     */
    public static boolean isHookDetected() {

        try {
            // Throwing and catching at once yields the stack of the current thread, including any
            // frames a hook dispatcher inserted.
            throw new Exception();
        } catch (Exception e) {

            StackTraceElement[] stackTraceArr = e.getStackTrace();
            for (StackTraceElement stackTraceElement : stackTraceArr) {
                // A frame counts only when both class name and method name match exactly.
                if (Objects2.areEqual(stackTraceElement.getClassName(), "com.saurik.substrate.MS$2") &&
                        Objects2.areEqual(stackTraceElement.getMethodName(), "invoked")) {

                    if (ByteUtil.loggingEnabled) {
                        DebugLog2.logError(new Object[]{"HookDetection", "A method on the stack trace has been hooked using Substrate."}, 2, "LogCat");
                    }
                    return true;
                } else if (Objects2.areEqual(stackTraceElement.getClassName(), "de.robv.android.xposed.XposedBridge") &&
                        Objects2.areEqual(stackTraceElement.getMethodName(), "handleHookedMethod")) {

                    if (ByteUtil.loggingEnabled) {
                        DebugLog2.logError(new Object[]{"HookDetection", "A method on the stack trace has been hooked using Xposed."}, 2, "LogCat");
                    }
                    return true;
                }
            }


            try {
                // Memory map of this process, looked up by its pid.
                BufferedReader br = new BufferedReader(new FileReader(new StringBuilder("/proc/").append(
                        android.os.Process.myPid()).append("/").append("maps").toString()));

                String lastLine;
                String line;
                // One entry per path in first-seen order, since a library is usually mapped in
                // several regions.
                Set linkedHashSet = new LinkedHashSet();

                lastLine = "";
                while (true) {
                    line = br.readLine();
                    if (line == null) {
                        break;
                    }
                    lastLine = line;
                    // Only mapped .so and .jar files are of interest; other lines are ignored.
                    if (StringExtensions.endsWithOptionalCase(lastLine, ".so", false) ||
                            StringExtensions.endsWithOptionalCase(lastLine, ".jar", false)) {
                        int lastSpace = StringUtils.lastIndexOf(6, lastLine, " ");
                        // The path is the text after the last space, e.g. "... 00000000
                        // /system/lib/libc.so" gives "/system/lib/libc.so".
                        String path = lastLine.substring(lastSpace + 1);
                        linkedHashSet.add(path);
                    }
                }

                Iterator it = linkedHashSet.iterator();
                String lib;
                while (it.hasNext()) {
                    Object next = it.next();
                    lib = (String) next;
                    // Substring tests on the full path, so a match anywhere in the directory or
                    // file name counts.
                    if (StringUtils.contains(lib, "re.frida.server", false) ||
                            StringUtils.contains(lib, "libfrida-gadget", false)) {

                        if (ByteUtil.loggingEnabled) {
                            Log.e("LogCat", String.valueOf(Lists.asList(Arrays.copyOf(new Object[]{"HookDetection", "Frida object found: " + lib}, 2))));
                        }
                        return true;
                    } else if (StringUtils.contains(lib, "com.saurik.substrate", false)) {

                        if (ByteUtil.loggingEnabled) {
                            Log.e("LogCat", String.valueOf(Lists.asList(Arrays.copyOf(new Object[]{"HookDetection", "Substrate shared object found: " + lib}, 2))));
                        }
                        return true;
                    } else if (StringUtils.contains(lib, "XposedBridge.jar", false)) {

                        if (ByteUtil.loggingEnabled) {
                            Log.e("LogCat", String.valueOf(Lists.asList(Arrays.copyOf(new Object[]{"HookDetection", "Xposed JAR found: " + lib}, 2))));
                        }
                        return true;
                    }
                }
                br.close();
            } catch (Exception e3) {
                // A failed first scan is only logged; the second scan still runs.
                if (ByteUtil.loggingEnabled) {
                    DebugLog2.logError(new Object[]{"HookDetection", e3}, 2, "LogCat");
                }
            }

            try {

                // Second scan, through /proc/self/maps, with the same checks. Its result, or false
                // on any error, is the method's answer.
                BufferedReader br = new BufferedReader(new FileReader("/proc/self/maps"));
                String lastLine;
                String line;

                Set linkedHashSet = new LinkedHashSet();

                lastLine = "";
                while (true) {
                    line = br.readLine();
                    if (line == null) {
                        break;
                    }
                    lastLine = line;
                    if (StringExtensions.endsWithOptionalCase(lastLine, ".so", false) ||
                            StringExtensions.endsWithOptionalCase(lastLine, ".jar", false)) {
                        int lastSpace = StringUtils.lastIndexOf(6, lastLine, " ");
                        String path = lastLine.substring(lastSpace + 1);
                        linkedHashSet.add(path);
                    }
                }

                Iterator it = linkedHashSet.iterator();
                String lib;
                while (it.hasNext()) {
                    Object next = it.next();
                    lib = (String) next;
                    if (StringUtils.contains(lib, "re.frida.server", false) ||
                            StringUtils.contains(lib, "libfrida-gadget", false)) {

                        if (ByteUtil.loggingEnabled) {
                            Log.e("LogCat", String.valueOf(Lists.asList(Arrays.copyOf(new Object[]{"HookDetection", "Frida object found: " + lib}, 2))));
                        }
                        return true;
                    } else if (StringUtils.contains(lib, "com.saurik.substrate", false)) {

                        if (ByteUtil.loggingEnabled) {
                            Log.e("LogCat", String.valueOf(Lists.asList(Arrays.copyOf(new Object[]{"HookDetection", "Substrate shared object found: " + lib}, 2))));
                        }
                        return true;
                    } else if (StringUtils.contains(lib, "XposedBridge.jar", false)) {

                        if (ByteUtil.loggingEnabled) {
                            Log.e("LogCat", String.valueOf(Lists.asList(Arrays.copyOf(new Object[]{"HookDetection", "Xposed JAR found: " + lib}, 2))));
                        }
                        return true;
                    }
                }

                br.close();
                return false;
            } catch (Exception e3) {
                if (ByteUtil.loggingEnabled) {
                    DebugLog2.logError(new Object[]{"HookDetection", e3}, 2, "LogCat");
                }
            }
            return false;
        }
    }

    /**
     * Runs the operations in list order. On the first OperationException it undoes the ones that
     * already completed, newest first, and rethrows. With three operations where the third fails,
     * the second and then the first are undone. Other exception types pass through with no undo.
     * An empty list does nothing.
     */
    public static void runAllOrRollback(List list) throws OperationException {
        if (list.isEmpty()) {
            return;
        }
        int i = 0;
        try {
            // the operations may throw this checked exception without declaring it
            if (false) {
                throw (OperationException) null;
            }
            // i counts completed operations; when execute throws, i still points at the failed
            // one, so it is not undone.
            do {
                ((Operation) list.get(i)).execute();
                i++;
            } while (i < list.size());
        } catch (OperationException e) {
            // undo the operations that already ran, newest first
            for (i--; i >= 0; i--) {
                ((Operation) list.get(i)).undo();
            }
            throw e;
        }
    }

    public static final ValueIterator wrapArray(Object[] objArr) {
        return new ValueIterator(objArr);
    }

    /**
     * Replays parsed segments onto the path. current holds the pen position, the last control
     * point, and the start of the current subpath. It starts at the origin, and 'm' as the
     * previous command keeps the first S or T from reflecting anything.
     */
    public static void drawPathData(PathDataSegment[] nodes, Path path) {
        float[] current = new float[6];
        char previousCommand = 'm';

        for (int i = 0; i < nodes.length; i++) {
            char command = nodes[i].type;

            float[] endVals = nodes[i].points;
            float currentX = current[0];
            float currentY = current[1];
            float ctrlPointX = current[2];
            float ctrlPointY = current[3];
            float currentSegmentStartX = current[4];
            float currentSegmentStartY = current[5];

            // incr is the number of floats one drawing step consumes. A segment with more floats
            // repeats its command, e.g. 'L' with [1, 2, 3, 4] draws two lines.
            int incr = 2;

            switch (command) {
                case 'A':
                case 'a':
                    incr = 7;
                    break;
                case 'C':
                case 'c':
                    incr = 6;
                    break;
                case 'H':
                case 'V':
                case 'h':
                case 'v':
                    incr = 1;
                    break;
                case 'L':
                case 'M':
                case 'T':
                case 't':
                case 'l':
                case 'm':
                    incr = 2;
                    break;
                case 'Q':
                case 'S':
                case 'q':
                case 's':
                    incr = 4;
                    break;
                case 'Z':
                case 'z':
                    path.close();
                    // Path is closed here, but we need to move the pen to the
                    // closed position. So we cache the segment's starting position,
                    // and restore it here.
                    path.moveTo(currentSegmentStartX, currentSegmentStartY);
                    currentX = ctrlPointX = currentSegmentStartX;
                    currentY = ctrlPointY = currentSegmentStartY;
                    break;
            }

            int k = 0;

            // One pass per group of incr floats; 'Z' carries no values, so its body never runs
            // here.
            while (k < endVals.length) {
                float reflectiveCtrlPointX;
                float reflectiveCtrlPointY;

                switch (command) {
                    case 'A':
                        int p = k + 5;
                        int q = k + 6;

                        PathDataSegment.arcToCubics(
                                path,                   // Path
                                currentX,               // current X
                                currentY,               // current Y
                                endVals[p],             // end X
                                endVals[q],             // end Y
                                endVals[k],             // non rotated Radii X
                                endVals[k + 1],         // non rotated Radii Y
                                endVals[k + 2],         // x-axis-rotation
                                endVals[k + 3] != 0.0f, // large-arc-flag (as boolean)
                                endVals[k + 4] != 0.0f  // sweep-flag (as boolean)
                        );

                        currentX = endVals[p];
                        currentY = endVals[q];
                        // Reset the control point
                        ctrlPointX = currentX;
                        ctrlPointY = currentY;
                        break;

                    case 'a':
                        int p2 = k + 5;
                        int q2 = k + 6;

                        PathDataSegment.arcToCubics(
                                path,                       // Path
                                currentX,                   // current X
                                currentY,                   // current Y
                                currentX + endVals[p2],     // end X
                                currentY + endVals[q2],     // end Y
                                endVals[k],                 // non rotated Radii X
                                endVals[k + 1],             // non rotated Radii Y
                                endVals[k + 2],             // x-axis-rotation
                                endVals[k + 3] != 0.0f,     // large-arc-flag (as boolean)
                                endVals[k + 4] != 0.0f      // sweep-flag (as boolean)
                        );

                        currentX += endVals[p2];
                        currentY += endVals[q2];
                        // Reset the control point
                        ctrlPointX = currentX;
                        ctrlPointY = currentY;
                        break;

                    case 'C':
                        int pi = k + 2;
                        int pj = k + 3;
                        int pk = k + 4;
                        int pl = k + 5;

                        path.cubicTo(           //
                                endVals[k],     // ctrlX1
                                endVals[k + 1], // ctrlY1
                                endVals[pi],    // ctrlX2
                                endVals[pj],    // ctrlY2
                                endVals[pk],    // endX
                                endVals[pl]     // endY
                        );

                        // The second control point is kept for a following smooth curve
                        ctrlPointX = endVals[pi];
                        ctrlPointY = endVals[pj];

                        currentX = endVals[pk];
                        currentY = endVals[pl];
                        break;

                    case 'c':
                        int pi2 = k + 2;
                        int pj2 = k + 3;
                        int pk2 = k + 4;
                        int pl2 = k + 5;

                        path.rCubicTo(           //
                                endVals[k],      // ctrlX1
                                endVals[k + 1],  // ctrlY1
                                endVals[pi2],    // ctrlX2
                                endVals[pj2],    // ctrlY2
                                endVals[pk2],    // endX
                                endVals[pl2]     // endY
                        );

                        // Control points are kept absolute even for relative commands: current
                        // (10, 10) plus (2, 3) stores (12, 13), so a later reflection can use them
                        // directly.
                        ctrlPointX = currentX + endVals[pi2];
                        ctrlPointY = currentY + endVals[pj2];

                        currentX += endVals[pk2];
                        currentY += endVals[pl2];
                        break;

                    case 'H':
                        path.lineTo(endVals[k], currentY);
                        currentX = endVals[k];
                        break;

                    case 'h':
                        path.rLineTo(endVals[k], 0);
                        currentX += endVals[k];
                        break;

                    case 'Q':
                        int pi3 = k + 1;
                        int pj3 = k + 2;
                        int pk3 = k + 3;

                        path.quadTo(endVals[k], endVals[pi3], endVals[pj3], endVals[pk3]);

                        ctrlPointX = endVals[k];
                        ctrlPointY = endVals[pi3];

                        currentX = endVals[pj3];
                        currentY = endVals[pk3];
                        break;

                    case 'q':
                        int pi4 = k + 1;
                        int pj4 = k + 2;
                        int pk4 = k + 3;

                        path.rQuadTo(endVals[k], endVals[pi4], endVals[pj4], endVals[pk4]);

                        ctrlPointX = currentX + endVals[k];
                        ctrlPointY = currentY + endVals[pi4];

                        currentX += endVals[pj4];
                        currentY += endVals[pk4];
                        break;

                    case 'S':
                        // Reflective control point
                        reflectiveCtrlPointX = currentX;
                        reflectiveCtrlPointY = currentY;

                        if (previousCommand == 'c' || previousCommand == 's'
                                || previousCommand == 'C' || previousCommand == 'S') {
                            // Mirror of the last control point through the current point: current
                            // (10, 10) and control (6, 8) give (14, 12).
                            reflectiveCtrlPointX = 2 * currentX - ctrlPointX;
                            reflectiveCtrlPointY = 2 * currentY - ctrlPointY;
                        }

                        int pi5 = k + 1;
                        int pj5 = k + 2;
                        int pk5 = k + 3;

                        path.cubicTo(              //
                                reflectiveCtrlPointX,  // ctrlX1
                                reflectiveCtrlPointY,  // ctrlY1
                                endVals[k],     // ctrlX2
                                endVals[pi5],   // ctrlY2
                                endVals[pj5],   // endX
                                endVals[pk5]);  // endY

                        ctrlPointX = endVals[k];
                        ctrlPointY = endVals[pi5];

                        currentX = endVals[pj5];
                        currentY = endVals[pk5];
                        break;

                    case 's':
                        // Reflective control point
                        reflectiveCtrlPointX = 0;
                        reflectiveCtrlPointY = 0;

                        if (previousCommand == 'c' || previousCommand == 's'
                                || previousCommand == 'C' || previousCommand == 'S') {
                            // Relative form of the same mirror: current (10, 10) and control (6,
                            // 8) give offset (4, 2), which lands on the absolute (14, 12).
                            reflectiveCtrlPointX = currentX - ctrlPointX;
                            reflectiveCtrlPointY = currentY - ctrlPointY;
                        }

                        int pi6 = k + 1;
                        int pj6 = k + 2;
                        int pk6 = k + 3;

                        path.rCubicTo(              //
                                reflectiveCtrlPointX,   // ctrlX1
                                reflectiveCtrlPointY,   // ctrlY1
                                endVals[k],     // ctrlX2
                                endVals[pi6],   // ctrlY2
                                endVals[pj6],   // endX
                                endVals[pk6]);  // endY

                        ctrlPointX = currentX + endVals[k];
                        ctrlPointY = currentY + endVals[pi6];

                        currentX += endVals[pj6];
                        currentY += endVals[pk6];
                        break;

                    case 'T':
                        // Reflective control point
                        reflectiveCtrlPointX = currentX;
                        reflectiveCtrlPointY = currentY;

                        if (previousCommand == 'q' || previousCommand == 't'
                                || previousCommand == 'Q' || previousCommand == 'T') {
                            reflectiveCtrlPointX = 2 * currentX - ctrlPointX;
                            reflectiveCtrlPointY = 2 * currentY - ctrlPointY;
                        }

                        path.quadTo(                                //
                                reflectiveCtrlPointX,               // ctrlX
                                reflectiveCtrlPointY,               // ctrlY
                                endVals[k],             // endX
                                endVals[k + 1]);        // endY

                        // The reflected point becomes the stored control point, so a chain of T
                        // commands keeps reflecting.
                        ctrlPointX = reflectiveCtrlPointX;
                        ctrlPointY = reflectiveCtrlPointY;
                        currentX = endVals[k];
                        currentY = endVals[k + 1];
                        break;

                    case 't':
                        // Reflective control point
                        reflectiveCtrlPointX = 0;
                        reflectiveCtrlPointY = 0;

                        if (previousCommand == 'q' || previousCommand == 't'
                                || previousCommand == 'Q' || previousCommand == 'T') {
                            reflectiveCtrlPointX = currentX - ctrlPointX;
                            reflectiveCtrlPointY = currentY - ctrlPointY;
                        }

                        path.rQuadTo(reflectiveCtrlPointX, reflectiveCtrlPointY,
                                endVals[k], endVals[k + 1]);

                        // Stored as absolute, like the other relative commands.
                        ctrlPointX = currentX + reflectiveCtrlPointX;
                        ctrlPointY = currentY + reflectiveCtrlPointY;
                        currentX += endVals[k];
                        currentY += endVals[k + 1];
                        break;

                    case 'V':
                        path.lineTo(currentX, endVals[k]);
                        currentY = endVals[k];
                        break;

                    case 'v':
                        path.rLineTo(0, endVals[k]);
                        currentY += endVals[k];
                        break;

                    case 'L':
                        path.lineTo(endVals[k], endVals[k + 1]);
                        currentX = endVals[k];
                        currentY = endVals[k + 1];
                        break;

                    case 'l':
                        path.rLineTo(endVals[k], endVals[k + 1]);
                        currentX += endVals[k];
                        currentY += endVals[k + 1];
                        break;

                    case 'M':
                        currentX = endVals[k];
                        currentY = endVals[k + 1];

                        if (k > 0) {
                            // According to the spec, if a moveto is followed by multiple
                            // pairs of coordinates, the subsequent pairs are treated as
                            // implicit lineto commands.
                            path.lineTo(currentX, currentY);

                        } else {
                            path.moveTo(currentX, currentY);
                            // Cache the location of the most recently seen M or m command
                            // in case we encounter a close command.
                            currentSegmentStartX = currentX;
                            currentSegmentStartY = currentY;
                        }
                        break;

                    case 'm':
                        currentX += endVals[k];
                        currentY += endVals[k + 1];

                        if (k > 0) {
                            // According to the spec, if a moveto is followed by multiple
                            // pairs of coordinates, the subsequent pairs are treated as
                            // implicit lineto commands.
                            path.rLineTo(endVals[k], endVals[k + 1]);

                        } else {
                            path.rMoveTo(endVals[k], endVals[k + 1]);
                            // Cache the location of the most recently seen M or m command
                            // in case we encounter a close command.
                            currentSegmentStartX = currentX;
                            currentSegmentStartY = currentY;
                        }
                        break;

                    default:
                        break;
                }
                // Set per group, so the second pair of an 's' or 't' segment sees its own command
                // as previous and reflects.
                previousCommand = command;
                k += incr;
            }

            // update the current values with the path node values
            current[0] = currentX;
            current[1] = currentY;
            current[2] = ctrlPointX;
            current[3] = ctrlPointY;
            current[4] = currentSegmentStartX;
            current[5] = currentSegmentStartY;

            previousCommand = nodes[i].type;
        }
    }

    /**
     * Parses a font-family resource. Returns a provider entry when authority and package are both
     * set, otherwise a list of font files, or null when no font children are present. Checked
     * exceptions from the parser pass through unchanged.
     */
    public static FontFamilyEntry parseFontFamily(XmlResourceParser xmlResourceParser, Resources resources) throws IOException, XmlPullParserException {
        try {
            int next;
            do {
                // Event 2 is START_TAG and 1 is END_DOCUMENT; skip ahead to the first start tag.
                next = xmlResourceParser.next();
            } while (next != 2 && next != 1);
            if (next != 2) {
                throw new XmlPullParserException("No start tag found");
            }
            xmlResourceParser.require(2, null, "font-family");
            if (!xmlResourceParser.getName().equals("font-family")) {
                skipSubTree(xmlResourceParser);
                return null;
            }
            TypedArray familyArray = resources.obtainAttributes(Xml.asAttributeSet(xmlResourceParser), FontStyleable.FONT_FAMILY);
            String authority = familyArray.getString(0);
            String packageName = familyArray.getString(5);
            String query = familyArray.getString(6);
            String secondQuery = familyArray.getString(2);
            int certificatesResId = familyArray.getResourceId(1, 0);
            // When the attributes are absent, fetch strategy defaults to 1 and timeout to 500.
            int fetchStrategy = familyArray.getInteger(3, 1);
            int fetchTimeout = familyArray.getInteger(4, 500);
            String familyName = familyArray.getString(7);
            // Recycled before the children are read; all values were already copied into locals.
            familyArray.recycle();
            if (authority != null && packageName != null) {
                List certificates = readStringArrayResource(resources, certificatesResId);
                ArrayList fallbacks = new ArrayList<>();
                // Event 3 is END_TAG, so this stops at the family's own end tag. Non-start events
                // are passed over, and unknown child elements are skipped whole.
                while (xmlResourceParser.next() != 3) {
                    if (xmlResourceParser.getEventType() != 2) {
                        continue;
                    }
                    if (xmlResourceParser.getName().equals("fallback")) {
                        TypedArray fallbackArray = resources.obtainAttributes(Xml.asAttributeSet(xmlResourceParser), FontStyleable.FALLBACK);
                        FontQuery fallback;
                        try {
                            String fallbackQuery = fallbackArray.getString(0);
                            String fallbackSecond = fallbackArray.getString(1);
                            String fallbackThird = fallbackArray.getString(2);
                            // A fallback without a query is rejected, not skipped.
                            if (fallbackQuery == null) {
                                throw new XmlPullParserException("query attribute must be set in fallback element");
                            }
                            // Anything nested inside the fallback element is skipped up to its end
                            // tag.
                            while (xmlResourceParser.next() != 3) {
                                skipSubTree(xmlResourceParser);
                            }
                            fallback = new FontQuery(authority, packageName, fallbackQuery, certificates, fallbackSecond, fallbackThird);
                        } catch (Throwable e) {
                            // release the attributes without hiding the original failure
                            try {
                                // Where TypedArray is AutoCloseable it is closed, otherwise
                                // recycled; either way it is released exactly once before the
                                // error propagates.
                                if (fallbackArray instanceof AutoCloseable) {
                                    ((AutoCloseable) fallbackArray).close();
                                } else if (fallbackArray instanceof ExecutorService) {
                                    ExecutorUtils.shutdown((ExecutorService) fallbackArray);
                                } else {
                                    fallbackArray.recycle();
                                }
                            } catch (Throwable closeError) {
                                e.addSuppressed(closeError);
                            }
                            throw e;
                        }
                        if (fallbackArray instanceof AutoCloseable) {
                            ((AutoCloseable) fallbackArray).close();
                        } else if (fallbackArray instanceof ExecutorService) {
                            ExecutorUtils.shutdown((ExecutorService) fallbackArray);
                        } else {
                            fallbackArray.recycle();
                        }
                        fallbacks.add(fallback);
                        continue;
                    }
                    skipSubTree(xmlResourceParser);
                }
                // Fallback children take precedence over the query attributes of the family.
                if (!fallbacks.isEmpty()) {
                    return new ProviderFontEntry(fallbacks, fetchStrategy, fetchTimeout, familyName);
                }
                // The family's query and optional second query become at most two requests, in
                // that order.
                if (query != null) {
                    fallbacks.add(new FontQuery(authority, packageName, query, certificates, null, null));
                    if (secondQuery != null) {
                        fallbacks.add(new FontQuery(authority, packageName, secondQuery, certificates, null, null));
                    }
                    return new ProviderFontEntry(fallbacks, fetchStrategy, fetchTimeout, familyName);
                }
                // A provider family with neither a query nor fallback children is an error.
                Assertions.fail("The provider font XML requires query attribute or fallback children.");
                return null;
            }
            ArrayList arrayList = new ArrayList<>();
            while (xmlResourceParser.next() != 3) {
                if (xmlResourceParser.getEventType() != 2) {
                    continue;
                }
                if (xmlResourceParser.getName().equals("font")) {
                    TypedArray fontArray = resources.obtainAttributes(Xml.asAttributeSet(xmlResourceParser), FontStyleable.FONT);

                    // Each attribute is read from its preferred index, falling back to the
                    // alternate one when unset. Defaults: weight 400, not italic, collection index
                    // 0. Italic only when the value is exactly 1.
                    int fontWeight = fontArray.getInt(fontArray.hasValue(8) ? 8 : 1, 400);
                    boolean italic = 1 == fontArray.getInt(fontArray.hasValue(6) ? 6 : 2, 0);
                    int ttcIndexAttr = fontArray.hasValue(9) ? 9 : 3;
                    String variationSettings = fontArray.getString(fontArray.hasValue(7) ? 7 : 4);
                    int ttcIndex = fontArray.getInt(ttcIndexAttr, 0);
                    // One attribute supplies both the resource id and the file name string.
                    int fontAttr = fontArray.hasValue(5) ? 5 : 0;
                    int resourceId = fontArray.getResourceId(fontAttr, 0);
                    String fileName = fontArray.getString(fontAttr);
                    fontArray.recycle();
                    while (xmlResourceParser.next() != 3) {
                        skipSubTree(xmlResourceParser);
                    }
                    arrayList.add(new FontFileEntry(fontWeight, ttcIndex, resourceId, fileName, variationSettings, italic));
                    continue;
                }
                skipSubTree(xmlResourceParser);
            }
            // A family without any font child yields null, not an empty entry.
            if (arrayList.isEmpty()) {
                return null;
            }
            return new FontFilesEntry((FontFileEntry[]) arrayList.toArray(new FontFileEntry[0]));
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public static TableSchema readTableInfo(SessionOpener sessionOpener, String tableName) {
        SqlStatement columnStatement = sessionOpener.openSession("PRAGMA table_info(`" + tableName + "`)");
        Map columns;
        try {
            // No rows means no columns, for example a missing table; the map is then empty.
            if (columnStatement.step()) {
                int nameColumn = StatementColumns.findColumnIndex(columnStatement, "name");
                int typeColumn = StatementColumns.findColumnIndex(columnStatement, "type");
                int notNullColumn = StatementColumns.findColumnIndex(columnStatement, "notnull");
                int pkColumn = StatementColumns.findColumnIndex(columnStatement, "pk");
                int defaultColumn = StatementColumns.findColumnIndex(columnStatement, "dflt_value");
                CompactHashMap columnMap = new CompactHashMap();
                do {
                    String name = columnStatement.getText(nameColumn);
                    String type = columnStatement.getText(typeColumn);
                    boolean notNull = columnStatement.getLong(notNullColumn) != 0L;
                    // 0 for columns outside the primary key, else the 1-based position in it; the
                    // second column of a composite key gives 2.
                    int primaryKeyPosition = (int) columnStatement.getLong(pkColumn);
                    // An SQL NULL default becomes Java null.
                    String defaultValue = columnStatement.isNull(defaultColumn) ? null : columnStatement.getText(defaultColumn);
                    columnMap.put(name, new TableColumn(name, type, notNull, primaryKeyPosition, defaultValue, 2));
                } while (columnStatement.step());
                columns = columnMap.build();
            } else {
                columns = EmptyMap.INSTANCE;
            }
        } catch (Throwable th) {
            // Closing with the pending failure keeps a close error from hiding it.
            Closeables.closeFinally(columnStatement, th);
            throw th;
        }
        Closeables.closeFinally(columnStatement, null);

        SqlStatement foreignKeyStatement = sessionOpener.openSession("PRAGMA foreign_key_list(`" + tableName + "`)");
        SetBuilder foreignKeys;
        try {
            int idColumn = StatementColumns.findColumnIndex(foreignKeyStatement, "id");
            int seqColumn = StatementColumns.findColumnIndex(foreignKeyStatement, "seq");
            int tableColumn = StatementColumns.findColumnIndex(foreignKeyStatement, "table");
            int onDeleteColumn = StatementColumns.findColumnIndex(foreignKeyStatement, "on_delete");
            int onUpdateColumn = StatementColumns.findColumnIndex(foreignKeyStatement, "on_update");
            // All rows are read into a list first; reset then rewinds the statement for a second
            // pass over the same rows.
            Iterable mapRowsToList = SchemaReader.mapRowsToList(foreignKeyStatement);
            foreignKeyStatement.reset();
            SetBuilder foreignKeyBuilder = new SetBuilder();
            while (foreignKeyStatement.step()) {
                // only the first row of each foreign key starts an entry
                if (foreignKeyStatement.getLong(seqColumn) != 0L) {
                    continue;
                }
                // Rows sharing this id belong to one key. Its columns are gathered in the order
                // mapRowsToList returns them; a key with rows of seq 0 and 1 gives two from and
                // two to columns.
                int id = (int) foreignKeyStatement.getLong(idColumn);
                List fromColumns = new ArrayList();
                List toColumns = new ArrayList();
                List matchingRows = new ArrayList();
                for (Object next : mapRowsToList) {
                    if (((ForeignKeyColumn) next).id == id) {
                        matchingRows.add(next);
                    }
                }
                for (Object next : matchingRows) {
                    ForeignKeyColumn column = (ForeignKeyColumn) next;
                    fromColumns.add(column.from);
                    toColumns.add(column.to);
                }
                foreignKeyBuilder.add(new ForeignKeyInfo(foreignKeyStatement.getText(tableColumn), foreignKeyStatement.getText(onDeleteColumn), foreignKeyStatement.getText(onUpdateColumn), fromColumns, toColumns));
            }
            foreignKeys = SetBuilders.build(foreignKeyBuilder);
        } catch (Throwable th) {
            Closeables.closeFinally(foreignKeyStatement, th);
            throw th;
        }
        Closeables.closeFinally(foreignKeyStatement, null);

        SqlStatement sqlStatement = sessionOpener.openSession("PRAGMA index_list(`" + tableName + "`)");
        SetBuilder indices;
        try {
            int nameColumn = StatementColumns.findColumnIndex(sqlStatement, "name");
            int originColumn = StatementColumns.findColumnIndex(sqlStatement, "origin");
            int uniqueColumn = StatementColumns.findColumnIndex(sqlStatement, "unique");
            // If the output lacks any of these columns, indices stay null, meaning unknown rather
            // than none.
            if (nameColumn == -1 || originColumn == -1 || uniqueColumn == -1) {
                indices = null;
            } else {
                SetBuilder indexBuilder = new SetBuilder();
                boolean complete = true;
                while (sqlStatement.step()) {
                    // Only indices of origin "c", those made by CREATE INDEX, are read; ones
                    // backing UNIQUE or PRIMARY KEY constraints are skipped.
                    if (!"c".equals(sqlStatement.getText(originColumn))) {
                        continue;
                    }
                    IndexInfo index = SchemaReader.readIndexInfo(sessionOpener, sqlStatement.getText(nameColumn), sqlStatement.getLong(uniqueColumn) == 1L);
                    // One unreadable index makes the whole set null rather than partial.
                    if (index == null) {
                        complete = false;
                        break;
                    }
                    indexBuilder.add(index);
                }
                indices = complete ? SetBuilders.build(indexBuilder) : null;
            }
        } catch (Throwable th) {
            Closeables.closeFinally(sqlStatement, th);
            throw th;
        }
        Closeables.closeFinally(sqlStatement, null);

        return new TableSchema(tableName, columns, foreignKeys, indices);
    }

    /**
     * Reads exactly byteCount bytes, looping because read may return fewer than asked. An early
     * end of stream is reported through Assertions.failRead with the count. A count of 0 gives an
     * empty array without reading.
     */
    public static byte[] readBytes(InputStream inputStream, int byteCount) throws IOException {
        byte[] buffer = new byte[byteCount];
        int offset = 0;
        while (offset < byteCount) {
            int read = inputStream.read(buffer, offset, byteCount - offset);
            if (read >= 0) {
                offset += read;
            } else {
                Assertions.failRead(Strings.withNumber(byteCount, "Not enough bytes to read: "));
                return null;
            }
        }
        return buffer;
    }

    /**
     * Reads a certificate list: each inner list is one set of Base64-decoded byte arrays. Resource
     * id 0 or an empty array gives an empty list.
     */
    public static List readStringArrayResource(Resources resources, int resId) {
        if (resId == 0) {
            return Collections.emptyList();
        }
        TypedArray obtainTypedArray = resources.obtainTypedArray(resId);
        try {
            if (obtainTypedArray.length() == 0) {
                return Collections.emptyList();
            }
            List arrayList = new ArrayList();
            // Type 1 is TypedValue.TYPE_REFERENCE. Then the array holds references to string
            // arrays, each one a set; otherwise the array itself is a single set.
            if (obtainTypedArray.getType(0) == 1) {
                String[] stringArray;
                for (int index = 0; index < obtainTypedArray.length(); index++) {
                    int resourceId = obtainTypedArray.getResourceId(index, 0);
                    // Entries that resolve to id 0 are left out.
                    if (resourceId != 0) {
                        stringArray = resources.getStringArray(resourceId);
                        List decodedList = new ArrayList();
                        for (String decode : stringArray) {
                            // Flag 0 is Base64.DEFAULT.
                            decodedList.add(Base64.decode(decode, 0));
                        }
                        arrayList.add(decodedList);
                    }
                }
            } else {
                String[] stringArray2;
                stringArray2 = resources.getStringArray(resId);
                List decodedList = new ArrayList();
                for (String decode2 : stringArray2) {
                    decodedList.add(Base64.decode(decode2, 0));
                }
                arrayList.add(decodedList);
            }
            return arrayList;
        } finally {
            // Recycled on every path, including the early empty return.
            obtainTypedArray.recycle();
        }
    }

    /**
     * Inflates compressedSize bytes from the stream into a buffer of exactly uncompressedSize
     * bytes. Throws IllegalStateException if the stream ends early, the byte count differs, or the
     * data does not finish.
     */
    public static byte[] inflateStream(FileInputStream inputStream, int compressedSize, int uncompressedSize) throws IOException {
        Inflater inflater = new Inflater();
        try {
            byte[] output = new byte[uncompressedSize];
            // Reads are not capped at compressedSize, so the count matches only when the stream
            // yields no bytes past the compressed data; 5000 bytes arrive as 2048 + 2048 + 904.
            byte[] buffer = new byte[2048];
            int totalInflated = 0;
            int totalRead = 0;
            // Stops once the inflater finishes or needs a dictionary; a dictionary request ends as
            // "did not finish" below.
            while (!(inflater.finished() | inflater.needsDictionary()) && totalRead < compressedSize) {
                int read = inputStream.read(buffer);
                if (read < 0) {
                    StringBuilder stringBuilder = new StringBuilder("Invalid zip data. Stream ended after ");
                    stringBuilder.append(totalRead);
                    stringBuilder.append(" bytes. Expected ");
                    stringBuilder.append(compressedSize);
                    stringBuilder.append(" bytes");
                    throw new IllegalStateException(stringBuilder.toString());
                }
                inflater.setInput(buffer, 0, read);
                try {
                    // Writes at most the space left in output, so data that inflates to more than
                    // uncompressedSize leaves the inflater unfinished.
                    totalInflated += inflater.inflate(output, totalInflated, uncompressedSize - totalInflated);
                    totalRead += read;
                } catch (DataFormatException e) {
                    throw new IllegalStateException(e.getMessage());
                }
            }
            if (totalRead != compressedSize) {
                StringBuilder stringBuilder2 = new StringBuilder("Didn't read enough bytes during decompression. expected=");
                stringBuilder2.append(compressedSize);
                stringBuilder2.append(" actual=");
                stringBuilder2.append(totalRead);
                throw new IllegalStateException(stringBuilder2.toString());
            } else if (inflater.finished()) {
                return output;
            } else {
                throw new IllegalStateException("Inflater did not finish");
            }
        } finally {
            // Frees the inflater's native memory on every path.
            inflater.end();
        }
    }

    /**
     * Assembles byteCount bytes, least significant first: {0x34, 0x12} gives 0x1234 = 4660.
     */
    public static long readUnsignedLittleEndian(InputStream inputStream, int byteCount) throws IOException {
        byte[] readBytes = readBytes(inputStream, byteCount);
        long value = 0;
        for (int index = 0; index < byteCount; index++) {
            // Masking with 255 stops sign extension, so (byte) 0xFF adds 255, not -1. With 8 bytes
            // and the top bit set the result is negative.
            value += ((long) (readBytes[index] & 255)) << (index * 8);
        }
        return value;
    }

    /**
     * Replaces type variables in toResolve with the actual arguments seen from context, rebuilding
     * composite types only when a part changes. visitedTypeVariables caches results. void.class
     * marks a variable still in progress, so a variable that leads back to itself comes back
     * unresolved instead of looping.
     */
    public static Type resolveType(Type context, Class contextRawType, Type toResolve, HashMap<TypeVariable, Type> visitedTypeVariables) {
        TypeVariable resolving = null;
        // Repeats only when a variable resolves to another variable, e.g. T maps to U of a
        // subclass, which is then resolved in turn.
        while (true) {
            if (toResolve instanceof TypeVariable) {
                TypeVariable typeVariable = (TypeVariable) toResolve;
                Type previouslyResolved = visitedTypeVariables.get(typeVariable);
                if (previouslyResolved != null) {
                    // void.class marks a variable that is still being resolved
                    if (previouslyResolved == void.class) {
                        return toResolve;
                    }
                    return previouslyResolved;
                }
                // Marked before resolving so a cycle through this variable stops at the check
                // above.
                visitedTypeVariables.put(typeVariable, void.class);
                if (resolving == null) {
                    resolving = typeVariable;
                }
                GenericDeclaration genericDeclaration = typeVariable.getGenericDeclaration();
                // Variables declared by methods or constructors have no class and stay unresolved.
                Class declaredBy = genericDeclaration instanceof Class ? (Class) genericDeclaration : null;
                toResolve = typeVariable;
                if (declaredBy != null) {
                    // If the declaring class is seen only as a raw type from context, the variable
                    // stays as it is.
                    Type declaredBySupertype = getGenericSupertype(context, contextRawType, declaredBy);
                    if (declaredBySupertype instanceof ParameterizedType) {
                        TypeVariable[] typeParams = declaredBy.getTypeParameters();
                        int index = -1;
                        for (int i = 0; i < typeParams.length; i++) {
                            if (typeVariable.equals(typeParams[i])) {
                                index = i;
                                break;
                            }
                        }
                        // The variable must appear in its declaring class's parameter list.
                        if (index < 0) {
                            TaggedCallbacks.throwNoSuchElement();
                            return null;
                        }
                        toResolve = ((ParameterizedType) declaredBySupertype).getActualTypeArguments()[index];
                    }
                }
                if (toResolve != typeVariable) {
                    continue;
                }
            } else if (toResolve instanceof Class && ((Class) toResolve).isArray()) {
                Class original = (Class) toResolve;
                Class componentType = original.getComponentType();
                Type newComponentType = resolveType(context, contextRawType, componentType, visitedTypeVariables);
                // An array class whose component is unchanged stays a Class, e.g. String[];
                // otherwise it becomes a GenericArrayType.
                if (Objects.equals(componentType, newComponentType)) {
                    toResolve = original;
                } else {
                    toResolve = new GenericArrayTypeImpl(0, newComponentType);
                }
            } else if (toResolve instanceof GenericArrayType) {
                GenericArrayType genericArrayType = (GenericArrayType) toResolve;
                Type componentType = genericArrayType.getGenericComponentType();
                Type newComponentType = resolveType(context, contextRawType, componentType, visitedTypeVariables);
                if (!Objects.equals(componentType, newComponentType)) {
                    toResolve = new GenericArrayTypeImpl(0, newComponentType);
                }
            } else if (toResolve instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) toResolve;
                Type ownerType = parameterizedType.getOwnerType();
                Type newOwnerType = resolveType(context, contextRawType, ownerType, visitedTypeVariables);
                boolean ownerUnchanged = Objects.equals(newOwnerType, ownerType);

                Type[] typeArgs = parameterizedType.getActualTypeArguments();
                boolean argsChanged = false;
                for (int i = 0; i < typeArgs.length; i++) {
                    Type argType = resolveType(context, contextRawType, typeArgs[i], visitedTypeVariables);
                    if (!Objects.equals(argType, typeArgs[i])) {
                        if (!argsChanged) {
                            // Copy on first change, so the array from getActualTypeArguments is
                            // never written.
                            typeArgs = typeArgs.clone();
                            argsChanged = true;
                        }
                        typeArgs[i] = argType;
                    }
                }

                if (!ownerUnchanged || argsChanged) {
                    Class rawType = (Class) parameterizedType.getRawType();
                    toResolve = new ParameterizedTypeImpl(newOwnerType, rawType, typeArgs);
                }
            } else if (toResolve instanceof WildcardType) {
                WildcardType wildcardType = (WildcardType) toResolve;
                Type[] lowerBounds = wildcardType.getLowerBounds();
                Type[] upperBounds = wildcardType.getUpperBounds();
                // Only single-bound wildcards are resolved. The lower bound is checked first
                // because "? super X" also has Object as its upper bound.
                if (lowerBounds.length == 1) {
                    Type lowerBound = resolveType(context, contextRawType, lowerBounds[0], visitedTypeVariables);
                    if (lowerBound != lowerBounds[0]) {
                        Type[] newLowerBounds;
                        // A bound that resolves to a wildcard is flattened: "? super T" with T as
                        // "? super Integer" gives "? super Integer".
                        if (lowerBound instanceof WildcardType) {
                            newLowerBounds = ((WildcardType) lowerBound).getLowerBounds();
                        } else {
                            newLowerBounds = new Type[]{lowerBound};
                        }
                        toResolve = new WildcardTypeImpl(new Type[]{Object.class}, newLowerBounds, 0);
                    }
                } else if (upperBounds.length == 1) {
                    Type upperBound = resolveType(context, contextRawType, upperBounds[0], visitedTypeVariables);
                    if (upperBound != upperBounds[0]) {
                        Type[] newUpperBounds;
                        if (upperBound instanceof WildcardType) {
                            newUpperBounds = ((WildcardType) upperBound).getUpperBounds();
                        } else {
                            newUpperBounds = new Type[]{upperBound};
                        }
                        toResolve = new WildcardTypeImpl(newUpperBounds, EMPTY_TYPES, 0);
                    }
                }
            }
            // The first variable of the chain is cached with the final result.
            if (resolving != null) {
                visitedTypeVariables.put(resolving, toResolve);
            }
            return toResolve;
        }
    }

    public static Object runBlocking(SuspendBlock block) {
        return Blocking.run(EmptyContext.INSTANCE, block);
    }

    /**
     * Does nothing if either argument is null. Locale.setDefault changes the default for the whole
     * process; the posted LocaleRunnable runs later on the main thread.
     */
    public static void applyLocale(Context context, Locale locale) {
        if (context != null && locale != null) {
            Locale.setDefault(locale);
            // A copy, so the resources' own configuration object is not modified.
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.setLocale(locale);
            context.createConfigurationContext(configuration);
            new Handler(Looper.getMainLooper()).post(new LocaleRunnable(locale, 0));
        }
    }

    /**
     * Must be called right after a START_TAG; consumes events up to its matching END_TAG. For
     * <a><b/></a> starting at a: b opens (2), b closes (1), a closes (0).
     */
    public static void skipSubTree(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int next = parser.next();
            if (next == 2) {
                depth++;
            } else if (next == 3) {
                depth--;
            }
        }
    }

    /**
     * Depth-first walk without recursion: head on entering a node, tail after its children. The
     * visitor may remove or replace the node passed to head.
     */
    public static void traverse(NodeVisitor visitor, Node root) {
        Node node = root;
        int depth = 0;
        while (node != null) {
            Element parent = node.parent;
            // Child count and next sibling are captured before head because the visitor may change
            // the tree.
            int childCount = parent != null ? parent.childNodeList.size() : 0;
            Node next = node.nextSibling();
            visitor.head(depth, node);
            // the visitor removed or replaced the node
            if (parent != null && node.parent == null) {
                // An unchanged child count means the node was replaced, so the replacement at the
                // same index is visited instead.
                if (childCount == parent.childNodeList.size()) {
                    int index = node.siblingIndex();
                    node = (Node) ((ArrayList) parent.childNodes()).get(index);
                    continue;
                }
                // The removed node was the last child, so climb, closing each parent with tail,
                // until a parent with a next sibling or the root is reached.
                if (next == null) {
                    while (true) {
                        depth--;
                        visitor.tail(depth, parent);
                        if (parent != root) {
                            if (parent.nextSibling() != null) {
                                node = parent.nextSibling();
                                break;
                            }
                            parent = parent.parent;
                            if (parent != null) {
                                continue;
                            }
                        }
                        node = parent;
                        break;
                    }
                    if (node != root && node != null) {
                        continue;
                    }
                    return;
                }
                node = next;
                continue;
            }
            // Descend into the first child before moving on.
            if (node.childNodeSize() > 0) {
                node = (Node) node.childNodes().get(0);
                depth++;
                continue;
            }
            // Climb out of finished last children, closing each with tail, until a sibling exists
            // or depth returns to 0.
            for (; node.nextSibling() == null && depth > 0; node = node.parent, depth--) {
                visitor.tail(depth, node);
            }
            visitor.tail(depth, node);
            if (node == root) {
                break;
            }
            node = node.nextSibling();
        }
    }

    /**
     * Classes use their binary name, e.g. "java.lang.String" or "[I" for int[]; other types use
     * toString.
     */
    public static String getTypeName(Type type) {
        return type instanceof Class ? ((Class) type).getName() : type.toString();
    }

    /**
     * Returns the supplier's boolean, logging the label when it is false. A missing class, method
     * or field is logged with its kind and gives false; any other exception propagates.
     */
    public static final boolean guardReflection(String reflectionLabel, LazySupplier supplier) {
        try {
            // the supplier may throw these checked exceptions without declaring them
            if (false) {
                throw (ClassNotFoundException) null;
            }
            if (false) {
                throw (NoSuchMethodException) null;
            }
            if (false) {
                throw (NoSuchFieldException) null;
            }
            boolean reflectionResult = ((Boolean) supplier.invoke()).booleanValue();
            if (!reflectionResult) {
                Log.e("ReflectionGuard", reflectionLabel);
            }

            return reflectionResult;
        } catch (ClassNotFoundException e) {
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append("ClassNotFound: ");
            stringBuilder3.append(reflectionLabel);

            Log.e("ReflectionGuard", stringBuilder3.toString());
            return false;
        } catch (NoSuchMethodException e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("NoSuchMethod: ");
            stringBuilder.append(reflectionLabel);
            Log.e("ReflectionGuard", stringBuilder.toString());
            return false;
        } catch (NoSuchFieldException e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("NoSuchField: ");

            stringBuilder.append(reflectionLabel);
            Log.e("ReflectionGuard", stringBuilder.toString());
            return false;
        }
    }

    /**
     * Writes byteCount bytes, least significant first: 4660 with 2 bytes gives {0x34, 0x12}.
     * Higher bytes are dropped, so 0x10000 with 2 bytes gives {0, 0}.
     */
    public static void writeLittleEndian(OutputStream outputStream, long value, int byteCount) throws IOException {
        byte[] bytes = new byte[byteCount];
        for (int index = 0; index < byteCount; index++) {
            bytes[index] = (byte) ((int) ((value >> (index * 8)) & 255));
        }
        outputStream.write(bytes);
    }

    public static void writeShort(ByteArrayOutputStream byteArrayOutputStream, int value) throws IOException {
        // Only the low 16 bits of value are written.
        writeLittleEndian(byteArrayOutputStream, (long) value, 2);
    }

    /**
     * Picks the queue implementation from capacity and overflow policy.
     */
    public static QueueSource createChannel(int capacity, BufferOverflow bufferOverflow, ConnectionCallback consumer, int defaultsMask) {
        BufferOverflow suspend = BufferOverflow.SUSPEND;
        // Bit 2 in defaultsMask resets the overflow policy to SUSPEND; bit 4 drops the consumer.
        if ((defaultsMask & 2) != 0) {
            bufferOverflow = suspend;
        }
        if ((defaultsMask & 4) != 0) {
            consumer = null;
        }

        // -2 uses the default capacity with SUSPEND; any other policy gets a one-slot bounded
        // queue.
        if (capacity == -2) {
            if (bufferOverflow == suspend) {
                return new QueueSource(ChannelDefaults.defaultCapacity, consumer);
            }
            return new BoundedQueueSource(1, bufferOverflow, consumer);
        }
        // -1 is the conflated capacity: one slot that drops the oldest value, so only the latest
        // is kept. Only valid with SUSPEND.
        if (capacity == -1) {
            if (bufferOverflow == suspend) {
                return new BoundedQueueSource(1, BufferOverflow.DROP_OLDEST, consumer);
            }
            Assertions.fail("CONFLATED capacity cannot be used with non-default onBufferOverflow");
            return null;
        }
        // 0 with SUSPEND is an unbuffered queue; other policies get one slot.
        if (capacity == 0) {
            if (bufferOverflow == suspend) {
                return new QueueSource(0, consumer);
            }
            return new BoundedQueueSource(1, bufferOverflow, consumer);
        }
        // Integer.MAX_VALUE is never full, so the overflow policy does not matter.
        if (capacity == Integer.MAX_VALUE) {
            return new QueueSource(Integer.MAX_VALUE, consumer);
        }
        if (bufferOverflow == suspend) {
            return new QueueSource(capacity, consumer);
        }
        return new BoundedQueueSource(capacity, bufferOverflow, consumer);
    }

    /**
     * Returns the future's value at once if it is already done; otherwise suspends until it
     * completes. An ExecutionException is unwrapped to its cause.
     */
    public static final Object awaitFuture(ListenableFuture future, ContinuationImpl3 continuationImpl3) {
        try {
            try {
                // getting the result may throw this checked exception without declaring it
                if (false) {
                    throw (ExecutionException) null;
                }
                if (future.isDone()) {
                    return ResultCompleter.getDone(future);
                }
            } catch (ExecutionException executionException) {
                Throwable cause = executionException.getCause();
                // A null cause fails here with a NullPointerException rather than at the throw.
                cause.getClass();
                throw cause;
            }

            // Slow path: a cancellable continuation resumed by a listener on the future.
            CancellableContinuation cancellableContinuation = new CancellableContinuation(1, Coroutines.intercepted(continuationImpl3));
            cancellableContinuation.initCancellability();
            // DirectExecutor runs the listener on the thread that completes the future.
            future.addListener(new ForwardRunnable(9, future, cancellableContinuation), DirectExecutor.INSTANCE);
            cancellableContinuation.invokeOnCancellation(new FutureCancelHandler(future, 0));
            Object result = cancellableContinuation.getResult();
            // The suspended marker goes back to the caller, and the debug probe is notified.
            if (result == Coroutines.suspended()) {
                DebugProbes.onSuspended(continuationImpl3);
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * True when two paths can be morphed into each other: same segment count, and the same command
     * and value count at every position. A null array gives false.
     */
    public static boolean hasSameShape(PathDataSegment[] nodesFrom, PathDataSegment[] nodesTo) {
        if (nodesFrom == null || nodesTo == null || nodesFrom.length != nodesTo.length) {
            return false;
        }

        for (int idx = 0; idx < nodesFrom.length; idx++) {
            if (nodesFrom[idx].type != nodesTo[idx].type ||
                    nodesFrom[idx].points.length != nodesTo[idx].points.length) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rebuilds a type in this file's own impl classes. An array class becomes a GenericArrayType,
     * e.g. String[].class becomes one with component String, so it matches generic arrays of the
     * same shape. Only the top level is converted; nested arguments are kept as given.
     */
    public static Type toCanonicalType(Type type) {
        if (type instanceof Class) {
            Class<?> clazz = (Class<?>) type;
            if (clazz.isArray()) {
                return new GenericArrayTypeImpl(0, toCanonicalType(clazz.getComponentType()));
            } else {
                return clazz;
            }
        } else if (type instanceof ParameterizedType) {
            ParameterizedType original = (ParameterizedType) type;
            return new ParameterizedTypeImpl(
                    original.getOwnerType(),
                    (Class<?>) original.getRawType(),
                    original.getActualTypeArguments()
            );
        } else if (type instanceof GenericArrayType) {
            GenericArrayType original = (GenericArrayType) type;
            return new GenericArrayTypeImpl(0, original.getGenericComponentType());
        } else if (type instanceof WildcardType) {
            WildcardType original = (WildcardType) type;
            return new WildcardTypeImpl(
                    original.getUpperBounds(),
                    original.getLowerBounds(),
                    0
            );
        } else {
            // other types such as TypeVariable are returned unchanged
            return type;
        }
    }

    public static void requireProvidedNonNull(Object value) {
        if (value != null) {
            return;
        }
        TaggedCallbacks.throwNullPointer("Cannot return null from a non-@Nullable @Provides method");
    }

    public static void checkNotPrimitive(Type type) {
        if (type instanceof Class && ((Class) type).isPrimitive()) {
            Assertions.fail("Primitive type is not allowed");
        }
    }

    /**
     * Half-open range check: toIndex may equal size, and fromIndex == toIndex is an empty range.
     * With size 5, (0, 5) passes, (0, 6) throws IndexOutOfBounds, and (3, 2) fails.
     */
    public static void checkRangeIndexes(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException(DebugLog2.rangeMessage("fromIndex: ", fromIndex, ", toIndex: ", toIndex, ", size: ")
                    .append(size).toString());
        }
        if (fromIndex <= toIndex) {
            return;
        }
        Assertions.fail(Messages.format(fromIndex, "fromIndex: ", " > toIndex: ", toIndex));
    }

    /**
     * min is tested first, so with min > max a low value returns min; clamp(5, 10, 0) gives 10.
     */
    public static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    public static byte[] deflate(byte[] data) throws IOException {
        // Level 1 is the fastest compression.
        Deflater deflater = new Deflater(1);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Closing the stream writes the final compressed block, so toByteArray runs after the try.
        try (DeflaterOutputStream deflaterStream = new DeflaterOutputStream(output, deflater)) {
            deflaterStream.write(data);
        } finally {
            // A DeflaterOutputStream given its own Deflater does not end it, so its native memory
            // is freed here.
            deflater.end();
        }
        return output.toByteArray();
    }

    /**
     * Behaves like Arrays.copyOf: truncates or pads with zeros, e.g. [1, 2, 3] with length 2 gives
     * [1, 2] and with 5 gives [1, 2, 3, 0, 0].
     */
    public static float[] copyOfFloats(float[] original, int newLength) {
        float[] copy;

        if (newLength < 0) {
            TaggedCallbacks.throwIllegalArgument();
            return null;
        }

        int originalLength = original.length;

        if (originalLength < 0) {
            throw new ArrayIndexOutOfBoundsException();
        }

        int copyLength = Math.min(newLength, originalLength);

        copy = new float[newLength];

        System.arraycopy(original, 0, copy, 0, copyLength);

        return copy;
    }

    /**
     * Names list holds name first and extraName second, when present.
     */
    public static final Query newQuery(String name, String extraName, Identifier identifier) {
        ArrayList names = Lists.arrayListOf(new String[]{name});
        if (extraName != null) {
            names.add(extraName);
        }
        return new Query(names, identifier);
    }

    /**
     * Splits SVG-style path data into segments, e.g. "M1,2L3,4z" gives M [1, 2], L [3, 4] and z
     * []. An empty string gives no segments.
     */
    public static PathDataSegment[] parsePathData(String pathData) {
        List<PathDataSegment> segments = new ArrayList<>();

        int startIndex = 0;
        int i;
        // Starts at 1 so the leading command letter is not taken as a boundary.
        for (i = 1; i < pathData.length(); i++) {
            // Move i to the next command
            while (i < pathData.length()) {
                char c = pathData.charAt(i);
                // Any ASCII letter starts a new command except e and E, which belong to exponents.
                // (c - 'Z') * (c - 'A') <= 0 holds exactly for 'A'..'Z'.
                if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) &&
                        c != 'e' && c != 'E') {
                    // Only check for the current command and 'e' to see if it's scientific number
                    break;
                }
                i++;
            }

            // Copy from the current sub string index to i, exclusive
            String nodeString = pathData.substring(startIndex, i).trim();

            if (!nodeString.isEmpty()) {
                // First set the drawing command
                PathDataSegment pn;
                float[] val = null;

                // Split the floating point values
                if ((nodeString.charAt(0) != 'z') && (nodeString.charAt(0) != 'Z')) {
                    try {
                        // One float per character is an upper bound on the count; trimmed to fill
                        // below.
                        float[] values = new float[nodeString.length()];

                        int fill = 0;
                        // Starts at 1 to skip the command letter.
                        for (int start = 1; start < nodeString.length(); ) {
                            int end = start;

                            boolean endWithNegOrDot = false;
                            boolean dot = false;
                            boolean finishSubString = false;
                            boolean isExponent = false;

                            while (end < nodeString.length()) {

                                char ch = nodeString.charAt(end);

                                switch (ch) {
                                    case ' ':
                                        isExponent = false;
                                        finishSubString = true;
                                        break;

                                    case ',':
                                        isExponent = false;
                                        finishSubString = true;
                                        break;

                                    // "1-2" gives 1 and -2, while "1e-2" stays one value, 0.01.
                                    case '-':
                                        // The negative sign following a 'e' or 'E' is not a terminal, but the
                                        // sign for the exponent
                                        if ((end != start) && !isExponent) {
                                            finishSubString = true;
                                            endWithNegOrDot = true;
                                        }
                                        isExponent = false;
                                        break;

                                    case '.':
                                        isExponent = false;
                                        if (!dot) {
                                            dot = true;
                                        } else {
                                            // In the case like ".1.2", the second '.' will be the next float number
                                            finishSubString = true;
                                            endWithNegOrDot = true;
                                        }
                                        break;
                                    case 'e':
                                    case 'E':
                                        isExponent = true;
                                        break;
                                    default:
                                        isExponent = false;
                                        break;
                                }
                                if (finishSubString) {
                                    break;
                                }

                                // Keep going forward if it's not any of the terminals above
                                end += 1;

                            }
                            // Empty pieces, such as between ", ", produce no value.
                            if (start < end) {
                                values[fill] = Float.parseFloat(nodeString.substring(start, end));
                                fill++;
                            }

                            // update the start for the next value, use the current index if the current char
                            // is negative sign, otherwise skip the current char
                            start = endWithNegOrDot ? end : end + 1;
                        }

                        val = copyOfFloats(values, fill);

                    } catch (NumberFormatException e) {
                        StringBuilder stringBuilder2 = new StringBuilder();
                        stringBuilder2.append("error in parsing \"");
                        stringBuilder2.append(nodeString);
                        stringBuilder2.append("\"");
                        TaggedCallbacks.throwRuntime(stringBuilder2.toString(), e);

                        return null;
                    }
                } else {
                    // Close commands take no values.
                    val = new float[0];
                }
                char first = nodeString.charAt(0);
                pn = new PathDataSegment(first, val);
                segments.add(pn);
            }
            startIndex = i;
        }

        // A final one-letter command is not added inside the loop, e.g. a trailing "z", or a path
        // that is only "Z".
        if (i - startIndex == 1 && startIndex < pathData.length()) {
            char first = pathData.charAt(startIndex);

            PathDataSegment pn = new PathDataSegment(first, new float[0]);
            segments.add(pn);
        }

        return segments.toArray(new PathDataSegment[0]);
    }

    // Copy the nodes from the source to the destination
    public static PathDataSegment[] copyPathNodes(PathDataSegment[] source) {
        // Each entry is a new PathDataSegment built with the copy constructor; the result does not
        // share entries with the source array.
        PathDataSegment[] dest = new PathDataSegment[source.length];
        for (int i = 0; i < source.length; i++) {
            dest[i] = new PathDataSegment(source[i]);
        }
        return dest;
    }

    /**
     * Structural equality of types. Classes compare with equals, so a Class never equals a
     * GenericArrayType. Type arguments and bounds are compared with element equals, not with
     * typesEqual, so both sides need the same representation.
     */
    public static boolean typesEqual(Type type1, Type type2) {
        if (type1 == type2) {
            return true;
        } else if (type1 instanceof Class<?>) {
            return type1.equals(type2);
        } else if (type1 instanceof ParameterizedType) {
            if (type2 instanceof ParameterizedType) {

                ParameterizedType p1 = (ParameterizedType) type1;
                ParameterizedType p2 = (ParameterizedType) type2;
                return Objects.equals(p1.getOwnerType(), p2.getOwnerType())
                        && p1.getRawType().equals(p2.getRawType())
                        && Arrays.equals(p1.getActualTypeArguments(), p2.getActualTypeArguments());
            } else {
                return false;
            }
        } else if (type1 instanceof GenericArrayType) {
            if (type2 instanceof GenericArrayType) {

                GenericArrayType g1 = (GenericArrayType) type1;
                GenericArrayType g2 = (GenericArrayType) type2;
                return typesEqual(g1.getGenericComponentType(), g2.getGenericComponentType());
            } else {
                return false;
            }
        } else if (type1 instanceof WildcardType) {
            if (type2 instanceof WildcardType) {

                WildcardType w1 = (WildcardType) type1;
                WildcardType w2 = (WildcardType) type2;
                return Arrays.equals(w1.getUpperBounds(), w2.getUpperBounds())
                        && Arrays.equals(w1.getLowerBounds(), w2.getLowerBounds());
            } else {
                return false;
            }
        } else if (type1 instanceof TypeVariable) {
            if (type2 instanceof TypeVariable) {

                TypeVariable t1 = (TypeVariable) type1;
                TypeVariable t2 = (TypeVariable) type2;
                // Type variables match by declaring element and name.
                return Objects.equals(t1.getGenericDeclaration(), t2.getGenericDeclaration())
                        && t1.getName().equals(t2.getName());
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns the suspended marker while the request is pending, otherwise UnitValue; any other
     * result of the request is not passed on.
     */
    public static final Object load(CameraLoader cameraLoader, String str, ContinuationImpl continuationImpl) {
        Object result = cameraLoader.request(str, new ValueCallback(27), continuationImpl);
        if (result == Coroutines.suspended()) {
            return result;
        }
        return UnitValue.INSTANCE;
    }

    /**
     * entry.tag must be a TaggedHolder wrapping an Identifier, or the cast fails.
     */
    public static final Query buildQuery(NamedEntry entry, NamedEntry extraEntry) {
        String extraName;
        if (extraEntry != null) {
            extraName = extraEntry.key.asString();
        } else {
            extraName = null;
        }
        Identifier identifier = (Identifier) ((TaggedHolder) entry.tag).value;
        String name = entry.key.asString();
        return newQuery(name, extraName, identifier);
    }

    /**
     * Picks a context bound to a display: the wrapper's own display first, then the default
     * display, then WindowContexts.fromContext, and finally the wrapper itself. Errors at each
     * step fall through to the next.
     */
    public static Context getDisplayContext(ContextWrapper wrapper) {
        try {
            if (DisplayCompat.isSupported()) {
                Display display = wrapper.getDisplay();
                if (display != null) {
                    // API 31 and up get a window context; older levels get a display context.
                    if (Build.VERSION.SDK_INT >= 31) {
                        return DisplayContexts.createWindowContext(wrapper, display);
                    }
                    return WindowContexts.fromDisplayContext(wrapper.createDisplayContext(display));
                }
            }
        } catch (Throwable th) {
            // the context has no display; fall back to the default one
        }
        try {
            // Display id 0 is Display.DEFAULT_DISPLAY.
            Display defaultDisplay = ((DisplayManager) wrapper.getSystemService("display")).getDisplay(0);
            if (defaultDisplay != null) {
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 31) {
                    return DisplayContexts.createWindowContext(wrapper, defaultDisplay);
                }
                // Below API 30 the default display is not used, and the fallbacks below apply.
                if (sdkInt >= 30) {
                    return WindowContexts.fromDisplayContext(wrapper.createDisplayContext(defaultDisplay));
                }
            }
        } catch (Throwable th2) {
            // fall through to the plain window context
        }
        // Without display support the wrapper is returned unchanged.
        if (!DisplayCompat.isSupported()) {
            return wrapper;
        }
        try {
            return WindowContexts.fromContext(wrapper);
        } catch (Throwable th3) {
            return wrapper;
        }
    }

    /**
     * Walks the declared hierarchy of rawType and returns toResolve as rawType declares it. For
     * ArrayList<String>, ArrayList and List this gives List<E> in ArrayList's E. If toResolve is
     * not found, the raw class is returned.
     */
    public static Type getGenericSupertype(Type type, Class rawType, Class toResolve) {
        if (toResolve == rawType) {
            return type;
        }

        // check the interfaces first
        if (toResolve.isInterface()) {
            Class[] interfaces = rawType.getInterfaces();
            // Interfaces are searched depth-first in declaration order, and the first path that
            // reaches toResolve wins.
            for (int i = 0, length = interfaces.length; i < length; i++) {
                if (interfaces[i] == toResolve) {
                    return rawType.getGenericInterfaces()[i];
                } else if (toResolve.isAssignableFrom(interfaces[i])) {
                    return getGenericSupertype(rawType.getGenericInterfaces()[i], interfaces[i], toResolve);
                }
            }
        }
        // then walk up the superclass chain
        if (!rawType.isInterface()) {
            while (rawType != Object.class) {
                Class rawSupertype = rawType.getSuperclass();
                if (rawSupertype == toResolve) {
                    return rawType.getGenericSuperclass();
                } else if (toResolve.isAssignableFrom(rawSupertype)) {
                    return getGenericSupertype(rawType.getGenericSuperclass(), rawSupertype, toResolve);
                }
                rawType = rawSupertype;
            }
        }

        return toResolve;
    }

    /**
     * Keyed by enum ordinal, so the mapping follows the declaration order of TestCaseType;
     * inserting or reordering constants shifts the icons. null gives the general icon, and
     * unlisted ordinals the unknown icon.
     */
    public static int getIconResId(TestCaseType type) {
        if (type == null) {
            return R.drawable.icon_tc_general;
        }
        switch (type.ordinal()) {
            case 0:
            case 30:
                return R.drawable.icon_tc_general;
            case 1:
                return R.drawable.icon_tc_stolen_check;
            case 2:
                return R.drawable.icon_tc_rooted_check;
            case 5:
                return R.drawable.icon_tc_warranty_bit;
            case 11:
                return R.drawable.icon_tc_speaker;
            case 12:
                return R.drawable.icon_tc_microphone;
            case 13:
                return R.drawable.icon_tc_phone_speaker;
            case 14:
                return R.drawable.icon_tc_record_play;
            case 15:
            case 20:
                return R.drawable.icon_tc_front_camera;
            case 16:
            case 21:
                return R.drawable.icon_tc_rear_camera;
            case 17:
                return R.drawable.icon_tc_front_camera_auto_focus;
            case 18:
                return R.drawable.icon_tc_rear_camera_auto_focus;
            case 19:
                return R.drawable.icon_tc_flash;
            case 23:
                return R.drawable.icon_tc_display_multitouch;
            case 24:
                return R.drawable.icon_tc_display_touch;
            case 25:
                return R.drawable.icon_tc_display_colors;
            case 26:
                return R.drawable.icon_tc_display_bad_pixels;
            case 27:
                return R.drawable.icon_tc_display_force_touch;
            case 28:
                return R.drawable.icon_tc_display_burned;
            case 29:
                return R.drawable.icon_tc_display_pinch;
            case 31:
                return R.drawable.icon_tc_hwbtn_back;
            case 32:
                return R.drawable.icon_tc_hwbtn_volume_up;
            case 33:
                return R.drawable.icon_tc_hwbtn_volume_down;
            case 34:
                return R.drawable.icon_tc_hwbtn_mute;
            case 35:
                return R.drawable.icon_tc_hwbtn_menu;
            case 36:
                return R.drawable.icon_tc_hwbtn_power;
            case 37:
                return R.drawable.icon_tc_hwbtn_home;
            case 38:
                return R.drawable.icon_tc_hwbtn_camera;
            case 39:
            case 40:
                return R.drawable.icon_tc_hwbtn_qwerty;
            case 41:
                return R.drawable.icon_tc_network;
            case 42:
                return R.drawable.icon_tc_bluetooth;
            case 43:
                return R.drawable.icon_tc_gps;
            case 44:
            case 105:
                return R.drawable.icon_tc_nfc;
            case 45:
                return R.drawable.icon_tc_sim;
            case 46:
                return R.drawable.icon_tc_wifi;
            case 47:
                return R.drawable.icon_tc_call;
            case 48:
                return R.drawable.icon_tc_mobile_data;
            case 49:
                return R.drawable.icon_tc_esim;
            case 50:
                return R.drawable.icon_tc_light_sensor;
            case 51:
                return R.drawable.icon_tc_magnetic_sensor;
            case 52:
                return R.drawable.icon_tc_accelerometer;
            case 53:
                return R.drawable.icon_tc_gyroscope;
            case 54:
                return R.drawable.icon_tc_proximity_sensor;
            case 55:
                return R.drawable.icon_tc_pressure;
            case 56:
                return R.drawable.icon_tc_vibrate;
            case 57:
            case 104:
                return R.drawable.icon_tc_fingerprint;
            case 58:
                return R.drawable.icon_tc_face_id;
            case 60:
                return R.drawable.icon_tc_usb_port;
            case 61:
                return R.drawable.icon_tc_headset_port;
            case 62:
                return R.drawable.icon_tc_sdcard_port;
            case 63:
                return R.drawable.icon_tc_charger_port;
            case 64:
                return R.drawable.icon_tc_software_updates;
            case 65:
                return R.drawable.icon_tc_security_update;
            case 66:
                return R.drawable.icon_tc_uptime;
            case 67:
                return R.drawable.icon_tc_sleeptime;
            case 68:
                return R.drawable.icon_tc_ram;
            case 69:
                return R.drawable.icon_tc_storage;
            case 70:
                return R.drawable.icon_tc_applications;
            case 71:
                return R.drawable.icon_tc_malware;
            case 72:
                return R.drawable.icon_tc_application_crashes;
            case 75:
                return R.drawable.icon_tc_battery;
            case 76:
                return R.drawable.icon_tc_battery_stress;
            case 77:
                return R.drawable.icon_tc_battery_optimization;
            case 78:
                return R.drawable.icon_tc_back_cover;
            case 79:
                return R.drawable.icon_tc_screen_condition;
            case 80:
                return R.drawable.icon_tc_body_shape;
            case 81:
                return R.drawable.icon_tc_wdi;
            case 82:
                return R.drawable.icon_tc_device_grade;
            case 83:
                return R.drawable.icon_tc_sales_box_content;
            case 84:
                return R.drawable.icon_tc_free_text;
            case 85:
                return R.drawable.icon_tc_usb;
            case 86:
                return R.drawable.icon_tc_headset;
            case 87:
                return R.drawable.icon_tc_sdcard;
            case 88:
                return R.drawable.icon_tc_charger;
            case 89:
                return R.drawable.icon_tc_spen;
            case 93:
                return R.drawable.icon_tc_wireless_charger;
            case 94:
                return R.drawable.icon_tc_network_speed;
            case 95:
                return R.drawable.icon_tc_memory_speed;
            case 96:
                return R.drawable.icon_tc_internal_storage_speed;
            case 97:
                return R.drawable.icon_tc_external_storage_speed;
            case 98:
                return R.drawable.icon_tc_cpu_speed;
            case 106:
                return R.drawable.icon_tc_screen_grading;
            default:
                return R.drawable.icon_tc_unknown;
        }
    }

    /**
     * Must agree with getIconResId: unknown icons give "icon_tc_unknown". Ordinals that share
     * another type's icon are spelled out. Otherwise the name is "icon_" plus the constant in
     * lower case, e.g. a constant ABC gives "icon_abc". Locale.ROOT keeps the lower-casing
     * independent of the device language.
     */
    public static String getIconName(TestCaseType testCaseType) {
        if (getIconResId(testCaseType) == R.drawable.icon_tc_unknown) {
            return "icon_tc_unknown";
        }
        switch (testCaseType.ordinal()) {
            case 20:
                return "icon_tc_front_camera";
            case 21:
                return "icon_tc_rear_camera";
            case 104:
                return "icon_tc_fingerprint";
            case 105:
                return "icon_tc_nfc";
            case 106:
                return "icon_tc_screen_grading";
            default:
                String tcName = testCaseType.toString().toLowerCase(Locale.ROOT);
                return "icon_".concat(tcName);
        }
    }

    /**
     * null or empty gives null. Bare language codes get a fixed region, e.g. "pl" gives pl-PL, and
     * "no" and "nb" both give nb-NO. Matching uses the lower-cased text, but unknown input is
     * passed on as given.
     */
    public static Locale parseLocale(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        String lowerCase = str.toLowerCase(Locale.ROOT);
        switch (lowerCase) {
            case "no":
            case "nb-no":
                return Locale.forLanguageTag("nb-no");
            case "pl":
            case "pl-pl":
                return Locale.forLanguageTag("pl-pl");
            case "tr":
            case "tr-tr":
                return Locale.forLanguageTag("tr-tr");
            case "cs":
            case "cs-cz":
                return Locale.forLanguageTag("cs-cz");
            case "sk":
            case "sk-sk":
                return Locale.forLanguageTag("sk-sk");
            case "sv":
            case "sv-se":
                return Locale.forLanguageTag("sv-se");
            case "ru":
            case "ru-ru":
                return Locale.forLanguageTag("ru-ru");
            case "pt-br":
                return Locale.forLanguageTag("pt-br");
            case "pt":
            case "pt-pt":
                return Locale.forLanguageTag("pt-pt");
            case "nb":
                return Locale.forLanguageTag("nb-no");
            case "nl-be":
                return Locale.forLanguageTag("nl-be");
            default:
                return Locale.forLanguageTag(str);
        }
    }

    /**
     * A missing key and a stored null both give defaultValue.
     */
    public static final Object getOrDefault(CameraListHolder holder, StringWrapper key, Serializable defaultValue) {
        Object value = holder.values.get(key);
        // byte arrays are handed out as copies
        if (value instanceof byte[]) {
            byte[] bytes = (byte[]) value;
            value = Arrays.copyOf(bytes, bytes.length);
        }
        return value == null ? defaultValue : value;
    }

    /**
     * Reduces a type to a Class: List<String> gives List, and List<String>[] gives List[].class. A
     * null type or an unknown Type implementation is reported through TaggedCallbacks.
     */
    public static Class getRawClass(Type type) {
        if (type instanceof Class) {
            return (Class) type;
        } else if (type instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) type).getRawType();
        } else if (type instanceof GenericArrayType) {

            Type componentType = ((GenericArrayType) type).getGenericComponentType();

            Class rawClass = getRawClass(componentType);

            Object array = Array.newInstance(rawClass, 0);

            return array.getClass();

        } else if (type instanceof TypeVariable) {
            // Any type variable becomes Object, regardless of its bounds.
            return Object.class;
        } else if (type instanceof WildcardType) {

            Type[] upperBounds = ((WildcardType) type).getUpperBounds();

            // The first upper bound is used; a plain "?" has Object there.
            return getRawClass(upperBounds[0]);

        } else {
            String className = type == null ? "null" : type.getClass().getName();

            TaggedCallbacks.throwIllegalArgumentWithValues("Expected a Class, ParameterizedType, or "
                    + "GenericArrayType, but <", type, "> is of type ", className);
        }

        return null;
    }

    /**
     * Returns the nested bundle under key. An absent, null or non-Bundle value fails with the key
     * in the message.
     */
    public static final Bundle getRequiredBundle(Bundle bundle, String key) {

        Bundle saved = bundle.getBundle(key);
        if (saved != null) {
            return saved;
        }

        String sb = "No valid saved state was found for the key '" + key + "'. " +
                "It may be missing, null, or not of the expected type. " +
                "This can occur if the value was saved with a different type or " +
                "if the saved state was modified unexpectedly.";
        Assertions.fail(sb);
        return null;
    }

    /**
     * Returns supertype as seen from context with variables resolved, e.g. ArrayList<String> as
     * Collection gives Collection<String>.
     */
    public static Type getSupertype(Type context, Class contextRawType, Class supertype) {

        if (context instanceof WildcardType) {
            // wildcards are useless for resolving supertypes. As the upper bound has the same raw type,
            // use it instead
            context = ((WildcardType) context).getUpperBounds()[0];
        }

        // Checked up front so an unrelated class fails clearly instead of resolving to its raw
        // form.
        boolean isAssignableFrom = supertype.isAssignableFrom(contextRawType);

        if (!isAssignableFrom) {
            throw new IllegalArgumentException(contextRawType + " is not the same as or a subtype of " + supertype);
        }
        Type toResolve = getGenericSupertype(context, contextRawType, supertype);
        return resolveType(context, contextRawType, toResolve, new HashMap<>());
    }

    /**
     * Keyed by ErrorCode ordinal, so reordering constants changes the texts. Unlisted ordinals
     * give the UNKNOWN description.
     */
    public static String getIssueDescription(Context context, ErrorCode errorCode) {
        switch (errorCode.ordinal()) {
            case 1:
                return context.getString(R.string.test_case_issue_description_TI_GenericFailure);
            case 2:
                return context.getString(R.string.test_case_issue_description_TI_GenericWarning);
            case 3:
                return context.getString(R.string.test_case_issue_description_TI_SoftwareUpdate);
            case 4:
                return context.getString(R.string.test_case_issue_description_TI_UptimeExceeded);
            case 5:
                return context.getString(R.string.test_case_issue_description_TI_WakeTimeExceeded);
            case 6:
                return context.getString(R.string.test_case_issue_description_TI_InternalMemoryFull);
            case 7:
                return context.getString(R.string.test_case_issue_description_TI_RunningOutRAM);
            case 10:
                return context.getString(R.string.test_case_issue_description_TI_DeviceIsRooted);
            case 20:
                return context.getString(R.string.test_case_issue_description_TI_HeadsetVolumeDown);
            case 21:
                return context.getString(R.string.test_case_issue_description_TI_HeadsetVolumeUp);
            case 22:
                return context.getString(R.string.test_case_issue_description_TI_HeadsetMicrophone);
            case 23:
                return context.getString(R.string.test_case_issue_description_TI_HeadsetLeftSpeaker);
            case 24:
                return context.getString(R.string.test_case_issue_description_TI_HeadsetRightSpeaker);
            case 25:
                return context.getString(R.string.test_case_issue_description_TI_HeadsetGesture);
            case 26:
                return context.getString(R.string.test_case_issue_description_TI_HeadsetSpeakers);
            case 27:
                return context.getString(R.string.test_case_issue_description_TI_HeadsetVoiceAssist);
            case 28:
                return context.getString(R.string.test_case_issue_description_TI_HeadsetMediaButton);
            case 29:
                return context.getString(R.string.test_case_issue_description_TI_SDCardReadFailure);
            case 30:
                return context.getString(R.string.test_case_issue_description_TI_SDCardWriteFailure);
            case 31:
                return context.getString(R.string.test_case_issue_description_TI_SDCardReadOnly);
            case 32:
                return context.getString(R.string.test_case_issue_description_TI_SDCardLowMemory);
            case 33:
                return context.getString(R.string.test_case_issue_description_TI_ExternalStorageNotRemovable);
            case 34:
                return context.getString(R.string.test_case_issue_description_TI_DeviceMicrophoneBroken);
            case 35:
                return context.getString(R.string.test_case_issue_description_TI_DeviceMicrophoneNotTested);
            case 36:
                return context.getString(R.string.test_case_issue_description_TI_HeadsetNoButtons);
            case 37:
                return context.getString(R.string.test_case_issue_description_TI_SalesBoxCharger);
            case 38:
                return context.getString(R.string.test_case_issue_description_TI_SalesBoxDevice);
            case 39:
                return context.getString(R.string.test_case_issue_description_TI_SalesBoxHeadset);
            case 40:
                return context.getString(R.string.test_case_issue_description_TI_SalesBoxUsbCable);
            case 41:
                return context.getString(R.string.test_case_issue_description_TI_SalesBoxGuides);
            case 42:
                return context.getString(R.string.test_case_issue_description_TI_SalesBoxSimTool);
            case 43:
                return context.getString(R.string.test_case_issue_description_TI_TooManyBadPixelsBlack);
            case 44:
                return context.getString(R.string.test_case_issue_description_TI_TooManyBadPixelsWhite);
            case 45:
                return context.getString(R.string.test_case_issue_description_TI_DeviceRightSpeaker);
            case 46:
                return context.getString(R.string.test_case_issue_description_TI_DeviceLeftSpeaker);
            case 47:
                return context.getString(R.string.test_case_issue_description_TI_NetworkUnreachable);
            case 49:
                return context.getString(R.string.test_case_issue_description_TI_NoBluetoothDevicesFound);
            case 50:
                return context.getString(R.string.test_case_issue_description_TI_BatteryPerformanceBelowAverage);
            case 51:
                return context.getString(R.string.test_case_issue_description_TI_BatteryPerformancePoor);
            case 52:
                return context.getString(R.string.test_case_issue_description_TI_SecurityUpdatesOld);
            case 55:
                return context.getString(R.string.test_case_issue_description_TI_SPenMissing);
            case 56:
                return context.getString(R.string.test_case_issue_description_TI_SPenAttachmentDetectionBroken);
            case 57:
                return context.getString(R.string.test_case_issue_description_TI_SPenHoverDetectionBroken);
            case 58:
                return context.getString(R.string.test_case_issue_description_TI_AUTO_FOCUS_EVENT_NOT_RECEIVED);
            case 59:
                return context.getString(R.string.test_case_issue_description_TI_AUTO_FOCUS_FAILED);
            case 60:
                return context.getString(R.string.test_case_issue_description_TI_BIOMETRIC_AUTHENTICATION_FALLBACK);
            case 61:
                return context.getString(R.string.test_case_issue_description_TI_BIOMETRIC_AUTHENTICATION_SYSTEM_CANCELED);
            case 62:
                return context.getString(R.string.test_case_issue_description_TI_BIOMETRIC_AUTHENTICATION_TOUCH_ID_NOT_AVAILABLE);
            case 63:
                return context.getString(R.string.test_case_issue_description_TI_BIOMETRIC_AUTHENTICATION_TOUCH_ID_NOT_ENROLLED);
            case 64:
                return context.getString(R.string.test_case_issue_description_TI_SPenDrawingDetectionBroken);
            case 65:
                return context.getString(R.string.test_case_issue_description_TI_FindMyIphoneEnabled);
            case 66:
                return context.getString(R.string.test_case_issue_description_TI_GoogleAccountEnabled);
            case 67:
                return context.getString(R.string.test_case_issue_description_TI_SamsungAccountEnabled);
            case 68:
                return context.getString(R.string.test_case_issue_description_TI_XiaomiAccountEnabled);
            case 70:
                return context.getString(R.string.test_case_issue_description_TI_NoActivatedSIMCard);
            case 71:
                return context.getString(R.string.test_case_issue_description_TI_CallNoPhoneNumberSet);
            case 75:
                return context.getString(R.string.test_case_issue_description_TI_OperatingSystemApiError);
            case 76:
                return context.getString(R.string.test_case_issue_description_TI_InformationNotAvailable);
            case 77:
                return context.getString(R.string.test_case_issue_description_TI_SamsungWarrantyBitSet);
            case 78:
                return context.getString(R.string.test_case_issue_description_TI_AccessSuperuserPackagesFound);
            case 79:
                return context.getString(R.string.test_case_issue_description_TI_SuBinariesFound);
            case 80:
                return context.getString(R.string.test_case_issue_description_TI_DevicePhoneSpeakerBroken);
            case 81:
                return context.getString(R.string.test_case_issue_description_TI_PermissionNotGranted);
            case 82:
                return context.getString(R.string.test_case_issue_description_TI_RearCameraBroken);
            case 83:
                return context.getString(R.string.test_case_issue_description_TI_FrontCameraBroken);
            case 84:
                return context.getString(R.string.test_case_issue_description_TI_NoDataFromComponent);
            case 85:
                return context.getString(R.string.test_case_issue_description_TI_TouchscreenBroken);
            case 86:
                return context.getString(R.string.test_case_issue_description_TI_FlashBroken);
            case 87:
                return context.getString(R.string.test_case_issue_description_TI_MultitouchNotDetected);
            case 90:
                return context.getString(R.string.test_case_issue_description_TI_HardwareButtonPressNotDetected);
            case 91:
                return context.getString(R.string.test_case_issue_description_TI_URLRequestFailure);
            case 92:
                return context.getString(R.string.test_case_issue_description_TI_ServiceDisabled);
            case 93:
                return context.getString(R.string.test_case_issue_description_TI_DeviceMainSpeakerBroken);
            case 94:
                return context.getString(R.string.test_case_issue_description_TI_HeadsetNotDetected);
            case 95:
                return context.getString(R.string.test_case_issue_description_TI_UsbConnectionNotDetected);
            case 96:
                return context.getString(R.string.test_case_issue_description_TI_DeviceNotCharging);
            case 97:
                return context.getString(R.string.test_case_issue_description_TI_WdiIndicatorTriggered);
            case 98:
                return context.getString(R.string.test_case_issue_description_TI_LocationServiceDisabled);
            case 99:
                return context.getString(R.string.test_case_issue_description_TI_NoSignificantChangeInSensorValues);
            case 100:
                return context.getString(R.string.test_case_issue_description_TI_BiometricAuthenticationLockout);
            case 101:
                return context.getString(R.string.test_case_issue_description_TI_BiometricAuthenticationFailed);
            case 102:
                return context.getString(R.string.test_case_issue_description_TI_VibrationsNotDetected);
            case 109:
                return context.getString(R.string.test_case_issue_description_TI_BluetoothDisabled);
            case 110:
                return context.getString(R.string.test_case_issue_description_TI_ForceTouchBroken);
            case 111:
                return context.getString(R.string.test_case_issue_description_TI_LocationManagerFailedWithError);
            case 112:
                return context.getString(R.string.test_case_issue_description_TI_BatteryHealthStatusNotGood);
            case 113:
                return context.getString(R.string.test_case_issue_description_TI_ChargerConnectionNotDetected);
            case 114:
                return context.getString(R.string.test_case_issue_description_TI_OutgoingCallFailed);
            case 115:
                return context.getString(R.string.test_case_issue_description_TI_GpsDisabled);
            case 116:
                return context.getString(R.string.test_case_issue_description_TI_SatellitesNotFound);
            case 117:
                return context.getString(R.string.test_case_issue_description_TI_MobileDataDisabled);
            case 118:
                return context.getString(R.string.test_case_issue_description_TI_NfcTagReadFailed);
            case 119:
                return context.getString(R.string.test_case_issue_description_TI_NfcDisabled);
            case 120:
                return context.getString(R.string.test_case_issue_description_TI_ColorsBroken);
            case 121:
                return context.getString(R.string.test_case_issue_description_TI_PinchNotDetected);
            case 122:
                return context.getString(R.string.test_case_issue_description_TI_SimCardStateUnknown);
            case 123:
                return context.getString(R.string.test_case_issue_description_TI_SimCardNotInserted);
            case 124:
                return context.getString(R.string.test_case_issue_description_TI_SimCardPinLocked);
            case 125:
                return context.getString(R.string.test_case_issue_description_TI_SimCardPukLocked);
            case 126:
                return context.getString(R.string.test_case_issue_description_TI_SimCardNetworkLocked);
            case 127:
                return context.getString(R.string.test_case_issue_description_TI_SimCardPermanentlyDisabled);
            case 128:
                return context.getString(R.string.test_case_issue_description_TI_SimCardIoError);
            case 129:
                return context.getString(R.string.test_case_issue_description_TI_SimCardCarrierRestricted);
            case 130:
                return context.getString(R.string.test_case_issue_description_TI_ScreenBurned);
            case 131:
                return context.getString(R.string.test_case_issue_description_TI_EnablingBluetoothAdapterFailed);
            case 132:
                return context.getString(R.string.test_case_issue_description_TI_StartingBluetoothDiscoveryFailed);
            case 133:
                return context.getString(R.string.test_case_issue_description_TI_JailbreakFoundSymlinks);
            case 134:
                return context.getString(R.string.test_case_issue_description_TI_JailbreakFoundFiles);
            case 135:
                return context.getString(R.string.test_case_issue_description_TI_JailbreakOpeningCydiaPackage);
            case 136:
                return context.getString(R.string.test_case_issue_description_TI_JailbreakExtendedWritePermission);
            case 137:
                return context.getString(R.string.test_case_issue_description_TI_NoLocationUpdatesReceived);
            case 138:
                return context.getString(R.string.test_case_issue_description_TI_EnablingWifiFailed);
            case 139:
                return context.getString(R.string.test_case_issue_description_TI_ConnectingToProvidedWifiFailed);
            case 140:
                return context.getString(R.string.test_case_issue_description_TI_ConnectingToWifiFailed);
            case 141:
                return context.getString(R.string.test_case_issue_description_TI_WifiConnectedButNoInternetConnection);
            case 142:
                return context.getString(R.string.test_case_issue_description_TI_MobileDataConnectedButNoInternetConnection);
            case 143:
                return context.getString(R.string.test_case_issue_description_TI_BiometricAuthenticationCanceled);
            case 144:
                return context.getString(R.string.test_case_issue_description_TI_BiometricAuthenticationHwNotPresent);
            case 145:
                return context.getString(R.string.test_case_issue_description_TI_BiometricAuthenticationHwUnavailable);
            case 146:
                return context.getString(R.string.test_case_issue_description_TI_BiometricAuthenticationLockoutPermanent);
            case 147:
                return context.getString(R.string.test_case_issue_description_TI_BiometricAuthenticationNoFingerprints);
            case 148:
                return context.getString(R.string.test_case_issue_description_TI_BiometricAuthenticationNoSpace);
            case 149:
                return context.getString(R.string.test_case_issue_description_TI_BiometricAuthenticationTimeout);
            case 150:
                return context.getString(R.string.test_case_issue_description_TI_BiometricAuthenticationUnableToProcess);
            case 151:
                return context.getString(R.string.test_case_issue_description_TI_BiometricAuthenticationCanceledByUser);
            case 152:
                return context.getString(R.string.test_case_issue_description_TI_BiometricAuthenticationVendorError);
            case 153:
                return context.getString(R.string.test_case_issue_description_TI_BiometricAuthenticationNoPasscode);
            case 154:
                return context.getString(R.string.test_case_issue_description_TI_BLUETOOTH_CB_MANAGER_STATE_RESETTING);
            case 155:
                return context.getString(R.string.test_case_issue_description_TI_BLUETOOTH_CB_MANAGER_STATE_UNSUPPORTED);
            case 156:
                return context.getString(R.string.test_case_issue_description_TI_BLUETOOTH_CB_MANAGER_STATE_UNAUTHORIZED);
            case 157:
                return context.getString(R.string.test_case_issue_description_TI_BLUETOOTH_CB_MANAGER_STATE_UNKNOWN);
            case 158:
                return context.getString(R.string.test_case_issue_description_TI_MALFORMED_PHONE_NUMBER);
            case 159:
                return context.getString(R.string.test_case_issue_description_TI_NO_CHANGE_IN_SCREEN_BRIGHTNESS);
            case 161:
                return context.getString(R.string.test_case_issue_description_TI_NFC_FIRST_TAG_INVALID);
            case 162:
                return context.getString(R.string.test_case_issue_description_TI_NFC_SESSION_TIMEOUT);
            case 163:
                return context.getString(R.string.test_case_issue_description_TI_NFC_SYSTEM_BUSY);
            case 164:
                return context.getString(R.string.test_case_issue_description_TI_NFC_RETRY_EXCEEDED);
            case 165:
                return context.getString(R.string.test_case_issue_description_TI_NFC_TAG_RESPONSE_ERROR);
            case 166:
                return context.getString(R.string.test_case_issue_description_TI_MOBILE_DATA_ENABLED_BUT_NOT_CONNECTED);
            case 167:
                return context.getString(R.string.test_case_issue_description_TI_WirelessChargerNotDetected);
            case 168:
                return context.getString(R.string.test_case_issue_description_TI_BIOMETRIC_AUTHENTICATION_APP_CANCELLED);
            case 169:
                return context.getString(R.string.test_case_issue_description_TI_BIOMETRIC_AUTHENTICATION_INVALID_CONTEXT);
            case 170:
                return context.getString(R.string.test_case_issue_description_TI_BIOMETRIC_AUTHENTICATION_NOT_INTERACTIVE);
            case 171:
                return context.getString(R.string.test_case_issue_description_TI_INCORRECT_LOCATION_PROVIDER);
            case 172:
                return context.getString(R.string.test_case_issue_description_TI_BIOMETRIC_AUTHENTICATION_IMAGER_DIRTY);
            case 173:
                return context.getString(R.string.test_case_issue_description_TI_BIOMETRIC_AUTHENTICATION_INSUFFICIENT);
            case 174:
                return context.getString(R.string.test_case_issue_description_TI_BIOMETRIC_AUTHENTICATION_PARTIAL);
            case 175:
                return context.getString(R.string.test_case_issue_description_TI_BIOMETRIC_AUTHENTICATION_TOO_FAST);
            case 176:
                return context.getString(R.string.test_case_issue_description_TI_BIOMETRIC_AUTHENTICATION_TOO_SLOW);
            case 177:
                return context.getString(R.string.test_case_issue_description_TI_DEVICE_CRASHES_DETECTED);
            case 178:
                return context.getString(R.string.test_case_issue_description_TI_DEVICE_NATIVE_CRASHES_DETECTED);
            case 179:
                return context.getString(R.string.test_case_issue_description_TI_DEVICE_SPRINGBOARD_CRASHES_DETECTED);
            case 180:
                return context.getString(R.string.test_case_issue_description_TI_DEVICE_NATIVE_CRASHES_DETECTED);
            case 181:
                return context.getString(R.string.test_case_issue_description_TI_TEST_CASE_TIMEOUT);
            case 182:
                return context.getString(R.string.test_case_issue_description_TI_BIOMETRIC_AUTHENTICATION_FACE_ID_NOT_AVAILABLE);
            case 183:
                return context.getString(R.string.test_case_issue_description_TI_BIOMETRIC_AUTHENTICATION_FACE_ID_NOT_ENROLLED);
            case 184:
                return context.getString(R.string.test_case_issue_description_TI_CAMERA_NOT_DETECTED);
            case 185:
                return context.getString(R.string.test_case_issue_description_TI_BiometricAuthenticationNoBiometrics);
            case 186:
                return context.getString(R.string.test_case_issue_description_TI_QWERTY_KEYBOARD_BROKEN);
            case 187:
                return context.getString(R.string.test_case_issue_description_TI_ESIM_NOT_CONFIGURED);
            case 188:
                return context.getString(R.string.test_case_issue_description_TI_SIM_CARD_NOT_PRIMARY);
            case 189:
                return context.getString(R.string.test_case_issue_description_TI_SD_CARD_NOT_MOUNTED);
            case 190:
                return context.getString(R.string.test_case_issue_description_TI_SENSOR_NOT_DETECTED);
            case 191:
                return context.getString(R.string.test_case_issue_description_TI_FORCE_TOUCH_NOT_ENABLED);
            case 192:
                return context.getString(R.string.test_case_issue_description_TI_SECURITY_UPDATES_AVAILABLE);
            case 193:
                return context.getString(R.string.test_case_issue_description_TI_TrueDepthCameraBroken);
            case 194:
                return context.getString(R.string.test_case_issue_description_TI_DeviceThermalStateSerious);
            case 195:
                return context.getString(R.string.test_case_issue_description_TI_HuaweiAccountEnabled);
            case 196:
                return context.getString(R.string.test_case_issue_description_TI_BatteryLevelBelowThreshold);
            case 197:
                return context.getString(R.string.test_case_issue_description_TI_BatteryHealthBelowThreshold);
            case 198:
                return context.getString(R.string.test_case_issue_description_high_temperature);
            case 199:
                return context.getString(R.string.test_case_issue_description_invalid_capacity);
            case 200:
                return context.getString(R.string.test_case_issue_description_invalid_grade_data);
            case 201:
                return context.getString(R.string.test_case_issue_description_not_enough_data_to_give_reliable_grade);
            case 202:
                return context.getString(R.string.test_case_issue_description_no_battery_capacity);
            case 203:
                return context.getString(R.string.test_case_issue_description_current_deviation);
            case 204:
                return context.getString(R.string.test_case_issue_description_too_small_charge_level_drop);
            case 205:
                return context.getString(R.string.test_case_issue_description_no_current_measurement);
            case 206:
                return context.getString(R.string.test_case_issue_description_small_current_average);
            case 207:
                return context.getString(R.string.test_case_issue_description_battery_high_temperature);
            case 208:
                return context.getString(R.string.test_case_issue_description_battery_invalid_capacity_value);
            case 209:
                return context.getString(R.string.test_case_issue_description_constant_current);
            case 210:
                return context.getString(R.string.test_case_issue_description_grade_given_with_current);
            case 211:
                return context.getString(R.string.test_case_issue_Description_cpu_speed_devation);
            case 212:
                return context.getString(R.string.test_case_issue_description_power_save_mode);
            case 213:
                return context.getString(R.string.test_case_issue_description_device_charging);
            case 214:
                return context.getString(R.string.test_case_issue_description_start_charge_low);
            case 215:
                return context.getString(R.string.test_case_issue_description_flash_not_on);
            case 218:
                return context.getString(R.string.test_case_issue_description_wide_camera_not_working);
            case 219:
                return context.getString(R.string.test_case_issue_description_Ultra_wide_camera_not_working);
            default:
                return context.getString(R.string.test_case_issue_description_UNKNOWN);
        }
    }

    // throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as is, checked
        // or not. The RuntimeException return type only lets callers write "throw
        // rethrowUnchecked(...)".
        throw (T) thrown;
    }
}
