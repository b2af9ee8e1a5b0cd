package unnamed;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

/**
 * Each instance yields one kind of value picked by type, as the initializer of a lazy value: type 7
 * a Handler on the main thread. The other types (library serializers, CameraX stream
 * combinations, SQLite reflection ...) are in LazyInitializerLibraryCopies: nothing builds them.
 */
public final class LazyInitializer implements Function0<Object> {
   public final int type;

   public LazyInitializer(int type) {
      this.type = type;
   }

   // Creates the value selected by type.
   @Override
   public final Object invoke() {
      int i = this.type;
      switch (i) {
         case 7:
            // Work posted to this handler runs on the main thread, whichever thread calls invoke().
            return new Handler(Looper.getMainLooper());
         default:
            // Types moved to LazyInitializerLibraryCopies, and type 8, whose lazy value
            // (ThreadUtils.workerHandler) nothing reads.
            return null;
      }
   }

   /**
    * The owner argument is not stored; only type is kept.
    */
   public LazyInitializer(Object owner, int type) {
      this.type = type;
   }
}
