/*
 * Static helpers that keep no state beyond two static final arrays. They find the IPv4 address of
 * the interface named wlan0, scan the stack and the process memory map for hook-framework traces,
 * and parse SVG-style path strings into PathDataSegment arrays that they then replay onto an
 * android.graphics.Path. They also read and write little-endian integers and zlib data, compare
 * and resolve java.lang.reflect types, and map enum ordinals to drawables, strings and locales.
 * Path data flows from parsePathData, through the optional hasSameShape and copyPathNodes, into
 * drawPathData, which carries pen and control-point state from one segment to the next.
 * readUnsignedLittleEndian builds on readBytes, writeShort on writeLittleEndian, and getIconName
 * on getIconResId.
 */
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
 * The class is abstract and every member is static, so callers reach it only through its static
 * methods and constants.
 */
public abstract class TestImageResolver {

    /**
     * One zero-length Type array shared by all callers, assigned in the static block below. An
     * empty array has no elements to change, so one instance can be handed out wherever an empty
     * Type[] is needed.
     */
    public static final Type[] EMPTY_TYPES;
    /**
     * Column names of the Android contacts data table, in this fixed order. data11 to data13 are
     * not in the list.
     */
    public static final String[] CONTACT_DATA_COLUMNS = {"_id", "mimetype", "data1", "data2", "data3", "data4",
            "data5", "data6", "data7", "data8", "data9", "data10", "data14", "data15"};

    static {
        EMPTY_TYPES = new Type[0];
    }

    /**
     * Works in two passes. The first finds the interface named wlan0 and formats its hardware
     * address as colon-separated uppercase hex. The second scans every interface, matches one by
     * that formatted address, and returns its first IPv4 address that is not loopback. The method
     * returns null when no wlan0 MAC is readable, when no interface matches, or when the matching
     * interface has no such address. The context argument takes no part in the lookup.
     */
    public static String getWifiIpAddress(Context context) {
        String wlanMac = null;
        try {

            // Collections.list copies the Enumeration into a List so the for-each loop can walk
            // it. Any failure here, including a failed enumeration, lands in the catch below and
            // leaves wlanMac null.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface nif : interfaces) {
                // The name is compared with the text "wlan0" through the StringExtensions helper.
                if (StringExtensions.equalsIgnoreCaseNullable(nif.getName(), "wlan0")) {

                    // NetworkInterface.getHardwareAddress returns null when the interface has no
                    // address or it cannot be read. In that case wlanMac stays null, and the loop
                    // still stops because of the break below.
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes != null) {
                        StringBuilder res1 = new StringBuilder();
                        for (byte b : macBytes) {
                            res1.append(String.format("%02X:", b)); // hex representation
                        }

                        // Every byte appended a trailing colon, so the last one is dropped. For
                        // example, bytes 0x02 and 0xAB give "02:AB:", which becomes "02:AB". %02X
                        // on a byte prints the unsigned value, so each byte always gives two
                        // digits.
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

        // Without a MAC there is nothing to match in the second pass, so the method returns at
        // once.
        if (wlanMac == null)
            return null;

        // The second pass picks the interface by hardware address, not by name. This formatting
        // must give the same text as the first pass, or no interface will ever match.
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface iface = interfaces.nextElement();
                byte[] mac = iface.getHardwareAddress();
                if (mac == null) continue;
                // 18 is enough room for six bytes: 12 hex digits plus 5 colons make 17 characters.
                StringBuilder buf = new StringBuilder(18);
                for (byte aMac : mac) {
                    // A colon goes before every byte except the first, so no trailing separator
                    // has to be removed.
                    if (buf.length() > 0) buf.append(':');
                    buf.append(String.format("%02X", aMac));
                }
                // Interfaces whose formatted MAC differs from wlanMac are skipped. The first
                // interface that matches decides the result.
                if (!buf.toString().equalsIgnoreCase(wlanMac))
                    continue;

                // Addresses are tried in the order the interface reports them.
                for (Enumeration<InetAddress> ipAddr = iface.getInetAddresses(); ipAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = ipAddr.nextElement();
                    Logger2.debug("ip: " + inetAddress.getHostAddress());

                    // skip the loopback address and anything that is not IPv4
                    if (!inetAddress.isLoopbackAddress() && (inetAddress.getAddress().length == 4)) {
                        String wifiIpAddress = inetAddress.getHostAddress();
                        Logger2.debug("getWifiIpAddress: " + wifiIpAddress);
                        // The first qualifying address is returned, so later addresses and
                        // interfaces are never looked at.
                        return wifiIpAddress;
                    }
                }
            }
        } catch (SocketException ex) {
            // A SocketException from the enumeration is logged, and the method falls through to
            // the null result below.
            Logger2.error(ex.toString());
        }

        // Reached when every interface has been scanned without a qualifying address.
        Logger2.debug("ip address not found, getWifiIpAddress: NULL");
        return null;
    }

