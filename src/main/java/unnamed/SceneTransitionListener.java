/*
 * Transition listener whose behaviour depends on type. Type 1 starts a LayoutManager on the first
 * begin and ends it when its pending count reaches zero. Type 2 runs the target's animators on
 * finish, and type 0 drops a detached child from the manager's active set, notifying once nothing
 * runs. Types 0 and 1 cast target to LayoutManager.
 */
package unnamed;

public final class SceneTransitionListener extends ViewRemovalListener {
   public ItemNode target;
   public final int type;

   public SceneTransitionListener(ItemNode target, int type) {
      this.type = type;
      this.target = target;
   }

   /**
    * Sets type 1 but leaves target null, so target must be assigned before onBegin or onFinish
    * runs.
    */
   public SceneTransitionListener() {
      this.type = 1;
   }

   @Override
   public void onBegin(ItemNode transition) {
      switch (this.type) {
         case 1:
            LayoutManager manager = (LayoutManager)this.target;
            // The started flag makes start run once however many transitions begin.
            if (!manager.started) {
               manager.start();
               manager.started = true;
            }
            return;
         default:
            return;
      }
   }

   @Override
   public void onFinish(ItemNode transition) {
      switch (this.type) {
         case 1: {
            LayoutManager manager = (LayoutManager)this.target;
            // pendingCount drops by one per finished transition and end runs only at 0; with 3
            // pending, the third finish ends the manager and clears started so a later begin can
            // start it again.
            if (--manager.pendingCount == 0) {
               manager.started = false;
               manager.end();
            }

            transition.removeListener(this);
            return;
         }
         case 2:
            this.target.runAnimators();
            transition.removeListener(this);
            return;
         default:
            return;
      }
   }

   @Override
   public void onDetach(ItemNode transition) {
      switch (this.type) {
         case 0: {
            LayoutManager manager = (LayoutManager)this.target;
            manager.activeChildren.remove(transition);
            // Listeners hear TAG_14 before ended is set and TAG_13 after it.
            if (!manager.isRunning()) {
               manager.notifyListeners(manager, TaggedCallbacks.TAG_14, false);
               manager.ended = true;
               manager.notifyListeners(manager, TaggedCallbacks.TAG_13, false);
            }
            return;
         }
         default:
            return;
      }
   }
}
