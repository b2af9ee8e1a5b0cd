/*
 * Builds an Android managed-provisioning NDEF message from provisioning values in the launching
 * Intent, then writes it to an NFC tag the user taps while this screen is in front. onCreate turns
 * the extras into key=value lines, wraps them in one MIME record and keeps the result in
 * ndefMessage. onResume and onWindowFocusChanged turn on foreground dispatch, so discovered tags
 * arrive in onNewIntent, which hands the intent to a TaskRunnable on a new thread. writeTag does
 * the blocking tag I/O and reports outcomes through runOnUiThread, so it can run off the main
 * thread. Two ActivityReceiver instances are registered in onCreate and unregistered in onDestroy.
 */
package com.syneto.piceaconnector.ui;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.syneto.piceaconnector.enterprise.R;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import unnamed.ActivityReceiver;
import unnamed.AppLog;
import unnamed.BaseActivity;
import unnamed.BroadcastHub;
import unnamed.DiagnosticsLogger;
import unnamed.DispatchRunnable;
import unnamed.Logger2;
import unnamed.ReceiverCompat;
import unnamed.TaskRunnable;

public final class NfcTagWriterActivity extends BaseActivity {
    public static final int defaultResult = 0;

    /**
     * Built once in onCreate and null before that.
     */
    public NdefMessage ndefMessage;
    public NfcAdapter nfcAdapter;
    public TextView titleTextView;
    public TextView instructionsTextView;
    public TextView resultTextView;
    public View resultColorView;
    public ImageView resultImageView;
    public TextView errorDetailsTextView;
    public View errorDetailsLayout;

    /**
     * Registered in onCreate for the system NFC adapter-state broadcast. It differs from
     * stopWritingReceiver only by the int passed to ActivityReceiver.
     */
    public final ActivityReceiver adapterStateReceiver = new ActivityReceiver(this, 1);

    /**
     * Registered on the app-local BroadcastHub for the STOP_NFC_WRITING action, not with the
     * system registry.
     */
    public final ActivityReceiver stopWritingReceiver = new ActivityReceiver(this, 0);

    /**
     * Returns true only when the tag exposes NDEF and reports itself writable. A tag without NDEF
     * gives false without connecting. An IOException from connect, isWritable or close goes to the
     * caller.
     */
    public static boolean isTagWritable(Tag tag) throws IOException {
        Ndef ndef = Ndef.get(tag);
        boolean isWritable;
        if (ndef != null) {
            ndef.connect();
            isWritable = ndef.isWritable();
            ndef.close();
        } else {
            isWritable = false;
        }

        if (isWritable)
            return true;

        // Creates the DiagnosticsLogger singleton before Logger2 is used. The same lazy creation
        // comes before every Logger2 call in this activity.
        if (DiagnosticsLogger.instance == null) {
            DiagnosticsLogger.instance = new DiagnosticsLogger();
        }
        Logger2.debug("NfcTagWriterActivity", "isTagWritable()", "NFC tag is not writable");
        return false;
    }

    public final void showStatus(String status) {
        // The text is passed to a TaskRunnable built with code 22 and run on the UI thread, so
        // callers on a worker thread can use this.
        runOnUiThread(new TaskRunnable(22, this, status));
    }

    /**
     * Puts the screen in the adapter-off state. The error layout becomes INVISIBLE and keeps its
     * space, while the result colour and image become GONE.
     */
    public final void showNfcDisabled() {
        if (DiagnosticsLogger.instance == null) {
            DiagnosticsLogger.instance = new DiagnosticsLogger();
        }
        Logger2.debug("NfcTagWriterActivity", "nfcDisabled()", "NFC is disabled");
        TextView tv = titleTextView;
        // getClass() throws NullPointerException if onCreate has not bound this view yet, before
        // setText is reached. The same pattern guards the other fields.
        tv.getClass();
        tv.setText(getString(R.string.enable_nfc));
        tv = instructionsTextView;
        tv.getClass();
        tv.setText("");
        tv = resultTextView;
        tv.getClass();
        tv.setText("");
        View view = errorDetailsLayout;
        view.getClass();
        view.setVisibility(View.INVISIBLE);
        view = resultColorView;
        view.getClass();
        view.setVisibility(View.GONE);
        ImageView iv = resultImageView;
        iv.getClass();
        iv.setVisibility(View.GONE);
    }

    /**
     * Updates only the title and instructions. The result views are left untouched, so an earlier
     * outcome stays on screen.
     */
    public final void showNfcEnabled() {
        if (DiagnosticsLogger.instance == null) {
            DiagnosticsLogger.instance = new DiagnosticsLogger();
        }
        Logger2.debug("NfcTagWriterActivity", "nfcEnabled()", "NFC is enabled");
        TextView tv = titleTextView;
        tv.getClass();
        tv.setText(getString(R.string.write_nfc_tags));
        tv = instructionsTextView;
        tv.getClass();
        tv.setText(getString(R.string.write_nfc_tag_instructions));
    }

