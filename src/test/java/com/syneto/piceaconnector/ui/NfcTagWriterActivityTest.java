package com.syneto.piceaconnector.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syneto.piceaconnector.enterprise.R;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The provisioning tag screen, as the default enterprise command starts it. */
@RunWith(RobolectricTestRunner.class)
public class NfcTagWriterActivityTest {
    @Test
    public void provisioningRecordBuiltAndStopClosesScreen() {
        Intent intent = new Intent().putExtra("PROVISIONING_DEVICE_ADMIN_PACKAGE_DOWNLOAD_LOCATION", "http://127.0.0.1/a.apk")
                .putExtra("PROVISIONING_DEVICE_ADMIN_SIGNATURE_CHECKSUM", "c2ln")
                .putExtra("PROVISIONING_DEVICE_ADMIN_PACKAGE_CHECKSUM", "")
                .putExtra("PROVISIONING_DEVICE_ADMIN_COMPONENT_NAME", "p/.A")
                .putExtra("PROVISIONING_WIFI_SSID", "\"Net\"").putExtra("PROVISIONING_WIFI_SECURITY_TYPE", "WPA")
                .putExtra("PROVISIONING_WIFI_PASSWORD", "pw");
        NfcTagWriterActivity screen = Robolectric.buildActivity(NfcTagWriterActivity.class, intent).setup().get();
        String payload = new String(screen.ndefMessage.getRecords()[0].getPayload(), StandardCharsets.UTF_8);
        assertEquals("application/com.android.managedprovisioning", screen.ndefMessage.getRecords()[0].toMimeType());
        assertTrue(payload.contains("PROVISIONING_DEVICE_ADMIN_COMPONENT_NAME=p/.A\n"));
        assertTrue(payload.endsWith("PROVISIONING_WIFI_SECURITY_TYPE=WPA"));
        assertTrue(!payload.contains("PACKAGE_CHECKSUM"));

        screen.showStatus("boom");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("boom", ((TextView) screen.findViewById(R.id.nfc_writing_error_details_text_view)).getText().toString());

        LocalBroadcastManager.getInstance(screen).sendBroadcast(new Intent("com.syneto.piceaconnector.enterprise.STOP_NFC_WRITING"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }
}
