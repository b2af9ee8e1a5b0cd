package stubs.device;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.INfcTag;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;

import static org.robolectric.Shadows.shadowOf;

/**
 * A writable NDEF tag (NFC Forum type 2, 2 KB) that keeps the message last written to it, and the
 * phone's NFC service delivering it to the screen in front when the person holds it to the phone.
 */
public final class NfcTag {
    /** What the tag holds: the message last written to it, or null while it is blank. */
    public volatile NdefMessage message;
    /** Told of each message a screen writes to the tag (may be null). */
    private final Consumer<NdefMessage> written;

    public NfcTag(NdefMessage message, Consumer<NdefMessage> written) {
        this.message = message;
        this.written = written;
    }

    /**
     * The tag as the phone finds it: its id and the NDEF technology with what it holds, its
     * operations (read, write) going through the NFC service's tag interface to this tag.
     */
    public Tag discover() {
        INfcTag service = (INfcTag) Proxy.newProxyInstance(INfcTag.class.getClassLoader(), new Class<?>[] {INfcTag.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("ndefRead")) {
                        return message;
                    } else if (method.getName().equals("ndefWrite")) {
                        message = (NdefMessage) args[1];
                        if (written != null) {
                            written.accept(message);
                        }
                    }
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? Boolean.TRUE : type == int.class ? 0 : null;
                });
        Bundle ndef = new Bundle();
        ndef.putInt(Ndef.EXTRA_NDEF_MAXLENGTH, 2048);
        ndef.putInt(Ndef.EXTRA_NDEF_CARDSTATE, Ndef.NDEF_MODE_READ_WRITE);
        ndef.putInt(Ndef.EXTRA_NDEF_TYPE, Ndef.TYPE_2);
        ndef.putParcelable(Ndef.EXTRA_NDEF_MSG, message);
        Tag tag = new Tag(new byte[] {4, 0x2a, 0x17, 0x5c, 0x61, 0x12, (byte) 0x80}, new int[] {TagTechnology.NDEF},
                new Bundle[] {ndef}, 1, 0, service);
        tag.setConnectedTechnology(TagTechnology.NDEF); // Robolectric's connect() only marks the technology object
        return tag;
    }

    /**
     * The person holds the tag to the back of the phone: the NFC service sends it through the
     * foreground dispatch of the resumed screen that enabled one, as NDEF_DISCOVERED (typed by its
     * first record) when it holds a message, else TAG_DISCOVERED, with the tag, its id and its
     * message. The app's screens give no filters or tech lists, so every tag is theirs. False when
     * no screen in front has a dispatch.
     */
    public boolean hold() throws PendingIntent.CanceledException {
        ShadowNfcAdapter adapter = shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication()));
        Activity front = adapter.getEnabledActivity();
        if (front == null || !front.isResumed()) {
            return false;
        }
        Tag tag = discover();
        NdefMessage held = message;
        Intent intent = new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag)
                .putExtra(NfcAdapter.EXTRA_ID, tag.getId());
        if (held != null) {
            NdefRecord first = held.getRecords()[0];
            intent.setAction(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] {held});
            intent.setDataAndType(first.toUri(), first.toUri() == null ? first.toMimeType() : null);
        }
        adapter.getIntent().send(RuntimeEnvironment.getApplication(), Activity.RESULT_OK, intent);
        return true;
    }

    /** What the tag holds (its message's records), or "blank". */
    @Override
    public String toString() {
        return text(message);
    }

    /** A message's records, each its type and its text (a text record's without its language); "blank" for none. */
    public static String text(NdefMessage message) {
        if (message == null) {
            return "blank";
        }
        StringBuilder text = new StringBuilder();
        for (NdefRecord record : message.getRecords()) {
            byte[] payload = record.getPayload();
            int skip = "text/plain".equals(record.toMimeType()) && record.getTnf() == NdefRecord.TNF_WELL_KNOWN ? 1 + (payload[0] & 0x3f) : 0;
            text.append(record.toUri() != null ? record.toUri() : record.toMimeType()).append(":\n  ")
                    .append(new String(payload, skip, payload.length - skip, StandardCharsets.UTF_8).replace("\n", "\n  "));
        }
        return text.toString();
    }
}
