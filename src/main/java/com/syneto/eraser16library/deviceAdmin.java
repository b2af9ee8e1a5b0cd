/*
 * Device admin receiver whose callbacks only log, except onEnabled. onEnabled creates the
 * eraser16library directory under the app's data folder via shell commands, writes ACTIVATION OK
 * into a dpm file there, and opens permissions on both. onDisableRequested returns null, so no
 * warning text is shown when disabling.
 */
package com.syneto.eraser16library;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;

import com.syneto.eraser16library.util.ShellUtils;
import unnamed.DebugLog2;
import unnamed.Logger2;

public class deviceAdmin extends DeviceAdminReceiver {

    /**
     * Logs each time an instance is created.
     */
    public deviceAdmin() {
        Logger2.logDebug("deviceAdmin", "deviceAdmin constructor");
    }

    @Override
    public CharSequence onDisableRequested(Context context, Intent intent) {
        Logger2.logInfo("deviceAdmin", "Device Admin: onDisableRequested");
        return null;
    }

    @Override
    public void onDisabled(Context context, Intent intent) {
        Logger2.logInfo("deviceAdmin", "Device Admin: onDisabled");
    }

    @Override
    public void onEnabled(Context context, Intent intent) {
        Logger2.logInfo("deviceAdmin", " Device Admin: enabled");
        try {
            ContextWrapper c = new ContextWrapper(context);
            // The shell commands hardcode the path that context.getFilesDir() is expected to
            // resolve to. runCommand's outcome is not checked, so a failed mkdir surfaces only
            // when the file is created below.
            String command = "mkdir /data/data/com.syneto.piceaconnector.enterprise/files/eraser16library";
            ShellUtils.runCommand(command);
            command = "chmod 777 /data/data/com.syneto.piceaconnector.enterprise/files/eraser16library";
            ShellUtils.runCommand(command);

            File dpm_act_file = new File(context.getFilesDir(), "eraser16library/dpm");
            // Deleting first means the file is recreated empty. If the directory is missing,
            // createNewFile throws, which the catch below logs.
            dpm_act_file.delete();
            dpm_act_file.createNewFile();
            FileOutputStream fo = new FileOutputStream(dpm_act_file);
            fo.write("ACTIVATION OK".getBytes());
            fo.flush();
            fo.close();

            // Repeated after the write, then applied to the dpm file itself, so both the directory
            // and the new file end up mode 777.
            command = "chmod 777 /data/data/com.syneto.piceaconnector.enterprise/files/eraser16library";
            ShellUtils.runCommand(command);
            command = "chmod 777 /data/data/com.syneto.piceaconnector.enterprise/files/eraser16library/dpm";
            ShellUtils.runCommand(command);

        } catch (Exception e) {
            // Any failure in the steps above is logged with the ERASER_IS_DPMACTIVATED: prefix,
            // and the remaining steps are skipped.
            DebugLog2.logException(e, new StringBuilder("ERASER_IS_DPMACTIVATED: "), "deviceAdmin");
        }
    }

    @Override
    public void onPasswordChanged(Context context, Intent intent) {
        Logger2.logDebug("deviceAdmin", "Device Admin: onPasswordChanged");
    }

    @Override
    public void onPasswordFailed(Context context, Intent intent) {
        Logger2.logDebug("deviceAdmin", "Device Admin: onPasswordFailed");
    }

    @Override
    public void onPasswordSucceeded(Context context, Intent intent) {
        Logger2.logDebug("deviceAdmin", "Device Admin: onPasswordSucceeded");
    }
}
