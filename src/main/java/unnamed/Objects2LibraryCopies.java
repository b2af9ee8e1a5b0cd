package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.RoundedCorner;

import androidx.core.graphics.drawable.IconCompat;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Tasks;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Members moved out of Objects2: copies of library internals that nothing calls. Not built.
 */
final class Objects2LibraryCopies {
    /**
     * API 28 and later use the context's main executor. Older releases wrap a Handler on the main
     * looper.
     */
    public static Executor getMainThreadExecutor(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            return MainExecutors.mainThreadExecutor(context);
        }
        return new MainHandlerExecutor(
            new Handler(context.getMainLooper())
        );
    }

    /**
     * Returns null below API 31, when the display has no corner at position, or when the position
     * is not recognized.
     */
    public static RoundedCornerInfo getRoundedCornerInfo(Display display, int position) {
        if (Build.VERSION.SDK_INT < 31) {
            return null;
        }

        RoundedCorner corner = display.getRoundedCorner(position);
        if (corner == null) {
            return null;
        }

        // Platform corners are renumbered clockwise from 0 to 3, starting at the top-left.
        int cornerPosition;
        switch (corner.getPosition()) {
            case RoundedCorner.POSITION_TOP_LEFT:
                cornerPosition = 0;
                break;
            case RoundedCorner.POSITION_TOP_RIGHT:
                cornerPosition = 1;
                break;
            case RoundedCorner.POSITION_BOTTOM_RIGHT:
                cornerPosition = 2;
                break;
            case RoundedCorner.POSITION_BOTTOM_LEFT:
                cornerPosition = 3;
                break;
            default:
                Assertions.reportError(StringConcat.concatInt(corner.getPosition(), "Invalid position: "));
                return null;
        }

        return new RoundedCornerInfo(
            cornerPosition,
            corner.getRadius(),
            corner.getCenter()
        );
    }

    public static String getStringInLocale(Context context, int id, Locale locale) {
        // The configuration is copied so the context's own configuration stays untouched. Only the
        // temporary context sees the new locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        CompatHelpers.setLocaleListCompat(configuration, LocaleListHelper.forLocale(locale));
        return context.createConfigurationContext(configuration).getString(id);
    }

    public static String getStringForLocale(ActivityContext activityContext, int id, Locale locale, Object... formatArgs) {
        Configuration configuration = new Configuration(activityContext.getResources().getConfiguration());
        CompatHelpers.setLocaleListCompat(configuration, LocaleListHelper.forLocale(locale));
        return activityContext.createConfigurationContext(configuration).getString(id, formatArgs);
    }

    /**
     * For each resource id that has no usable translation, schedules an IO task with the US text
     * and the current locale. Every item must be an Integer. A failure on one item is logged and
     * the loop moves on to the next.
     */
    public static void preloadStrings(Application application, Object... objArr) {
        try {
            for (Object item : SetUtils.asIterable(objArr)) {
                try {
                    String translation = getTranslatedResourceString(application, (Integer) item);
                    if (translation != null && translation.length() != 0) {
                        continue;
                    }
                    int id = (Integer) item;
                    Locale useLocale = Locale.US;
                    String usString = getStringInLocale(application, id, useLocale);
                    Locale currentLocale = AppContext.instance.getLocale();
                    Object dispatcher = ThreadUtils.dispatcher;
                    ThreadUtils.runOnIo(new TaskRunnable(usString, currentLocale));
                } catch (Throwable th) {
                    Object[] tags = {"LocalizationHelper"};
                    if (ByteUtil.debugLogEnabled) {
                        Log.e("LogCat", String.valueOf(ArrayFormat.join(Arrays.copyOf(tags, 1))), th);
                    }
                }
            }
        } catch (Throwable th) {
            Object[] tags = {"LocalizationHelper"};
            if (ByteUtil.debugLogEnabled) {
                Log.e("LogCat", String.valueOf(ArrayFormat.join(Arrays.copyOf(tags, 1))), th);
            }
        }
    }

    /**
     * Returns the string for the current locale. If the language is not English and the text
     * equals the US text, it returns the US text when some asset locale has a different text. It
     * returns null when every non-empty asset locale gives the same text, or when the lookup
     * fails.
     */
    public static String getTranslatedString(ActivityContext activityContext, int resourceId, Object... formatArgs) {
        Locale currentLocale = AppContext.instance.getLocale();
        Locale useLocale = Locale.US;
        String baseString = getStringForLocale(
            activityContext,
            resourceId,
            currentLocale,
            formatArgs
        );
        if (!Objects2.equalsNullSafe(useLocale.getLanguage(), currentLocale.getLanguage())) {
            String translation = getStringForLocale(activityContext, resourceId, useLocale, formatArgs);
            if (translation.equals(baseString)) {
                try {
                    String[] locales = activityContext.getResources().getAssets().getLocales();
                    locales.getClass();
                    for (String localeName : locales) {
                        // The empty locale name stands for default resources and is skipped.
                        if (localeName.length() != 0) {
                            Locale locale = Locale.forLanguageTag(localeName);
                            locale.getClass();
                            if (!getStringForLocale(activityContext, resourceId, locale, formatArgs)
                                .equals(translation)) {
                                return translation;
                            }
                        }
                    }
                } catch (Throwable th) {
                    Object[] tags = {"LocalizationHelper"};
                    if (ByteUtil.debugLogEnabled) {
                        Log.e("LogCat", String.valueOf(ArrayFormat.join(Arrays.copyOf(tags, 1))), th);
                    }
                }
                // Null tells callers to fall back to cached or fetched translations.
                return null;
            }
        }
        return baseString;
    }

    /**
     * The cache is keyed by Resources and Theme. A cached entry counts only if the configuration
     * is unchanged and the theme hash matches, with 0 standing for no theme. Stale entries are
     * removed while the lock is held.
     */
    public static ColorStateList getColorStateListCompat(Context context, int i) {
        Resources resources = context.getResources();
        Resources.Theme theme = context.getTheme();
        ColorCacheKey colorKey = new ColorCacheKey(resources, theme);

        ColorStateList cachedColorList = null;
        Object lock = ColorCache.lock;
        synchronized (lock) {
            SparseArray configurations = (SparseArray) ColorCache.cache.get(colorKey);
            if (configurations != null && configurations.size() > 0) {
                ColorCacheEntry entry = (ColorCacheEntry) configurations.get(i);
                if (entry != null) {
                    if (entry.configuration.equals(resources.getConfiguration()) &&
                            (
                                (theme == null && entry.themeHash == 0) ||
                                (
                                    theme != null && entry.themeHash == theme.hashCode()
                                )
                            )
                        ) {
                        cachedColorList = entry.colorStateList;
                    } else {
                        configurations.remove(i);
                    }
                }
            }
        }
        if (cachedColorList != null) {
            return cachedColorList;
        }

        // One TypedValue per thread is reused across calls to avoid allocating on each lookup.
        ThreadLocal tlsValue = ColorCache.tlsValue;
        TypedValue typedValue = (TypedValue) tlsValue.get();
        if (typedValue == null) {
            typedValue = new TypedValue();
            tlsValue.set(typedValue);
        }
        resources.getValue(i, typedValue, true);
        ColorStateList colorStateList = null;
        // Types 28 to 31 are the inline color-int range of TypedValue, and those are left to the
        // framework. Other types are tried as XML.
        if (typedValue.type < 28 || typedValue.type > 31) {
            XmlResourceParser xml = resources.getXml(i);
            try {
                colorStateList = ColorStateListInflater.createFromXml(
                        resources,
                        xml,
                        theme
                );
            } catch (Exception e) {
                Log.w("ResourcesCompat",
                      "Failed to inflate ColorStateList, leaving it to the framework",
                      e);
            }
        }
        // Only lists inflated here are cached. Framework-resolved lists are never put in the
        // cache.
        if (colorStateList != null) {
            ColorCache.put(colorKey, i, colorStateList, theme);
        } else {
            colorStateList = resources.getColorStateList(i, theme);
        }
        return colorStateList;
    }

    // Runs the tree builder over the whole input and returns the built document.
    public static HtmlDocument parseHtml(String html) {
        // Wires the parser, tokeniser and tree builder to each other before the first token is
        // read. All of these fields must be set first, because the loop below reads them directly.
        HtmlTreeParser treeParser = new HtmlTreeParser();
        StringReader reader = new StringReader(html);
        HtmlParser parser = new HtmlParser(treeParser);
        (treeParser.document = new HtmlDocument()).parser = parser;
        treeParser.parser = parser;
        treeParser.errors = parser.errors;
        (treeParser.reader = new HtmlCharReader(reader)).newlinePositions = null;
        treeParser.tokeniser = new HtmlTokeniser(treeParser);
        treeParser.stack = new ArrayList<>(32);
        ParseOptions settings = parser.settings;
        if (settings == null) {
            settings = new ParseOptions(ParseOptions.HTML_DEFAULT);
            parser.settings = settings;
        }
        treeParser.settings = settings;
        // The start-tag and end-tag token objects are created once here and reused for every tag
        // in the input.
        treeParser.currentToken = treeParser.startTag = new StartTagToken(2, treeParser);
        treeParser.baseUri = "";
        treeParser.state = TreeState.Initial;
        treeParser.originalState = null;
        treeParser.baseUriSetFromDoc = false;
        treeParser.headElement = null;
        treeParser.formElement = null;
        treeParser.formattingElements = new ArrayList<>();
        treeParser.tmplInsertModes = new ArrayList<>();
        treeParser.pendingTableCharacters = new ArrayList<>();
        treeParser.endTag = new EndTagToken(3, treeParser);
        treeParser.framesetOk = true;
        treeParser.fosterInserts = false;
        // Parsing continues until the current token has type 7. The open-element stack is then
        // drained one pop at a time, after that the stack is set to null, and on the following
        // pass the reader is closed and the document returned. The reader is released only after
        // every element has been popped.
        while (true) {
            if (treeParser.currentToken.type == 7) {
                ArrayList stack = treeParser.stack;
                if (stack == null) {
                    HtmlCharReader charReader = treeParser.reader;
                    if (charReader != null) {
                        charReader.close();
                        treeParser.reader = null;
                        treeParser.tokeniser = null;
                        treeParser.stack = null;
                    }
                    return treeParser.document;
                }
                if (stack.isEmpty()) {
                    treeParser.stack = null;
                    continue;
                }
                treeParser.pop();
                continue;
            }
            HtmlTokeniser tokeniser = treeParser.tokeniser;
            // Pending character data is delivered before any pending tag token. If characters are
            // waiting, they are processed now and the flagged token goes out on the next pass,
            // because the character token is empty again after its reset.
            CharacterToken charPending = tokeniser.charPending;
            ParseToken token = charPending;
            // Runs tokeniser states until one of them flags a token ready. Each state consumes
            // input from the shared reader.
            while (!tokeniser.emitPending) {
                tokeniser.state.read(tokeniser, tokeniser.reader);
            }
            if (!charPending.data.hasContent()) {
                tokeniser.emitPending = false;
                token = tokeniser.emitPendingToken;
            }
            treeParser.currentToken = token;
            treeParser.process(token);
            // Token objects are reused for every emission, so they are cleared only after
            // process() has consumed them.
            token.reset();
        }
    }

    /**
     * Before API 33, POST_NOTIFICATIONS is not a runtime permission, so no rationale is ever shown
     * for it.
     */
    public static boolean shouldShowRationale(ActivityContext activityContext, String str) {
        if (Build.VERSION.SDK_INT < 33 &&
            TextUtils.equals("android.permission.POST_NOTIFICATIONS", str)) {
            return false;
        } else if (Build.VERSION.SDK_INT >= 32) {
            return activityContext.shouldShowRequestPermissionRationale(str);
        } else if (Build.VERSION.SDK_INT == 31) {
            // On API 31, PackageManager's method is looked up by reflection. Any reflective
            // failure falls back to the activity's own check.
            try {
                PackageManager packageManager = activityContext.getApplication().getPackageManager();
                return (Boolean) PackageManager.class.getMethod(
                        "shouldShowRequestPermissionRationale",
                        String.class)
                    .invoke(packageManager, str);
            } catch (NoSuchMethodException
                     | InvocationTargetException
                     | IllegalAccessException ignored) {
                return activityContext.shouldShowRequestPermissionRationale(str);
            }
        } else {
            return activityContext.shouldShowRequestPermissionRationale(str);
        }
    }

    /**
     * Builds labels for permissions that are both in list and requested by the app's manifest,
     * that have a non-normal protection level, and that are not excluded. It returns null for an
     * empty list or when no label qualifies.
     */
    public static String buildPermissionLabels(List<String> list) {
        if (list.isEmpty()) {
            Assertions.reportWarning("Provide at least one permission string");
            return null;
        }
        HashMap<String, String> permissionLabels = new HashMap<>();
        try {
            AppContext appContext = AppContext.instance;
            String[] requestedPermissions = appContext.getApplication().getPackageManager()
                .getPackageInfo(appContext.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions;
            if (requestedPermissions == null) {
                requestedPermissions = new String[0];
            }
            int length = requestedPermissions.length;
            for (int i = 0; i < length; i++) {
                String permissionName = requestedPermissions[i];
                permissionName.getClass();
                // A failure on one permission is ignored, and the remaining permissions are still
                // checked.
                try {
                    if (list.contains(permissionName)) {
                        AppContext appContext2 = AppContext.instance;
                        PermissionInfo permissionInfo = appContext2.getApplication().getPackageManager().getPermissionInfo(
                                permissionName,
                                PackageManager.GET_META_DATA
                        );
                        Object[] objArr = new Object[1];
                        int sdkInt = Build.VERSION.SDK_INT;
                        int protectionLevel = sdkInt >= 28
                                              ? permissionInfo.getProtection()
                                              : permissionInfo.protectionLevel;
                        objArr[0] = "PermissionUtils.getPermissions: " +
                            permissionName +
                            " " +
                            protectionLevel;
                        if (ByteUtil.debugLogEnabled) {
                            Log.e("LogCat", String.valueOf(ArrayFormat.join(Arrays.copyOf(objArr, 1))));
                        }
                        // Protection level 0 is the normal level, so normal permissions are left
                        // out.
                        boolean isProtected = sdkInt >= 28
                                              ? permissionInfo.getProtection() != 0 && permissionInfo.protectionLevel != 0
                                              : permissionInfo.protectionLevel != 0;

                        if (isProtected && !PermissionManager.isExcludedPermission(permissionName)) {
                            permissionLabels.put(
                                permissionName,
                                permissionInfo.loadLabel(appContext2.getApplication().getPackageManager()).toString()
                            );
                        }
                    }
                } catch (Throwable ignored) {
                }
            }
        } catch (Throwable th) {
            if (ByteUtil.debugLogEnabled) {
                Log.e("LogCat", th.getMessage(), th);
            }
        }
        AppContext appContext3 = AppContext.instance;
        Set defaultLocales = LocaleUtils.defaultLocales;
        // Layout direction 0 is left-to-right, which decides which side the dash goes on.
        boolean isLtr = TextUtils.getLayoutDirectionFromLocale(LocaleUtils.resolveLocale(appContext3.getApplication())) == 0;
        if (permissionLabels.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        // HashMap order is unspecified, so the order of the labels is not fixed.
        for (String permissionName : permissionLabels.keySet()) {
            permissionName.getClass();
            String permissionLabel = permissionLabels.get(permissionName);
            if (permissionLabel != null && permissionLabel.length() != 0) {
                // Several labels go one per line with a dash on the reading-start side. A single
                // label is returned bare.
                if (permissionLabels.size() > 1) {
                    if (isLtr) {
                        builder.append("- " + permissionLabel + "\n");
                        continue;
                    }
                    builder.append("\n" + permissionLabel + " -");
                    continue;
                }
                builder.append(permissionLabel);
            }
        }
        return StringUtils.trimBoth(builder.toString()).toString();
    }

    /**
     * Converts by stored type. Tint list and mode are applied only when set, except that
     * TYPE_UNKNOWN returns the wrapped Icon as is.
     */
    public static Icon toPlatformIcon(IconCompat iconCompat, Context context) {
        int type = iconCompat.mType;
        String packageName = null;
        Icon createWithResource;
        switch (type) {
            case IconCompat.TYPE_UNKNOWN:
                return (Icon) iconCompat.mObj1;
            case IconCompat.TYPE_BITMAP:
                createWithResource = Icon.createWithBitmap((Bitmap) iconCompat.mObj1);
                break;
            case IconCompat.TYPE_RESOURCE:
                if (type == IconCompat.TYPE_UNKNOWN) {
                    Object obj = iconCompat.mObj1;
                    if (Build.VERSION.SDK_INT >= 28) {
                        packageName = MainExecutors.getResPackageName(obj);
                    } else {
                        try {
                            packageName = (String) obj.getClass().getMethod("getResPackage").invoke(obj, (Object[]) null);
                        } catch (IllegalAccessException e) {
                            Log.e("IconCompat", "Unable to get icon package", e);
                        } catch (InvocationTargetException e2) {
                            Log.e("IconCompat", "Unable to get icon package", e2);
                        } catch (NoSuchMethodException e3) {
                            Log.e("IconCompat", "Unable to get icon package", e3);
                        }
                    }
                } else if (type == IconCompat.TYPE_RESOURCE) {
                    // The package comes from mString1 or, failing that, from the text before ":"
                    // in mObj1, so "pkg:drawable/x" gives "pkg".
                    packageName = iconCompat.mString1;
                    if (packageName == null || TextUtils.isEmpty(iconCompat.mString1)) {
                        packageName = ((String) iconCompat.mObj1).split(":", -1)[0];
                    }
                } else {
                    ErrorReporter.reportMisuse(iconCompat, "called getResPackage() on ");
                    return null;
                }
                createWithResource = Icon.createWithResource(packageName, iconCompat.mInt1);
                break;
            case IconCompat.TYPE_DATA:
                createWithResource = Icon.createWithData((byte[]) iconCompat.mObj1, iconCompat.mInt1, iconCompat.mInt2);
                break;
            case IconCompat.TYPE_URI:
                createWithResource = Icon.createWithContentUri((String) iconCompat.mObj1);
                break;
            case IconCompat.TYPE_ADAPTIVE_BITMAP:
                if (Build.VERSION.SDK_INT >= 26) {
                    createWithResource = ApiCompat.createIconFromBitmap((Bitmap) iconCompat.mObj1);
                } else {
                    createWithResource = Icon.createWithBitmap(IconCompat.createLegacyIconFromAdaptiveIcon((Bitmap) iconCompat.mObj1, false));
                }
                break;
            case IconCompat.TYPE_URI_ADAPTIVE_BITMAP:
                // Below API 30, the URI is read here, which needs a context. Content and file
                // schemes go through the resolver, and anything else is opened as a file path
                // taken from mObj1.
                if (Build.VERSION.SDK_INT >= 30) {
                    createWithResource = Api30Icons.createIconFromUri(iconCompat.getUri());
                } else if (context != null) {
                    Uri uri = iconCompat.getUri();
                    String scheme = uri.getScheme();
                    InputStream openInputStream = null;
                    if (ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_FILE.equals(scheme)) {
                        try {
                            openInputStream = context.getContentResolver().openInputStream(uri);
                        } catch (Exception e4) {
                            Log.w("IconCompat", "Unable to load image from URI: " + uri, e4);
                        }
                    } else {
                        try {
                            openInputStream = new FileInputStream(new File((String) iconCompat.mObj1));
                        } catch (FileNotFoundException e5) {
                            Log.w("IconCompat", "Unable to load image from path: " + uri, e5);
                        }
                    }
                    if (openInputStream != null) {
                        try {
                            if (Build.VERSION.SDK_INT >= 26) {
                                createWithResource = ApiCompat.createIconFromBitmap(BitmapFactory.decodeStream(openInputStream));
                            } else {
                                createWithResource = Icon.createWithBitmap(IconCompat.createLegacyIconFromAdaptiveIcon(BitmapFactory.decodeStream(openInputStream), false));
                            }
                        } finally {
                            try {
                                openInputStream.close();
                            } catch (IOException ignored) {
                            }
                        }
                    } else {
                        ErrorReporter.reportUriError(iconCompat.getUri(), "Cannot load adaptive icon from uri: ");
                        return null;
                    }
                } else {
                    ErrorLogger.logUriError(
                        iconCompat.getUri(),
                        "Context is required to resolve the file uri of the icon: "
                    );
                    return null;
                }
                break;
            default:
                Assertions.reportError("Unknown type");
                return null;
        }
        if (iconCompat.mTintList != null) {
            createWithResource.setTintList(iconCompat.mTintList);
        }
        if (iconCompat.mTintMode != IconCompat.DEFAULT_TINT_MODE) {
            createWithResource.setTintMode(iconCompat.mTintMode);
        }
        return createWithResource;
    }

    /**
     * Looks up str in the cached JSON maps stored under a key like "en>>fr". An English target
     * returns str unchanged. With no cached entry, or a blank one, the result is null.
     */
    public static String lookupCachedTranslation(
        String str,
        Locale locale) throws JSONException {
        Locale useLocale = Locale.US;
        if (Objects2.equalsNullSafe(useLocale.getLanguage(), locale.getLanguage())) {
            return str;
        }
        SharedPreferences sharedPreferences = AppContext.instance.getApplication()
            .getSharedPreferences("LocalizationHelperV3", 0);
        StringBuilder builder = new StringBuilder();
        builder.append(useLocale.getLanguage());
        builder.append(">>");
        builder.append(locale.getLanguage());
        String translateKey = builder.toString();
        Set<String> jsonSet = sharedPreferences.getStringSet(translateKey, EmptySets.EMPTY);
        if (jsonSet == null) {
            jsonSet = EmptySets.EMPTY;
        }
        // Iterates over a copy because the set returned by getStringSet must not be modified. The
        // set has no defined order, so if several maps hold str, which one answers is arbitrary.
        for (String jsonString : new HashSet<>(jsonSet)) {
            // A malformed stored entry throws JSONException out to the caller.
            JSONObject jsonObject = new JSONObject(jsonString);
            if (!jsonObject.has(str)) {
                continue;
            }
            String result = jsonObject.getString(str);
            result.getClass();
            String trimmed = StringUtils.trimBoth(result).toString();
            // A blank cached value ends the search with null rather than trying the other maps.
            if (trimmed.length() == 0) {
                break;
            }
            return trimmed;
        }
        return null;
    }

    /**
     * Same rule as getTranslatedString, but without format arguments and for any Context.
     */
    public static String getTranslatedResourceString(Context context, int resourceId) {
        Locale currentLocale = AppContext.instance.getLocale();
        Locale useLocale = Locale.US;
        String baseString = getStringInLocale(context, resourceId, currentLocale);
        if (!Objects2.equalsNullSafe(
            useLocale.getLanguage(),
            currentLocale.getLanguage())) {
            String translation = getStringInLocale(context, resourceId, useLocale);
            if (translation.equals(baseString)) {
                try {
                    Resources resources = context.getResources();
                    for (String localeName : resources.getAssets().getLocales()) {
                        localeName.getClass();
                        if (localeName.length() != 0) {
                            Locale locale = Locale.forLanguageTag(localeName);
                            locale.getClass();
                            if (!getStringInLocale(context, resourceId, locale).equals(translation)) {
                                return translation;
                            }
                        }
                    }
                } catch (Throwable th) {
                    Object[] tags = {"LocalizationHelper"};
                    if (ByteUtil.debugLogEnabled) {
                        Log.e("LogCat", String.valueOf(ArrayFormat.join(Arrays.copyOf(tags, 1))), th);
                    }
                }
                return null;
            }
        }
        return baseString;
    }

    /**
     * Uses the cached translation of str as the format string when one exists. If the lookup or
     * the formatting fails, the raw str is returned unformatted.
     */
    public static String formatLocalized(String str, Object... args) {
        String baseString;
        try {
            baseString = lookupCachedTranslation(str, AppContext.instance.getLocale());
            if (baseString == null) {
                baseString = str;
            }
            baseString = String.format(baseString, Arrays.copyOf(args, args.length));
        } catch (Throwable th) {
            Object[] tags = {"LocalizationHelper"};
            if (ByteUtil.debugLogEnabled) {
                Log.e("LogCat", String.valueOf(ArrayFormat.join(Arrays.copyOf(tags, 1))), th);
            }
            baseString = str;
        }
        return baseString;
    }

    public static String translateViaFallbackApi(String str, Locale locale) {
        Locale useLocale = Locale.US;
        Object[] logArgs = {"translateUseFallbackApi: from=" + useLocale + " to=" + locale + " text=" + str};
        if (ByteUtil.debugLogEnabled) {
            LogPrinter.print(logArgs, 1, "LogCat");
        }
        // Returns null when no network is available, when the input is empty, when the response is
        // not the expected JSON, or when the result trims to empty.
        if (NetworkCheck.isNetworkAvailable() && str.length() > 0) {
            int i = 1;
            try {
                // Protect positional placeholders from the translator.
                for (; StringUtils.containsOptionalCase(str, "%" + i + "$", false); i++) {
                    str = StringExtensions.replaceAllOccurrences(str, "%" + i + "$", "%" + i + "%", false);
                    // Stops before i++ could overflow past Integer.MAX_VALUE.
                    if (i == Integer.MAX_VALUE) {
                        break;
                    }
                }
                // Newlines become a literal " \n " so they survive URL encoding and the
                // translation service as plain text. The replacements after the request turn them
                // back into newlines.
                String encoded = URLEncoder.encode(StringExtensions.replaceAllOccurrences(str, "\n", " \\n ", false), "UTF-8");
                encoded.getClass();
                String response = fetchUrlContent("https://clients5.google.com/translate_a/t?client=dict-chrome-ex&sl="
                    + useLocale.getLanguage() + "&tl=" + locale.getLanguage() + "&dt=t&q=" + encoded + "&ie=UTF-8&oe=UTF-8");
                // This endpoint answers with a JSON array whose first element is the translated
                // text. A null response makes the constructor throw, which the catch below turns
                // into null.
                String result = new JSONArray(response).getString(0);
                int i2 = 1;
                while (true) {
                    result.getClass();
                    // Restores "%n%" back to "%n$" in the same ascending order. It also lowercases
                    // S and D conversion letters the translator may have uppercased, so
                    // String.format still treats them as string and decimal.
                    if (!StringUtils.containsOptionalCase(result, "%" + i2 + "%", false)) {
                        break;
                    }
                    result = StringExtensions.replaceAllOccurrences(result, "%" + i2 + "%", "%" + i2 + "$", false);
                    result = StringExtensions.replaceAllOccurrences(result, "%" + i2 + "$S", "%" + i2 + "$s", false);
                    result = StringExtensions.replaceAllOccurrences(result, "%" + i2 + "$D", "%" + i2 + "$d", false);
                    if (i2 == Integer.MAX_VALUE) {
                        break;
                    }
                    i2++;
                }
                // The translator may split the escaped newline as "\ n", with or without
                // surrounding spaces. Both spellings are mapped back to a real newline.
                result = StringExtensions.replaceAllOccurrences(result, " \\ n ", "\n", false);
                result = StringExtensions.replaceAllOccurrences(result, "\\ n", "\n", false);
                result = StringExtensions.replaceAllOccurrences(result, "  ", " ", false);
                String trimmed = StringUtils.trimBoth(result).toString();
                if (trimmed.length() == 0) {
                    return null;
                }
                return trimmed;
            } catch (Throwable th) {
                Object[] tags = {"LocalizationHelper"};
                if (ByteUtil.debugLogEnabled) {
                    Log.e("LogCat", String.valueOf(ArrayFormat.join(Arrays.copyOf(tags, 1))), th);
                }
            }
        }
        return null;
    }

    /**
     * Performs a GET and returns the body decoded as UTF-8. It returns null when offline, for an
     * empty address, or on any failure.
     */
    public static String fetchUrlContent(String uri) {
        uri.getClass();
        Object[] logArgs = {"translate fetchFromWeb ".concat(uri)};
        if (ByteUtil.debugLogEnabled) {
            LogPrinter.print(logArgs, 1, "LogCat");
        }

        if (NetworkCheck.isNetworkAvailable() && uri.length() > 0) {
            HttpURLConnection connection = null;
            try {
                connection = CharBufferConstants.openConnection(uri);
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Content-Language", "en-US");
                connection.setRequestProperty("Accept-Language", "en-US");
                // The bound 7 must stay equal to USER_AGENTS.length, or some entries are never
                // used or the lookup goes out of range.
                connection.setRequestProperty("User-Agent", Objects2.USER_AGENTS[new SecureRandom().nextInt(7)]);
                connection.connect();
                int responseCode = connection.getResponseCode();
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                InputStream inputStream;
                if (responseCode >= 200 && responseCode < 300) {
                    inputStream = connection.getInputStream();
                    inputStream.getClass();
                } else {
                    if (responseCode >= 300 && responseCode < 400) {
                        String location = connection.getHeaderField("Location");
                        if (location != null && !CharBufferConstants.isAbsoluteUrl(location)) {
                            location = "https://".concat(location);
                        }
                        location.getClass();
                        return fetchUrlContent(location);
                    }
                    inputStream = connection.getInputStream();
                    if (inputStream == null) {
                        inputStream = connection.getErrorStream();
                        inputStream.getClass();
                    }
                }
                ReadableByteChannel newChannel = Channels.newChannel(inputStream);
                WritableByteChannel newChannel2 = Channels.newChannel(outputStream);
                newChannel.getClass();
                newChannel2.getClass();
                ByteBuffer allocateDirect = ByteBuffer.allocateDirect(16384);
                // flip and compact keep any bytes a partial write left behind, so the next read
                // appends after them instead of overwriting them.
                while (newChannel.read(allocateDirect) != -1) {
                    allocateDirect.flip();
                    newChannel2.write(allocateDirect);
                    allocateDirect.compact();
                }
                // Drains whatever is still buffered after the input has ended.
                allocateDirect.flip();
                while (allocateDirect.hasRemaining()) {
                    newChannel2.write(allocateDirect);
                }

                newChannel.close();
                newChannel2.close();
                inputStream.close();
                byte[] byteArray = outputStream.toByteArray();
                outputStream.close();
                connection.disconnect();
                Charset charset = Charset.forName("UTF-8");
                return new String(byteArray, charset);
            } catch (Throwable th) {
                Object[] tags = {"LocalizationHelper"};
                if (ByteUtil.debugLogEnabled) {
                    Log.e("LogCat", String.valueOf(ArrayFormat.join(Arrays.copyOf(tags, 1))), th);
                }
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        return null;
    }

    public static String translateViaGoogleApi(String str, Locale locale) {
        Locale useLocale = Locale.US;
        Object[] logArgs = {"translateUseGoogleApi: from=" + useLocale + " to=" + locale + " text=" + str};
        if (ByteUtil.debugLogEnabled) {
            LogPrinter.print(logArgs, 1, "LogCat");
        }
        if (NetworkCheck.isNetworkAvailable() && str.length() > 0) {
            int i = 1;
            try {
                // Protect positional placeholders from the translator.
                for (; StringUtils.containsOptionalCase(str, "%" + i + "$", false); i++) {
                    str = StringExtensions.replaceAllOccurrences(str, "%" + i + "$", "%" + i + "%", false);
                    if (i == Integer.MAX_VALUE) {
                        break;
                    }
                }

                String encoded = URLEncoder.encode(StringExtensions.replaceAllOccurrences(str, "\n", " \\n ", false), "UTF-8");
                encoded.getClass();
                String response = fetchUrlContent("https://translate.googleapis.com/translate_a/single?client=gtx&sl="
                    + useLocale.getLanguage() + "&tl=" + locale.getLanguage() + "&dt=t&q=" + encoded + "&ie=UTF-8&oe=UTF-8");
                // This endpoint nests the translated text three arrays deep. A different shape
                // throws JSONException, which the catch below turns into null.
                String result = new JSONArray(response)
                    .getJSONArray(0)
                    .getJSONArray(0)
                    .getString(0);
                int i2 = 1;
                while (true) {
                    result.getClass();
                    if (!StringUtils.containsOptionalCase(result, "%" + i2 + "%", false)) {
                        break;
                    }
                    result = StringExtensions.replaceAllOccurrences(result, "%" + i2 + "%", "%" + i2 + "$", false);
                    result = StringExtensions.replaceAllOccurrences(result, "%" + i2 + "$S", "%" + i2 + "$s", false);
                    result = StringExtensions.replaceAllOccurrences(result, "%" + i2 + "$D", "%" + i2 + "$d", false);
                    if (i2 == Integer.MAX_VALUE) {
                        break;
                    }
                    i2++;
                }

                result = StringExtensions.replaceAllOccurrences(result, " \\ n ", "\n", false);
                result = StringExtensions.replaceAllOccurrences(result, "\\ n", "\n", false);
                result = StringExtensions.replaceAllOccurrences(result, "  ", " ", false);
                String trimmed = StringUtils.trimBoth(result).toString();
                if (trimmed.length() == 0) {
                    return null;
                }
                return trimmed;
            } catch (Throwable th) {
                Object[] tags = {"LocalizationHelper"};
                if (ByteUtil.debugLogEnabled) {
                    Log.e("LogCat", String.valueOf(ArrayFormat.join(Arrays.copyOf(tags, 1))), th);
                }
            }
        }
        return null;
    }

    public static final void writeEncodedLong(
        long j, byte[] bArr, int i, int i2, int i3
    ) {
        int i5 = 7 - i2;
        int i6 = 8 - i3;
        // Does nothing unless 8 - i3 <= 7 - i2. Otherwise it writes two bytes per source byte,
        // starting at byte 7 - i2 and moving down to byte 8 - i3. With i2=0 and i3=8 that is bytes
        // 7 to 0, which is 16 output bytes from offset i.
        if (i6 <= i5) {
            while (true) {
                long mask = 0xFF;
                // Byte k of j is (j >> 8k) & 0xFF, and that byte indexes the table.
                int varIntOffset = (int) ((j >> (i5 << 3)) & mask);
                int splitVarInt = VarintTable.entries[varIntOffset];
                // Each table entry yields two output bytes: bits 8 to 15 first, then bits 0 to 7.
                int nextByte = splitVarInt >> 8;
                int offset = nextByte & 0xFF;
                bArr[i++] = (byte) offset;
                int offset2 = splitVarInt & 0xFF;
                bArr[i++] = (byte) offset2;
                if (i5 == i6) {
                    break;
                }
                i5--;
            }
        }

    }

    /**
     * Unwraps Supplier2 values recursively until a ComponentHolder is reached. cls.cast throws if
     * that holder is not of type cls.
     */
    public static Object castComponent(Class cls, Object obj) {
        if (obj instanceof ComponentHolder) {
            return cls.cast(obj);
        }

        if (obj instanceof Supplier2) {
            return castComponent(cls, ((Supplier2) obj).get());
        }

        throw new IllegalStateException(
            "Given component holder " +
                obj.getClass()
                +
                " does not implement " +
                ComponentHolder.class
                + " or " +
                Supplier2.class
        );
    }

    /**
     * The future chain is built only once and stored on the shared holder, and later calls reuse
     * it. Each call still gets its own final mapping stage, added outside the lock.
     */
    public static CompleterFutureWithNames getCachedFuture(TestBaseActivity testBaseActivity) {
        CameraHolder endInstance = CameraHolders.INSTANCE.holder;
        ListenableFuture resultFuture;
        // The mode is refreshed on every call, even when the stored chain is reused.
        synchronized (endInstance.lock) {
            Object placeholder = Placeholder.VALUE;
            int taskId = 0;
            // The task id is read only on API 34 and later. Older releases use 0.
            if (Build.VERSION.SDK_INT >= 34) {
                taskId = TaskIds.getTaskId(testBaseActivity);
            }

            endInstance.mode = ModeUtils.fromInt(taskId);
            resultFuture = (ObservableFuture) endInstance.future;
            if (resultFuture == null) {
                CameraLifecycle lifecycle = new CameraLifecycle(testBaseActivity, null);
                ListenableFuture future = (ListenableFuture) endInstance.source;
                ObservableFuture sourceFuture;
                if (future instanceof ObservableFuture) {
                    sourceFuture = (ObservableFuture) future;
                } else {
                    sourceFuture = new ObservableFuture(future);
                }

                SwitchCallback switchCallback = new SwitchCallback(lifecycle, 7);
                CompleterFutureWithNames firstStage = CompatUtils
                    .transformAsync(
                        sourceFuture,
                        new ButtonHolder(switchCallback, 23),
                        SerialExecutor.instance()
                    );

                CameraTask cameraTask = new CameraTask(
                    endInstance,
                    lifecycle,
                    testBaseActivity,
                    2
                );
                ButtonHolder buttonHolder = new ButtonHolder(cameraTask, 24);
                SerialExecutor serialExecutor = SerialExecutor.instance();
                CompleterFutureWithNames chainedFuture = CompatUtils.transformAsync(
                    firstStage,
                    new ListenerHolder2(buttonHolder, 3),
                    serialExecutor
                );

                // The chain is stored before the completion callback is attached. A call made from
                // inside that callback then finds the stored future instead of starting a second
                // chain.
                endInstance.future = chainedFuture;
                CompatUtils.addCallback(
                    chainedFuture,
                    new ListenerHolder2(endInstance, 8),
                    SerialExecutor.instance()
                );

                resultFuture = CompatUtils.wrapFuture(chainedFuture);
            }
        }

        ResultMapper resultMapper = new ResultMapper(21);
        ErrorReporter callback = new ErrorReporter(resultMapper, 20);
        SerialExecutor serialExecutor = SerialExecutor.instance();
        return CompatUtils.transformAsync(resultFuture, new ListenerHolder2(callback, 3), serialExecutor);
    }

    /**
     * If permission is already granted, the first task runs at once on the calling thread.
     * Otherwise the two tasks run on grant or on denial of the request.
     */
    public static void requestNotificationsPermission(
        Activity activity,
        BiometricDispatchTask biometricDispatchTask,
        BiometricDispatchTask biometricDispatchTask2) {
        if (PermissionManager.isGranted()) {
            biometricDispatchTask.run();
        } else {
            DispatchRunnable onGranted = new DispatchRunnable(biometricDispatchTask, 28);
            DelegatingRunnable onDenied = new DelegatingRunnable(biometricDispatchTask2, 1);

            Object[] logArgs = {"PermissionRequestController", "askNotificationsChannelsPermission from " + activity};
            if (ByteUtil.debugLogEnabled) {
                DebugLog.log(logArgs, 2, "LogCat");
            }

            MiscHelper miscHelper = new MiscHelper(24);
            ByteUtil.requestPermission(
                activity,
                PermissionType.CHANNEL_PERMISSION,
                "biometric",
                miscHelper,
                onGranted,
                onDenied
            );
        }
    }

    /**
     * An explicit preference overrides manifest meta-data, and with neither the result is false.
     * The first getInstance call only detects an app that is not yet initialized.
     */
    public static boolean isBigQueryExportEnabled() {
        try {
            AppComponents.getInstance();
        } catch (IllegalStateException e) {
            Log.i(
                "FirebaseMessaging",
                "FirebaseApp has not being initialized. Device might be in direct boot mode. Skip exporting delivery metrics to Big Query");
            return false;
        }
        AppComponents appComponents = AppComponents.getInstance();
        appComponents.ensureInitialized();
        Context context = appComponents.context;
        SharedPreferences sharedPreferences = context.getSharedPreferences(
            "com.google.firebase.messaging",
            0
        );

        if (sharedPreferences.contains("export_to_big_query")) {
            return sharedPreferences.getBoolean("export_to_big_query", false);
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA
                );
                if (applicationInfo != null) {
                    Bundle metaData = applicationInfo.metaData;
                    if (metaData != null && metaData.containsKey(
                        "delivery_metrics_exported_to_big_query_enabled")) {
                        return applicationInfo.metaData.getBoolean(
                            "delivery_metrics_exported_to_big_query_enabled",
                            false
                        );
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return false;
    }

    /**
     * Copies known extras into analytics parameters. Unparseable timestamps are logged and left
     * out, and the message kind is added only for "_nr" and "_nf" events.
     */
    public static void logEventToScion(Bundle bundle, String event) {
        try {
            AppComponents.getInstance();
        } catch (IllegalStateException e) {
            Log.e(
                "FirebaseMessaging",
                "Default FirebaseApp has not been initialized. Skip logging event to GA."
            );
            return;
        }

        if (bundle == null) {
            bundle = new Bundle();
        }

        String string;
        Bundle payloadBundle = new Bundle();
        if (
            (string = bundle.getString("google.c.a.c_id")) != null) {
            payloadBundle.putString("_nmid", string);
        }

        if (
            (string = bundle.getString("google.c.a.c_l")) != null) {
            payloadBundle.putString("_nmn", string);
        }

        string = bundle.getString("google.c.a.m_l");
        if (!TextUtils.isEmpty(string)) {
            payloadBundle.putString("label", string);
        }

        string = bundle.getString("google.c.a.m_c");
        if (!TextUtils.isEmpty(string)) {
            payloadBundle.putString("message_channel", string);
        }

        String topicValue = null;
        // Only senders of the form "/topics/..." are recorded as a topic.
        if (!((string = bundle.getString("from")) == null ||
            !string.startsWith("/topics/"))) {
            topicValue = string;
        }

        if (topicValue != null) {
            payloadBundle.putString("_nt", topicValue);
        }

        if (
            (string = bundle.getString("google.c.a.ts")) != null) {
            try {
                payloadBundle.putInt("_nmt", Integer.parseInt(string));
            } catch (NumberFormatException e) {
                Log.w(
                    "FirebaseMessaging",
                    "Error while parsing timestamp in GCM event",
                    e
                );
            }
        }

        if (
            (string = bundle.containsKey("google.c.a.udt") ? bundle.getString("google.c.a.udt") : null) != null) {
            try {
                payloadBundle.putInt("_ndt", Integer.parseInt(string));
            } catch (NumberFormatException e) {
                Log.w(
                    "FirebaseMessaging",
                    "Error while parsing use_device_time in GCM event",
                    e
                );
            }
        }

        string = MessageUtils.isNotification(bundle)
                 ? "display"
                 : "data";

        if (
            "_nr".equals(event) || "_nf".equals(event)) {
            payloadBundle.putString("_nmc", string);
        }

        if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d(
                "FirebaseMessaging",
                "Logging to scion event=" + event + " scionPayload=" + payloadBundle
            );
        }

        AnalyticsInterop analyticsInterop = (AnalyticsInterop) AppComponents
            .getInstance()
            .get(AnalyticsInterop.class);
        if (analyticsInterop != null) {
            ((AnalyticsInteropImpl) analyticsInterop).logEvent("fcm", event, payloadBundle);
        } else {
            Log.w(
                "FirebaseMessaging",
                "Unable to log event: analytics library is missing"
            );
        }
    }

    /**
     * Resolution order: the translated resource, then the cached translation of the US text, then
     * the US text itself. Any failure falls back to context.getString.
     */
    public static String getLocalizedStringFromContext(Context context, int i) {
        context.getClass();
        try {
            String translatedResourceString = getTranslatedResourceString(
                context,
                i
            );
            if (translatedResourceString != null) {
                return translatedResourceString;
            }

            Locale useLocale = Locale.US;
            String stringInLocale = getStringInLocale(context, i, useLocale);

            Locale localeNow = AppContext.instance.getLocale();
            String localizedString = lookupCachedTranslation(stringInLocale, localeNow);

            return localizedString == null ? stringInLocale : localizedString;
        } catch (Throwable th) {
            Object[] tags = {"LocalizationHelper"};
            if (ByteUtil.debugLogEnabled) {
                Log.e("LogCat", String.valueOf(ArrayFormat.join(Arrays.copyOf(tags, 1))), th);
            }

            String defaultString = context.getString(i);
            defaultString.getClass();
            return defaultString;
        }
    }

    /**
     * Like getLocalizedStringFromContext, but with format arguments. A formatting failure in the
     * fallback ends in activityContext.getString with the same arguments.
     */
    public static String getLocalizedString(
        ActivityContext activityContext,
        int resourceId,
        Object... args) {
        try {
            String translatedString = getTranslatedString(activityContext, resourceId, args);
            if (translatedString != null) {
                return translatedString;
            }

            Locale useLocale = Locale.US;
            useLocale.getClass();
            String baseString = getStringInLocale(activityContext, resourceId, useLocale);
            return formatLocalized(baseString, args);
        } catch (Throwable th) {
            Object[] tags = {"LocalizationHelper"};
            if (ByteUtil.debugLogEnabled) {
                Log.e("LogCat", String.valueOf(ArrayFormat.join(Arrays.copyOf(tags, 1))), th);
            }

            String stringResource = activityContext.getString(resourceId, args);

            stringResource.getClass();
            return stringResource;
        }
    }

    /**
     * Logs the "_nr" analytics event when the intent is flagged for analytics. It then exports
     * delivery metrics when big-query export is on and the intent is not a direct-boot one.
     */
    public static void logMessageDelivery(Intent intent) {
        if (Objects2.isAnalyticsMessage(intent)) {
            Bundle extras = intent.getExtras();
            logEventToScion(extras, "_nr");
        }

        int priority = 0;
        boolean isBigQueryEnabled = false;
        // Direct-boot intents never trigger the export, matching the rule in isAnalyticsMessage.
        if (intent != null &&
            !"com.google.firebase.messaging.RECEIVE_DIRECT_BOOT".equals(intent.getAction())) {
            isBigQueryEnabled = isBigQueryExportEnabled();
        }

        if (isBigQueryEnabled) {
            EventTransportFactory transportFactory = (EventTransportFactory) FirebaseMessaging.transportFactory.get();

            if (transportFactory == null) {
                Log.e(
                    "FirebaseMessaging",
                    "TransportFactory is null. Skip exporting message delivery metrics to Big Query");
                return;
            }

            String topic = null;
            DeliveryMetrics deliveryMetrics = null;
            if (intent != null) {
                Bundle deliveryBundle = intent.getExtras();
                if (deliveryBundle == null) {
                    deliveryBundle = Bundle.EMPTY;
                }

                // TTL may arrive as an Integer or as a String. Anything unparseable or of another
                // type is recorded as 0.
                Object obj = deliveryBundle.get("google.ttl");

                int ttl;
                if (obj instanceof Integer) {
                    ttl = (Integer) obj;
                } else if (obj instanceof String) {
                    try {
                        ttl = Integer.parseInt((String) obj);
                    } catch (NumberFormatException e) {
                        Log.w("FirebaseMessaging", "Invalid TTL: " + obj);
                        ttl = 0;
                    }
                } else {
                    ttl = 0;
                }

                String instanceId = deliveryBundle.getString("google.to");

                if (TextUtils.isEmpty(instanceId)) {
                    try {
                        AppComponents appComponents = AppComponents.getInstance();
                        Object installationsLock = FirebaseInstallationsRef.lock;
                        Preconditions.checkArgument(true, "Null is not a valid value of FirebaseApp.");
                        // Tasks.await blocks until the installation id is ready, and it throws
                        // IllegalStateException on the main thread. This path must therefore run
                        // off the main thread.
                        instanceId = (String) Tasks.await(
                            ((FirebaseInstallationsRef) appComponents.get(InstallationsApi.class)).getId());
                    } catch (ExecutionException | InterruptedException e) {
                        ErrorReporter.report(e);
                        return;
                    }
                }

                AppComponents appComponents = AppComponents.getInstance();
                appComponents.ensureInitialized();
                String packageName = appComponents.context.getPackageName();

                DeliveredMessageType messageType = MessageUtils.isNotification(deliveryBundle)
                                                   ? DeliveredMessageType.DISPLAY_NOTIFICATION
                                                   : DeliveredMessageType.DATA_MESSAGE;

                String deliveredPriority = deliveryBundle.getString("google.delivered_priority");
                int priorityLevel;
                // delivered_priority takes precedence. If it is missing and priority_reduced is
                // "1", the message counts as normal. Otherwise google.priority is used.
                if (deliveredPriority == null &&
                    "1".equals(deliveryBundle.getString("google.priority_reduced"))) {
                    priorityLevel = 2;
                } else {
                    if (deliveredPriority == null) {
                        deliveredPriority = deliveryBundle.getString("google.priority");
                    }
                    if ("high".equals(deliveredPriority)) {
                        priorityLevel = 1;
                    } else if (!"normal".equals(deliveredPriority)) {
                        priorityLevel = 0;
                    } else {
                        priorityLevel = 2;
                    }
                }

                // Levels map to priorities: "high" becomes 10, "normal" or reduced becomes 5, and
                // anything else stays 0.
                if (priorityLevel == 2) {
                    priority = 5;
                } else if (priorityLevel == 1) {
                    priority = 10;
                }

                // google.message_id is preferred over message_id. Missing values for the id,
                // topic, collapse key and labels are sent as empty strings.
                String messageId = deliveryBundle.getString("google.message_id");
                if (messageId == null) {
                    messageId = deliveryBundle.getString("message_id");
                }
                String messageIdValue = messageId != null ? messageId : "";

                String from = deliveryBundle.getString("from");
                if (from != null && from.startsWith("/topics/")) {
                    topic = from;
                }
                String topicValue = topic != null ? topic : "";

                String collapseKey = deliveryBundle.getString("collapse_key");
                String collapseKeyValue = collapseKey != null ? collapseKey : "";

                String analyticsLabel = deliveryBundle.getString("google.c.a.m_l");
                String analyticsLabelValue = analyticsLabel != null ? analyticsLabel : "";

                String composerLabel = deliveryBundle.getString("google.c.a.c_l");
                String composerLabelValue = composerLabel != null ? composerLabel : "";

                // Project number sources are tried in order: the sender-id extra, then gcmSenderId
                // from the app options, then the app id.
                long projectNumber = 0L;
                boolean resolved = false;
                if (deliveryBundle.containsKey("google.c.sender.id")) {
                    try {
                        projectNumber = Long.parseLong(deliveryBundle.getString("google.c.sender.id"));
                        resolved = true;
                    } catch (NumberFormatException e2) {
                        Log.w("FirebaseMessaging", "error parsing project number", e2);
                    }
                }

                if (!resolved) {
                    AppComponents appComponents2 = AppComponents.getInstance();
                    AppOptions appOptions = appComponents2.options;
                    appComponents2.ensureInitialized();
                    String senderId = appOptions.gcmSenderId;
                    if (senderId != null) {
                        try {
                            projectNumber = Long.parseLong(senderId);
                            resolved = true;
                        } catch (NumberFormatException e3) {
                            Log.w("FirebaseMessaging", "error parsing sender ID", e3);
                        }
                    }
                    if (!resolved) {
                        appComponents2.ensureInitialized();
                        String appId = appOptions.appId;
                        if (!appId.startsWith("1:")) {
                            try {
                                projectNumber = Long.parseLong(appId);
                            } catch (NumberFormatException e5) {
                                Log.w("FirebaseMessaging", "error parsing app ID", e5);
                                projectNumber = 0L;
                            }
                        } else {
                            // An app id of the form "1:123:android:abc" yields 123 from its second
                            // field. An empty or missing second field gives 0.
                            String[] split = appId.split(":");
                            if (split.length >= 2) {
                                String projectPart = split[1];
                                if (!projectPart.isEmpty()) {
                                    try {
                                        projectNumber = Long.parseLong(projectPart);
                                    } catch (NumberFormatException e6) {
                                        Log.w("FirebaseMessaging", "error parsing app ID", e6);
                                        projectNumber = 0L;
                                    }
                                } else {
                                    projectNumber = 0L;
                                }
                            } else {
                                projectNumber = 0L;
                            }
                        }
                    }
                }

                // Negative project numbers are clamped to 0.
                long projectNumberValue = projectNumber > 0L ? projectNumber : 0L;

                deliveryMetrics = new DeliveryMetrics(projectNumberValue, messageIdValue, instanceId, messageType,
                    packageName, collapseKeyValue, priority, ttl, topicValue, analyticsLabelValue, composerLabelValue);
            }

            if (deliveryMetrics != null) {
                try {
                    // The extra google.product_id overrides the default product id when present.
                    Integer productIdValue = intent.getIntExtra("google.product_id", 111881503);
                    ProductId productId = new ProductId(productIdValue);
                    EventEncoding encoding = new EventEncoding("proto");
                    ErrorReporter transformer = new ErrorReporter(14);

                    EventTransport transport = ((EventTransportFactoryImpl) transportFactory).getTransport(
                        "FCM_CLIENT_EVENT_LOGGING",
                        encoding,
                        transformer
                    );

                    DeliveryMetricsEvent metricsEvent = new DeliveryMetricsEvent(deliveryMetrics);
                    transport.send(new TransportEvent(metricsEvent, EventPriority.DEFAULT, productId), new TaggedCallbacks(17));
                } catch (RuntimeException e7) {
                    Log.w("FirebaseMessaging", "Failed to send big query analytics payload.", e7);
                }
            }
        }

    }

    /**
     * Returns null whenever the caller should loop and check again. It returns a timeout only
     * after removing it from the queue, with its state set to 2. It returns the sentinel only when
     * the queue is still empty after an idle wait.
     */
    public static WatchdogTimeout awaitTimeout() throws InterruptedException {
        ArrayQueue arrayQueue = WatchdogTimeout.queue;
        // Slot 1, not slot 0, is read as the earliest entry of the queue, matching where
        // scheduleTimeout inserts from.
        WatchdogTimeout timeout = ((WatchdogTimeout[]) arrayQueue.slots)[1];
        if (timeout != null) {
            long nanoTime = System.nanoTime();
            long remainingNanos = timeout.deadlineNanos - nanoTime;
            // The deadline is still ahead, so this waits out the remaining time and returns null.
            // The head may have changed meanwhile, so the caller must not act on it.
            if (remainingNanos > 0) {
                WatchdogTimeout.condition.await(remainingNanos, TimeUnit.NANOSECONDS);
                return null;
            }

            arrayQueue.remove(timeout);
            timeout.state = 2;
            return timeout;
        }

        long nanoTime = System.nanoTime();
        WatchdogTimeout.condition.await(WatchdogTimeout.WAIT_MILLIS,
                                        TimeUnit.MILLISECONDS);
        WatchdogTimeout head = ((WatchdogTimeout[]) arrayQueue.slots)[1];
        // The sentinel comes back only if the queue stayed empty and at least THRESHOLD_NANOS
        // actually passed. An early wake-up on an empty queue still yields null.
        if (head == null) {
            if (System.nanoTime() - nanoTime >= WatchdogTimeout.THRESHOLD_NANOS) {
                return WatchdogTimeout.sentinel;
            }
        }

        return null;
    }

    public static final void observeWith(PendingJob pendingJob, Cache cache) {
        pendingJob.getClass();
        cache.getClass();
        ContinuationResult continuationResult = new ContinuationResult(
            1, pendingJob, cache);
        ((AwaitableResult) pendingJob).onComplete(continuationResult);
    }

    /**
     * Computes the absolute deadline of a timeout and enqueues it. On first use it also creates
     * the sentinel and starts the watchdog thread.
     */
    public static void scheduleTimeout(WatchdogTimeout timeout) {
        if (WatchdogTimeout.sentinel == null) {
            WatchdogTimeout.sentinel = new WatchdogTimeout();
            Thread watchdogThread = new WatchdogThread("Okio Watchdog");
            // The watchdog thread is a daemon, so it never keeps the process alive by itself.
            watchdogThread.setDaemon(true);
            watchdogThread.start();
        }

        long nanoNow = System.nanoTime();
        long timeoutNanos = timeout.timeoutNanos;
        boolean hasDeadline = timeout.hasDeadline;

        // With both a relative timeout and an absolute deadline, the earlier one wins. For
        // example, now=1000, timeoutNanos=500 and deadline=1200 give min(500, 200) + 1000 = 1200.
        if ((timeoutNanos != 0) && hasDeadline) {
            long deadline = timeout.deadlineNanoTime();
            timeout.deadlineNanos = Math.min(timeoutNanos, deadline - nanoNow) + nanoNow;
        } else if (timeoutNanos != 0) {
            timeout.deadlineNanos = nanoNow + timeoutNanos;
        } else if (hasDeadline) {
            timeout.deadlineNanos = timeout.deadlineNanoTime();
        } else {
            // A timeout with neither a duration nor a deadline must never be scheduled.
            throw new AssertionError();
        }


        ArrayQueue arrayQueue = WatchdogTimeout.queue;
        // The size is bumped before insertion, so the new entry lands at index size. Slot 0 is
        // never used for an entry.
        int size = arrayQueue.size + 1;
        arrayQueue.size = size;
        WatchdogTimeout[] timeoutArr = (WatchdogTimeout[]) arrayQueue.slots;

        // The array grows to twice the new size once the last slot would be taken.
        if (size == timeoutArr.length) {
            int newLength = size * 2;
            WatchdogTimeout[] newArray = new WatchdogTimeout[newLength];
            SetUtils.copyArray(
                0, 0, 14, timeoutArr, newArray
            );
            arrayQueue.slots = newArray;
        }

        arrayQueue.insert(size, timeout);

        if (timeout.signalled == 1) {
            WatchdogTimeout.condition.signal();
        }
    }

    /**
     * A failure while registering the completion callback completes the returned future with that
     * exception instead of throwing.
     */
    public static CompleterFuture asListenableFuture(AwaitableResult awaitableResult) {
        ListenableFutureCompleter listenableFutureCompleter = new ListenableFutureCompleter();
        listenableFutureCompleter.future = new BlurTarget();
        CompleterFuture completerFuture =
            new CompleterFuture(listenableFutureCompleter);
        listenableFutureCompleter.completer = completerFuture;
        listenableFutureCompleter.tag = DebugLog.class;
        try {

            awaitableResult.onComplete(new SwitchCallback(listenableFutureCompleter, 5));
            listenableFutureCompleter.tag = "Job.asListenableFuture";
            return completerFuture;

        } catch (Exception e) {
            completerFuture.setException(e);
            return completerFuture;
        }
    }
}
