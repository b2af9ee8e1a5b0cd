package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syneto.helpermodule.pbkuikit.components.PBKFrameLayout;
import com.syneto.helpermodule.pbkuikit.components.PBKImageView;
import com.syneto.piceaconnector.ui.AboutActivity;
import com.syneto.piceaconnector.ui.NfcTagWriterActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import stubs.device.NfcTag;
import stubs.device.PhoneHardware;

/** Enterprise commands 0x500.., framed as the PC sends them, through CommandHost and EnterpriseRegistry. */
@RunWith(RobolectricTestRunner.class)
public class EnterpriseCommandHandlerTest {
    static final int FAILURE = -2146435066;
    final Application app = RuntimeEnvironment.getApplication();
    ByteBuffer reply;

    @Before
    public void setUp() {
        CommandHostTest.resetLocalBroadcasts();
        CommandHost.legacyProtocol = false;
        EnterpriseRegistry.instance = null;
    }

    /** Sends request id with args (ints, booleans, length-prefixed strings, raw bytes) through CommandHost. */
    int run(int id, Object... args) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (Object arg : args) {
            if (arg instanceof Integer) {
                out.writeInt((Integer) arg);
            } else if (arg instanceof ByteArrayOutputStream) {
                ((ByteArrayOutputStream) arg).writeTo(out);
            } else if (arg instanceof Boolean) {
                out.writeBoolean((Boolean) arg);
            } else {
                byte[] s = ((String) arg).getBytes(StandardCharsets.UTF_8);
                out.writeInt(s.length);
                out.write(s);
            }
        }
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        CommandHost host = new CommandHost(app);
        host.setStreams(new DataInputStream(new ByteArrayInputStream(CommandHostTest.frame(id, 1, bytes.toByteArray()))),
                new DataOutputStream(sent));
        host.userApproved = true;
        host.handleNextPacket();
        reply = ByteBuffer.wrap(sent.toByteArray());
        assertEquals(id, reply.getInt());
        assertEquals(1, reply.getInt());
        assertEquals(reply.remaining() - 4, reply.getInt());
        int result = reply.getInt();
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    String replyString() {
        byte[] s = new byte[reply.getInt()];
        reply.get(s);
        return new String(s, StandardCharsets.UTF_8);
    }

