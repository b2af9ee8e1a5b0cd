/*
 * Callback interface for an OkHttp call's finish, failure, cancellation and request.
 */
package unnamed;

import java.io.IOException;
import okhttp3.Call;
import okhttp3.Request;

public interface CallListener {
    void onFinished();

    void onFailure(Call call, IOException exception);

    void cancel();

    Request getRequest();
}
