package unnamed;

import android.content.Context;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;

import com.syneto.piceaconnector.ui.AuthorizedInfoDialogPreference;
import com.syneto.piceaconnector.ui.PiceaPreferencesUI;

/** Helpers of the connector's settings screen. */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    /** Lists the authorized PCs on the open settings screen, one removable entry each. */
    public static void refreshSettings(Context context) {
        PreferenceManager manager = PiceaPreferencesUI.preferenceManager;
        PreferenceCategory clients = manager != null ? (PreferenceCategory) manager.findPreference("authorizedClients") : null;
        if (clients == null) {
            return;
        }
        clients.removeAll();
        ConnectorSettings settings = DeviceUtils.getConnectorSettings(context);
        synchronized (settings) {
            for (NamePair client : settings.authorizedClients) {
                clients.addPreference(new AuthorizedInfoDialogPreference(context, client.second));
            }
        }
    }
}
