package unnamed;

public final class ErrorForwardingSubscriber extends AbstractSubscriber {

    public final ConnectionCallback mErrorResultCallback;

    public ErrorForwardingSubscriber(ConnectionCallback errorCallback) {
        this.mErrorResultCallback = errorCallback;
    }

    /**
     * It never reports cancellation, and every error is passed straight to the callback.
     */
    @Override
    public final boolean isCancelled() {
        return false;
    }

    @Override
    public final void onError(Throwable th) {
        this.mErrorResultCallback.onError(th);
    }
}