    /**
     * Returns true as soon as any of three checks finds a trace of a hooking framework. The checks
     * run in order: the current stack trace, then the mapped files listed in /proc/<pid>/maps,
     * then the same scan over /proc/self/maps. Each positive branch logs its finding only when
     * ByteUtil.loggingEnabled is set. Read errors are logged the same way and do not count as
     * detection. If nothing matches, the result is false.
     */
    public static boolean isHookDetected() {

        try {
            // Throwing and catching a fresh Exception captures the calling thread's stack as it is
            // at this point, with this method's callers below it.
            throw new Exception();
        } catch (Exception e) {

            StackTraceElement[] stackTraceArr = e.getStackTrace();
            // Frames are examined innermost first. A frame counts only when both its class name
            // and its method name equal one of the two literal pairs, so a matching class name
            // alone is not enough.
            for (StackTraceElement stackTraceElement : stackTraceArr) {
                if (Intrinsics.areEqual(stackTraceElement.getClassName(), "com.saurik.substrate.MS$2") &&
                        Intrinsics.areEqual(stackTraceElement.getMethodName(), "invoked")) {

                    if (ByteUtil.loggingEnabled) {
                        DebugLog2.logError(new Object[]{"HookDetection", "A method on the stack trace has been hooked using Substrate."}, 2, "LogCat");
                    }
                    return true;
                } else if (Intrinsics.areEqual(stackTraceElement.getClassName(), "de.robv.android.xposed.XposedBridge") &&
                        Intrinsics.areEqual(stackTraceElement.getMethodName(), "handleHookedMethod")) {

                    if (ByteUtil.loggingEnabled) {
                        DebugLog2.logError(new Object[]{"HookDetection", "A method on the stack trace has been hooked using Xposed."}, 2, "LogCat");
                    }
                    return true;
                }
            }

            // Each line of the Linux /proc/<pid>/maps file describes one mapped region of this
            // process, and file-backed regions end with the file's path. Try-with-resources closes
            // the reader on every exit, including the early returns.
            try (BufferedReader br = new BufferedReader(new FileReader(new StringBuilder("/proc/").append(
                        android.os.Process.myPid()).append("/").append("maps").toString()))) {

                String lastLine;
                String line;
                // A library is usually mapped as several regions. The set keeps each path once, in
                // the order of first appearance, so each path is tested and logged only once.
                Set linkedHashSet = new LinkedHashSet();

                lastLine = "";
                while (true) {
                    line = br.readLine();
                    if (line == null) {
                        break;
                    }
                    lastLine = line;
                    // Only lines ending in .so or .jar are collected. Anonymous and other mappings
                    // never reach the marker tests.
                    if (StringExtensions.endsWithOptionalCase(lastLine, ".so", false) ||
                            StringExtensions.endsWithOptionalCase(lastLine, ".jar", false)) {
                        // The path is taken as the text starting one past the index that
                        // StringUtils.lastIndexOf reports for a space. In a maps line the path is
                        // the last field. A -1 result would keep the whole line.
                        int lastSpace = StringUtils.lastIndexOf(6, lastLine, " ");
                        String path = lastLine.substring(lastSpace + 1);
                        linkedHashSet.add(path);
                    }
                }

                // Each collected path is tested against the literal markers by substring, in the
                // order the paths were first seen. The first hit ends the method with true.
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
            } catch (Exception e3) {
                // If the file cannot be opened or read, the error is logged and the method goes on
                // to the second scan instead of returning.
                if (ByteUtil.loggingEnabled) {
                    DebugLog2.logError(new Object[]{"HookDetection", e3}, 2, "LogCat");
                }
            }

            // This repeats the same collection and marker test over /proc/self/maps, which the
            // kernel resolves to the map of whichever process reads it. It runs only when the
            // first scan found no marker or threw.
            try (BufferedReader br = new BufferedReader(new FileReader("/proc/self/maps"))) {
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
                // Neither scan found a marker, so no hook is reported.
                return false;
            } catch (Exception e3) {
                // An error in the second scan is logged, and the method still reports false below.
                if (ByteUtil.loggingEnabled) {
                    DebugLog2.logError(new Object[]{"HookDetection", e3}, 2, "LogCat");
                }
            }
            return false;
        }
    }

