package unnamed;

import java.io.IOException;

public interface CallListener {
    void onFinished();

    /**
     * Receives the call that failed together with the IOException that ended it.
     */
    void onFailure(ep2 call, IOException exception);

    void cancel();

    ev2 getRequest();
}
