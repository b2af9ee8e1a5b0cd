/*
 * Creates one value per thread on that thread's first get, choosing the value by kind.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

// Per-thread value chosen by kind: 0 = HTTP date format, 1 = Random, otherwise a scheduler for the current looper
public final class ThreadLocalValues extends ThreadLocal {
   public final int kind;

   public ThreadLocalValues(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object initialValue() {
      switch (this.kind) {
         case 0:
            // SimpleDateFormat is not thread-safe, so each thread gets its own. Non-lenient
            // parsing rejects out-of-range fields such as day 32, and the GMT time zone matches
            // the literal suffix in the pattern.
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setLenient(false);
            format.setTimeZone(TimeZones.GMT);
            return format;
         case 1:
            // Each thread gets its own Random instance.
            return new Random();
         default:
            MainThreadScheduler scheduler = null;
            // The main thread gets the shared main executor. Another thread with a looper gets a
            // scheduler over a handler on that looper. A thread without a looper gets null.
            if (Looper.myLooper() == Looper.getMainLooper()) {
               return AppUtils.getMainExecutor();
            } else {
               if (Looper.myLooper() != null) {
                  Handler handler = new Handler(Looper.myLooper());
                  scheduler = new MainThreadScheduler(handler);
               }

               return scheduler;
            }
      }
   }
}
