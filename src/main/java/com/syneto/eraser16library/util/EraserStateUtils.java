package com.syneto.eraser16library.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Scanner;

import unnamed.DiskUtils;
import unnamed.ErrorLog;
import unnamed.Logger2;

/**
 * The eraser's state kept in the app's files: the saved parameters, erase state and report, the
 * storage list ("mounts"), and the result file of the app-data script.
 */
public final class EraserStateUtils {

    private EraserStateUtils() {
    }

    /**
     * Returns the package named on the line just before the first "failure", "failed" or
     * dead-object line, or "" when there is none or reading fails.
     */
    public static String readFailedPackage() {
        String packageName = "";
        try {
            FileInputStream stream = new FileInputStream("/data/local/tmp/result.txt");
            Scanner scanner = new Scanner(stream);
            String previousLine = "";
            while (scanner.hasNextLine()) {
                String line = scanner.nextLine();
                if (line.trim().equalsIgnoreCase("failure") || line.trim().equalsIgnoreCase("failed")
                        || line.trim().equalsIgnoreCase("android.os.deadobjectexception")) {
                    // the line before a failure names the package: "pm <command> <package> starting"
                    String[] parts = previousLine.split("\\s+");
                    // For example, "pm uninstall com.x starting" yields "com.x".
                    if (parts.length >= 4 && parts[0].equals("pm") && parts[3].equals("starting")) {
                        packageName = parts[2];
                        break;
                    }
                }
                previousLine = line;
            }
            scanner.close();
            stream.close();
        } catch (Exception ex) {
        }
        Logger2.debug("ERASER_READRESULT", "return:" + packageName);
        return packageName;
    }

    /**
     * Lines with the "NOSD:" prefix are returned without the prefix, and only when
     * returnRemovableSd is set. Other non-empty lines are always returned. After an IOException,
     * the lines collected so far are still returned.
     */
    public static ArrayList getMountPoints(Context context, boolean returnRemovableSd) {
        ArrayList values = new ArrayList();
        ErrorLog.logBoolean("GetMounts: ", "ERASER", returnRemovableSd);

        try {
            FileInputStream stream = context.openFileInput("mounts");
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }

                if (line.startsWith("NOSD:")) {
                    if (returnRemovableSd) {
                        values.add(line.substring(5));
                        Logger2.info("ERASER", "GetMounts add: " + line.substring(5));
                    }
                    continue;
                }

                if (line.length() > 0) {
                    values.add(line);
                    Logger2.info("ERASER", "GetMounts add: " + line);
                }
            }