    /**
     * Branches on the tag's technology. An NDEF tag is connected, then checked for writability and
     * capacity, then written. A tag that is only NdefFormatable is formatted with the message in
     * one step. Any other tag gets the not-supported status. Success posts DispatchRunnable code
     * 26 to the UI thread, and each failure becomes a showStatus message.
     */
    public final void writeTag(Tag tag, NdefMessage message) {
        // A null message fails here with NullPointerException, before any tag I/O starts.
        message.getClass();
        // The serialized size in bytes, compared below against the tag's getMaxSize().
        int messageLength = message.toByteArray().length;

        AppLog.info("NfcTagWriterActivity", "writeTag()", "Writing tag");
        Ndef ndef = Ndef.get(tag);
        try {
            try {
                if (ndef != null) {
                    AppLog.info("NfcTagWriterActivity", "writeTag()", "NFC tag is type of NDEF");
                    ndef.connect();
                    if (ndef.isWritable()) {
                        // Writes only when the whole serialized message fits in the tag's reported
                        // capacity.
                        if (ndef.getMaxSize() >= messageLength) {
                            ndef.writeNdefMessage(message);
                            runOnUiThread(new DispatchRunnable(this, 26));
                        } else {
                            AppLog.warn("Tag capacity is " + ndef.getMaxSize() + " bytes, message is " + messageLength + " bytes");
                            // Tags reporting under 868 bytes get only the generic capacity error.
                            // Larger tags go on to estimate whether leaving out the Wi-Fi values
                            // would fit.
                            if (ndef.getMaxSize() < 868) {
                                showStatus(getString(R.string.nfc_writing_tag_capacity_exceeded_error));
                            } else {
                                // Check whether leaving out the Wi-Fi credentials would make the message fit
                                Intent intent = getIntent();
                                String ssid = intent.getStringExtra("PROVISIONING_WIFI_SSID");
                                String password = intent.getStringExtra("PROVISIONING_WIFI_PASSWORD");
                                int len = -1;
                                if (ssid != null && password != null) {
                                    // The SSID length minus one, plus the password length. For
                                    // example, an 8-character SSID and a 12-character password
                                    // give 7 + 12 = 19. It stays -1 when either extra is absent.
                                    len = (ssid.length() - 1) + password.length();
                                }
                                // Example with capacity 900, message 910 and len 19: 910 - 19 =
                                // 891, which is at most 900, so the Wi-Fi message gets 19 - (910 -
                                // 900) = 9. A 930-byte message gives 911 > 900 and the generic
                                // error. With len -1 the left side is messageLength + 1, which
                                // always exceeds the capacity in this branch.
                                if ((messageLength - len) > ndef.getMaxSize()) {
                                    showStatus(getString(R.string.nfc_writing_tag_capacity_exceeded_error));
                                } else {
                                    showStatus(getString(R.string.nfc_writing_tag_capacity_exceeded_wifi_error, len - (messageLength - ndef.getMaxSize())));
                                }
                            }
                        }
                    } else {
                        AppLog.warn("Tag is read-only");
                        showStatus(getString(R.string.nfc_writing_read_only_error));
                    }
                } else {
                    AppLog.info("NfcTagWriterActivity", "writeTag()", "NFC tag is not type of NDEF, try formatting");
                    // A tag without NDEF is tried as NdefFormatable. format() writes the message
                    // while formatting, so no separate write follows.
                    NdefFormatable nf = NdefFormatable.get(tag);
                    if (nf != null) {
                        try {
                            nf.connect();
                            nf.format(message);
                            AppLog.info("NfcTagWriterActivity", "writeTag()", "Tag formatted and written successfully");
                            runOnUiThread(new DispatchRunnable(this, 26));
                        } catch (IOException e) {
                            if (DiagnosticsLogger.instance == null) {
                                DiagnosticsLogger.instance = new DiagnosticsLogger();
                            }
                            Logger2.error("NfcTagWriterActivity", "writeTag()", "Failed to format tag");
                            e.printStackTrace();
                            showStatus(getString(R.string.nfc_writing_tag_format_failed_error));
                        } finally {
                            // Runs after success or the caught IOException. An IOException thrown
                            // by close itself reaches the outer catch.
                            nf.close();
                        }
                    } else {
                        AppLog.warn("Tag doesn't support NDEF");
                        showStatus(getString(R.string.nfc_writing_ndef_not_supported_error));
                    }
                }
            } catch (Exception e) {
                if (DiagnosticsLogger.instance == null) {
                    DiagnosticsLogger.instance = new DiagnosticsLogger();
                }
                Logger2.error("NfcTagWriterActivity", "writeTag()", "Failed to write tag");
                e.printStackTrace();
                showStatus(getString(R.string.nfc_writing_read_failed_error));
            }
        } finally {
            // Closes the Ndef handle for every outcome of the NDEF branch. A close error is only
            // printed, so it cannot replace the status already shown.
            if (ndef != null) {
                try {
                    ndef.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (DiagnosticsLogger.instance == null) {
            DiagnosticsLogger.instance = new DiagnosticsLogger();
        }
        Logger2.debug("NfcTagWriterActivity", "onCreate()", "Creating NfcTagWriterActivity");
        getLayoutInflater().inflate(R.layout.nfc_writing_layout, getContentContainer());
        // The Up arrow is enabled only when BaseActivity provides an action bar view.
        // onOptionsItemSelected handles it by finishing.
        if (actionBarView != null) {
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true);
            }
        }
        titleTextView = (TextView) findViewById(R.id.nfc_writing_title_text_view);
        instructionsTextView = (TextView) findViewById(R.id.nfc_writing_instructions_text_view);
        resultTextView = (TextView) findViewById(R.id.nfc_writing_result_text_view);
        resultColorView = findViewById(R.id.nfc_writing_result_color_view);
        resultImageView = (ImageView) findViewById(R.id.nfc_writing_result_image_view);
        errorDetailsTextView = (TextView) findViewById(R.id.nfc_writing_error_details_text_view);
        errorDetailsLayout = findViewById(R.id.nfc_writing_error_details_linear_layout);

        // Missing extras come back as null. Lines that are always appended, such as the download
        // location and component name, then carry the literal text null, because
        // StringBuilder.append writes null that way.
        Intent intent = getIntent();
        String downloadLocation = intent.getStringExtra("PROVISIONING_DEVICE_ADMIN_PACKAGE_DOWNLOAD_LOCATION");
        String signatureChecksum = intent.getStringExtra("PROVISIONING_DEVICE_ADMIN_SIGNATURE_CHECKSUM");
        String checksum = intent.getStringExtra("PROVISIONING_DEVICE_ADMIN_PACKAGE_CHECKSUM");
        String componentName = intent.getStringExtra("PROVISIONING_DEVICE_ADMIN_COMPONENT_NAME");
        String ssid = intent.getStringExtra("PROVISIONING_WIFI_SSID");
        String securityType = intent.getStringExtra("PROVISIONING_WIFI_SECURITY_TYPE");
        String password = intent.getStringExtra("PROVISIONING_WIFI_PASSWORD");

        // Build the NFC tag content
        StringBuilder nfcContent = new StringBuilder();
        nfcContent.append("android.app.extra.PROVISIONING_DEVICE_ADMIN_PACKAGE_DOWNLOAD_LOCATION=").append(downloadLocation).append("\n");
        nfcContent.append("android.app.extra.PROVISIONING_DEVICE_ADMIN_SIGNATURE_CHECKSUM=").append(signatureChecksum).append("\n");
        // The package checksum line is dropped when null or empty, while the signature checksum
        // line is always written.
        if (checksum != null && !checksum.isEmpty()) {
            nfcContent.append("android.app.extra.PROVISIONING_DEVICE_ADMIN_PACKAGE_CHECKSUM=").append(checksum).append("\n");
        }
        nfcContent.append("android.app.extra.PROVISIONING_DEVICE_ADMIN_COMPONENT_NAME=").append(componentName).append("\n");
        nfcContent.append("android.app.extra.PROVISIONING_DEVICE_ADMIN_PACKAGE_NAME=com.syneto.piceasetup\n");
        nfcContent.append("android.app.extra.PROVISIONING_LEAVE_ALL_SYSTEM_APPS_ENABLED=true\n");
        nfcContent.append("android.app.extra.PROVISIONING_SKIP_ENCRYPTION=true\n");
        nfcContent.append("android.app.extra.PROVISIONING_SKIP_USER_CONSENT=true\n");

        // The Wi-Fi block is written only for a non-empty SSID. The password and security type
        // follow it when given.
        if (ssid != null && !ssid.isEmpty()) {
            nfcContent.append("android.app.extra.PROVISIONING_WIFI_SSID=").append(ssid).append("\n");
            if (password != null) {
                nfcContent.append("android.app.extra.PROVISIONING_WIFI_PASSWORD=").append(password).append("\n");
            }
            if (securityType != null) {
                // This last line has no trailing newline. Without a security type, the text ends
                // with the newline of the SSID or password line.
                nfcContent.append("android.app.extra.PROVISIONING_WIFI_SECURITY_TYPE=").append(securityType);
            }
        }

        // Keep the Wi-Fi password out of the log
        String loggedContent = nfcContent.toString();
        // An empty password is not masked. The exact key=password substring is replaced wherever
        // it appears.
        if (password != null && !password.isEmpty()) {
            loggedContent = loggedContent.replace("PROVISIONING_WIFI_PASSWORD=" + password, "PROVISIONING_WIFI_PASSWORD=***");
        }
        if (DiagnosticsLogger.instance == null) {
            DiagnosticsLogger.instance = new DiagnosticsLogger();
        }
        Logger2.debug("NfcTagWriterActivity", "constructNfcTag()", "NFC tag content: " + loggedContent);

        // Starts as an empty array, so a record is still built if encoding throws. getBytes with a
        // Charset object declares no checked exception.
        byte[] payload = new byte[0];
        try {
            payload = nfcContent.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
        }

        // One MIME record of the type Android's managed provisioning reads from NFC, holding the
        // whole key=value text as its payload.
        NdefRecord mimeRecord = NdefRecord.createMime("application/com.android.managedprovisioning", payload);
        NdefRecord[] records = new NdefRecord[1];
        records[0] = mimeRecord;
        ndefMessage = new NdefMessage(records);

        // From Android 13 the adapter-state receiver is registered through ReceiverCompat. Older
        // versions call registerReceiver directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            ReceiverCompat.registerReceiver(this, adapterStateReceiver, new IntentFilter("android.nfc.action.ADAPTER_STATE_CHANGED"));
        } else {
            registerReceiver(adapterStateReceiver, new IntentFilter("android.nfc.action.ADAPTER_STATE_CHANGED"));
        }

        // This receiver lives on the app-local BroadcastHub, so onDestroy must remove it there and
        // not with unregisterReceiver.
        BroadcastHub localBroadcastManager = BroadcastHub.getInstance(this);
        IntentFilter intentFilter = new IntentFilter("com.syneto.piceaconnector.enterprise.STOP_NFC_WRITING");
        localBroadcastManager.registerReceiver(stopWritingReceiver, intentFilter);

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null) {
            if (DiagnosticsLogger.instance == null) {
                DiagnosticsLogger.instance = new DiagnosticsLogger();
            }
            Logger2.error("NfcTagWriterActivity", "onCreate()", "NfcAdapter is null");
            titleTextView.getClass();
            titleTextView.setText(getString(R.string.nfc_not_supported));
            resultColorView.getClass();
            resultColorView.setBackgroundColor(getColor(R.color.color_danger));
            resultColorView.getClass();
            resultColorView.setVisibility(View.VISIBLE);
            resultImageView.getClass();
            resultImageView.setImageResource(R.drawable.icon_failure);
        }
    }

    /**
     * Each receiver is unregistered against the same registry it was added to in onCreate.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterReceiver(adapterStateReceiver);
        BroadcastHub hub = BroadcastHub.getInstance(this);
        hub.unregisterReceiver(stopWritingReceiver);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        intent.getClass();
        super.onNewIntent(intent);
        String action = intent.getAction();

        if (DiagnosticsLogger.instance == null) {
            DiagnosticsLogger.instance = new DiagnosticsLogger();
        }
        Logger2.debug("NfcTagWriterActivity", "onNewIntent()", "Received action: " + action);
        if ("android.nfc.action.TAG_DISCOVERED".equals(action) || "android.nfc.action.TECH_DISCOVERED".equals(action) || "android.nfc.action.NDEF_DISCOVERED".equals(action)) {
            new Thread(new TaskRunnable(21, intent, this)).start();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        item.getClass();
        if (item.getItemId() != android.R.id.home) return super.onOptionsItemSelected(item);
        finish();
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            nfcAdapter.getClass();
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (nfcAdapter != null) {
            nfcAdapter.getClass();
            if (!nfcAdapter.isEnabled()) {
                showNfcDisabled();
                return;
            }
        }

        if (nfcAdapter != null) {
            PendingIntent pendingIntent;
            // Android 12 and later require an explicit mutability flag. FLAG_MUTABLE lets the
            // system add the tag extras to the delivered intent.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                Intent intent = new Intent(this, NfcTagWriterActivity.class);
                pendingIntent = PendingIntent.getActivity(this, 0, intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
            } else {
                Intent intent = new Intent(this, NfcTagWriterActivity.class);
                pendingIntent = PendingIntent.getActivity(this, 0, intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
            }
            nfcAdapter.getClass();
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
            showNfcEnabled();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (nfcAdapter != null && hasFocus) {
            try {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    Intent intent = new Intent(this, NfcTagWriterActivity.class);
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
                    nfcAdapter.getClass();
                    nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
                } else {
                    Intent intent = new Intent(this, NfcTagWriterActivity.class);
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
                    nfcAdapter.getClass();
                    nfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
                }
            } catch (IllegalStateException e) {
            }
        }
    }
}
