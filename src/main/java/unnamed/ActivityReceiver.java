package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;

import com.syneto.piceaconnector.ui.NfcTagWriterActivity;

/**
 * Receivers of the NFC tag writer. Kind 0: the PC asked to stop writing (local
 * STOP_NFC_WRITING), the screen closes. Kind 1: NFC was turned on or off, the screen shows it.
 */
public final class ActivityReceiver extends BroadcastReceiver {
    public final NfcTagWriterActivity activity;
    public final int kind;

    public ActivityReceiver(NfcTagWriterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 0) {
            activity.finish();
            return;
        }
        int state = intent.getIntExtra(NfcAdapter.EXTRA_ADAPTER_STATE, NfcAdapter.STATE_OFF);
        if (state == NfcAdapter.STATE_ON) {
            activity.showNfcEnabled();
        } else if (state == NfcAdapter.STATE_OFF) {
            activity.showNfcDisabled();
        }
    }
}
