/*
 * Graph state named GRAPH_ERROR that carries a camera error code and whether a retry will be
 * attempted; toString renders the code through CameraErrorCodes.describe.
 */
package unnamed;

public final class CameraErrorException extends GraphState {
    public final int cameraError;
    public final boolean willAttemptRetry;

    public CameraErrorException(int cameraError, boolean willAttemptRetry) {
        super("GRAPH_ERROR");
        this.cameraError = cameraError;
        this.willAttemptRetry = willAttemptRetry;
    }

    @Override
    public String toString() {
        return name + "(cameraError=" + CameraErrorCodes.describe(this.cameraError) + ", willAttemptRetry=" + this.willAttemptRetry + ')';
    }
}
