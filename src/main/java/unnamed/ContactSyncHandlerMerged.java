package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syneto.piceaconnector.enterprise.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;


/**
 * Not built: code of other libraries (appcompat tint lists, OkHttp's public suffix list and request
 * builder, Firebase Messaging's request parameters, CameraX and coroutine channels) that the reading
 * of the app merged into ContactSyncHandler under its kind switch. Nothing in the app reaches it; it
 * is kept here, as read, apart from the contacts store (kind 5) that ContactSyncHandler is.
 */
public final class ContactSyncHandlerMerged {
    public final int kind;
    public Object cache;
    public Object context;
    public Object resolver;
    public Object results;
    public Object restriction;
    public Object accountMap;

    public static LayerDrawable createRatingBarDrawable(DrawableManager drawableManager, Context context, int dimenId) {
        int size = context.getResources().getDimensionPixelSize(dimenId);
        Drawable star = drawableManager.getDrawable(context, R.drawable.abc_star_black_48dp);
        Drawable halfStar = drawableManager.getDrawable(context, R.drawable.abc_star_half_black_48dp);
        BitmapDrawable background;
        BitmapDrawable progress;
        if (star instanceof BitmapDrawable && star.getIntrinsicWidth() == size
                && star.getIntrinsicHeight() == size) {
            background = (BitmapDrawable) star;
            progress = new BitmapDrawable(background.getBitmap());
        } else {
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            star.setBounds(0, 0, size, size);
            star.draw(canvas);
            background = new BitmapDrawable(bitmap);
            progress = new BitmapDrawable(bitmap);
        }
        progress.setTileModeX(Shader.TileMode.REPEAT);
        BitmapDrawable secondaryProgress;
        if (halfStar instanceof BitmapDrawable && halfStar.getIntrinsicWidth() == size
                && halfStar.getIntrinsicHeight() == size) {
            secondaryProgress = (BitmapDrawable) halfStar;
        } else {
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            halfStar.setBounds(0, 0, size, size);
            halfStar.draw(canvas);
            secondaryProgress = new BitmapDrawable(bitmap);
        }
        LayerDrawable layers = new LayerDrawable(new Drawable[]{background, secondaryProgress, progress});
        layers.setId(0, android.R.id.background);
        layers.setId(1, android.R.id.secondaryProgress);
        layers.setId(2, android.R.id.progress);
        return layers;
    }

    public static void setPorterDuffColorFilter(Drawable drawable, int color, PorterDuff.Mode mode) {
        drawable.mutate().setColorFilter(TintFilters.porterDuffFilter(color, mode == null ? TintFilters.defaultTintMode : mode));
    }

    public static boolean arrayContains(int[] values, int value) {
        for (int candidate : values) {
            if (candidate == value) {
                return true;
            }
        }
        return false;
    }

    public static ColorStateList createButtonColorStateList(Context context, int baseColor) {
        int[] colors = new int[4];
        int highlight = ThemeColors.themeAttrColor(context, R.attr.colorControlHighlight);
        colors[0] = ThemeColors.disabledThemeAttrColor(context, R.attr.colorButtonNormal);
        colors[1] = ColorMath.composite(highlight, baseColor);
        colors[2] = ColorMath.composite(highlight, baseColor);
        colors[3] = baseColor;
        int[][] states = {ThemeColors.disabledStates, ThemeColors.pressedStates, ThemeColors.focusedStates, ThemeColors.emptyStates};
        return new ColorStateList(states, colors);
    }