    /**
     * Replays parsed path segments onto the given Path and converts SVG command letters into Path
     * calls. Uppercase commands use absolute coordinates (lineTo, cubicTo, quadTo). Lowercase ones
     * use the relative r-variants, and the absolute pen position is still tracked by hand. State
     * is carried across segments so that smooth curves can reflect the previous control point and
     * z can return to the start of the subpath. A segment's points must hold whole groups of the
     * size its command needs, or the index arithmetic reads past the array.
     */
    public static void drawPathData(PathDataSegment[] nodes, Path path) {
        // Layout: [0,1] are the current pen position, [2,3] the last control point, and [4,5] the
        // start of the current subpath. All start at zero, so a leading relative m is measured
        // from the origin.
        float[] current = new float[6];
        // Starting as 'm' means a smooth command at the very start finds no curve before it and
        // uses the plain fallback control point.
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

            // incr is how many floats one repetition of the command takes. Letters the switch does
            // not know keep 2, and the inner switch then steps over their values without drawing.
            int incr = 2;

            // This switch only sets the group size. Z and z are the one case that acts here,
            // because they carry no values and the inner loop never runs for them.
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
                    // After a close, both the pen and the control point sit at the subpath start.
                    // For example, M 10 20 l 5 0 z leaves the pen at (15,20) before z and at
                    // (10,20) after it.
                    currentX = ctrlPointX = currentSegmentStartX;
                    currentY = ctrlPointY = currentSegmentStartY;
                    break;
            }

            int k = 0;

