/*
 * Static wrappers over Android calls that take a Class argument or use the back-invoked
 * dispatcher. They read test-case lists from a Bundle and the NFC tag and NDEF messages from an
 * Intent. These typed overloads and OnBackInvokedDispatcher exist only from API 33, so callers
 * need that level.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.Tag;
import android.os.Bundle;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class CompatHelpers2 {
    public static Serializable getTestCases(Bundle bundle) {
        // Returns null when the key is absent.
        return bundle.getSerializable("TEST_CASES", ArrayList.class);
    }

    public static PackageManager.ApplicationInfoFlags applicationInfoFlags() {
        return PackageManager.ApplicationInfoFlags.of(0L);
    }

    /**
     * An argument that is not an OnBackInvokedCallback fails here with ClassCastException.
     */
    public static OnBackInvokedCallback asBackCallback(Object callback) {
        return (OnBackInvokedCallback) callback;
    }

    public static Serializable getButtonTestCases(Bundle bundle) {
        return bundle.getSerializable("mButtonTestCases", ArrayList.class);
    }

    public static ArrayList getTestCaseRows(Bundle bundle) {
        return bundle.getParcelableArrayList("mTestCaseRows", TcrStatusItem.class);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        // Overlay priority runs this callback ahead of callbacks registered at the default
        // priority.
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }

    public static Object getNfcTag(Intent intent) {
        return intent.getParcelableExtra("android.nfc.extra.TAG", Tag.class);
    }

    public static Object[] getNdefMessages(Intent intent) {
        return intent.getParcelableArrayExtra("android.nfc.extra.NDEF_MESSAGES", NdefMessage.class);
    }
}
