/*
 * Receives lifecycle and state notifications from a player and answers events with a boolean.
 */
package unnamed;

public interface PlayerCallbacks {
   void onClosed();

   void onStateChanged(PlayerState state);

   void setActive(boolean active);

   void setLocked(boolean locked);

   boolean handleEvent(PlayerEvent event, CameraCaptureRequest request);
}
