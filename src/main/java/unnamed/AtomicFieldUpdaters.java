/*
 * Applies ordered writes and compare-and-set swaps to fields of ThreadOwnerRecord and
 * ResultCompleter objects, using five field updaters passed in at construction. The two on...
 * methods publish a record's next link or thread with lazySet. Each of the three are... methods
 * swaps one completer field from an expected reference to a new one. A swap returns true on
 * success and false once the field holds any reference other than the expected one.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicFieldUpdaters extends DeviceHelper {
   public final AtomicReferenceFieldUpdater threadUpdater;
   public final AtomicReferenceFieldUpdater nextUpdater;
   public final AtomicReferenceFieldUpdater nextRefUpdater;
   public final AtomicReferenceFieldUpdater stateUpdater;
   public final AtomicReferenceFieldUpdater valueUpdater;

   public AtomicFieldUpdaters(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater nextRefUpdater, AtomicReferenceFieldUpdater stateUpdater, AtomicReferenceFieldUpdater valueUpdater) {
      this.threadUpdater = threadUpdater;
      this.nextUpdater = nextUpdater;
      this.nextRefUpdater = nextRefUpdater;
      this.stateUpdater = stateUpdater;
      this.valueUpdater = valueUpdater;
   }

   @Override
   public final void onPairUpdate(ThreadOwnerRecord record, ThreadOwnerRecord next) {
      // lazySet is an ordered write without a full fence, so another thread may see the new link
      // only after a later synchronising access.
      this.nextUpdater.lazySet(record, next);
   }

   @Override
   public final void onThreadStateChange(ThreadOwnerRecord record, Thread thread) {
      this.threadUpdater.lazySet(record, thread);
   }

   @Override
   public final boolean areEquivalent(ResultCompleter completer, ListenerRecord expected, ListenerRecord update) {
      AtomicReferenceFieldUpdater updater;
      do {
         updater = this.stateUpdater;
         if(updater.compareAndSet(completer, expected, update)) {
            return true;
         }
      } while(updater.get(completer) == expected);

      return false;
   }

   @Override
   public final boolean areEquivalentValues(ResultCompleter completer, Object expected, Object update) {
      AtomicReferenceFieldUpdater updater;
      do {
         updater = this.valueUpdater;
         if(updater.compareAndSet(completer, expected, update)) {
            return true;
         }
      } while(updater.get(completer) == expected);

      return false;
   }

   @Override
   public final boolean areSame(ResultCompleter completer, ThreadOwnerRecord expected, ThreadOwnerRecord update) {
      AtomicReferenceFieldUpdater updater;
      do {
         updater = this.nextRefUpdater;
         if(updater.compareAndSet(completer, expected, update)) {
            return true;
         }
      } while(updater.get(completer) == expected);

      return false;
   }
}
