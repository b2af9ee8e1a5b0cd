/*
 * Threading helpers held in static fields: two handlers in LazyValue2 holders, one executor and a
 * coroutine scope built on that executor. getMainHandler, postDelayed2 and removeCallbacks2 work
 * through the handler held in mainHandler. runOnIo and runOnWorker wrap a Runnable in a
 * RunnableCoroutine and launch it in that scope on a dispatcher of their choosing.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class  ThreadUtils {
    public static final LazyValue2 mainHandler;
    public static final LazyValue2 workerHandler;
    public static final ExecutorService executor;
    public static final ExecutorScope ioScope;

    static {
        LazyInitializer mainHandlerInitializer = new LazyInitializer(7);
        mainHandler = new LazyValue2(mainHandlerInitializer);
        LazyInitializer workerHandlerInitializer = new LazyInitializer(8);
        workerHandler = new LazyValue2(workerHandlerInitializer);
        ExecutorService service;
        // SDK 24 and later use a work-stealing pool; older versions use a fixed pool of 100
        // threads.
        if (Build.VERSION.SDK_INT >= 24) {
            service = ExecutorFactory.newWorkStealingPool();
            service.getClass();
        } else {
            service = Executors.newFixedThreadPool(100);
            service.getClass();
        }
        executor = service;
        // The scope's own dispatcher is backed by executor. The launches below pass their own
        // dispatchers.
        ioScope = CoroutineScopeUtils.scopeOf(Animation2.asDispatcher(executor));
    }

    public static final Handler getMainHandler() {
        return (Handler) mainHandler.getValue();
    }

    public static final void removeCallbacks2(Runnable r) {
        r.getClass();
        try {
            // Failures are swallowed, and they are logged only when ByteUtil.debugEnabled is set.
            getMainHandler().removeCallbacks(r);
        } catch (Throwable th2) {
            String msg = "removeCallbacks";
            if (ByteUtil.debugEnabled) {
                Log.e("LogCat", String.valueOf(ListUtil.listOf(new Object[]{msg})), th2);
            }
        }
    }

    public static final void runOnIo(Runnable runnable) {
        MainDispatcher dispatcher2 = DefaultConfig.DEFAULT;
        DefaultDispatcher dispatcher = DefaultDispatcher.INSTANCE;
        RunnableCoroutine block = new RunnableCoroutine(runnable, null, 1);
        // Launches on DefaultDispatcher, with RunnableCoroutine built with argument 1.
        CoroutineLauncher.launch(ioScope, dispatcher, null, block, 2);
    }

    public static final void runOnWorker(Runnable runnable) {
        runnable.getClass();
        MainDispatcher dispatcher2 = DefaultConfig.DEFAULT;
        UiDispatcher dispatcher = UiDispatchers.main;
        RunnableCoroutine block = new RunnableCoroutine(runnable, null, 0);
        // Launches on UiDispatchers.main, with RunnableCoroutine built with argument 0.
        CoroutineLauncher.launch(ioScope, dispatcher, null, block, 2);
    }

    public static final void postDelayed2(long delay, Runnable r) {
        r.getClass();
        // delay is in milliseconds, as Handler.postDelayed expects.
        getMainHandler().postDelayed(r, delay);
    }

}
