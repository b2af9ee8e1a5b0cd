/*
 * Callback contract for the life of a request: queueing, start, readiness, byte ranges and
 * progress, retries, seeking, pausing, resuming, stopping, and success, failure or error. Every
 * method except onError receives the Request3 it concerns.
 */
package unnamed;

public interface SessionListener {
    void onQueued(Request3 request, long total, Reason reason);

    void onStarted(Request3 request);

    void onReady(Request3 request);

    void onRange(Request3 request, long total, long downloaded);

    void onProgress(Request3 request, long total, int downloaded, int speed);

    void onFailure(Request3 request, long total, FailureInfo reason);

    void onError(Request2 error);

    void onSuccess(Request3 request, long writtenBytes, SuccessInfo remoteBytes);

    void onStopped(Request3 request);

    void onPaused(Request3 request);

    void onResumed(Request3 request, long total, Reason reason);

    void onRetry(Request3 request, long downloaded);

    void onStateChanged(Request3 request, int speed);

    void onSeek(Request3 request, long newTotal, long total);
}