            // Each pass handles one group, so repeated groups act as repeated commands. For
            // example, L with 4 floats draws two lineTo calls.
            while (k < endVals.length) {
                float reflectiveCtrlPointX;
                float reflectiveCtrlPointY;

                switch (command) {
                    case 'A':
                        int p = k + 5;
                        int q = k + 6;

                        // An arc group is laid out as rx, ry, x-axis rotation, large-arc flag,
                        // sweep flag, end x, end y, which is why the end point is read at k+5 and
                        // k+6. PathDataSegment.arcToCubics draws the arc from the tracked current
                        // point.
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

                        // An arc leaves no control point to reflect, so the control point is reset
                        // to the end point.
                        currentX = endVals[p];
                        currentY = endVals[q];
                        // Reset the control point
                        ctrlPointX = currentX;
                        ctrlPointY = currentY;
                        break;

                    case 'a':
                        int p2 = k + 5;
                        int q2 = k + 6;

                        // Relative arcs are given absolute end points by adding the offsets to the
                        // current position, because arcToCubics takes absolute coordinates.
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

                        // The six values are the two control points followed by the end point, all
                        // absolute.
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

                        // The relative second control point is turned into an absolute one before
                        // currentX and currentY move. Swapping these steps would offset the stored
                        // control point by the new position.
                        ctrlPointX = currentX + endVals[pi2];
                        ctrlPointY = currentY + endVals[pj2];

                        currentX += endVals[pk2];
                        currentY += endVals[pl2];
                        break;

                    case 'H':
                        // A horizontal line keeps the current y and changes only x.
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

                        // The four values are one control point followed by the end point.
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

                        // As with c, the absolute control point is worked out from the position
                        // before it is updated.
                        ctrlPointX = currentX + endVals[k];
                        ctrlPointY = currentY + endVals[pi4];

                        currentX += endVals[pj4];
                        currentY += endVals[pk4];
                        break;

                    case 'S':
                        // Reflective control point
                        reflectiveCtrlPointX = currentX;
                        reflectiveCtrlPointY = currentY;

                        // Reflection applies only after a cubic command. For example, a previous C
                        // ending at (5,5) with second control point (4,6) gives a first control
                        // point of (2·5−4, 2·5−6) = (6,4). After any other command the current
                        // point itself is used.
                        if (previousCommand == 'c' || previousCommand == 's'
                                || previousCommand == 'C' || previousCommand == 'S') {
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

                        // The new second control point is stored for the next S or s.
                        ctrlPointX = endVals[k];
                        ctrlPointY = endVals[pi5];

                        currentX = endVals[pj5];
                        currentY = endVals[pk5];
                        break;

                    // For the relative form the reflected point is an offset from the current
                    // position. The zero offset used when no cubic came before puts the first
                    // control point on the current point, the same fallback as S.
                    case 's':
                        // Reflective control point
                        reflectiveCtrlPointX = 0;
                        reflectiveCtrlPointY = 0;

                        if (previousCommand == 'c' || previousCommand == 's'
                                || previousCommand == 'C' || previousCommand == 'S') {
                            // With the same numbers as the S example, current (5,5) minus control
                            // (4,6) gives the offset (1,−1), which is the absolute point (6,4).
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

                        // Only a preceding quadratic command allows reflection. For example, after
                        // Q 2 0 4 4 the pen is at (4,4) with control (2,0), and the reflected
                        // control becomes (6,8).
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
                        // commands keeps reflecting off the point each one actually used.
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
                            // The offset (current minus control) is relative to the pen. It is
                            // added back below to store an absolute control point.
                            reflectiveCtrlPointX = currentX - ctrlPointX;
                            reflectiveCtrlPointY = currentY - ctrlPointY;
                        }

                        path.rQuadTo(reflectiveCtrlPointX, reflectiveCtrlPointY,
                                endVals[k], endVals[k + 1]);

                        ctrlPointX = currentX + reflectiveCtrlPointX;
                        ctrlPointY = currentY + reflectiveCtrlPointY;
                        currentX += endVals[k];
                        currentY += endVals[k + 1];
                        break;

                    case 'V':
                        // A vertical line keeps the current x and changes only y.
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
                        // The pen position is set first. Both branches below use it, and a later z
                        // returns to this point.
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
                        // The offset is added to the pen position. For the first group it is also
                        // what rMoveTo moves by, so the tracked position and the Path stay in
                        // step.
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
                // Setting the previous command per group lets the second group of an S or T node
                // reflect the control point left by the first group.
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

            // Repeated after the loop so that nodes with no groups, such as z, still update it. A
            // smooth command right after z therefore does not reflect.
            previousCommand = nodes[i].type;
        }
    }

    /**
     * Reads exactly byteCount bytes, looping because InputStream.read may return fewer bytes than
     * requested. A count of 0 returns an empty array without reading. A negative count makes the
     * array allocation throw NegativeArraySizeException.
     */
    public static byte[] readBytes(InputStream inputStream, int byteCount) throws IOException {
        byte[] buffer = new byte[byteCount];
        int offset = 0;
        while (offset < byteCount) {
            int read = inputStream.read(buffer, offset, byteCount - offset);
            // A negative read means the stream ended early. The message built with the requested
            // count goes to Assertions.failRead, and if that call returns, the method returns
            // null.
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
     * Loads a resource of Base64 strings as a list of lists of decoded byte arrays. It handles two
     * layouts: an array of references to string arrays, which gives one inner list per reference,
     * or a plain string array, which gives a single inner list. A resource id of 0 or an empty
     * array gives an empty list.
     */
    public static List readStringArrayResource(Resources resources, int resId) {
        if (resId == 0) {
            return Collections.emptyList();
        }
        // The TypedArray is recycled in the finally block on every path, including the early empty
        // return and a decoding exception.
        TypedArray obtainTypedArray = resources.obtainTypedArray(resId);
        try {
            if (obtainTypedArray.length() == 0) {
                return Collections.emptyList();
            }
            List arrayList = new ArrayList();
            // Type 1 is TypedValue.TYPE_REFERENCE. Only the first element's type decides which
            // layout the whole array is read with.
            if (obtainTypedArray.getType(0) == 1) {
                String[] stringArray;
                for (int index = 0; index < obtainTypedArray.length(); index++) {
                    int resourceId = obtainTypedArray.getResourceId(index, 0);
                    // getResourceId returns the default 0 for entries that are not references, and
                    // those entries are skipped without adding an inner list.
                    if (resourceId != 0) {
                        stringArray = resources.getStringArray(resourceId);
                        List decodedList = new ArrayList();
                        for (String decode : stringArray) {
                            // Flag 0 is Base64.DEFAULT. A string that is not valid Base64 makes
                            // Base64.decode throw, and the exception leaves this method after the
                            // recycle.
                            decodedList.add(Base64.decode(decode, 0));
                        }
                        arrayList.add(decodedList);
                    }
                }
            } else {
                String[] stringArray2;
                // In this layout resId itself names the string array, so every string of that
                // array goes into the one inner list.
                stringArray2 = resources.getStringArray(resId);
                List decodedList = new ArrayList();
                for (String decode2 : stringArray2) {
                    decodedList.add(Base64.decode(decode2, 0));
                }
                arrayList.add(decodedList);
            }
            return arrayList;
        } finally {
            obtainTypedArray.recycle();
        }
    }

    /**
     * Inflates zlib data into an array of exactly uncompressedSize bytes, reading from the stream
     * in chunks of up to 2048 bytes. It succeeds only when exactly compressedSize bytes were read
     * and the inflater reached the end of the compressed data. Early end of stream, corrupt data,
     * a wrong byte count and an unfinished stream each end in an IllegalStateException.
     */
    public static byte[] inflateStream(FileInputStream inputStream, int compressedSize, int uncompressedSize) throws IOException {
        Inflater inflater = new Inflater();
        try {
            // inflate is always given the remaining room in output, so it never writes past
            // uncompressedSize. If the real data is larger, the inflater cannot finish, and the
            // final check reports that.
            byte[] output = new byte[uncompressedSize];
            byte[] buffer = new byte[2048];
            int totalInflated = 0;
            int totalRead = 0;
            // The loop stops once the inflater is finished or needs a preset dictionary, or once
            // compressedSize bytes have been read. The non-short-circuit | evaluates both calls,
            // and neither has side effects.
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
                // Each chunk replaces the inflater's input, and the result is written from
                // totalInflated onward, so the output accumulates across chunks.
                inflater.setInput(buffer, 0, read);
                try {
                    totalInflated += inflater.inflate(output, totalInflated, uncompressedSize - totalInflated);
                    totalRead += read;
                } catch (DataFormatException e) {
                    // A DataFormatException means the bytes are not valid zlib data. Its message
                    // is passed on in an unchecked exception.
                    throw new IllegalStateException(e.getMessage());
                }
            }
            // Every byte read counts, and reads are not capped at compressedSize, so the stream
            // should offer no more than compressedSize bytes. For example, with compressedSize
            // 3000 and more data behind it, the two reads can total 4096, and this check then
            // throws.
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
            // end releases the inflater's native memory on success and on every exception.
            inflater.end();
        }
    }

    /**
     * Assembles byteCount bytes, least significant first, into an unsigned value. For example,
     * bytes 0x34 0x12 give 0x1234 = 4660. With a count of 8, the top byte lands in the sign bit of
     * the long.
     */
    public static long readUnsignedLittleEndian(InputStream inputStream, int byteCount) throws IOException {
        byte[] readBytes = readBytes(inputStream, byteCount);
        long value = 0;
        for (int index = 0; index < byteCount; index++) {
            // The & 255 keeps a byte such as 0xFF from sign-extending to −1 before the shift.
            // Shifting by index·8 places byte i at bits 8i to 8i+7.
            value += ((long) (readBytes[index] & 255)) << (index * 8);
        }
        return value;
    }

    /**
     * Does nothing unless both arguments are non-null. It changes the process-wide default locale,
     * builds a configuration copy set to that locale, and posts a LocaleRunnable for the locale to
     * the main thread's looper.
     */
    public static void applyLocale(Context context, Locale locale) {
        if (context != null && locale != null) {
            // Locale.setDefault affects all later locale-sensitive formatting in the process, not
            // only this context.
            Locale.setDefault(locale);
            // A new Configuration is built from the current one, so the context's own
            // configuration object is not modified.
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            configuration.setLocale(locale);
            context.createConfigurationContext(configuration);
            // Posting to the main Looper means the runnable runs later on the main thread, after
            // this call returns, even when the caller is already on the main thread.
            new Handler(Looper.getMainLooper()).post(new LocaleRunnable(locale, 0));
        }
    }

    /**
     * Precondition: the parser is on a START_TAG. The method consumes events up to and including
     * the matching END_TAG. For example, from <a> over <a><b/></a>, depth goes 2 at <b>, 1 at
     * </b>, and 0 at </a>.
     */
    public static void skipSubTree(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int next = parser.next();
            // 2 and 3 are XmlPullParser.START_TAG and END_TAG. Text and other events leave the
            // depth unchanged.
            if (next == 2) {
                depth++;
            } else if (next == 3) {
                depth--;
            }
        }
    }

    /**
     * For a Class this gives the binary name, such as java.util.Map$Entry or [Ljava.lang.String;
     * for String[]. Other Type kinds use their own toString.
     */
    public static String getTypeName(Type type) {
        return type instanceof Class ? ((Class) type).getName() : type.toString();
    }

    /**
     * Writes the low byteCount bytes of value, least significant first, in one write call. For
     * example, 0x1234 with a count of 2 writes 0x34 then 0x12. The value is truncated silently:
     * 0x12345 with a count of 2 also writes 0x45 0x23.
     */
    public static void writeLittleEndian(OutputStream outputStream, long value, int byteCount) throws IOException {
        byte[] bytes = new byte[byteCount];
        for (int index = 0; index < byteCount; index++) {
            bytes[index] = (byte) ((int) ((value >> (index * 8)) & 255));
        }
        outputStream.write(bytes);
    }

    /**
     * The value is cut to its low 16 bits, so 70000 (0x11170) is written as 0x70 0x11.
     */
    public static void writeShort(ByteArrayOutputStream byteArrayOutputStream, int value) throws IOException {
        writeLittleEndian(byteArrayOutputStream, (long) value, 2);
    }

    /**
     * Reports whether two segment arrays line up element by element: same length, same command
     * character at each index (so 'L' and 'l' differ), and the same number of points. The point
     * values themselves are not compared. A null array on either side gives false.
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
     * Returns quietly for a non-null value. A null value is handed to
     * TaggedCallbacks.throwNullPointer along with the message.
     */
    public static void requireProvidedNonNull(Object value) {
        if (value != null) {
            return;
        }
        TaggedCallbacks.throwNullPointer("Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Only a plain Class can fail this check. int.class fails it, while Integer.class,
     * parameterized types and type variables pass.
     */
    public static void checkNotPrimitive(Type type) {
        if (type instanceof Class && ((Class) type).isPrimitive()) {
            Assertions.fail("Primitive type is not allowed");
        }
    }

    /**
     * The min test comes first, so an inverted range returns min for low values. For example,
     * clamp(5, 10, 0) returns 10.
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

    /**
     * Compresses data into zlib format at level 1 (Deflater.BEST_SPEED) and returns the compressed
     * bytes.
     */
    public static byte[] deflate(byte[] data) throws IOException {
        Deflater deflater = new Deflater(1);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Closing the stream at the end of the try block writes the remaining compressed data.
        // This happens before toByteArray reads the buffer, so the output is complete.
        try (DeflaterOutputStream deflaterStream = new DeflaterOutputStream(output, deflater)) {
            deflaterStream.write(data);
        } finally {
            // DeflaterOutputStream does not end a Deflater it was given, so its native memory is
            // released here. Try-with-resources closes the stream before this finally block runs.
            deflater.end();
        }
        return output.toByteArray();
    }

    /**
     * Returns a new array of newLength floats holding the leading elements of original. It
     * truncates when shorter and pads with zeros when longer. For example, a 12-element array with
     * newLength 3 keeps the first three values. A negative length goes to
     * TaggedCallbacks.throwIllegalArgument, and null is returned if that call returns.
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
     * Splits an SVG-style path string into one PathDataSegment per command letter, each with its
     * parsed floats. An empty string gives an empty array. Any ASCII letter other than e or E
     * starts a new command. Text before the first command that is only whitespace is dropped,
     * because it trims to nothing. For example, "M10-5.5.5" gives one M segment with 10, −5.5 and
     * 0.5.
     */
    public static PathDataSegment[] parsePathData(String pathData) {
        List<PathDataSegment> segments = new ArrayList<>();

        int startIndex = 0;
        int i;
        // i starts at 1 because the character at startIndex is taken as the current command
        // letter. Each pass moves i to the next command letter and emits the text in between.
        for (i = 1; i < pathData.length(); i++) {
            // Move i to the next command
            while (i < pathData.length()) {
                char c = pathData.charAt(i);
                // (c−'Z')·(c−'A') ≤ 0 holds exactly when c lies between 'A' and 'Z', since only
                // then do the two factors differ in sign or one is zero. The lowercase test works
                // the same way. For example, 'M' gives 0·(−12)... more precisely (−13)·12 < 0, so
                // it counts as a letter.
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
                        // There can never be more numbers than characters, so the node's length is
                        // a safe upper bound. The array is cut to the real count after parsing.
                        float[] values = new float[nodeString.length()];

                        int fill = 0;
                        // Parsing starts after the command letter. Each outer pass finds one
                        // number from start up to, but not including, end.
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
                            // Empty pieces, such as those between two adjacent separators, are
                            // skipped and do not add a zero.
                            if (start < end) {
                                values[fill] = Float.parseFloat(nodeString.substring(start, end));
                                fill++;
                            }

                            // update the start for the next value, use the current index if the current char
                            // is negative sign, otherwise skip the current char
                            start = endWithNegOrDot ? end : end + 1;
                        }

                        // values is cut down to the fill numbers actually parsed, so the segment's
                        // points length equals the number count.
                        val = copyOfFloats(values, fill);

                    } catch (NumberFormatException e) {
                        StringBuilder stringBuilder2 = new StringBuilder();
                        stringBuilder2.append("error in parsing \"");
                        stringBuilder2.append(nodeString);
                        stringBuilder2.append("\"");
                        // The message quotes the piece that failed to parse. If
                        // TaggedCallbacks.throwRuntime returns, the whole parse returns null
                        // rather than a partial array.
                        TaggedCallbacks.throwRuntime(stringBuilder2.toString(), e);

                        return null;
                    }
                } else {
                    val = new float[0];
                }
                char first = nodeString.charAt(0);
                pn = new PathDataSegment(first, val);
                segments.add(pn);
            }
            // The next piece starts at the command letter i just stopped on.
            startIndex = i;
        }

        // The loop ends without emitting a command that is the very last character. For example,
        // "M1 1z" leaves startIndex on z with i one past it, and z is added here with no values.
        // When the last piece was already emitted, startIndex equals the length and nothing is
        // added.
        if (i - startIndex == 1 && startIndex < pathData.length()) {
            char first = pathData.charAt(startIndex);

            PathDataSegment pn = new PathDataSegment(first, new float[0]);
            segments.add(pn);
        }

        return segments.toArray(new PathDataSegment[0]);
    }