            reader.close();
            stream.close();
            return values;
        } catch (IOException ex) {
            Logger2.info("ERASER", "GetMounts: IOException");
            return values;
        }
    }

    /**
     * A single read takes at most 32 bytes, so longer contents are cut off. The substring drops
     * the unused zero-filled tail of the buffer.
     */
    public static String readParams(Context context) {
        String params = "";

        try {
            FileInputStream stream = context.openFileInput("params");
            byte[] value = new byte[32];
            int len = stream.read(value);
            if (len > 0) {
                String strBuf = new String(value);
                if (strBuf.length() > len) {
                    params = strBuf.substring(0, len);
                } else {
                    params = strBuf;
                }
            }
            stream.close();
        } catch (IOException ex) {
            Logger2.info("ERASER", "GetParams: IOException:" + ex.toString());
        }

        // The second path is tried when the first read gave nothing, either because the file is
        // missing or because it is empty.
        if (params.isEmpty()) {
            try {
                File file = new File(context.getFilesDir(), "eraser16library/params");
                FileInputStream stream = new FileInputStream(file);
                byte[] value = new byte[32];
                int len = stream.read(value);
                if (len > 0) {
                    String strBuf = new String(value);
                    if (strBuf.length() > len) {
                        params = strBuf.substring(0, len);
                    } else {
                        params = strBuf;
                    }
                }
                stream.close();
            } catch (IOException ex2) {
                Logger2.info("ERASER", "GetParams: IOException2:" + ex2.toString());
            }
        }

        return params;
    }

    public static String readReport(Context context) {
        String ret = "";
        try {
            FileInputStream open = context.openFileInput("report");
            // At most 512 bytes are read in one call. Longer reports are cut off.
            byte[] value = new byte[512];
            int len = open.read(value);
            if (len > 0) {
                String strBuf = new String(value);
                if (strBuf.length() > len) {
                    strBuf = strBuf.substring(0, len);
                }
                Logger2.info("ERASER", "GetReport, buffer:".concat(strBuf));
                ret = strBuf;
            }
            open.close();
            return ret;
        } catch (Exception ex) {
            ErrorLog.logException(ex, new StringBuilder("GetReport exception:"), "ERASER");
            return ret;
        }
    }

    public static String readState(Context context) {
        String ret = "";
        try {
            FileInputStream stateFile = context.openFileInput("state");
            // At most 64 bytes are read in one call.
            byte[] value = new byte[64];
            int len = stateFile.read(value);
            if (len > 0) {
                String strBuf = new String(value);
                if (strBuf.length() > len) {
                    strBuf = strBuf.substring(0, len);
                }
                Logger2.info("ERASER", "GetState, buffer:".concat(strBuf));
                ret = strBuf;
            }
            stateFile.close();
            return ret;
        } catch (Exception ex) {
            Logger2.info("ERASER", "GetState: Exception");
            return ret;
        }
    }

    /**
     * True only when "script done" appears before any dead-object or package-manager-unreachable
     * line. Either error line stops the scan with false. A missing file also gives false.
     */
    public static boolean isScriptDone() {
        boolean result = false;

        try {
            FileInputStream fInStream = new FileInputStream("/data/local/tmp/result.txt");
            Scanner console = new Scanner(fInStream);

            while (console.hasNextLine()) {
                String currentLine = console.nextLine();
                if (currentLine.toLowerCase().contains("android.os.deadobjectexception")
                        || currentLine.toLowerCase().contains("error: could not access the package manager.  is the system running?")) {
                    break;
                }

                if (currentLine.contains("script done")) {
                    result = true;
                    break;
                }
            }
            console.close();
            fInStream.close();
        } catch (Exception ex) {
        }
        Logger2.debug("ERASER", "OkToContinue:" + result);

        return result;
    }

    /**
     * True at the first line whose path, with any "NOSD:" prefix removed, passes isPathValid.
     * Lines with and without the prefix both count. Empty lines are skipped.
     */
    public static boolean hasRemovableSd(Context context) {
        boolean exists = false;

        try {
            FileInputStream fins = context.openFileInput("mounts");
            BufferedReader fin = new BufferedReader(new InputStreamReader(fins));
            while (true) {
                String line = fin.readLine();
                if (line == null) {
                    break;
                }
                if (line.startsWith("NOSD:")) {
                    if (!DiskUtils.isPathValid(line.substring(5))) {
                        continue;
                    }
                    Logger2.info("ERASER", "RemovableSdExists: " + line.substring(5));
                } else {
                    if (line.length() <= 0 || !DiskUtils.isPathValid(line)) {
                        continue;
                    }
                    Logger2.info("ERASER", "RemovableSdExists: " + line);
                }
                exists = true;
                break;
            }
            fin.close();
            fins.close();
        } catch (Exception e) {
            ErrorLog.logException(e, new StringBuilder("RemovableSdExists: Exception e:"), "ERASER");
        }
        ErrorLog.logBoolean("RemovableSdExists ret:", "ERASER", exists);

        return exists;
    }

    public static void saveParams(Context context, String params) {
        save(context, "params", params, "SaveParams");
    }

    public static void saveReport(Context context, String report) {
        save(context, "report", report, "SaveReport");
    }

    public static void saveState(Context context, String state) {
        save(context, "state", state, "SaveState");
    }

    /** Replaces the named file's contents with the text; a failure is logged under the label. */
    private static void save(Context context, String name, String text, String label) {
        context.deleteFile(name);
        try {
            // 32768 is MODE_APPEND. The file was deleted just before, so the write starts from an
            // empty file and replaces the old contents.
            FileOutputStream outStream = context.openFileOutput(name, Context.MODE_APPEND);
            try {
                outStream.write(text.getBytes());
                outStream.flush();
            } finally {
                outStream.close();
            }
            return;
        } catch (FileNotFoundException ex) {
            Logger2.info("ERASER", label + ": FileNotFoundException");
            return;
        } catch (Exception ex2) {
            Logger2.info("ERASER", label + ": Exception");
            return;
        }
    }
}
