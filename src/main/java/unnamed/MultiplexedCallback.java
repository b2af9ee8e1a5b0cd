/*
 * One callback object implementing many interfaces, where the int code given at construction
 * chooses what each callback does. The two payload slots are untyped and are cast inside each
 * branch to whatever that kind needs: an image proxy and activity, a component and trace name, a
 * broadcast hub and executor, and so on. Most interface methods switch on the code and send
 * unknown codes to a default branch, while onResult, updateFormat and apply ignore it. In then(),
 * kind 5 builds a kind-6 instance so that fetching the installation token leads straight into a
 * messaging registration.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Trace;
import android.view.Surface;

import com.google.android.gms.cloudmessaging.CloudMessagingClient;
import com.google.android.gms.cloudmessaging.RegisterRequest;
import com.google.android.gms.common.util.concurrent.NamedThreadFactory;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.syneto.diagnosticsservice.ui.CameraAutoFocusTestActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The kind code must be paired with payloads of the types its branch casts to; a mismatch only
 * shows up as a ClassCastException when the callback fires.
 */
public final class MultiplexedCallback implements OnCompleteListener, InstanceFactory, FormatListener, Continuation, AsyncStarter, ItemForwarder, ResultListener4, DatabaseFunction, GuardedWork {
    /**
     * Branch selector fixed at construction; for example then() with kind 6 registers a token for
     * the string held in second.
     */
    public final int kind;
    /**
     * Untyped payload whose real type depends on kind and the method called; it is cast without
     * checks.
     */
    public final Object first;
    /**
     * Second untyped payload, also cast per kind.
     */
    public final Object second;

    public MultiplexedCallback(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * Relays the call to the ItemForwarder held in second, passing it the object from first; the
     * incoming item is ignored.
     */
    @Override
    public void forward(ForwardedItem item) {
        int i = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            case 9:
                // Kind 9 treats first as a ListenerHolder2, and every other kind treats it as a
                // RecordItem.
                ListenerHolder2 listenerHolder = (ListenerHolder2) obj2;
                ((ItemForwarder) obj).forward(listenerHolder);
                return;
            default:
                RecordItem recordItem = (RecordItem) obj2;
                ((ItemForwarder) obj).forward(recordItem);
                return;
        }
    }

