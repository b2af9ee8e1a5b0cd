package com.syneto.eraser16library;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.admin.DeviceAdminReceiver;
import android.content.Intent;

import com.syneto.eraser16library.util.ShellUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The eraser's device admin records its activation in the app's eraser folder. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAdminTest {

    @Test
    public void activationIsRecorded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShellUtils.shell = "true";
        File folder = new File(app.getFilesDir(), "eraser16library");
        folder.mkdirs();
        Files.write(new File(folder, "dpm").toPath(), "old".getBytes());

        new deviceAdmin().onReceive(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));

        assertEquals("ACTIVATION OK", new String(Files.readAllBytes(new File(folder, "dpm").toPath())));
    }
}