    public ColorStateList getTintList(Context context, int drawableId) {
        if (drawableId == R.drawable.abc_edit_text_material) {
            return Objects2.getColorStateList(context, R.color.abc_tint_edittext);
        }
        if (drawableId == R.drawable.abc_switch_track_mtrl_alpha) {
            return Objects2.getColorStateList(context, R.color.abc_tint_switch_track);
        }
        if (drawableId == R.drawable.abc_switch_thumb_material) {
            int[][] states = new int[3][];
            int[] colors = new int[3];
            ColorStateList thumbColors = ThemeColors.themeAttrColorStateList(context, R.attr.colorSwitchThumbNormal);
            if (thumbColors != null && thumbColors.isStateful()) {
                states[0] = ThemeColors.disabledStates;
                colors[0] = thumbColors.getColorForState(states[0], 0);
                states[1] = ThemeColors.checkedStates;
                colors[1] = ThemeColors.themeAttrColor(context, R.attr.colorControlActivated);
                states[2] = ThemeColors.emptyStates;
                colors[2] = thumbColors.getDefaultColor();
            } else {
                states[0] = ThemeColors.disabledStates;
                colors[0] = ThemeColors.disabledThemeAttrColor(context, R.attr.colorSwitchThumbNormal);
                states[1] = ThemeColors.checkedStates;
                colors[1] = ThemeColors.themeAttrColor(context, R.attr.colorControlActivated);
                states[2] = ThemeColors.emptyStates;
                colors[2] = ThemeColors.themeAttrColor(context, R.attr.colorSwitchThumbNormal);
            }
            return new ColorStateList(states, colors);
        }
        if (drawableId == R.drawable.abc_btn_default_mtrl_shape) {
            return createButtonColorStateList(context, ThemeColors.themeAttrColor(context, R.attr.colorButtonNormal));
        }
        if (drawableId == R.drawable.abc_btn_borderless_material) {
            return createButtonColorStateList(context, 0);
        }
        if (drawableId == R.drawable.abc_btn_colored_material) {
            return createButtonColorStateList(context, ThemeColors.themeAttrColor(context, R.attr.colorAccent));
        }
        if (drawableId != R.drawable.abc_spinner_mtrl_am_alpha && drawableId != R.drawable.abc_spinner_textfield_background_material) {
            if (arrayContains((int[]) this.context, drawableId)) {
                return ThemeColors.themeAttrColorStateList(context, R.attr.colorControlNormal);
            }
            if (arrayContains((int[]) this.accountMap, drawableId)) {
                return Objects2.getColorStateList(context, R.color.abc_tint_default);
            }
            if (arrayContains((int[]) this.restriction, drawableId)) {
                return Objects2.getColorStateList(context, R.color.abc_tint_btn_checkable);
            }
            if (drawableId == R.drawable.abc_seekbar_thumb_material) {
                return Objects2.getColorStateList(context, R.color.abc_tint_seek_thumb);
            }
            return null;
        }
        return Objects2.getColorStateList(context, R.color.abc_tint_spinner);
    }

    public BroadcastHub newBuilder() {
        BroadcastHub builder = new BroadcastHub(false);
        builder.title = (RequestUrl) this.cache;
        builder.company = (String) this.context;
        builder.jobDescription = (RequestPayload) this.results;
        builder.officeLocation = (AbstractTask) this.accountMap;
        builder.department = Lists.toHeaderBuilder((HeaderList) this.resolver);
        return builder;
    }

    public ContactSyncHandlerMerged(LinkSource link, DeliveryCallback deliveryCallback) {
        this.kind = 7;
        ValueCallback extractor = new ValueCallback(22);
        this.cache = link;
        this.context = extractor;
        this.resolver = deliveryCallback;
        this.results = ActivityTracker2.newMutex(false);
        this.accountMap = ConnectionUtils.newChannel(Integer.MAX_VALUE, null, new SwitchCallback(this, 16), 2);
        this.restriction = new ArrayDequeHolder();
    }

    public ContactSyncHandlerMerged(AppInitializer app, AppMetadata metadata, ServiceProvider signalStarterProvider, ServiceProvider signalAdapterProvider, ProfileInstallerContext fcmUtil) {
        this.kind = 6;
        app.ensureNotDeleted();
        Context applicationContext = app.applicationContext;
        Rpc rpc = new Rpc(applicationContext);
        this.cache = app;
        this.context = metadata;
        this.resolver = rpc;
        this.results = signalStarterProvider;
        this.accountMap = signalAdapterProvider;
        this.restriction = fcmUtil;
    }