    /**
     * Kind 0 runs whatever the task's outcome: it closes the image proxy and clears the activity's
     * cameraStarted flag.
     */
    @Override
    public void onComplete(Task task) {
        int i = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            case 0:
                ImageHandle forwardingImageProxy = (ImageProxyWrapper) obj2;
                CameraAutoFocusTestActivity cameraAutoFocusTestActivity = (CameraAutoFocusTestActivity) obj;
                int i2 = CameraAutoFocusTestActivity.DEFAULT_FLAGS;
                // Dereferences task, so a null task throws NullPointerException before the image
                // is closed.
                task.getClass();
                forwardingImageProxy.close();
                cameraAutoFocusTestActivity.cameraStarted.set(false);
                return;
            // Any other kind hands the Intent in second to the service's a method and ignores the
            // task.
            default:
                ((FirebaseMessagingService) obj2).a((Intent) obj);
                return;
        }
    }

    /**
     * Fans one result out to two listeners, first before second; if the first throws, the second
     * is not called.
     */
    @Override
    public void onResult(ServiceProvider serviceProvider) {
        ResultListener4 resultListener4 = (ResultListener4) this.first;
        ResultListener4 resultListener42 = (ResultListener4) this.second;
        resultListener4.onResult(serviceProvider);
        resultListener42.onResult(serviceProvider);
    }

    /**
     * YUV mode is chosen only when the worker's settings allow YUV and the request prefers it; for
     * example, isYuvAllowed true with prefersYuv false gives DEFAULT.
     */
    @Override
    public void updateFormat(FormatRequest formatRequest) {
        PendingTask pendingTask = (PendingTask) this.first;
        FrameFormatMode formatMode = (((CancelableWorker) this.second).settings.isYuvAllowed() && formatRequest.prefersYuv) ? FrameFormatMode.YUV : FrameFormatMode.DEFAULT;
        FormatRenderer renderer = pendingTask.renderer;
        // The renderer must already be started and hold a handle; both checks run before any mode
        // change.
        StateChecks.requireState(renderer.started, true);
        StateChecks.requireValue(renderer.handle);
        // Reconfigures only on an actual change, so repeated requests with the same preference do
        // nothing; the current output is reused.
        if (renderer.formatMode != formatMode) {
            renderer.formatMode = formatMode;
            renderer.reconfigure(renderer.currentOutput);
        }
    }

    /**
     * Runs on an open SQLiteDatabase: it loads up to loadBatchSize events, first for the context's
     * own priority and then for other priorities until the batch is full, then attaches each
     * event's metadata rows.
     */
    @Override
    public Object apply(Object obj) {
        int i;
        EventStore eventStore = (EventStore) this.first;
        EventContext eventContext = (EventContext) this.second;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        StoreConfig storeConfig = eventStore.config;
        ArrayList<StoredEvent> events = eventStore.loadEvents(sQLiteDatabase, eventContext, storeConfig.loadBatchSize);
        EventPriority[] values = EventPriority.values();
        for (EventPriority priority : values) {
            // The context's own priority was already loaded above, so it is skipped here.
            if (priority != eventContext.priority) {
                // Room left in the batch; for example, a batch size of 200 with 150 loaded asks
                // for at most 50 more, and 0 or less ends the loop.
                i = storeConfig.loadBatchSize - events.size();
                if (i <= 0) {
                    break;
                }
                events.addAll(eventStore.loadEvents(sQLiteDatabase, eventContext.withPriority(priority), i));
            }
        }
        HashMap map = new HashMap();
        // Builds the id filter, for example ids 3, 7 and 9 give event_id IN (3,7,9); with no
        // events it becomes event_id IN ().
        StringBuilder builder = new StringBuilder("event_id IN (");
        for (int i2 = 0; i2 < events.size(); i2++) {
            builder.append(((StoredEvent) events.get(i2)).eventId);
            if (i2 < events.size() - 1) {
                builder.append(',');
            }
        }
        builder.append(')');
        Cursor query = sQLiteDatabase.query("event_metadata", new String[]{"event_id", "name", "value"}, builder.toString(), null, null, null, null);
        try {
            while (query.moveToNext()) {
                // Groups metadata rows into one set per event id, creating the set the first time
                // an id is seen.
                long metadataEventId = query.getLong(0);
                Set set = (Set) map.get(metadataEventId);
                if (set == null) {
                    set = new HashSet();
                    map.put(metadataEventId, set);
                }
                set.add(new MetadataEntry(query.getString(1), query.getString(2)));
            }
        } finally {
            // The cursor is closed even if reading a row throws.
            query.close();
        }
        // ListIterator.set replaces events in place, so batch order is kept; events with no
        // metadata stay as loaded.
        ListIterator listIterator = events.listIterator();
        while (listIterator.hasNext()) {
            StoredEvent storedEvent = (StoredEvent) listIterator.next();
            long eventId = storedEvent.eventId;
            if (map.containsKey(eventId)) {
                EventBuilder eventBuilder = storedEvent.event.toBuilder();
                for (MetadataEntry entry : (Set<MetadataEntry>) map.get(eventId)) {
                    eventBuilder.addMetadata(entry.name, entry.value);
                }
                // The rebuilt event keeps its id and transport context and gains the metadata
                // pairs.
                listIterator.set(new StoredEvent(eventId, storedEvent.transportContext, eventBuilder.build()));
            }
        }
        return events;
    }

    /**
     * Kind 2 wraps a component's factory call in a trace section named by first; other kinds
     * return a NamedVersion pairing that name with a string derived from the Context according to
     * the logger's kind.
     */
    @Override
    public Object create(DependencyContainer container) {
        String str;
        int i = this.kind;
        Object obj = this.second;
        String str2 = (String) this.first;
        switch (i) {
            case 2:
                RegisteredComponent component = (RegisteredComponent) obj;
                try {
                    Trace.beginSection(str2);
                    return component.factory.create(container);
                } finally {
                    // endSection runs in finally, so the trace section is closed even when the
                    // factory throws.
                    Trace.endSection();
                }
            default:
                ErrorLogger errorLogger = (ErrorLogger) obj;
                BroadcastHub broadcastHub = (BroadcastHub) container;
                // The Context is looked up from the container, which must be a BroadcastHub.
                Context context = (Context) broadcastHub.get(Context.class);
                switch (errorLogger.kind) {
                    case 20:
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        // Empty string when application info is unavailable.
                        str = applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
                        break;
                    case 21:
                        ApplicationInfo applicationInfo2 = context.getApplicationInfo();
                        // minSdkVersion exists on ApplicationInfo only from API 24, so older
                        // levels, or missing info, give an empty string.
                        str = ((applicationInfo2 == null || Build.VERSION.SDK_INT < 24) ? "" : String.valueOf(applicationInfo2.minSdkVersion));
                        break;
                    case 22:
                        // Device types are checked in the order tv, watch, auto, embedded, and the
                        // first match wins; embedded is tested only on API 26 and above, and a
                        // device with none of these features gives an empty string.
                        if (!context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                            if (!context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                                if (!context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                                    str = (Build.VERSION.SDK_INT < 26 || !context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) ? "" : "embedded";
                                    break;
                                } else {
                                    str = "auto";
                                    break;
                                }
                            } else {
                                str = "watch";
                                break;
                            }
                        } else {
                            str = "tv";
                            break;
                        }
                    // Any other logger kind reports the installer package name, passed through
                    // FirebaseCommonRegistrar.a; with no installer the string stays empty.
                    default:
                        str = "";
                        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                        if (installerPackageName != null) {
                            str = FirebaseCommonRegistrar.a(installerPackageName);
                            break;
                        }
                        break;
                }
                return new NamedVersion(str2, str);
        }
    }

    /**
     * Kind 16 deletes stored events by id; every other kind records dropped-event counts from a
     * map.
     */
    @Override
    public Object executeTask() {
        int i = this.kind;
        Object obj = this.second;
        StructuredName structuredName = (StructuredName) this.first;
        switch (i) {
            case 16:
                Iterable iterable = (Iterable) obj;
                EventStore eventStore = (EventStore) structuredName.eventStore;
                // Dereferences the store, so a null store fails with NullPointerException before
                // any work.
                eventStore.getClass();
                // An empty iterable compiles no statement at all, so no DELETE with an empty id
                // list is run.
                if (iterable.iterator().hasNext()) {
                    // The id list is concatenated into the SQL text rather than bound as
                    // parameters.
                    eventStore.getDatabase().compileStatement("DELETE FROM events WHERE _id in " + EventStore.toIdList(iterable)).execute();
                    return null;
                }
                return null;
            default:
                // Each map entry is a name with an Integer count; each is recorded as dropped with
                // reason INVALID_PAYLOD, with the count widened to long.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) obj).entrySet()) {
                    EventStore metricsStore = (EventStore) structuredName.metricsStore;
                    long intValue = ((Integer) entry.getValue()).intValue();
                    String str = (String) entry.getKey();
                    metricsStore.recordDropped(intValue, DropReason.INVALID_PAYLOD, str);
                }
                return null;
        }
    }

    @Override
    public Object then(Task task) {
        switch (this.kind) {
            // A failed task passes its exception on, or a wrapped ExecutionException when it has
            // none; on success, the string result goes into registration.
            case 5:
                BroadcastHub broadcastHub = (BroadcastHub) this.first;
                ExecutorService executorService = (ExecutorService) this.second;
                broadcastHub.getClass();
                if (!task.isSuccessful()) {
                    Exception exception = task.getException();
                    if (exception == null) {
                        exception = new ExecutionException(new RuntimeException("Unexpected Error"));
                    }
                    return Tasks.forException(exception);
                }
                String str = (String) task.getResult();
                // A new single-thread executor is created on each call for the network step and is
                // shut down once that step completes, whatever the outcome.
                ExecutorService networkIo = Executors.newSingleThreadExecutor(new NamedThreadFactory("Firebase-Messaging-Network-Io"));
                // Chains the token fetch into a kind-6 callback that carries this hub and the
                // string result; that callback runs on networkIo.
                Task networkTask = ((InstallationsImpl) (InstallationsApi) broadcastHub.installations).fetchToken().continueWithTask(networkIo, new MultiplexedCallback(6, broadcastHub, str));
                networkTask.addOnCompleteListener(executorService, ignored -> networkIo.shutdown());
                // The last mapping runs on the caller's executor, through a ButtonHolder built
                // with the string and code 20.
                return networkTask.continueWith(executorService, new ButtonHolder(str, 20));
            case 6:
                BroadcastHub broadcastHub2 = (BroadcastHub) this.first;
                String str2 = (String) this.second;
                AppHandle appHandle = (AppHandle) broadcastHub2.appHandle;
                // Same failure handling as kind 5: the exception is passed on, or a wrapped
                // ExecutionException when it is missing.
                if (!task.isSuccessful()) {
                    Exception exception2 = task.getException();
                    if (exception2 == null) {
                        exception2 = new ExecutionException(new RuntimeException("Unexpected Error"));
                    }
                    return Tasks.forException(exception2);
                }
                String token = ((TokenResult) task.getResult()).token;
                // The app handle must be ready before its options are read.
                appHandle.ensureReady();
                AppOptions appOptions = appHandle.options;
                String str3 = appOptions.primaryId;
                appHandle.ensureReady();
                String str4 = appOptions.secondaryId;
                // Builds the request from the resolved id, both option ids (secondaryId before
                // primaryId), the sender string from second and the fresh token.
                return ((CloudMessagingClient) broadcastHub2.messagingClient).register(new RegisterRequest(IdResolver.resolve(appHandle), str4, str3, str2, token, "22.0.1"));
            // Removes the pending entry keyed by second while holding the tracker's lock, then
            // returns the original task unchanged.
            default:
                RequestTracker requestTracker = (RequestTracker) this.first;
                String str5 = (String) this.second;
                synchronized (requestTracker) {
                    ((RequestMap) requestTracker.pendingRequests).remove(str5);
                }
                return task;
        }
    }

    /**
     * Each branch sets up completion of the given completer and returns a debug label, or
     * UnitValue.INSTANCE in the default branch.
     */
    @Override
    public Object startAsync(ListenableFutureCompleter listenableFutureCompleter) {
        int i = this.kind;
        SameThreadExecutor sameThreadExecutor = SameThreadExecutor.INSTANCE;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            case 8:
                Executor executor = (Executor) obj2;
                ForegroundWork foregroundWork = (ForegroundWork) obj;
                AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                // A FlagRunnable over a fresh flag is registered as the cancellation listener and
                // runs on the same thread; the same flag goes to the runnable handed to the
                // executor.
                listenableFutureCompleter.addCancellationListener(new FlagRunnable(atomicBoolean, 0), sameThreadExecutor);
                executor.execute(new TaskRunnable3(atomicBoolean, listenableFutureCompleter, foregroundWork, 1));
                // The returned string serves as a label for the future.
                return "setForegroundAsync";
            case 14:
                CancelableWorker cancelableWorker = (CancelableWorker) obj2;
                ((AtomicReference) obj).set(listenableFutureCompleter);
                return "SurfaceRequest-surface-recreation(" + cancelableWorker.hashCode() + ")";
            case 15:
                TextureViewRenderer textureViewRenderer = (TextureViewRenderer) obj2;
                Surface surface = (Surface) obj;
                Objects2.logDebug("TextureViewImpl", "Surface set on Preview.");
                // Hands the surface to the request on a direct executor; an EventDispatcher
                // wrapping the completer receives the result.
                textureViewRenderer.surfaceRequest.provideSurface(surface, CameraExecutors.directExecutor(), new EventDispatcher(listenableFutureCompleter, 4));
                return "provideSurface[request=" + textureViewRenderer.surfaceRequest + " surface=" + surface + "]";
            default:
                Executor executor2 = (Executor) obj2;
                LazySupplier lazySupplier = (LazySupplier) obj;
                AtomicBoolean atomicBoolean2 = new AtomicBoolean(false);
                // Same pattern as kind 8, with codes 2 and 15, applied to a LazySupplier.
                listenableFutureCompleter.addCancellationListener(new FlagRunnable(atomicBoolean2, 2), sameThreadExecutor);
                executor2.execute(new TaskRunnable3(atomicBoolean2, listenableFutureCompleter, lazySupplier, 15));
                return UnitValue.INSTANCE;
        }
    }
}
