package stubs.device;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.nfc.NfcAdapter;
import android.os.Binder;
import android.os.Environment;
import android.os.Process;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Size;

import com.android.internal.telephony.ISms;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone's hardware, set on Robolectric's shadows: each piece for the tests that need it, and
 * all of it for the start command's phone ({@link #all}).
 */
public final class PhoneHardware {
    private PhoneHardware() {
    }

    /**
     * A rear (0) and a front (1) camera with the flash and the video encoders, an earpiece, sounds
     * that play, a microphone, telephony with a SIM card, NFC and Bluetooth switched on, a fingerprint sensor with one
     * finger enrolled, the shared storage, a removable SD card, the memory, the six sensors of
     * {@link PhoneSensors} and a multitouch screen.
     */
    public static void all() {
        addCamera("0", CameraMetadata.LENS_FACING_BACK);
        addCamera("1", CameraMetadata.LENS_FACING_FRONT);
        flash();
        videoEncoders();
        earpiece();
        sounds();
        microphone();
        telephony();
        sim(TelephonyManager.SIM_STATE_READY, false);
        nfc();
        bluetooth();
        fingerprint();
        sharedStorage();
        sdCard();
        memory(4_000_000_000L, 2_000_000_000L);
        PhoneSensors.all();
        multitouch();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A camera as both camera APIs see it: the legacy list (the controllers' support check) and a
     * Camera2 camera with the characteristics CameraX needs to bind a preview.
     */
    public static void addCamera(String id, int facing) {
        addCamera(id, facing, 4f);
    }

    /** The same, with the lens's focal length in mm on a 6.4 x 4.8 mm sensor (its angle of view). */
    public static void addCamera(String id, int facing, float focalLength) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing == CameraMetadata.LENS_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(Integer.parseInt(id), info);
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadow.set(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE, CameraMetadata.SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME);
        shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[]{0});
        shadow.set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, new int[]{CameraMetadata.CONTROL_AF_MODE_AUTO});
        shadow.set(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE, new android.util.Range<>(1f, 4f));
        shadow.set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, new float[]{focalLength});
        shadow.set(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE, new android.util.SizeF(6.4f, 4.8f));
        shadow.set(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE, new Size(1920, 1440));
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new android.graphics.Rect(0, 0, 1920, 1440));
        StreamConfigurationMapBuilder map = StreamConfigurationMapBuilder.newBuilder();
        for (Size size : new Size[]{new Size(320, 240), new Size(640, 480), new Size(1440, 1080), new Size(1920, 1080)}) {
            // HAL formats: BLOB (JPEG), IMPLEMENTATION_DEFINED (PRIVATE), YCbCr_420_888.
            map.addOutputSize(0x21, size).addOutputSize(0x22, size).addOutputSize(0x23, size);
        }
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map.build());
        shadowOf(app().getSystemService(CameraManager.class)).addCamera(id, characteristics);
    }

    /** The rear camera's flash (the system feature). */
    public static void flash() {
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
    }

    /** A touchscreen that tracks several fingers (the multitouch system feature); see PhoneTouch. */
    public static void multitouch() {
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH, true);
    }

    /**
     * The device's encoders as Robolectric's codec list holds them: H.264 (to 1080p through its
     * level) fed through a surface, and AAC-LC.
     */
    public static void videoEncoders() {
        MediaFormat video = new MediaFormat();
        video.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC);
        MediaCodecInfo.CodecProfileLevel avc = new MediaCodecInfo.CodecProfileLevel();
        avc.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
        avc.level = MediaCodecInfo.CodecProfileLevel.AVCLevel42;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.video.avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(video).setIsEncoder(true)
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{avc})
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface}).build()).build());
        MediaFormat audio = new MediaFormat();
        audio.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_AAC);
        audio.setString("sample-rate-ranges", "8000-48000");
        audio.setString("max-channel-count", "2");
        MediaCodecInfo.CodecProfileLevel aac = new MediaCodecInfo.CodecProfileLevel();
        aac.profile = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.audio.aac.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(audio).setIsEncoder(true)
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{aac}).build()).build());
    }

    /** The earpiece, an audio output of the phone (the phone speaker test's device). */
    public static void earpiece() {
        shadowOf(app().getSystemService(AudioManager.class)).addOutputDevice(
                AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_EARPIECE).build(), false);
    }

    /** Every sound the media player is given (a resource, a file) plays, for a second. */
    public static void sounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Until when (System.nanoTime) the person's voice reaches the microphone; see {@link #speak}. */
    private static volatile long voiceUntil;

    /**
     * The microphone: it hears a quiet room, and a loud voice while the person speaks; a read blocks
     * for its buffer's time (10 ms), as a real microphone delivers it.
     */
    public static void microphone() {
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                java.util.Arrays.fill(data, offset, offset + size, System.nanoTime() < voiceUntil ? (short) 8000 : 0);
                java.util.concurrent.locks.LockSupport.parkNanos(10_000_000L);
                return size;
            }
        });
    }

    /** The person speaks into the microphone for half a second. */
    public static void speak() {
        voiceUntil = System.nanoTime() + 500_000_000L;
    }

    /**
     * A phone radio (the telephony feature) and its SMS service (for SmsManager: subscription 1, GSM, no IMS);
     * its calls are placed by {@link #dial}, its SMS sent by {@link SmsRadio} and received by {@link #receiveSms}.
     */
    public static void telephony() {
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        ShadowServiceManager.addBinderService("isms", ISms.class, (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(),
                new Class<?>[]{ISms.class}, (proxy, method, args) -> method.getName().equals("asBinder") ? new Binder()
                        : method.getName().equals("getPreferredSmsSubscription") ? (Object) 1
                        : method.getReturnType() == boolean.class ? (Object) false : null));
    }

    /**
     * The radio's SMS sending, a Robolectric shadow of SmsManager: Robolectric's ShadowSmsManager, which
     * records a message, plus what the phone and the network do: the message is sent and stored, and
     * each part's sent intent hears RESULT_OK.
     */
    @Implements(SmsManager.class)
    public static class SmsRadio extends ShadowSmsManager {
        @Implementation
        @Override
        protected void sendTextMessage(String destinationAddress, String scAddress, String text, PendingIntent sentIntent,
                PendingIntent deliveryIntent) {
            super.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent);
            sent(destinationAddress, text, Collections.singletonList(sentIntent));
        }

        @Implementation
        @Override
        protected void sendMultipartTextMessage(String destinationAddress, String scAddress, ArrayList<String> parts,
                ArrayList<PendingIntent> sentIntents, ArrayList<PendingIntent> deliveryIntents) {
            super.sendMultipartTextMessage(destinationAddress, scAddress, parts, sentIntents, deliveryIntents);
            sent(destinationAddress, String.join("", parts), sentIntents);
        }

        /**
         * The message has gone: the phone writes it to the sent folder unless the app is the default SMS app (which
         * writes its own), and each sent intent is told RESULT_OK.
         */
        private static void sent(String address, String text, List<PendingIntent> sentIntents) {
            System.out.println("---- SMS sent: to " + address + ": " + text);
            if (!app().getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(app()))) {
                ContentValues message = new ContentValues();
                message.put(Telephony.Sms.ADDRESS, address);
                message.put(Telephony.Sms.BODY, text);
                message.put(Telephony.Sms.DATE, System.currentTimeMillis());
                message.put(Telephony.Sms.TYPE, Telephony.Sms.MESSAGE_TYPE_SENT);
                app().getContentResolver().insert(Telephony.Sms.CONTENT_URI, message);
            }
            for (int i = 0; sentIntents != null && i < sentIntents.size(); i++) {
                try {
                    if (sentIntents.get(i) != null) {
                        sentIntents.get(i).send(app(), Activity.RESULT_OK, null);
                    }
                } catch (PendingIntent.CanceledException e) {
                    System.out.println("  sent intent cancelled");
                }
            }
        }
    }

    /**
     * An SMS from this address arrives: the phone delivers it to the default SMS app when that is the app
     * (which stores it), else stores it in the inbox itself; then it tells every app (SMS_RECEIVED).
     */
    public static void receiveSms(String from, String text) {
        System.out.println("---- SMS received: from " + from + ": " + text);
        Intent deliver = smsDelivered(from, text);
        if (app().getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(app()))) {
            app().sendBroadcast(new Intent(deliver).setPackage(app().getPackageName()));
        } else {
            ContentValues message = new ContentValues();
            message.put(Telephony.Sms.ADDRESS, from);
            message.put(Telephony.Sms.BODY, text);
            message.put(Telephony.Sms.DATE, System.currentTimeMillis());
            message.put(Telephony.Sms.TYPE, Telephony.Sms.MESSAGE_TYPE_INBOX);
            message.put(Telephony.Sms.READ, 0);
            app().getContentResolver().insert(Telephony.Sms.CONTENT_URI, message);
        }
        app().sendBroadcast(deliver.setAction(Telephony.Sms.Intents.SMS_RECEIVED_ACTION), Manifest.permission.RECEIVE_SMS);
    }

    /**
     * The SMS_DELIVER intent of an SMS from this address as the radio hands it on: one SMS-DELIVER PDU (3GPP,
     * made by the platform's GSM code, no service centre) for each part of the text, and the SIM's subscription.
     */
    private static Intent smsDelivered(String from, String text) {
        List<String> parts = android.telephony.SmsMessage.fragmentText(text);
        Object[] pdus = new Object[parts.size()];
        for (int i = 0; i < pdus.length; i++) {
            byte[] pdu = com.android.internal.telephony.gsm.SmsMessage.getDeliverPdu(null, from, parts.get(i),
                    System.currentTimeMillis()).encodedMessage;
            // the service centre's address first: none (length 0)
            pdus[i] = new byte[pdu.length + 1];
            System.arraycopy(pdu, 0, (byte[]) pdus[i], 1, pdu.length);
        }
        return new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION).putExtra("pdus", pdus)
                .putExtra("format", android.telephony.SmsMessage.FORMAT_3GPP)
                .putExtra(SubscriptionManager.EXTRA_SUBSCRIPTION_INDEX, 1);
    }

    /**
     * A SIM card in slot 0 in this state, its subscription (id 1; embedded for an eSIM) active and the one for mobile data,
     * with its TelephonyManager (the phone's one SIM: createForSubscriptionId(1) answers for slot 0).
     */
    public static void sim(int state, boolean embedded) {
        TelephonyManager telephony = app().getSystemService(TelephonyManager.class);
        shadowOf(telephony).setSimState(0, state);
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(1, telephony);
        shadowOf(app().getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0)
                        .setIsEmbedded(embedded).buildSubscriptionInfo());
        ShadowSubscriptionManager.setDefaultDataSubscriptionId(1);
    }

    /** An NFC reader, switched on. */
    public static void nfc() {
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(app())).setEnabled(true);
    }

    /** Bluetooth switched on (the adapter's state STATE_ON), with no device nearby at first; see {@link #bluetoothDevice}. */
    public static void bluetooth() {
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
        shadowOf(adapter()).setState(BluetoothAdapter.STATE_ON);
        nearby.clear();
        found.clear();
        discoveryStart = -1;
    }

    private static BluetoothAdapter adapter() {
        return app().getSystemService(BluetoothManager.class).getAdapter();
    }

    /** The Bluetooth devices near the phone, and those of them the running discovery has found. */
    private static final List<BluetoothDevice> nearby = new ArrayList<>();
    private static final Set<BluetoothDevice> found = new HashSet<>();
    /** When the running discovery started (the phone's clock), or -1 while none runs. */
    private static long discoveryStart = -1;

    /**
     * A discoverable Bluetooth device with this name is brought near the phone (an address of its own
     * for each name); a discovery running now or later finds it ({@link #discover}).
     */
    public static void bluetoothDevice(String name) {
        BluetoothDevice device = adapter().getRemoteDevice(String.format("00:11:22:33:44:%02X", nearby.size() + 1));
        shadowOf(device).setName(name);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        nearby.add(device);
        discover();
    }

    /**
     * The adapter's discovery as a phone runs it, told with its broadcasts: ACTION_DISCOVERY_STARTED once
     * the app has started it, ACTION_FOUND for each nearby device (the device, its name, its signal
     * strength) found once in it, ACTION_DISCOVERY_FINISHED when the app cancels it or, as a phone's
     * inquiry does, 12 s after it started. The start calls it as it runs.
     */
    public static void discover() {
        BluetoothAdapter adapter = adapter();
        long now = SystemClock.elapsedRealtime();
        if (adapter.isDiscovering() && discoveryStart >= 0 && now - discoveryStart >= 12_000) {
            adapter.cancelDiscovery();
        }
        if (adapter.isDiscovering() != discoveryStart >= 0) {
            discoveryStart = adapter.isDiscovering() ? now : -1;
            found.clear();
            app().sendBroadcast(new Intent(discoveryStart >= 0 ? BluetoothAdapter.ACTION_DISCOVERY_STARTED : BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        }
        for (BluetoothDevice device : nearby) {
            if (discoveryStart >= 0 && found.add(device)) {
                app().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                        .putExtra(BluetoothDevice.EXTRA_NAME, device.getName()).putExtra(BluetoothDevice.EXTRA_RSSI, (short) -60));
            }
        }
    }

    /**
     * A fingerprint sensor with one finger enrolled, its install-time permissions granted, and the
     * key store the screen makes its key in.
     */
    public static ShadowFingerprintManager fingerprint() {
        TestKeyStoreProvider.install();
        shadowOf(app()).grantPermissions(Manifest.permission.USE_FINGERPRINT, Manifest.permission.USE_BIOMETRIC);
        shadowOf(app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager shadow = Shadow.extract(app().getSystemService(Context.FINGERPRINT_SERVICE));
        shadow.setIsHardwareDetected(true);
        shadow.setDefaultFingerprints(1);
        return shadow;
    }

    /** The person's enrolled finger on the sensor: the pending authentication succeeds. */
    public static void finger() {
        try {
            ((ShadowFingerprintManager) Shadow.extract(app().getSystemService(Context.FINGERPRINT_SERVICE))).authenticationSucceeds();
        } catch (IllegalStateException e) {
            System.out.println("  nothing waits for a finger");
        }
    }

    /** The phone's dialer, for an intent started outside the app: a call intent places the call (off hook). */
    public static void dial(Intent intent) {
        if (Intent.ACTION_CALL.equals(intent.getAction())) {
            shadowOf(app().getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
            System.out.println("---- call placed: " + intent.getData() + " (hangup ends it)");
        }
    }

    /** The person hangs up: the call ends and the line is idle. */
    public static void hangUp() {
        TelephonyManager telephony = app().getSystemService(TelephonyManager.class);
        if (telephony.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
            System.out.println("  no call to hang up");
        } else {
            shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        }
    }

    /**
     * The shared storage: the primary storage volume, emulated and not removable, on the external
     * storage folder, mounted, 64 GB of 4 KB blocks with 16 GB free.
     */
    public static void sharedStorage() {
        File shared = Environment.getExternalStorageDirectory();
        shadowOf((StorageManager) app().getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(new StorageVolumeBuilder(
                "emulated", shared, "Internal shared storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsEmulated(true).build());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(shared, 16 << 20, 4 << 20, 4 << 20);
    }

    /** An SD card slot: a removable storage volume, not the primary one, on the app's first external files folder, which it returns. */
    public static File sdCardSlot() {
        File card = app().getExternalFilesDirs(null)[0];
        shadowOf((StorageManager) app().getSystemService(Context.STORAGE_SERVICE)).addStorageVolume(new StorageVolumeBuilder(
                "sdcard1", card, "SD card", Process.myUserHandle(), Environment.MEDIA_MOUNTED).setIsPrimary(false).setIsRemovable(true).build());
        return card;
    }

    /** The phone's memory (RAM) as the activity manager tells it: total bytes, so many of them free (the start's: 4 GB, 2 GB free). */
    public static void memory(long total, long available) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = total;
        info.availMem = available;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    /** A 32 GB card (8 GB free) in the slot, removable and mounted read-write, holding the app's first external files folder. */
    public static File sdCard() {
        File card = sdCardSlot();
        ShadowEnvironment.setExternalStorageRemovable(card, true);
        ShadowEnvironment.setExternalStorageState(card, Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(card, 8 << 20, 2 << 20, 2 << 20);
        return card;
    }
}
