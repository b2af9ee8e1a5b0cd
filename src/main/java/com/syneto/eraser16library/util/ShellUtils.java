package com.syneto.eraser16library.util;

import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.io.InputStream;
import java.util.List;

import unnamed.Logger2;

/**
 * The eraser's device helpers: shell commands, the factory reset, and the app's foreground state
 * and version.
 */
public final class ShellUtils {
    /**
     * The program that runs shell commands as "shell -c command". Tests point it at a program that
     * does nothing, so no command reaches the shell of the machine they run on.
     */
    public static String shell = System.getProperty("enterprise.shell", "sh");

    private ShellUtils() {
    }

    /** Runs one command line through the shell; true when it exits with status 0. */
    public static boolean runCommand(String command) {
        try {
            Process process = new ProcessBuilder(shell, "-c", command).redirectErrorStream(true).start();
            InputStream output = process.getInputStream();
            byte[] buffer = new byte[4096];
            while (output.read(buffer) != -1) {
                // discard the command's output so its pipe never fills or breaks
            }
            output.close();
            int status = process.waitFor();
            Logger2.debug("ShellUtils", "runCommand: " + command + " status: " + status);
            return status == 0;
        } catch (Exception e) {
            Logger2.info("ShellUtils", "runCommand: " + command + " failed: " + e);
            return false;
        }
    }

    /**
     * Resets the device to factory state through the device admin, also wiping external storage.
     * Throws SecurityException when the admin is not active.
     */
    public static void factoryReset(Context context) {
        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        devicePolicyManager.wipeData(DevicePolicyManager.WIPE_EXTERNAL_STORAGE);
    }

    /** True when one of this app's processes is in the foreground. */
    public static boolean isInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.processName.equals(context.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The app's version name, or "" when the package manager does not know it. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
