/*
 * A Provider whose id picks which object get builds from the two wrapped providers, creating a new
 * instance on each call.
 */
package unnamed;

import android.content.Context;

public final class SwitchingProvider implements Provider {
   public final int id;
   public final Provider primary;
   public final Provider secondary;

   public SwitchingProvider(Provider context, Provider db, int id) {
      this.id = id;
      this.primary = context;
      this.secondary = db;
   }

   @Override
   public final Object get() {
      int index = this.id;
      Provider context = primary;
      Object database;
      // Id 0 makes a TransportBackendRegistry from primary's value and secondary's result; any
      // other id makes a Scheduler from primary.get() and secondary itself.
      switch(index) {
         case 0:
            database = ((ProviderFactory)secondary).get();
            return new TransportBackendRegistry((Context)((ProviderFactory)context).value, (AppDatabase)database);
         default:
            return new Scheduler(new Clock(8), new Clock(0), Policy.INSTANCE, (Config)context.get(), secondary);
      }
   }
}
