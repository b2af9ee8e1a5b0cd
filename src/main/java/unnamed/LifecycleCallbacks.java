/*
 * Lifecycle listener with one callback per lifecycle step, from create to destroy, each receiving
 * the host.
 */
package unnamed;

public interface LifecycleCallbacks extends LifecycleListener {
   void onCreate(LifecycleHost owner);

   void onDestroy(LifecycleHost owner);

   void onPause(LifecycleHost owner);

   void onResume(LifecycleHost owner);

   void onStart(LifecycleHost owner);

   void onStop(LifecycleHost owner);
}
