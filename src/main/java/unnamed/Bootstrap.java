/*
 * Listener that keeps the supplied Provider and, while being built, wraps a Ready built from the
 * preferences and a Sync bound to this instance in LazyValue objects, then creates a
 * BootstrapInit; events are ignored.
 */
package unnamed;

public final class Bootstrap implements Listener {
   public final Provider dependency;

   @Override
   public final void onEvent(int event) {
   }

   public Bootstrap(AppConfig config, ClockSource clock, EventBus event, Scheduler scheduler, Repository repository, Cache2 cache, Router router, Preferences pref, Provider supplier, Analytics analytics) {
      super();
      this.dependency = supplier;
      Ready ready = new Ready(pref, 0);
      new LazyValue(ready);
      Sync sync = new Sync(this, 11);
      new LazyValue(sync);
      new BootstrapInit();
   }
}