    public ContactSyncHandlerMerged(BroadcastHub builder) {
        this.kind = 8;
        RequestUrl url = (RequestUrl) builder.title;
        if (url != null) {
            this.cache = url;
            this.context = (String) builder.company;
            HeaderListBuilder headers = (HeaderListBuilder) builder.department;
            this.resolver = Lists.toHeaderList(headers);
            this.results = (RequestPayload) builder.jobDescription;
            this.accountMap = (AbstractTask) builder.officeLocation;
            return;
        }
        RemoteParser4.fail("url == null");
        throw null;
    }

    public ContactSyncHandlerMerged(Context context, CameraThreadConfig executor, Owner executor2, RateConfig rate, EffectSet list, CameraHandle camera) {
        this.kind = 3;
        this.cache = context;
        this.context = executor;
        this.resolver = executor2;
        this.results = rate;
        this.accountMap = list;
        this.restriction = camera;
    }

    public ContactSyncHandlerMerged(StateMachine cameraInternal, CameraExecutor executor, CameraHandler handler, SessionConfigurator facadeThread, ResourceReleaser releaser, DisplayDetector displayDetector, StateMachine cameraInternal2) {
        this.kind = 2;
        this.cache = executor;
        this.context = handler;
        this.resolver = facadeThread;
        this.results = releaser;
        this.accountMap = displayDetector;
        this.restriction = cameraInternal2;
    }

    public ContactSyncHandlerMerged(ConstraintLayout root, TextView label, FloatingActionButton button, PreviewView view, ConstraintLayout layout, OverlayBinding overlay) {
        this.kind = 4;
        this.cache = root;
        this.context = label;
        this.resolver = button;
        this.results = view;
        this.accountMap = layout;
        this.restriction = overlay;
    }

    public void initialize() throws IOException {
        try {
            BufferedSourceImpl bufferedSourceImpl = new BufferedSourceImpl(openAssetStream());
            ByteSequence suffixList;
            ByteSequence exceptionList;
            try {
                suffixList = bufferedSourceImpl.readByteString(bufferedSourceImpl.readInt());
                exceptionList = bufferedSourceImpl.readByteString(bufferedSourceImpl.readInt());
            } catch (Throwable e) {
                ActivityTracker2.closeFinally(bufferedSourceImpl, e);
                throw e;
            }
            bufferedSourceImpl.close();
            synchronized (this) {
                this.resolver = suffixList;
                this.results = exceptionList;
            }
        } finally {
            ((CountDownLatch) this.context).countDown();
        }
    }

    public InputSource openAssetStream() throws IOException {
        PlatformHolder platform = PlatformHolder.current;
        ContextProvider contextProvider = platform != null ? (ContextProvider) platform : null;
        Context applicationContext = contextProvider != null ? contextProvider.getApplicationContext() : null;
        AssetManager assets = applicationContext != null ? applicationContext.getAssets() : null;
        if (assets != null) {
            InputStream open = assets.open((String) this.restriction);
            return new InputSource(open, new StreamTimeout());
        }

        if (Build.FINGERPRINT != null) {
            ErrorReporter.report("Platform applicationContext not initialized. Startup Initializer possibly disabled, call OkHttp.initialize before test.");
        } else {
            ErrorReporter.report("Platform applicationContext not initialized. Possibly running Android unit test without Robolectric. Android tests should run with Robolectric and call OkHttp.initialize before test");
        }
        return null;
    }

