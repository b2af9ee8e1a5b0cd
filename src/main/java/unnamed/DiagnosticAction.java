/*
 * Enumerates three diagnostic actions: recording, playback and querying results.
 */
package unnamed;

public enum DiagnosticAction {
    RECORD,
    PLAY,
    RESULT_INQUIRY;

}