    // Copy the nodes from the source to the destination
    public static PathDataSegment[] copyPathNodes(PathDataSegment[] source) {
        // Each element is built with the PathDataSegment copy constructor, so the returned array
        // holds new segment objects rather than the source's.
        PathDataSegment[] dest = new PathDataSegment[source.length];
        for (int i = 0; i < source.length; i++) {
            dest[i] = new PathDataSegment(source[i]);
        }
        return dest;
    }

    /**
     * Compares two reflection types by structure. Identical references and equal Classes match.
     * Parameterized types need equal owners (either may be null), equal raw types and equal
     * argument arrays. Generic arrays are compared recursively by component. Wildcards need equal
     * upper and lower bounds. Type variables need the same declaring element and name. Any other
     * Type implementation, or a mismatch of kinds, gives false.
     */
    public static boolean typesEqual(Type type1, Type type2) {
        if (type1 == type2) {
            return true;
        } else if (type1 instanceof Class<?>) {
            // Class.equals is identity, so a Class never equals a ParameterizedType or any other
            // kind.
            return type1.equals(type2);
        } else if (type1 instanceof ParameterizedType) {
            if (type2 instanceof ParameterizedType) {

                ParameterizedType p1 = (ParameterizedType) type1;
                ParameterizedType p2 = (ParameterizedType) type2;
                // Arrays.equals compares the arguments with their own equals methods, not
                // recursively through typesEqual.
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
                // Component types may be generic themselves, so they go back through this method.
                // For example, List<String>[] against List<String>[] compares the two List<String>
                // types.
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
                return Objects.equals(t1.getGenericDeclaration(), t2.getGenericDeclaration())
                        && t1.getName().equals(t2.getName());
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Returns the generic form in which rawType, or one of its ancestors, declares toResolve. For
     * example, for a class Foo implements List<String>, asking for List gives the
     * ParameterizedType List<String>. Type variables stay as declared: for class Bar<T> extends
     * ArrayList<T>, asking for ArrayList gives ArrayList<T>. If toResolve is not found, the raw
     * toResolve class itself is returned.
     */
    public static Type getGenericSupertype(Type type, Class rawType, Class toResolve) {
        if (toResolve == rawType) {
            return type;
        }

        // check the interfaces first
        if (toResolve.isInterface()) {
            // getInterfaces and getGenericInterfaces list the same interfaces in the same order,
            // so index i picks the generic form of interfaces[i].
            Class[] interfaces = rawType.getInterfaces();
            for (int i = 0, length = interfaces.length; i < length; i++) {
                if (interfaces[i] == toResolve) {
                    return rawType.getGenericInterfaces()[i];
                } else if (toResolve.isAssignableFrom(interfaces[i])) {
                    // toResolve is reached through a subinterface, so the search continues from
                    // that subinterface's generic form.
                    return getGenericSupertype(rawType.getGenericInterfaces()[i], interfaces[i], toResolve);
                }
            }
        }
        // then walk up the superclass chain
        if (!rawType.isInterface()) {
            // The loop walks up the superclass chain, returning the declared generic superclass on
            // a direct hit and recursing when toResolve lies further up. Recursing lets interfaces
            // implemented by a superclass be found too.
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

        // Reached when no declaration of toResolve was found along either route.
        return toResolve;
    }

    /**
     * Maps a test case type to its drawable by position in the enum, so inserting or reordering
     * TestCaseType constants changes which icon each one gets. A null type gets the general icon.
     * Several ordinals share a drawable, and any ordinal not listed gets icon_tc_unknown.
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
                return R.drawable.icon_tc_mobile_data;
            case 48:
                return R.drawable.icon_tc_call;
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
     * Returns the resource name of the icon that getIconResId picks for the same type. Types that
     * resolve to the unknown drawable get "icon_tc_unknown".
     */
    public static String getIconName(TestCaseType testCaseType) {
        if (getIconResId(testCaseType) == R.drawable.icon_tc_unknown) {
            return "icon_tc_unknown";
        }
        // The explicit cases cover ordinals whose drawable is shared with another constant, so the
        // returned name matches the drawable actually used rather than one built from the
        // constant's own name.
        switch (testCaseType.ordinal()) {
            case 20:
                return "icon_tc_front_camera";
            case 21:
                return "icon_tc_rear_camera";
            case 30:
                return "icon_tc_general";
            case 40:
                return "icon_tc_hwbtn_qwerty";
            case 104:
                return "icon_tc_fingerprint";
            case 105:
                return "icon_tc_nfc";
            case 106:
                return "icon_tc_screen_grading";
            default:
                // Other names come from the constant's text, lowercased with Locale.ROOT and
                // prefixed with "icon_". For example, a constant whose toString is "TC_WIFI" gives
                // "icon_tc_wifi". Using ROOT keeps the result the same whatever default locale
                // applyLocale has set.
                String tcName = testCaseType.toString().toLowerCase(Locale.ROOT);
                return "icon_".concat(tcName);
        }
    }

    /**
     * Turns a language code or tag into a Locale. A null or empty input gives null. Listed bare
     * languages are widened to a fixed region; for example, "pl" becomes pl-PL, and both "no" and
     * "nb" become nb-NO. "pt-br" stays Brazilian while plain "pt" becomes pt-PT. Anything else
     * goes straight to Locale.forLanguageTag.
     */
    public static Locale parseLocale(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        // Lowercasing with Locale.ROOT makes the match case-insensitive without the default locale
        // affecting it; under a Turkish default, "I" would otherwise lowercase to a dotless i.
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
                // The original string, not the lowercased copy, is passed on. BCP 47 tags are
                // case-insensitive, so only the unlisted inputs depend on this.
                return Locale.forLanguageTag(str);
        }
    }

    /**
     * Reduces a reflection type to the Class that erasure would give. Classes are returned as they
     * are. Parameterized types give their raw type. Generic arrays give the array class of the
     * erased component; for example, List<String>[] gives List[]. Type variables give Object, and
     * wildcards give the erasure of their first upper bound.
     */
    public static Class getRawClass(Type type) {
        if (type instanceof Class) {
            return (Class) type;
        } else if (type instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) type).getRawType();
        } else if (type instanceof GenericArrayType) {

            Type componentType = ((GenericArrayType) type).getGenericComponentType();

            Class rawClass = getRawClass(componentType);

            // A zero-length instance is the way used here to get the array Class for a component
            // type. Only its class is kept.
            Object array = Array.newInstance(rawClass, 0);

            return array.getClass();

        } else if (type instanceof TypeVariable) {
            return Object.class;
        } else if (type instanceof WildcardType) {

            Type[] upperBounds = ((WildcardType) type).getUpperBounds();

            // Reflection always gives a wildcard at least one upper bound (Object when none is
            // written), so index 0 is present.
            return getRawClass(upperBounds[0]);

        } else {
            String className = type == null ? "null" : type.getClass().getName();

            // Any other Type implementation, or null, is reported through TaggedCallbacks with the
            // value and its class name. If that call returns, null is returned.
            TaggedCallbacks.throwIllegalArgumentWithValues("Expected a Class, ParameterizedType, or "
                    + "GenericArrayType, but <", type, "> is of type ", className);
        }

        return null;
    }

    public static final Bundle getRequiredBundle(Bundle bundle, String key) {

        // Bundle.getBundle returns null when the key is missing, mapped to null, or mapped to a
        // value that is not a Bundle, so all three cases reach the failure below.
        Bundle saved = bundle.getBundle(key);
        if (saved != null) {
            return saved;
        }

        String sb = "No valid saved state was found for the key '" + key + "'. " +
                "It may be missing, null, or not of the expected type. " +
                "This can occur if the value was saved with a different type or " +
                "if the saved state was modified unexpectedly.";
        // The message names the key. If Assertions.fail returns, the method gives null.
        Assertions.fail(sb);
        return null;
    }

    /**
     * Maps an error code to its localized description by enum position, so the mapping depends on
     * the declaration order of ErrorCode. Every ordinal not listed, including 0, gives the UNKNOWN
     * description. Each string is looked up through the given context, so its current locale
     * decides the language.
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
    static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Erasure turns the cast to T into a cast to Throwable, so any throwable, checked or not,
        // is thrown unchanged. The RuntimeException return type lets callers write throw
        // rethrowUnchecked(e), even though the method never returns normally.
        throw (T) thrown;
    }
}