    public void addRequestParams(String sender, Bundle bundle, boolean includeApiKey) throws InterruptedException, ExecutionException {
        bundle.putString("scope", "*");
        bundle.putString("sender", sender);
        bundle.putString("subtype", sender);
        AppInitializer app = (AppInitializer) this.cache;
        app.ensureNotDeleted();
        bundle.putString("gmp_app_id", app.options.applicationId);
        bundle.putString("gmsv", Integer.toString(((AppMetadata) this.context).getGmsVersionCode()));
        bundle.putString("osv", Integer.toString(Build.VERSION.SDK_INT));
        bundle.putString("app_ver", ((AppMetadata) this.context).getAppVersionCode());
        AppMetadata metadata = (AppMetadata) this.context;
        String appVersionName;
        synchronized (metadata) {
            if ((String) metadata.appVersionName == null) {
                metadata.loadAppVersionInfo();
            }
            appVersionName = (String) metadata.appVersionName;
        }
        bundle.putString("app_ver_name", appVersionName);
        AppInitializer app1 = (AppInitializer) this.cache;
        app1.ensureNotDeleted();
        String appName = app1.name;
        String nameHash;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
            nameHash = Base64.encodeToString(messageDigest.digest(appName.getBytes()), 11);
        } catch (NoSuchAlgorithmException unused) {
            nameHash = "[HASH-ERROR]";
        }
        bundle.putString("firebase-app-name-hash", nameHash);
        if (includeApiKey) {
            AppInitializer app2 = (AppInitializer) this.cache;
            app2.ensureNotDeleted();
            bundle.putString("Goog-Api-Key", app2.options.apiKey);
        }
        try {
            String token = ((InstallationTokenResult) Tasks.await(((FirebaseInstallationsRef) (ProfileInstallerContext) this.restriction).getToken())).token;
            if (TextUtils.isEmpty(token)) {
                Log.w("FirebaseMessaging", "FIS auth token is empty");
            } else {
                bundle.putString("Goog-Firebase-Installations-Auth", token);
            }
        } catch (ExecutionException | InterruptedException e) {
            Log.e("FirebaseMessaging", "Failed to get FIS auth token", e);
        }
        bundle.putString("appid", (String) Tasks.await(((FirebaseInstallationsRef) (ProfileInstallerContext) this.restriction).getId()));
        bundle.putString("cliv", "fcm-25.1.1");
        HeartbeatInfoSource heartbeatSource = (HeartbeatInfoSource) ((ServiceProvider) this.accountMap).get();
        UserAgentSource userAgentSource = (UserAgentSource) ((ServiceProvider) this.results).get();
        if (heartbeatSource != null && userAgentSource != null) {
            int heartbeatCode = ((HeartbeatController) heartbeatSource).heartbeatCode();
            if (heartbeatCode != 1) {
                bundle.putString("Firebase-Client-Log-Type", Integer.toString(DebugLog.logTypeCode(heartbeatCode)));
                bundle.putString("Firebase-Client", userAgentSource.getUserAgent());
            }
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 8: {
                AbstractTask tags = (AbstractTask) this.accountMap;
                StringBuilder builder = new StringBuilder(32);
                builder.append("Request{method=");
                builder.append((String) this.context);
                builder.append(", url=");
                builder.append((RequestUrl) this.cache);
                HeaderList headers = (HeaderList) this.resolver;
                if (headers.size() != 0) {
                    builder.append(", headers=[");
                    BaseIterator iterator = (BaseIterator) headers.iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        int nextIndex = index + 1;
                        if (index < 0) {
                            CollectionErrors.throwIndexOverflow();
                            throw null;
                        }
                        KeyValue header = (KeyValue) next;
                        String name = (String) header.first;
                        String value = (String) header.second;
                        if (index > 0) {
                            builder.append(", ");
                        }
                        builder.append(name);
                        builder.append(':');
                        if (HeaderRules.isSensitive(name)) {
                            value = "\u2588\u2588";
                        }
                        builder.append(value);
                        index = nextIndex;
                    }
                    builder.append(']');
                }
                if (!Objects2.equal(tags, TagConstants.EMPTY)) {
                    builder.append(", tags=");
                    builder.append(tags);
                }
                return builder.append('}').toString();
            }
            default:
                return super.toString();
        }
    }

    public void closeAndFlush(Throwable e) {
        ArrayDequeHolder pending = (ArrayDequeHolder) this.restriction;
        EventChannel channel = (EventChannel) this.accountMap;
        if (channel.close(false, e)) {
            for (Object item = channel.poll(); !(item instanceof ChannelClosed); item = channel.poll()) {
                ChannelResults.checkValue(item);
                pending.addLast(item);
            }
            if (!pending.isEmpty()) {
                ((BatchSink) this.context).deliver(new ArrayList<>(pending));
                pending.clear();
            }
        }
    }
}
