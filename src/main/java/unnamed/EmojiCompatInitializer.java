/*
 * Starts a one-shot background task for a callback and wires an EmojiComponent's provider graph
 * from an application context. initialize hands the callback, a dedicated executor and this object
 * to a DispatchRunnable2 task. buildComponent needs context to be assigned first and throws
 * IllegalStateException otherwise. Providers are built in dependency order, so each one receives
 * providers that are already stored on the component or held in locals.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class EmojiCompatInitializer implements FontLoader {
    /**
     * Must be assigned before buildComponent is called; it is the only input the graph takes from
     * outside.
     */
    public Context context = null;

    public EmojiCompatInitializer() {
    }

    @Override
    public void initialize(final SystemProperties callback) {
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<>();
        TimeUnit unit = TimeUnit.SECONDS;
        // Single background thread that ends after 15 seconds of idling
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, unit, queue, threadFactory);
        // ThreadPoolExecutor rejects this call with IllegalArgumentException unless the keep-alive
        // is above zero, which the 15 seconds satisfy.
        executor.allowCoreThreadTimeOut(true);
        // The task receives the executor as well as the callback, so it can reach the pool it runs
        // on.
        executor.execute(new DispatchRunnable2(this, callback, executor, 22));
    }

    public EmojiComponent buildComponent() {
        Context applicationContext = context;
        if (applicationContext == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }
        EmojiComponent component = new EmojiComponent();
        component.utilsProvider = SingletonProvider.of(CoroutineUtils.INSTANCE);

        ProviderFactory contextProvider = new ProviderFactory(applicationContext, 1);
        component.contextProvider = contextProvider;

        // Built over contextProvider rather than the raw context, so both inputs of the session
        // SwitchingProvider share one context source.
        ProviderFactory wrappedContextProvider = new ProviderFactory(contextProvider, 0);
        component.sessionProvider = SingletonProvider.of(
                new SwitchingProvider(contextProvider, wrappedContextProvider, 0));

        component.dataProvider = new ModuleProvider(component.contextProvider, 1);

        // Local only: despite its name this singleton is not component.sessionProvider; it feeds
        // handlerProvider alone.
        Provider sessionProvider = SingletonProvider.of(
                new ModuleProvider(component.contextProvider, 0));

        Provider handlerProvider = SingletonProvider.of(
                new SwitchingProvider(component.dataProvider, sessionProvider, 1));
        component.handlerProvider = handlerProvider;

        ConstantProvider forceReadOnly = new ConstantProvider(1);

        // One instance shared by the three factories below
        ProviderFactory2 sharedFactory = new ProviderFactory2(
                component.contextProvider,
                handlerProvider,
                forceReadOnly,
                0);

        // Top of the graph: the singleton pulls in every other provider, directly or through the
        // three factories, so it must be built last.
        component.resultProvider = SingletonProvider.of(
                new ProviderFactory2(
                        new ComponentFactory(
                                component.utilsProvider,
                                component.sessionProvider,
                                sharedFactory,
                                handlerProvider,
                                handlerProvider),
                        new ConfigFactory(
                                component.contextProvider,
                                component.sessionProvider,
                                handlerProvider,
                                sharedFactory,
                                component.utilsProvider,
                                handlerProvider,
                                handlerProvider),
                        new ResourceFactory(
                                component.utilsProvider,
                                handlerProvider,
                                sharedFactory,
                                handlerProvider),
                        1));

        return component;
    }
}
