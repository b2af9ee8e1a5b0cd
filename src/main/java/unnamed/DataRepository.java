package unnamed;

import android.content.Context;

import java.io.IOException;

/** Sends the report screen's uploads. */
public final class DataRepository {
    public final Context context;

    public DataRepository(Context context) {
        this.context = context;
    }

    /** Uploads the report: true when the server took it (2xx), false when it answered otherwise. */
    public boolean upload(UploadRequest request) throws IOException {
        int status = request.send();
        return status >= 200 && status < 300;
    }
}
