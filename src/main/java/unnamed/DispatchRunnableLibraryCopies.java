package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Trace;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import com.syneto.diagnosticsservice.ui.FingerprintTestActivity;
import com.syneto.diagnosticsservice.ui.FreeTextTestActivity;
import com.syneto.diagnosticsservice.ui.MultitouchTestActivity;
import com.syneto.diagnosticsservice.ui.NfcTestActivity;
import com.syneto.eraser16library.Eraser16;
import com.syneto.eraser16library.util.ShellUtils;
import com.syneto.piceaconnector.enterprise.R;
import com.syneto.piceaconnector.ui.NfcTagWriterActivity;
import dev.skomlach.biometric.compat.utils.DeviceUnlockedReceiver;
import dev.skomlach.biometric.compat.utils.appstate.HomeWatcher;
import java.nio.MappedByteBuffer;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import org.json.JSONObject;

/**
 * Branches moved out of DispatchRunnable.run: library lambdas (Material drop-down and button, CameraX codec and image-request holders, font loading, fragment forwarders, coroutine job cancel) whose kinds nothing in the app constructs; with the two helpers of kinds 18 and 19. Also the branches nothing on a job path constructs: device-unlock and home-watcher library hooks (0, 17), test-case finish (4), broadcast registry disposal (5), biometric task (28, only Objects2LibraryCopies) and the remote-service unbind (former default). Not built.
 */
final class DispatchRunnableLibraryCopies {
    public Object mTarget;

    /**
     * The moved cases, kinds 3, 7, 12, 13, 18, 19, 21, 23; then 0, 4, 5, 17, 28 and the former
     * default (RemoteServiceConnection unbind), which nothing on a job path constructs.
     */
    final void run(int taskType) {
        switch (taskType) {
            case 3: {
                PopupTestCase popup = (PopupTestCase) mTarget;
                boolean showing = popup.popup.isPopupShowing();
                // The callback receives the new state while popupShowing still holds the old one,
                // so it can compare the two.
                popup.onPopupShowingChanged(showing);
                popup.popupShowing = showing;
                break;
            }
            case 7: {
                ((TaskHandler) mTarget).handle();
                break;
            }
            case 12: {
                FontLoader loader = (FontLoader) mTarget;
                // If the callback is already gone, the font is never fetched.
                synchronized (loader.lock) {
                    if (loader.callback == null) {
                        return;
                    }
                }
                try {
                    FontResult font = loader.fetchFont();
                    int resultCode = font.resultCode;
                    if (resultCode == 2) {
                        synchronized (loader.lock) {
                        }
                    }
                    // Any non-zero result code is thrown here and reaches the caller through
                    // onFailed.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    FontMetadata metadata;
                    try {
                        int traceLevel = TraceState.level;
                        // Each beginSection is paired with an endSection in a finally block, so
                        // the trace sections stay balanced even when building the typeface or
                        // parsing the metadata throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        Context context = loader.context;
                        FontResult[] fonts = new FontResult[]{font};
                        Trace.beginSection(CompatUtils.truncateSectionName("TypefaceCompat.createFromFontInfo"));
                        Typeface typeface;
                        try {
                            typeface = TypefaceFactory.impl.createFromFonts(context, fonts, 0);
                        } finally {
                            Trace.endSection();
                        }
                        MappedByteBuffer buffer = FontFiles.map(loader.context, font.uri);
                        // A missing file mapping or typeface is treated as a load failure.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            metadata = new FontMetadata(typeface, MetadataParser.parse(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    // The callback is read again under the lock because it may have been cleared
                    // while the font was loading. In that case the result is dropped.
                    synchronized (loader.lock) {
                        LoadCallback callback = loader.callback;
                        if (callback != null) {
                            // onLoaded runs inside the outer try, so an exception thrown by the
                            // callback is passed to onFailed, and cleanUp then runs from the catch
                            // block.
                            callback.onLoaded(metadata);
                        }
                    }
                    loader.cleanUp();
                } catch (Throwable e) {
                    synchronized (loader.lock) {
                        LoadCallback callback = loader.callback;
                        if (callback != null) {
                            callback.onFailed(e);
                        }
                    }
                    loader.cleanUp();
                }
                break;
            }
            case 13: {
                Iterator iterator = ((FragmentManagerUtils) mTarget).forwarders.iterator();
                // Runs only with no forwarders. Any entry makes this task throw the exception
                // built from the iterator.
                if (iterator.hasNext()) {
                    throw IteratorErrors.fromNext(iterator);
                }
                break;
            }
            case 18:
                releasePendingTask();
                break;
            case 19:
                removeMatchedListeners();
                break;
            case 21: {
                CoroutineJob job = (CoroutineJob) mTarget;
                // A null job is ignored.
                if (job != null) {
                    job.cancelInternal(null);
                }
                break;
            }
            case 23: {
                MaterialButton button = (MaterialButton) mTarget;
                int[] states = MaterialButton.I0;
                button.r();
                break;
            }
            case 0:
                DeviceUnlockedReceiver.a((Intent) mTarget);
                break;
            case 4: {
                TestCaseBase testCase = (TestCaseBase) mTarget;
                // The flag is set before the callback so that onFinished already sees the test as
                // finished.
                testCase.finished = true;
                testCase.onFinished();
                break;
            }
            case 5: {
                AbstractMap map = (ResultMap) ((BroadcastHub) mTarget).registry;
                // A null registry means there is nothing to dispose.
                if (map != null) {
                    for (RegistryEntry entry : (Collection<RegistryEntry>) map.values()) {
                        entry.dispose();
                    }
                }
                break;
            }
            case 17:
                HomeWatcher.a((HomeWatcher) mTarget);
                break;
            case 28:
                ((BiometricDispatchTask) mTarget).run();
                break;
            default: {
                RemoteServiceConnection connection = (RemoteServiceConnection) mTarget;
                // The flag is cleared before unbinding, so a second run reports an error instead
                // of unbinding the same connection twice. Android throws on unbinding a connection
                // that is not bound.
                if (connection.bound) {
                    connection.bound = false;
                    connection.context.unbindService(connection);
                } else {
                    StateChecks.reportError("bindService must be called before unbind");
                }
                break;
            }
        }
    }

    private final void releasePendingTask() {
        RequestHolder holder = (RequestHolder) this.mTarget;
        // Both fields are cleared under the holder's lock, so a held image is taken and closed
        // exactly once and the field never refers to an image that is being closed.
        synchronized (holder.lock) {
            holder.pendingTask = null;
            PendingImage image = holder.pendingImage;
            if (image != null) {
                holder.pendingImage = null;
                holder.closeImage(image);
            }
        }
    }

    private final void removeMatchedListeners() {
        ListenerHolder holder = (ListenerHolder) this.mTarget;
        // Nothing is removed while there is no lifecycle handle.
        if (((LifecycleHandle) holder.lifecycle) != null) {
            holder.detachCamera();
            ListenerManager manager = (ListenerManager) holder.manager;
            // getClass() throws NullPointerException if the manager is null.
            manager.getClass();
            Set keys = (HashSet) holder.keys;
            // Keys that are no longer registered are skipped, so stale or repeated keys do
            // nothing.
            synchronized (manager.lock) {
                Iterator iterator = keys.iterator();
                while (iterator.hasNext()) {
                    ListenerKey key = (ListenerKey) iterator.next();
                    if (manager.listeners.containsKey(key)) {
                        manager.removeListenerEntry((ListenerEntry) manager.listeners.get(key));
                    }
                }
            }
        }
    }
}