    List<String> broadcasts(String action) {
        List<String> seen = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                seen.add(intent.getAction());
            }
        }, new IntentFilter(action));
        return seen;
    }

    @Test
    public void setThenGetSystemLocale() throws Exception {
        assertEquals(0, run(0x507, "fr", "CA", ""));
        assertEquals(0, run(0x506));
        assertEquals("fr", replyString());
        assertEquals("CA", replyString());
        assertEquals("", replyString());
        assertEquals(java.util.Locale.CANADA_FRENCH, app.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void brandingJsonRecoloursBrandedView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PBKImageView view = new PBKImageView(activity);
        view.setBrandedColor(BrandedColor.SUCCESS);
        activity.setContentView(view);
        List<String> seen = broadcasts("com.syneto.piceaconnector.enterprise.BRANDING_RECEIVED_NOTIFICATION");

        assertEquals(0, run(0x50B, "{\"brandColors\":[\"#000001\",\"#000002\",\"#000003\",\"#00FF00\"]}"));
        assertEquals(0xFF00FF00, view.getImageTintList().getDefaultColor());
        assertEquals(1, seen.size());
    }

    @Test
    public void brandImageBecomesFullBackground() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PBKFrameLayout layout = new PBKFrameLayout(activity);
        layout.setBrandedBackground(BrandedBackground.FULL);
        activity.setContentView(layout);
        assertEquals(0, run(0x50B, "{\"images\":[\"background\"]}"));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);

        assertEquals(0, run(0x505, "background", png.size(), png));
        assertEquals(4, BrandingManager.getInstance(app).entries.get("background").bitmap.getWidth());
        assertEquals(1, layout.getChildCount());
        ImageView image = (ImageView) layout.getChildAt(layout.getChildCount() - 1);
        assertEquals(3, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void storedBrandingShowsOnAScreensToolbar() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(6, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        assertEquals(0, run(0x50B, "{}", png.size(), png));
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ImageView logo = screen.findViewById(com.syneto.piceaconnector.enterprise.R.id.base_toolbar_logo);
        assertEquals(6, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
        assertEquals(logo.getParent(), screen.actionBarView);
        Palette.toolbarLogo = null;
    }

    @Test
    public void configJsonFromLastReadableProvider() throws Exception {
        Robolectric.setupContentProvider(ConfigProvider.class, "com.syneto.piceaconnector.beta.sessions");
        Robolectric.setupContentProvider(BrokenConfigProvider.class, "com.syneto.piceaconnector.store.sessions");
        assertEquals(0, run(0x504));
        assertEquals("{\"server\":\"beta\"}", replyString());
    }

    @Test
    public void wifiNetworkFromJsonIsAddedThenCheckedForReachability() throws Exception {
        System.setProperty("enterprise.pingHost", "127.0.0.1");
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(false);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(0, run(0x50A, "{\"ssid\":\"Office\",\"password\":\"secret\",\"protocol\":\"WPA2\",\"hidden\":\"TRUE\"}"));
        assertTrue(wifi.isWifiEnabled());
        WifiConfiguration added = wifi.getConfiguredNetworks().get(0);
        assertEquals("\"Office\"", added.SSID);
        assertEquals("\"secret\"", added.preSharedKey);
        assertTrue(added.hiddenSSID);
    }

    @Test
    public void provisioningTagWrittenThenStopClosesScreen() throws Exception {
        String json = "{\"provisioning_device_admin_package_download_location\":\"http://127.0.0.1/a.apk\","
                + "\"provisioning_device_admin_signature_checksum\":\"c2ln\"}";
        assertEquals(FAILURE, run(0x50C, json));
        json = json.replace("}", ",\"provisioning_device_admin_component_name\":\"p/.A\",\"provisioning_wifi_ssid\":\"Net\","
                + "\"provisioning_wifi_security_type\":\"WPA\"}");
        assertEquals(0, run(0x513, json));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NfcTagWriterActivity.class.getName(), started.getComponent().getClassName());
        PhoneHardware.nfc();
        ActivityController<NfcTagWriterActivity> controller = Robolectric.buildActivity(NfcTagWriterActivity.class, started).setup();
        NfcTagWriterActivity screen = controller.get();

        // a writable NDEF tag held to the phone, delivered through the screen's foreground dispatch
        CompletableFuture<NdefMessage> written = new CompletableFuture<>();
        assertTrue(new NfcTag(null, written::complete).hold());
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        NdefRecord record = written.get(5, TimeUnit.SECONDS).getRecords()[0];
        assertEquals("application/com.android.managedprovisioning", record.toMimeType());
        String payload = new String(record.getPayload(), StandardCharsets.UTF_8);
        assertTrue(payload.contains("PROVISIONING_DEVICE_ADMIN_COMPONENT_NAME=p/.A\n"));
        assertTrue(payload.contains("PROVISIONING_WIFI_SSID=\"Net\"\n"));
        assertTrue(payload.endsWith("PROVISIONING_WIFI_SECURITY_TYPE=WPA"));
        assertTrue(!payload.contains("PACKAGE_CHECKSUM"));

        assertEquals(0, run(0x500));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void malformedRequestsAreRefused() throws Exception {
        List<String> seen = broadcasts("com.syneto.piceaconnector.enterprise.BRANDING_RECEIVED_NOTIFICATION");
        assertEquals(FAILURE, run(0x505, "logo", 50));
        assertEquals(FAILURE, run(0x50A, "{\"ssid\":\"n\",\"password\":\"p\",\"protocol\":\"WPA3\",\"hidden\":\"false\"}"));
        assertEquals(FAILURE, run(0x50B, "{\"colorScheme\":{\"primary\":\"blue-ish\",\"secondary\":\"#fff\"}}"));
        assertEquals(1, seen.size());
        assertEquals(-2146435053, run(0x514));
    }

    /** A release channel's sessions provider with a configuration JSON. */
    public static class ConfigProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"config"});
            cursor.addRow(new Object[] {getClass() == ConfigProvider.class ? "{\"server\":\"beta\"}" : "not json"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A provider whose configuration is not JSON. */
    public static class BrokenConfigProvider extends ConfigProvider {
    }
}
