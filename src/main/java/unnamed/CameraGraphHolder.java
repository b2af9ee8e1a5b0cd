/*
 * Keeps a non-null GraphSource fixed at construction and a CameraGraph that is assigned later by
 * writing the public field. getCameraGraph must run only after that assignment. Otherwise it
 * reports the missing "cameraGraph" through AbstractLogger.fail and ends by throwing.
 */
package unnamed;

public final class CameraGraphHolder {
    public final GraphSource config;
    public CameraGraph cameraGraph;

    public CameraGraphHolder(GraphSource config) {
        config.getClass();

        this.config = config;
    }

    public final CameraGraph getCameraGraph() {
        CameraGraph cameraGraph = this.cameraGraph;
        if (cameraGraph != null) {
            return cameraGraph;
        }

        AbstractLogger.fail("cameraGraph");

        throw null;
    }
}
