/*
 * Publishes a scan-session update when run. If the session's state still equals the captured
 * state, it stores a snapshot built from that state, hands it with the status and completion flag
 * to the ServiceHandler found in the registry, and then calls notifyChanged. If the state changed
 * in between, the run does nothing.
 */
package unnamed;

import java.util.Objects;

public final class SessionUpdateRunnable implements Runnable {
   public final ScanSession session;
   public final SnapshotFactory snapshotFactory;
   public final SessionState state;
   public final ServiceRegistry registry;
   public final TestCaseStatus status;
   public final boolean completed;

   public SessionUpdateRunnable(ScanSession session, SnapshotFactory snapshotFactory, SessionState state, ServiceRegistry registry, TestCaseStatus status, boolean completed) {
      this.session = session;
      this.snapshotFactory = snapshotFactory;
      this.state = state;
      this.registry = registry;
      this.status = status;
      this.completed = completed;
   }

   @Override
   public final void run() {
      ScanSession session = this.session;
      SessionState currentState = session.getState();
      SessionState state = this.state;
      // only publish when the session is still in the state this update was made for
      if(state == currentState) {
         session.snapshot = this.snapshotFactory.create(state, true);
         ServiceRegistry registry = this.registry;
         registry.getClass();
         // The snapshot is stored before this lookup, so a missing handler throws with the new
         // snapshot already set and notifyChanged never called.
         ServiceHandler handler = (ServiceHandler)ServiceLookup.get(registry, ServiceRegistry.KEY);
         Objects.requireNonNull(handler);
         handler.onSessionUpdated(session.snapshot, this.status, this.completed);
         session.notifyChanged();
      }
   }
}
