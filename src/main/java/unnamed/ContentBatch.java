package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * The content-provider operations a store collects for one provider authority and applies in one
 * batch.
 */
public final class ContentBatch {
    public final ContentResolver resolver;
    public final String authority;
    public final ArrayList<ContentProviderOperation> operations = new ArrayList<>();

    public ContentBatch(ContentResolver resolver, String authority) {
        this.resolver = resolver;
        this.authority = authority;
    }

    public void add(ContentProviderOperation operation) {
        this.operations.add(operation);
    }

    /**
     * Applies the operations and returns the result Uri of each (null for updates and deletes);
     * the list is empty when the provider fails the batch.
     */
    public ArrayList<Uri> applyBatch() {
        ArrayList<Uri> uris = new ArrayList<>();
        try {
            for (ContentProviderResult result : this.resolver.applyBatch(this.authority, this.operations)) {
                uris.add(result.uri);
            }
        } catch (RemoteException | OperationApplicationException e) {
            Logger2.error("ContentBatch", "applyBatch()", this.authority + " failed: " + e);
            uris.clear();
        }
        return uris;
    }
}
