package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * State of the location service that the GPS test polls: whether a location has been received
 * since the service was started.
 */
public final class LocationServiceState {
    public static final MutableLiveData<Boolean> locationReceived = new MutableLiveData<>(Boolean.FALSE);

    private LocationServiceState() {
    }
}
