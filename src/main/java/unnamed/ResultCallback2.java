package unnamed;

import android.os.Bundle;

/**
 * Callback that receives a result Bundle together with its dataSource string.
 */
public interface ResultCallback2 {
    void onResult(Bundle result, String dataSource);
}
