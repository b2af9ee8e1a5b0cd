package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.datatransport.TransportRegistrar;
import com.samsung.android.sdk.pass.SpassFingerprint;

import dev.skomlach.biometric.compat.engine.internal.fingerprint.SamsungFingerprintModule;

import java.io.File;
import java.util.ArrayList;
import java.util.NoSuchElementException;

/**
 * One class serving many callback interfaces. Only create looks at tag; every other method behaves
 * the same for all tags.
 */
public final class TaggedCallbacks implements ErrorCallback, SpassFingerprint.RegisterListener,
        Continuation, DatabaseFunction, InstanceSupplier, ValueProvider, ComponentCreator {
    public static final TaggedCallbacks TAG_12 = new TaggedCallbacks(12);
    public static final TaggedCallbacks TAG_13 = new TaggedCallbacks(13);
    public static final TaggedCallbacks TAG_14 = new TaggedCallbacks(14);
    public static final TaggedCallbacks TAG_15 = new TaggedCallbacks(15);
    public static final TaggedCallbacks TAG_16 = new TaggedCallbacks(16);
    public final int tag;

    /**
     * The throw helpers below never return normally even though they are declared void, so callers
     * still need a return or throw after the call.
     */
    public static void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    public static void throwUnknownFieldIndex(
            final int i
    ) {
        throw new StringMessageException(Strings.withNumber(i
                , "An unknown field for index "));
    }

    public static void throwNullPointer(
            final String string
    ) {
        throw new NullPointerException(
                string);
    }

    public static void throwWithValues(
            final String string,
            final Object object,
            final Object object2
    ) {
        throw new AnalysisException(new StringBuilder(
                string).append(object).append(object2).toString(), 0);
    }

    public static void throwIllegalArgumentWithValues(
            final String name,
            final Object methodName,
            final Object suffix,
            final Object signature
    ) {
        throw new IllegalArgumentException(
                new StringBuilder(name).append(methodName)
                        .append(suffix).append(signature).toString());
    }


    public static void throwIllegalArgumentWithFourValues(
            final String name,
            final Object methodName,
            final Object fieldName,
            final Object valuesArraySuffix,
            final Object brace
    ) {
        throw new IllegalArgumentException(
                new StringBuilder(name).append(methodName)
                        .append(fieldName).append(valuesArraySuffix).append(brace).toString());
    }

    public static void throwRuntimeWithCause(
            final String name,
            final Object methodName,
            final Throwable cause
    ) {
        throw new RuntimeException(new StringBuilder(
                name).append(methodName)
                .toString(), cause);
    }

    public static void throwRuntime(
            final String message,
            final Throwable cause
    ) {
        throw new RuntimeException(message, cause);
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void throwUnsupported(
            final String message
    ) {
        throw new UnsupportedOperationException(message);
    }

    public static void throwIllegalArgumentPair(
            final String object,
            final Object objectArray,
            final Object isArrayObject
    ) {
        throw new IllegalArgumentException(
                new StringBuilder(object).append(objectArray).append(isArrayObject).toString());
    }

    public static void throwIllegalState(
            final String string,
            final Object isArrayObject,
            final Object isObject,
            final Object isArrayMessageInfoObject,
            final Object messageInfoDefaultObject
    ) {
        throw new IllegalStateException(
                new StringBuilder(string).append(isArrayObject).append(isObject)
                        .append(isArrayMessageInfoObject).append(messageInfoDefaultObject).toString());
    }

    @Override
    public void onFailure(final Exception exception) {

    }

    @Override
    public Object create(final ComponentLookup found) {
        final RestrictedComponentLookup container = (RestrictedComponentLookup) found;
        // Tag 18 maps to c and 19 to b. Any other tag, including the static 12 to 16, maps to a.
        switch (this.tag) {
            case 18: {
                return TransportRegistrar.c(container);
            }
            case 19: {
                return TransportRegistrar.b(container);
            }
            default: {
                return TransportRegistrar.a(container);
            }
        }
    }

    @Override
    public void onFinished() {
        SamsungFingerprintModule.a();
    }

    @Override
    public Object apply(final Object s) {
        final SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) s;
        // Lists each transport context that has at least one event. Columns are 0 _id, 1
        // backend_name, 2 priority and 3 extras, and the reads below depend on that order.
        final Cursor rawQuery = sqLiteDatabase.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
        try {
            final ArrayList list = new ArrayList();
            while (rawQuery.moveToNext()) {
                final ContextBuilder builder = TransportContextInfo.builder();
                builder.setBackendName(rawQuery.getString(1));
                builder.priority = PriorityMapping.fromValue(rawQuery.getInt(2));
                final String string = rawQuery.getString(3);
                // Extras are stored as Base64 text and decoded with default flags (0). A null
                // column stays null instead of becoming an empty array.
                builder.extras = string == null ? null : Base64.decode(string, 0);
                list.add(builder.build());
            }
            return list;
        } finally {
            // The cursor is closed on every path, including when decoding or building throws.
            rawQuery.close();
        }
    }

    @Override
    public Object then(final Task task) {
        boolean b = false;
        if (task.isSuccessful()) {
            final ReportSendResult result = (ReportSendResult) task.getResult();
            final DiagnosticsLogger logger = DiagnosticsLogger.INSTANCE;
            logger.debug("Crashlytics report successfully enqueued to DataTransport: " + result.reportId);
            final File file = result.reportFile;
            if (file.delete()) {
                logger.debug("Deleted report file: " + file.getPath());
            } else {
                logger.warn("Crashlytics could not delete report file: " + file.getPath(), null);
            }
            b = true;
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
        }
        return b;
    }

    @Override
    public Object get() {
        // This supplier has nothing to give, so every get throws.
        throw new IllegalStateException();
    }


    public TaggedCallbacks(final int tag) {
        super();
        this.tag = tag;
    }

    /**
     * owner is ignored; only tag is kept.
     */
    public TaggedCallbacks(final Object owner, final int tag) {
        this.tag = tag;
    }

}
