/*
 * Enumerates the three resource kinds CAMERA, SCOPE and THREAD.
 */
package unnamed;

public enum ResourceType {
    CAMERA,
    SCOPE,
    THREAD
}
