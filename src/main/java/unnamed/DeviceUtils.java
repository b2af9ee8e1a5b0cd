package unnamed;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.hardware.Camera;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.BaseBundle;
import android.os.Build;
import android.security.identity.IdentityCredential;
import android.security.identity.PresentationSession;
import android.security.keystore.KeyGenParameterSpec;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Size;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.camera.video.internal.compat.quirk.MediaCodecInfoReportIncorrectInfoQuirk;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.syneto.diagnosticsservice.ui.BatteryStressTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import dev.skomlach.biometric.compat.BiometricAuthRequest;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * Abstract holder of static helpers: device-model checks, root detection, constraint-style layout
 * resolution, coroutine start helpers, theme wrapping, key dispatch, test-case lookups and
 * settings loading. The mutable static fields cache reflection lookups that are done at most once
 * per process.
 */
public abstract class DeviceUtils {
    /**
     * Set once the menu-key method lookup has run. After that, onMenuKeyEventMethod is either the
     * method or null for good.
     */
    public static boolean menuKeyMethodChecked;
    public static Method onMenuKeyEventMethod;
    /**
     * Set once the dialog listener field lookup has run. A null dialogKeyListenerField after this
     * means the field is not available.
     */
    public static boolean dialogKeyListenerChecked;
    public static Field dialogKeyListenerField;
    public static final Helper helper = new Helper();
    /**
     * Order matters: wrapContextWithTheme reads index 0 as the platform theme and index 1 as the
     * app theme.
     */
    public static final int[] themeAttrs = new int[]{
            android.R.attr.theme, R.attr.theme
    };
    public static final int[] materialThemeOverlayAttrs = new int[]{R.attr.materialThemeOverlay};
    public static final int[] stateListAnimatorAttrs = new int[]{android.R.attr.stateListAnimator};

    /**
     * Each device check requires a manufacturer or brand match, then an exact case-insensitive
     * model match.
     */
    public static boolean isItelDevice() {
        String manufacturer = Build.MANUFACTURER;
        if (!manufacturer.equalsIgnoreCase("Itel")) {
            String brand = Build.BRAND;
            if (!brand.equalsIgnoreCase("Itel")) {
                return false;
            }
        }
        String model = Build.MODEL;
        return "itel w6004".equalsIgnoreCase(model);
    }

    /**
     * Indices above lowerBound are refused while state is restricted. An index equal to lowerBound
     * is still allowed. Otherwise the index must be enabled and not listed in excludedIndices. A
     * null set means nothing is excluded.
     */
    public static final boolean isIndexEnabled(ItemState state, int cycleI, int lowerBound) {
        if (cycleI > lowerBound && state.restricted) {
            return false;
        } else {
            Set offsets = state.excludedIndices;
            return !state.enabled ? false : offsets == null || !offsets.contains(cycleI);
        }
    }

    public static boolean isMotoE13() {
        String manufacturer = Build.MANUFACTURER;
        if (!manufacturer.equalsIgnoreCase("Motorola")) {
            String brand = Build.BRAND;
            if (!brand.equalsIgnoreCase("Motorola")) {
                return false;
            }
        }
        String model = Build.MODEL;
        return "moto e13".equalsIgnoreCase(model);
    }

    public static boolean isPositivoTwist2Pro() {
        String manufacturer = Build.MANUFACTURER;
        if (!manufacturer.equalsIgnoreCase("Positivo")) {
            String brand = Build.BRAND;
            if (!brand.equalsIgnoreCase("Positivo")) {
                return false;
            }
        }
        String model = Build.MODEL;
        return "twist 2 pro".equalsIgnoreCase(model);
    }

    public static boolean isSamsungA536() {
        String manufacturer = Build.MANUFACTURER;
        if (!manufacturer.equalsIgnoreCase("Samsung")) {
            String brand = Build.BRAND;
            if (!brand.equalsIgnoreCase("Samsung")) {
                return false;
            }
        }
        String model = Build.MODEL;
        // Prefix match, so any model that begins with SM-A536 counts, whatever follows.
        return StringExtensions.startsWithOptionalCase(model, "SM-A536", false);
    }

    public static boolean isSamsungGta8() {
        String manufacturer = Build.MANUFACTURER;
        if (!manufacturer.equalsIgnoreCase("Samsung")) {
            String brand = Build.BRAND;
            if (!brand.equalsIgnoreCase("Samsung")) {
                return false;
            }
        }
        // Matched on the device code name rather than the model, and both listed names count.
        String device = Build.DEVICE;
        return "gta8".equalsIgnoreCase(device) || "gta8wifi".equalsIgnoreCase(device);
    }

    /**
     * True for the first 3 entries of SPECIAL_DEVICES, matched by device name or model. Otherwise
     * true only when key 164 is present and neither the device name nor the model matches any of
     * the first 31 entries of EXCLUDED_DEVICES. Those arrays must hold at least 3 and 31 entries.
     */
    public static boolean isKnownSpecialDevice() {
        String deviceInfoTag = DeviceInfo.TAG;
        String deviceName = DeviceInfo.getDeviceName();
        String lowerDeviceName = deviceName.toLowerCase(Locale.getDefault());
        String[] specialDevices = AppUtils.SPECIAL_DEVICES;

        for (int i = 0; i < 3; ++i) {
            String name = specialDevices[i];
            // Here the entry is not lowercased, unlike the model check below. An entry with
            // capitals can therefore match only through the model comparisons.
            if (StringUtils.containsText(lowerDeviceName, name, false)) {
                return true;
            }

            String model = Build.MODEL;
            if (StringExtensions.equalsText(model, name)) {
                return true;
            }

            String lowerModel = model.toLowerCase(Locale.getDefault());
            String lowerName = name.toLowerCase(Locale.getDefault());
            if (StringUtils.containsText(lowerModel, lowerName, false)) {
                return true;
            }
        }

        if (KeyCharacterMap.deviceHasKey(164)) {
            String[] excludedDevices = AppUtils.EXCLUDED_DEVICES;

            for (int i = 0; i < 31; ++i) {
                String name = excludedDevices[i];
                if (StringUtils.containsText(lowerDeviceName, name, false) || StringExtensions.equalsText(Build.MODEL, name)) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * True when a sensor of type 2 is present. Without one, the listed device names are rejected.
     * Any other device falls back to the compass feature flag.
     */
    public static boolean isMagneticSensorSupported(Context context) {
        Logger2.log("isTestSupported()");
        if (SensorOrchestrator.hasSensor(context, 2)) {
            return true;
        }
        Logger2.info("MagneticSensorTest", "isTestSupported", "magneticSensor = null");
        ArrayList unsupportedDevices = new ArrayList<>(toSingletonList("TREKKER-M1 CORE"));
        String deviceInfoTag = DeviceInfo.TAG;
        String deviceName = DeviceInfo.getDeviceName();
        Iterator iterator = unsupportedDevices.iterator();

        // Checks if the device claims to be a TREKKER-M1 CORE.
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            String lowerDeviceName = deviceName.toLowerCase(Locale.getDefault());
            String lowerName = name.toLowerCase(Locale.getDefault());
            if (StringUtils.containsText(lowerDeviceName, lowerName, false)) {
                return false;
            }
        }

        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);
    }

    public static boolean isVivo1805() {
        String manufacturer = Build.MANUFACTURER;
        if (!manufacturer.equalsIgnoreCase("Vivo")) {
            String brand = Build.BRAND;
            if (!brand.equalsIgnoreCase("Vivo")) {
                return false;
            }
        }
        String model = Build.MODEL;
        return "vivo 1805".equalsIgnoreCase(model);
    }

    /**
     * Returns an immutable one-element list. Callers that need to add must copy it, as
     * isMagneticSensorSupported does.
     */
    public static List toSingletonList(Object t) {
        List list = Collections.singletonList(t);
        return list;
    }

    /**
     * Starts the shared block with receiver and continuation, bypassing the interceptor for the
     * first step.
     */
    public static final Object suspendAndRun(Continuation3 receiver, ContinuationImpl2 continuation) {
        Object result = CoroutineIntrinsics.startUninterceptedOrReturn(CoroutineFunctionHolder.block, receiver, continuation);
        Object suspended = CoroutineIntrinsics.suspendedMarker();
        UnitValue unit = UnitValue.VALUE;
        // If the block finished without suspending, the continuation is still resumed with Unit
        // through its interceptor. The caller therefore always continues on its dispatcher, never
        // inline from here.
        if (result != suspended) {
            CoroutineIntrinsics.interceptedOf(continuation).resumeWith(unit);
        }
        Object marker = CoroutineIntrinsics.suspendedMarker();
        if (marker == CoroutineIntrinsics.suspendedMarker()) {
            // The suspension is reported to the probes before the marker is handed back.
            SuspendProbes.onSuspended(continuation);
        }
        if (marker == CoroutineIntrinsics.suspendedMarker()) {
            return marker;
        }
        return unit;
    }

    /**
     * Merges two strings character by character, starting with first. first must be the same
     * length as second or one longer. Example: "ace" and "bd" give "abcde". Any other length pair
     * is reported and null is returned.
     */
    public static String interleave(String first, String second) {
        int lengthDifference = first.length() - second.length();
        if (lengthDifference >= 0 && lengthDifference <= 1) {
            int length = first.length();
            int capacity = second.length() + length;
            StringBuilder builder = new StringBuilder(capacity);
            for (int i = 0; i < first.length(); i++) {
                builder.append(first.charAt(i));
                if (second.length() > i) {
                    builder.append(second.charAt(i));
                }
            }
            return builder.toString();
        }
        Errors.report("Invalid input received");
        return null;
    }

    /**
     * Sizes a HashSet so expectedSize elements fit under the default 0.75 load factor without
     * rehashing. Example: 12 gives ceil(16.0) = 16. Sizes below 3 just add 1. 2^30 and above use
     * Integer.MAX_VALUE. A negative size fails checkNonNegative in the first branch.
     */
    public static HashSet newHashSetWithExpectedSize(int expectedSize) {
        int capacity;
        if (expectedSize < 3) {
            AppUtils.checkNonNegative(expectedSize, "expectedSize");
            capacity = expectedSize + 1;
        } else if (expectedSize < 1073741824) {
            capacity = (int) Math.ceil(expectedSize / 0.75);
        } else {
            capacity = Integer.MAX_VALUE;
        }

        return new HashSet(capacity);
    }

    /**
     * Maps a row by fixed column positions, so the query must return columns in this order. Column
     * 5 is not read. Column 10 is read only when withExtraState is set, and it must exist in that
     * case.
     */
    public static DbEntry readFromDbCursor(Cursor cursor, boolean withExtraState) {
        DbEntry entry = new DbEntry();
        entry.id = cursor.getInt(0);
        entry.category = cursor.getString(1);
        entry.key = cursor.getString(2);
        entry.value = cursor.getString(3);
        entry.description = cursor.getString(4);
        entry.startTime = cursor.getLong(6);
        entry.endTime = cursor.getLong(7);
        entry.state = cursor.getInt(8);
        entry.result = cursor.getString(9);
        if (withExtraState) {
            entry.extraState = cursor.getInt(10);
        }
        Logger2.log("readFromDbCursor: " + entry);
        return entry;
    }

    /**
     * Installs an elevation animator on the app bar. The state animator uses the first entry whose
     * state set matches, so the specific liftable entry must stay before the enabled-only entry,
     * and the empty catch-all must stay last.
     */
    public static void applyElevationAnimator(LiftableBarLayout appBar, float elevation) {
        int duration =
                appBar.getResources().getInteger(R.integer.app_bar_elevation_anim_duration);

        final StateListAnimator stateListAnimator = new StateListAnimator();
        // Liftable but not lifted: animate to no elevation
        stateListAnimator.addState(
                new int[]{
                        android.R.attr.state_enabled, R.attr.state_liftable, -2130969853
                },
                ObjectAnimator.ofFloat(appBar, "elevation", 0).setDuration(duration));
        // Enabled: animate to the given elevation
        stateListAnimator.addState(
                new int[]{android.R.attr.state_enabled},
                ObjectAnimator.ofFloat(appBar, "elevation", elevation).setDuration(duration));
        // All other states: no elevation, no animation
        stateListAnimator.addState(new int[]{}, ObjectAnimator.ofFloat(appBar, "elevation", 0).setDuration(0L));

        appBar.setStateListAnimator(stateListAnimator);
    }

    /**
     * Switches torch mode on the first camera id the manager reports. Each listed failure is
     * logged and recorded with flashEnabled as a custom key, and is not rethrown. A missing camera
     * manager is only logged.
     */
    public static void setFlashLight(BatteryStressTestActivity activity, boolean flashEnabled) {
        try {
            CameraManager cameraManager = getCameraManager(activity);
            if (cameraManager != null) {
                cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], flashEnabled);
            } else {
                Logger2.error("FlashLight", "camera manager is null");
            }

        } catch (CameraAccessException e) {
            Logger2.error("FlashLight", "CameraAccessException Error: " + e);
            CrashlyticsWrapper crashlytics = CrashlyticsWrapper.getInstance();
            ParamsHolder params = new ParamsHolder(17);
            params.map = new HashMap<>();
            ((HashMap) params.map).put("flashEnabled", Boolean.toString(flashEnabled));
            HashMap customKeys = (HashMap) params.map;
            crashlytics.core.recordException(e, customKeys);
        } catch (IllegalArgumentException e) {
            Logger2.error("FlashLight", "IllegalArgumentException Error: " + e);
            CrashlyticsWrapper crashlytics = CrashlyticsWrapper.getInstance();
            ParamsHolder params = new ParamsHolder(17);
            params.map = new HashMap<>();
            ((HashMap) params.map).put("flashEnabled", Boolean.toString(flashEnabled));
            HashMap customKeys = (HashMap) params.map;
            crashlytics.core.recordException(e, customKeys);
        } catch (SecurityException e) {
            Logger2.error("FlashLight", "SecurityException Error: " + e);
            CrashlyticsWrapper crashlytics = CrashlyticsWrapper.getInstance();
            ParamsHolder params = new ParamsHolder(17);
            params.map = new HashMap<>();
            ((HashMap) params.map).put("flashEnabled", Boolean.toString(flashEnabled));
            HashMap customKeys = (HashMap) params.map;
            crashlytics.core.recordException(e, customKeys);
        } catch (UnsupportedOperationException e) {
            Logger2.error("FlashLight", "UnsupportedOperationException Error: " + e);
            CrashlyticsWrapper crashlytics = CrashlyticsWrapper.getInstance();
            ParamsHolder params = new ParamsHolder(17);
            params.map = new HashMap<>();
            ((HashMap) params.map).put("flashEnabled", Boolean.toString(flashEnabled));
            HashMap customKeys = (HashMap) params.map;
            crashlytics.core.recordException(e, customKeys);
        }
    }

    /**
     * Whole frames in bytes. A partial trailing frame is dropped, so 10 bytes at 4 bytes per frame
     * gives 2. A zero or negative frame size fails the requirement.
     */
    public static long framesFromBytes(int bytesPerFrame, long bytes) {
        long frameSize = bytesPerFrame;
        HelperMethods.requireWithMessage("bytesPerFrame must be greater than 0.", frameSize > 0L);
        return bytes / frameSize;
    }

    /**
     * Places a widget attached on both sides according to its horizontal bias. If both anchors
     * resolve to the same coordinate, margins are ignored and the bias is forced to 0.5.
     */
    public static void applyHorizontalCentering(int pass, LayoutSystem system, LayoutWidget currentWidget, boolean optimize) {
        float horizontalBias = currentWidget.horizontalBias;
        WidgetAnchor leftAnchor = currentWidget.leftAnchor;
        int left = leftAnchor.target.getFinalValue();
        WidgetAnchor rightAnchor = currentWidget.rightAnchor;
        int right = rightAnchor.target.getFinalValue();
        int start = leftAnchor.getMargin() + left;
        int end = right - rightAnchor.getMargin();
        if (left == right) {
            horizontalBias = 0.5F;
        } else {
            left = start;
            right = end;
        }

        int targetWidth = currentWidget.getWidth();
        // space is the leftover room after the width. Example: left 0, right 100, width 40, bias
        // 0.5 gives space 60, start 30 and end 70.
        int space = right - left - targetWidth;
        // When the anchors are reversed (left beyond right), space is measured the other way, and
        // the end is placed width before the start.
        if (left > right) {
            space = left - right - targetWidth;
        }

        // 0.5 is added only for positive space, so positive offsets round to nearest. Negative
        // offsets truncate toward zero.
        int position = (int) (space > 0 ? horizontalBias * space + 0.5F : horizontalBias * space) + left;
        currentWidget.setFinalHorizontal(position, left > right ? position - targetWidth : position + targetWidth);
        applyHorizontalLayout(pass + 1, system, currentWidget, optimize);
    }

    /**
     * Sizes and places a stretching widget between its two resolved anchors. Nothing happens if
     * the span between them, after margins, is negative.
     */
    public static void applyHorizontalMatch(int pass, LayoutWidget widget, LayoutSystem system, LayoutWidget target, boolean optimize) {
        float horizontalBias = target.horizontalBias;
        WidgetAnchor leftAnchor = target.leftAnchor;
        int targetStart = leftAnchor.target.getFinalValue() + leftAnchor.getMargin();
        WidgetAnchor rightAnchor = target.rightAnchor;
        int targetEnd = rightAnchor.target.getFinalValue() - rightAnchor.getMargin();
        if (targetEnd >= targetStart) {
            int targetWidth = target.getWidth();
            if (target.visibility != 8) {
                int matchDefault = target.horizontalMatchDefault;
                // Match default 2 derives the width from the horizontal bias times half of a
                // reference width. The reference is the guide's own width or the parent's width.
                // Example: bias 0.5 and reference 400 gives 100. Match default 0 fills the whole
                // span.
                if (matchDefault == 2) {
                    int percent = widget instanceof GuideWidget ? widget.getWidth() : widget.parent.getWidth();
                    targetWidth = (int) (target.horizontalBias * 0.5F * percent);
                } else if (matchDefault == 0) {
                    targetWidth = targetEnd - targetStart;
                }

                // The minimum is applied first, then the maximum. A maximum of 0 or less means no
                // upper limit, so the maximum wins when the two conflict. Widgets with visibility
                // 8 keep their current width.
                targetWidth = Math.max(target.minWidth, targetWidth);
                int maxWidth = target.maxWidth;
                if (maxWidth > 0) {
                    targetWidth = Math.min(maxWidth, targetWidth);
                }
            }

            // Example: span 10 to 110, width 60, bias 0.25 gives position 10 + (int)(10.5) = 20
            // and end 80.
            int position = targetStart + (int) (horizontalBias * (targetEnd - targetStart - targetWidth) + 0.5F);
            target.setFinalHorizontal(position, targetWidth + position);
            applyHorizontalLayout(pass + 1, system, target, optimize);
        }
    }

    /**
     * Vertical counterpart of applyHorizontalCentering. With reversed anchors, the offset is
     * subtracted from top, and the end lies height above the start.
     */
    public static void applyVerticalCentering(int pass, LayoutSystem system, LayoutWidget currentWidget) {
        float verticalBias = currentWidget.verticalBias;
        WidgetAnchor topAnchor = currentWidget.topAnchor;
        int top = topAnchor.target.getFinalValue();
        WidgetAnchor bottomAnchor = currentWidget.bottomAnchor;
        int bottom = bottomAnchor.target.getFinalValue();
        int start = topAnchor.getMargin() + top;
        int end = bottom - bottomAnchor.getMargin();
        if (top == bottom) {
            verticalBias = 0.5F;
        } else {
            top = start;
            bottom = end;
        }

        int targetHeight = currentWidget.getHeight();
        int space = bottom - top - targetHeight;
        if (top > bottom) {
            space = top - bottom - targetHeight;
        }

        int offset = (int) (space > 0 ? verticalBias * space + 0.5F : verticalBias * space);
        int startPosition = top + offset;
        int endPosition = startPosition + targetHeight;
        if (top > bottom) {
            startPosition = top - offset;
            endPosition = startPosition - targetHeight;
        }

        currentWidget.setFinalVertical(startPosition, endPosition);
        layoutChildren(pass + 1, system, currentWidget);
    }

    /**
     * Vertical counterpart of applyHorizontalMatch, using verticalBias, verticalMatchDefault and
     * the height limits.
     */
    public static void applyVerticalMatch(int pass, LayoutWidget widget, LayoutSystem system, LayoutWidget target) {
        float verticalBias = target.verticalBias;
        WidgetAnchor topAnchor = target.topAnchor;
        int targetStart = topAnchor.target.getFinalValue() + topAnchor.getMargin();
        WidgetAnchor bottomAnchor = target.bottomAnchor;
        int targetEnd = bottomAnchor.target.getFinalValue() - bottomAnchor.getMargin();
        if (targetEnd >= targetStart) {
            int targetHeight = target.getHeight();
            if (target.visibility != 8) {
                int matchDefault = target.verticalMatchDefault;
                if (matchDefault == 2) {
                    targetHeight = (int) (verticalBias * 0.5F * (widget instanceof GuideWidget ? widget.getHeight() : widget.parent.getHeight()));
                } else if (matchDefault == 0) {
                    targetHeight = targetEnd - targetStart;
                }

                targetHeight = Math.max(target.minHeight, targetHeight);
                int maxHeight = target.maxHeight;
                if (maxHeight > 0) {
                    targetHeight = Math.min(maxHeight, targetHeight);
                }
            }

            int position = targetStart + (int) (verticalBias * (targetEnd - targetStart - targetHeight) + 0.5F);
            target.setFinalVertical(position, targetHeight + position);
            layoutChildren(pass + 1, system, target);
        }
    }

    /**
     * Runs block on the calling thread without dispatching, then drives coroutine to completion
     * with the block's outcome. Returns the suspended marker when the caller must wait, and
     * otherwise returns the unboxed final state. Every throwable leaves through rethrowUnchecked
     * with no wrapping.
     */
    public static final Object startUndispatched(ScopedCoroutine coroutine, boolean alwaysThrow, Object receiver, BinaryFunction block) {
        try {
            Object result;
            try {
                // Lets the checked DispatchFailure be caught below.
                if (false) {
                    throw (DispatchFailure) null;
                }
                // Suspend lambdas are invoked directly once the arity check for two arguments
                // passes. Any other function type goes through startUninterceptedOrReturn. Neither
                // path touches a dispatcher.
                if (!(block instanceof SuspendLambdaBase)) {
                    result = CoroutineIntrinsics.startUninterceptedOrReturn(block, receiver, coroutine);
                } else {
                    ArityChecks.beforeFunctionCast(2, block);
                    result = block.invoke(receiver, coroutine);
                }
            } catch (DispatchFailure failure) {
                Throwable cause = failure.error;
                coroutine.completeWithFailure(new FailedResult(false, cause));
                throw cause;
            } catch (Throwable e) {
                result = new FailedResult(false, e);
            }
            // The block suspended. Completion happens later when it resumes, so the coroutine must
            // not be completed here.
            if (result == CoroutineIntrinsics.suspendedMarker()) {
                return CoroutineIntrinsics.suspendedMarker();
            }
            Object state = coroutine.tryMakeCompleting(result);
            // The block finished, but children are still running. The caller sees a suspension
            // until they complete.
            if (state == CompletionStates.WAITING_CHILDREN) {
                return CoroutineIntrinsics.suspendedMarker();
            }
            coroutine.afterUndispatchedCompletion();
            if (state instanceof FailedResult) {
                // When alwaysThrow is false and the failure is a timeout owned by this same
                // coroutine, the block's own outcome wins over the timeout. Its value is returned,
                // or its own error is thrown. A timeout from any other owner is still thrown.
                if (!alwaysThrow) {
                    Throwable cause = ((FailedResult) state).error;
                    if (cause instanceof ScopeTimeoutException && ((ScopeTimeoutException) cause).owner == coroutine) {
                        if (result instanceof FailedResult) {
                            throw ((FailedResult) result).error;
                        }
                        return result;
                    }
                }
                throw ((FailedResult) state).error;
            }
            result = CompletionStates.unbox(state);
            return result;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Pushes this widget's resolved top, bottom and baseline positions to every widget anchored to
     * them, recursing into each newly placed widget. pass is incremented per level.
     * resolvedVertical stops a widget from being processed twice. The horizontal counterpart is
     * applyHorizontalLayout.
     */
    public static void layoutChildren(int pass, LayoutSystem system, LayoutWidget currentWidget) {
        if (!currentWidget.resolvedVertical) {
            // A guide is never measured here. Other widgets are measured only if their size can be
            // fixed without solving.
            if (!(currentWidget instanceof GuideWidget) && currentWidget.needsMeasure() && isDimensionFixed(currentWidget)) {
                GuideWidget.measure(currentWidget, system, new Helper());
            }

            WidgetAnchor topAnchor = currentWidget.getAnchor(3);
            WidgetAnchor bottomAnchor = currentWidget.getAnchor(5);
            int top = topAnchor.getFinalValue();
            int bottom = bottomAnchor.getFinalValue();
            HashSet topDependents = topAnchor.dependents;
            // Dependents are visited only once this anchor has a final value. Otherwise their
            // positions would be computed from an unset coordinate.
            if (topDependents != null && topAnchor.hasFinalValue) {
                for (WidgetAnchor target : (HashSet<WidgetAnchor>) topDependents) {
                    LayoutWidget targetOwner = target.owner;
                    int nextPass = pass + 1;
                    boolean canMeasure = isDimensionFixed(targetOwner);
                    WidgetAnchor targetTopAnchor = targetOwner.topAnchor;
                    WidgetAnchor targetBottomAnchor = targetOwner.bottomAnchor;
                    if (targetOwner.needsMeasure() && canMeasure) {
                        GuideWidget.measure(targetOwner, system, new Helper());
                    }

                    WidgetAnchor bottomTarget = targetBottomAnchor.target;
                    WidgetAnchor topTarget = targetTopAnchor.target;
                    // Centering applies only when the dependent is attached on both sides and the
                    // opposite side's target is already final. The value attached here is final by
                    // the guard above.
                    boolean doCentering = target == targetTopAnchor && bottomTarget != null && bottomTarget.hasFinalValue
                            || target == targetBottomAnchor && topTarget != null && topTarget.hasFinalValue;

                    int behavior = targetOwner.dimensionBehaviors[1];
                    // A stretching dependent whose size cannot be fixed is handled only by
                    // applyVerticalMatch. That needs non-negative min and max, no chain, both
                    // sides final, and either visibility 8 or match default 0 without a ratio. It
                    // is skipped in every case so that it is not placed again below.
                    if (behavior == 3 && !canMeasure) {
                        if (behavior == 3 && targetOwner.maxHeight >= 0 && targetOwner.minHeight >= 0
                                && (targetOwner.visibility == 8 || targetOwner.verticalMatchDefault == 0 && targetOwner.dimensionRatio == 0.0F)
                                && !targetOwner.inVerticalChain() && doCentering && !targetOwner.inVerticalChain()) {
                            applyVerticalMatch(nextPass, currentWidget, system, targetOwner);
                        }
                        continue;
                    }
                    // A dependent that still needs measuring has no usable height yet. It is left
                    // for a later pass.
                    if (targetOwner.needsMeasure()) {
                        continue;
                    }
                    // The dependent's top hangs off this widget's top with its top margin, and its
                    // height extends downward.
                    if (target == targetTopAnchor && targetBottomAnchor.target == null) {
                        int start = targetTopAnchor.getMargin() + top;
                        targetOwner.setFinalVertical(start, targetOwner.getHeight() + start);
                        layoutChildren(nextPass, system, targetOwner);
                        continue;
                    }
                    // The dependent's bottom is attached to this widget's top. It sits above, with
                    // its bottom margin subtracted.
                    if (target == targetBottomAnchor && targetTopAnchor.target == null) {
                        int end = top - targetBottomAnchor.getMargin();
                        targetOwner.setFinalVertical(end - targetOwner.getHeight(), end);
                        layoutChildren(nextPass, system, targetOwner);
                        continue;
                    }
                    if (doCentering && !targetOwner.inVerticalChain()) {
                        applyVerticalCentering(nextPass, system, targetOwner);
                    }
                }
            }

            // A barrier propagates only its top side. It is never marked resolved, so it can be
            // revisited after its position changes.
            if (!(currentWidget instanceof BarrierWidget)) {
                HashSet bottomDependents = bottomAnchor.dependents;
                if (bottomDependents != null && bottomAnchor.hasFinalValue) {
                    for (WidgetAnchor target : (HashSet<WidgetAnchor>) bottomDependents) {
                        LayoutWidget targetOwner = target.owner;
                        int nextPass = pass + 1;
                        boolean canMeasure = isDimensionFixed(targetOwner);
                        WidgetAnchor targetTopAnchor = targetOwner.topAnchor;
                        WidgetAnchor targetBottomAnchor = targetOwner.bottomAnchor;
                        if (targetOwner.needsMeasure() && canMeasure) {
                            GuideWidget.measure(targetOwner, system, new Helper());
                        }

                        WidgetAnchor bottomTarget = targetBottomAnchor.target;
                        WidgetAnchor topTarget = targetTopAnchor.target;
                        boolean doCentering = target == targetTopAnchor && bottomTarget != null && bottomTarget.hasFinalValue
                                || target == targetBottomAnchor && topTarget != null && topTarget.hasFinalValue;

                        int behavior = targetOwner.dimensionBehaviors[1];
                        if (behavior == 3 && !canMeasure) {
                            if (behavior == 3 && targetOwner.maxHeight >= 0 && targetOwner.minHeight >= 0
                                    && (targetOwner.visibility == 8 || targetOwner.verticalMatchDefault == 0 && targetOwner.dimensionRatio == 0.0F)
                                    && !targetOwner.inVerticalChain() && doCentering && !targetOwner.inVerticalChain()) {
                                applyVerticalMatch(nextPass, currentWidget, system, targetOwner);
                            }
                            continue;
                        }
                        if (targetOwner.needsMeasure()) {
                            continue;
                        }
                        if (target == targetTopAnchor && targetBottomAnchor.target == null) {
                            // Same placements as the top loop, but measured from this widget's
                            // bottom. Example: bottom 300, margin 16, height 40 gives a dependent
                            // spanning 316 to 356.
                            int start = targetTopAnchor.getMargin() + bottom;
                            targetOwner.setFinalVertical(start, targetOwner.getHeight() + start);
                            layoutChildren(nextPass, system, targetOwner);
                            continue;
                        }
                        if (target == targetBottomAnchor && targetTopAnchor.target == null) {
                            int end = bottom - targetBottomAnchor.getMargin();
                            targetOwner.setFinalVertical(end - targetOwner.getHeight(), end);
                            layoutChildren(nextPass, system, targetOwner);
                            continue;
                        }
                        if (doCentering && !targetOwner.inVerticalChain()) {
                            applyVerticalCentering(nextPass, system, targetOwner);
                        }
                    }
                }

                // Baseline dependents are aligned only through their own baseline anchor. Any
                // other anchor pointing at this baseline is skipped.
                WidgetAnchor baseline = currentWidget.getAnchor(6);
                if (baseline.dependents != null && baseline.hasFinalValue) {
                    int baselineValue = baseline.getFinalValue();
                    for (WidgetAnchor target : (HashSet<WidgetAnchor>) baseline.dependents) {
                        LayoutWidget targetOwner = target.owner;
                        int nextPass = pass + 1;
                        boolean canMeasure = isDimensionFixed(targetOwner);
                        WidgetAnchor targetBaseline = targetOwner.baselineAnchor;
                        if (targetOwner.needsMeasure() && canMeasure) {
                            GuideWidget.measure(targetOwner, system, new Helper());
                        }

                        if (targetOwner.dimensionBehaviors[1] == 3 && !canMeasure || targetOwner.needsMeasure() || target != targetBaseline) {
                            continue;
                        }
                        int baselinePosition = target.getMargin() + baselineValue;
                        // The dependent's top is derived from the baseline. Example: baseline 200,
                        // margin 0, baselineDistance 30, height 50 gives top 170, bottom 220 and
                        // baseline 200. Without a baseline the widget is not moved, but its
                        // children are still processed.
                        if (targetOwner.hasBaseline) {
                            int targetTop = baselinePosition - targetOwner.baselineDistance;
                            int targetBottom = targetOwner.height + targetTop;
                            targetOwner.positionY = targetTop;
                            targetOwner.topAnchor.setFinalValue(targetTop);
                            targetOwner.bottomAnchor.setFinalValue(targetBottom);
                            targetBaseline.setFinalValue(baselinePosition);
                            targetOwner.resolvedBaseline = true;
                        }
                        layoutChildren(nextPass, system, targetOwner);
                    }
                }
                // The widget is marked done only after all dependents are visited, so re-entry
                // during the recursion still walks its anchors.
                currentWidget.resolvedVertical = true;
            }
        }
    }

    public static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return wrapContextWithTheme(context, attrs, defStyleAttr, defStyleRes, new int[]{});
    }

    /**
     * Wraps context in a ThemeContextWrapper carrying the material theme overlay taken from attrs
     * or the default styles. The layers are applied in order with force true, so each later layer
     * overrides the earlier ones: the overlay itself, then each extra overlay attribute, then the
     * layout's theme.
     */
    public static Context wrapContextWithTheme(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes,
            int[] themeOverlayAttrs) {
        int[] themeOverlayResourceId = {0};

        TypedArray materialThemeOverlayTypedArray =
                context.obtainStyledAttributes(attrs, materialThemeOverlayAttrs, defStyleAttr, defStyleRes);

        themeOverlayResourceId[0] = materialThemeOverlayTypedArray.getResourceId(0, 0);
        materialThemeOverlayTypedArray.recycle();
        int themeResourceId = themeOverlayResourceId[0];
        boolean alreadyWrapped =
                context instanceof ThemeContextWrapper
                        && ((ThemeContextWrapper) context).themeResId == themeResourceId;
        // No overlay leaves the context as is. The same overlay already on the wrapper is not
        // applied twice, which stops repeated inflation from stacking wrappers.
        if (themeResourceId == 0 || alreadyWrapped) {
            // No overlay, or this overlay is already applied to the context.
            return context;
        }

        // Create a new context wrapping this base context with the theme overlay.
        ThemeContextWrapper contextThemeWrapper = new ThemeContextWrapper(context, themeResourceId);

        // Apply any styles referenced by the extra overlay attributes.
        int themeOverlayAttrsLength = themeOverlayAttrs.length;
        int[] themeOverlayAttrValues = new int[themeOverlayAttrsLength];
        TypedArray themeOverlayTypedArray;
        if (themeOverlayAttrs.length > 0) {
            // Extra overlay attributes are read from the original context, not the new wrapper. A
            // value of 0 means none and is skipped.
            themeOverlayTypedArray =
                    context.obtainStyledAttributes(attrs, themeOverlayAttrs, defStyleAttr, defStyleRes);

            for (int i = 0; i < themeOverlayAttrs.length; i++) {
                themeOverlayAttrValues[i] = themeOverlayTypedArray.getResourceId(i, 0);
            }

            themeOverlayTypedArray.recycle();
        }

        for (int i = 0; i < themeOverlayAttrsLength; ++i) {
            int overlayValue = themeOverlayAttrValues[i];
            if (overlayValue != 0) {
                contextThemeWrapper.getTheme().applyStyle(overlayValue, true);
            }
        }

        // Apply the theme set in the layout, preferring android:theme over the app theme attribute.
        themeOverlayTypedArray = context.obtainStyledAttributes(attrs, themeAttrs);
        // Index 0 is android:theme and index 1 is the app theme attribute, following the order of
        // themeAttrs. android:theme is used when both are set.
        int android_themeResId = themeOverlayTypedArray.getResourceId(0, 0);
        int aacompat_themeResId = themeOverlayTypedArray.getResourceId(1, 0);
        themeOverlayTypedArray.recycle();

        int mainThemeOverlayResId = 0;
        if (android_themeResId != 0) {
            mainThemeOverlayResId = android_themeResId;
        } else if (aacompat_themeResId != 0) {
            mainThemeOverlayResId = aacompat_themeResId;
        }

        if (mainThemeOverlayResId != 0) {
            contextThemeWrapper.getTheme().applyStyle(mainThemeOverlayResId, true);
        }

        return contextThemeWrapper;
    }

    /**
     * Attaches suppressed to exception unless they are the same object, because
     * Throwable.addSuppressed rejects self-suppression. Below API 19 a reflective handle is used,
     * and nothing happens if that handle is null. With no known API level, the direct call is
     * made.
     */
    public static void addSuppressedCompat(Throwable exception, Throwable suppressed) {
        try {
            if (exception != suppressed) {
                Integer apiLevel = ApiLevelHolder.apiLevel;
                if (apiLevel != null && apiLevel.intValue() < 19) {
                    Method addSuppressed = ThrowableSuppression.ADD_SUPPRESSED;
                    if (addSuppressed != null) {
                        addSuppressed.invoke(exception, suppressed);
                        return;
                    }
                } else {
                    exception.addSuppressed(suppressed);
                }
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Converts to the platform BiometricPrompt.CryptoObject. The first non-null primitive wins, in
     * this order: cipher, signature, mac, identity credential (API 30 and above), presentation
     * session (API 33 and above). A null holder, or one with nothing usable for this API level,
     * gives null.
     */
    public static BiometricPrompt.CryptoObject toCryptoObject(BroadcastHub cryptoObject) {
        if (cryptoObject == null) {
            return null;
        }
        Cipher cipher = (Cipher) cryptoObject.cipher;
        if (cipher != null) {
            return BiometricCryptoAdapter.wrapCipher(cipher);
        }
        Signature signature = (Signature) cryptoObject.signature;
        if (signature != null) {
            return BiometricCryptoAdapter.wrapSignature(signature);
        }
        Mac mac = (Mac) cryptoObject.mac;
        if (mac != null) {
            return BiometricCryptoAdapter.wrapMac(mac);
        }
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 30) {
            IdentityCredential credential = (IdentityCredential) cryptoObject.identityCredential;
            if (credential != null) {
                return IdentityCryptoAdapter.wrap(credential);
            }
        }
        if (sdkInt >= 33) {
            PresentationSession session = (PresentationSession) cryptoObject.presentationSession;
            if (session != null) {
                return SessionCryptoAdapter.wrap(session);
            }
        }
        return null;
    }

    /**
     * Normalizes and marks the buffer built. When no count remains, the shared EMPTY instance is
     * returned instead of buffer.
     */
    public static final CounterBuffer markAndGet(CounterBuffer buffer) {
        buffer.normalize();
        buffer.built = true;
        return buffer.count > 0 ? buffer : CounterBuffer.EMPTY;
    }

    /**
     * Any failure from the handler goes to the coroutine exception handler of context, not to the
     * caller.
     */
    public static final void deliverUndelivered(ConnectionCallback handler, final Object value, final ParameterSource context) {
        AnalysisException exception = callUndeliveredHandler(handler, value, null);
        if (exception != null) {
            CoroutineExceptionUtil.handleCoroutineException(context, exception);
        }
    }

    /**
     * Runs the undelivered-element handler. If it throws and exception already exists and was not
     * caused by that same throwable, the throwable is added to exception as suppressed. Otherwise
     * the throwable is wrapped in a new AnalysisException naming value. Returns exception
     * unchanged when the handler succeeds.
     */
    public static final AnalysisException callUndeliveredHandler(ConnectionCallback handler, final Object value, AnalysisException exception) {
        try {
            handler.onUndelivered(value);
            return exception;
        } catch (Throwable ex) {
            if (exception != null && exception.getCause() != ex) {
                addSuppressedCompat(exception, ex);
                return exception;
            } else {
                return new AnalysisException("Exception in undelivered element handler for " + value, ex);
            }
        }
    }

    /**
     * Decides whether the widget's size can be settled without solving. Width and height are each
     * "possibly fixed" in these cases: behavior 1 or 2; the axis is already resolved; behavior 3
     * with match default 0, no ratio and a dangling dimension; or behavior 3 with match default 1
     * and resolved targets for the current size.
     */
    public static boolean isDimensionFixed(LayoutWidget widget) {
        int[] dimensionBehaviors = widget.dimensionBehaviors;
        int horizontalBehavior = dimensionBehaviors[0];
        int verticalBehavior = dimensionBehaviors[1];
        LayoutWidget parent = widget.parent;
        if (parent != null) {
            int horizontalParentBehavior = parent.dimensionBehaviors[0];
        }
        if (parent != null) {
            int verticalParentBehavior = parent.dimensionBehaviors[1];
        }
        boolean widthPossibleFixed;
        if (horizontalBehavior != 1
                && !widget.horizontallyResolved()
                && horizontalBehavior != 2
                && (horizontalBehavior != 3 || widget.horizontalMatchDefault != 0 || widget.dimensionRatio != 0.0F || !widget.hasDanglingDimension(0))
                && (horizontalBehavior != 3
                || widget.horizontalMatchDefault != 1
                || !widget.hasResolvedTargets(0, widget.getWidth()))) {
            widthPossibleFixed = false;
        } else {
            widthPossibleFixed = true;
        }
        boolean heightPossibleFixed;
        if (verticalBehavior != 1
                && !widget.verticallyResolved()
                && verticalBehavior != 2
                && (verticalBehavior != 3 || widget.verticalMatchDefault != 0 || widget.dimensionRatio != 0.0F || !widget.hasDanglingDimension(1))
                && (verticalBehavior != 3
                || widget.verticalMatchDefault != 1
                || !widget.hasResolvedTargets(1, widget.getHeight()))) {
            heightPossibleFixed = false;
        } else {
            heightPossibleFixed = true;
        }

        // Both axes fixed gives true. With a positive dimension ratio, one fixed axis is enough,
        // because the ratio derives the other axis. Example: ratio 1.5 with only the width fixed
        // still returns true.
        return widget.dimensionRatio > 0.0F && (widthPossibleFixed || heightPossibleFixed) || widthPossibleFixed && heightPossibleFixed;
    }

    /**
     * Converts value in sourceUnit to milliseconds and caps the result at 4611686018427387903
     * (2^62 - 1, half of Long.MAX_VALUE). Only ordinals 2 to 6 are accepted, with multipliers 1,
     * 1000, 60000, 3600000 and 86400000. Any other unit is reported and yields 0.
     */
    public static final long scaleSaturated(long value, DurationScale sourceUnit) {
        long millisMultiplier;
        switch (sourceUnit.ordinal()) {
            case 2:
                millisMultiplier = 1L;
                break;
            case 3:
                millisMultiplier = 1000L;
                break;
            case 4:
                millisMultiplier = 60000L;
                break;
            case 5:
                millisMultiplier = 3600000L;
                break;
            case 6:
                millisMultiplier = 86400000L;
                break;
            default:
                ErrorLogger.reportUnexpected(sourceUnit, "Wrong unit for millisMultiplier: ");
                return 0L;
        }

        if (value == 0L) {
            return 0L;
        } else if (value == 1L) {
            // One unit maps straight to the multiplier. The comparison keeps the same cap as the
            // general branch.
            return millisMultiplier <= 4611686018427387903L ? millisMultiplier : 4611686018427387903L;
        } else if (millisMultiplier == 1L) {
            // Milliseconds need no multiplication, only the cap. This branch runs before the
            // bit-length estimate, so a negative value in this unit is returned unchanged.
            return value <= 4611686018427387903L ? value : 4611686018427387903L;
        } else {
            // area is the bit length of value plus the bit length of the multiplier. Below 63 the
            // product is under 2^62, so it fits under the cap without a check. Example: value 5 (3
            // bits) times 86400000 (27 bits) gives area 30, so the result is 432000000 directly. A
            // negative value has no leading zeros, which pushes area to 64 or more and so into the
            // capped branch.
            int area = 128 - Long.numberOfLeadingZeros(value) - Long.numberOfLeadingZeros(millisMultiplier);
            if (area < 63) {
                return value * millisMultiplier;
            } else {
                // At exactly 63 bits the product still fits in a signed long, so it is computed
                // and compared against the cap. Above 63 it could overflow, so the cap is returned
                // without multiplying.
                return area <= 63 && value * millisMultiplier <= 4611686018427387903L ? value * millisMultiplier : 4611686018427387903L;
            }
        }
    }

    /**
     * Builds a holder around an AES/CBC/PKCS7 cipher, with the key kept in AndroidKeyStore under
     * the alias "androidxBiometric". Each call generates a key under that alias and then reads it
     * back by alias. Checked keystore and crypto failures are logged and give null. Unchecked
     * exceptions propagate.
     */
    public static BroadcastHub createFakeCryptoObject() {
        try {
            KeyStore keystore = KeyStore.getInstance("AndroidKeyStore");
            keystore.load(null);
            KeyGenParameterSpec.Builder builder = KeyGenHelper.createSpecBuilder("androidxBiometric", 3);
            KeyGenHelper.setBlockModeCbc(builder);
            KeyGenHelper.setPaddingPkcs7(builder);
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            KeyGenHelper.initKeyGenerator(keyGenerator, KeyGenHelper.buildSpec(builder));
            keyGenerator.generateKey();
            SecretKey key = (SecretKey) keystore.getKey("androidxBiometric", null);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(1, key);
            return new BroadcastHub(cipher);
        } catch (NoSuchPaddingException | NoSuchAlgorithmException | CertificateException | KeyStoreException
                | InvalidKeyException | InvalidAlgorithmParameterException | UnrecoverableKeyException
                | IOException | NoSuchProviderException e) {
            Log.w("CryptoObjectUtils", "Failed to create fake crypto object.", e);
            return null;
        }
    }

    public static CounterBuffer newCounterBuffer() {
        return new CounterBuffer(10);
    }

    /**
     * Dispatches a key event on behalf of a wrapped window callback. On API 28 and above this is
     * left to the platform via dispatchToSuper. Below that it repeats the Activity and Dialog
     * dispatch order by hand. A null compat returns false, so the event counts as unhandled.
     */
    public static boolean dispatchKeyEvent(
            Objects2 compat,
            View view,
            Window.Callback target,
            KeyEvent event) {
        if (compat == null) {
            // Nothing to do
            return false;
        }

        if (Build.VERSION.SDK_INT >= 28) {
            return compat.dispatchToSuper(event);
        }

        if (target instanceof Activity) {
            Activity activity = (Activity) target;
            // Matches the platform order: user interaction is signalled first, then the action bar
            // may consume the menu key, then the window, then the unhandled-key hook, and finally
            // the activity's own key callbacks.
            activity.onUserInteraction();
            Window window = activity.getWindow();
            if (window.hasFeature(Window.FEATURE_ACTION_BAR)) {
                ActionBar actionBar = activity.getActionBar();
                if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && actionBar != null) {
                    boolean handled = false;
                    // The lookup runs once per process. If the method is absent, the handle stays
                    // null and the lookup is not retried.
                    if (!menuKeyMethodChecked) {
                        try {
                            onMenuKeyEventMethod =
                                    actionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                        } catch (NoSuchMethodException unused) {
                        }
                        menuKeyMethodChecked = true;
                    }

                    Method onMenuKeyEventMethod = DeviceUtils.onMenuKeyEventMethod;
                    if (onMenuKeyEventMethod != null) {
                        try {
                            Object ret = onMenuKeyEventMethod.invoke(actionBar, event);
                            // A null or non-Boolean-true return counts as not handled. An
                            // invocation failure also counts as not handled.
                            handled = ret != null && (Boolean) ret;
                        } catch (IllegalAccessException | InvocationTargetException ignored) {
                        }
                    }
                    if (handled) {
                        return true;
                    }
                }
            }

            if (window.superDispatchKeyEvent(event)) {
                return true;
            }

            final View decor = window.getDecorView();
            if (UnhandledKeyDispatcher.dispatchBeforeHierarchy(decor, event)) {
                return true;
            }
            return event.dispatch(activity, decor != null ? decor.getKeyDispatcherState() : null, activity);
        } else if (target instanceof Dialog) {
            Dialog dialog = (Dialog) target;

            // The dialog's key listener is held in a private field, so it is read by reflection.
            // As with the menu method, the lookup is attempted only once.
            if (!dialogKeyListenerChecked) {
                try {
                    dialogKeyListenerField = Dialog.class.getDeclaredField("mOnKeyListener");
                    dialogKeyListenerField.setAccessible(true);
                } catch (NoSuchFieldException exception) {
                    // ignored
                }
                dialogKeyListenerChecked = true;
            }

            Field onKeyListenerField = dialogKeyListenerField;
            DialogInterface.OnKeyListener onKeyListener = null;
            if (onKeyListenerField != null) {
                try {
                    onKeyListener = (DialogInterface.OnKeyListener) onKeyListenerField.get(dialog);
                } catch (IllegalAccessException exception) {
                    // ignored
                }
            }

            // The dialog's own key listener gets the event before the window, which is the order
            // the platform Dialog uses.
            if (onKeyListener != null && onKeyListener.onKey(dialog, event.getKeyCode(), event)) {
                return true;
            }

            final Window window = dialog.getWindow();
            if (window.superDispatchKeyEvent(event)) {
                return true;
            }
            final View decor = window.getDecorView();
            if (UnhandledKeyDispatcher.dispatchBeforeHierarchy(decor, event)) {
                return true;
            }
            return event.dispatch(dialog, decor != null ? decor.getKeyDispatcherState() : null, dialog);
        } else if (view != null && UnhandledKeyDispatcher.dispatchBeforeHierarchy(view, event)) {
            return true;
        } else {
            return compat.dispatchToSuper(event);
        }
    }

    /**
     * Converts a sample count to nanoseconds, truncating. Multiplying before dividing keeps
     * sub-second precision. Example: 48000 samples at 48000 Hz gives 1000000000, and 1 sample at
     * 44100 Hz gives 22675. The intermediate product exceeds the long range once samples passes
     * about 9.22 billion.
     */
    public static long samplesToNanos(int sampleRate, long samples) {
        long rate = sampleRate;
        HelperMethods.requireWithMessage("sampleRate must be greater than 0.", rate > 0L);
        return 1000000000L * samples / rate;
    }

    /**
     * Returns info wrapped in EncoderInfoWrapper when the device has the incorrect-info quirk, or
     * when size is given and info rejects it. An existing wrapper is never wrapped again.
     */
    public static EncoderInfo wrapIfNeeded(EncoderInfo info, Size size) {
        if (!(info instanceof EncoderInfoWrapper)) {
            boolean wrap = true;
            if (DeviceQuirksHolder.QUIRKS.get(MediaCodecInfoReportIncorrectInfoQuirk.class) == null) {
                if (size == null || info.isSizeSupported(size.getWidth(), size.getHeight())) {
                    wrap = false;
                } else {
                    CameraLog.warn("VideoEncoderInfoWrapper",
                            "Detected that the device does not support a size " + size
                            + " that should be valid in widths/heights = " + info.getSupportedWidths() + "/" + info.getSupportedHeights());
                }
            }
            if (wrap) {
                info = new EncoderInfoWrapper(info);
            }
        }
        // A given size is recorded as extra on any wrapper, including one passed in. The wrapper
        // then treats that size as supported.
        if (size != null && info instanceof EncoderInfoWrapper) {
            ((EncoderInfoWrapper) info).extraSizes.add(size);
        }
        return info;
    }

    /**
     * Builds a ProgressEvent carrying only the record's id and generation.
     */
    public static final ProgressEvent copyOf(WorkRecord record) {
        return new ProgressEvent(record.id, record.generation);
    }

    /**
     * Index of the first camera facing the given way, as returned by the legacy Camera API.
     * Returns -1 when there is none or when the query throws.
     */
    public static int findCameraId(int facing) {
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            int numberOfCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Returns null when the service is missing or is not a CameraManager.
     */
    public static CameraManager getCameraManager(BatteryStressTestActivity activity) {
        Object systemService = activity.getSystemService("camera");
        return systemService instanceof CameraManager ? (CameraManager) systemService : null;
    }

    /**
     * Returns the process-wide settings, loading them from preferences on first use. The list keys
     * are 1-based, from SSIDFilter1 to SSIDFilterN, and so on. Empty stored entries are skipped,
     * so list sizes can be smaller than the stored counts.
     */
    public static ConnectorSettings getConnectorSettings(Context appContext) {
        ConnectorSettings instance = ConnectorSettings.instance;
        if (instance == null) {
            ConnectorSettings newSettings = new ConnectorSettings(appContext);
            SharedPreferences pref = appContext.getSharedPreferences("PiceaConnectorSettings", Activity.MODE_PRIVATE);
            boolean wifiConnectionAllowed = pref.getBoolean("wifiConnectionAllowed", newSettings.isWifiAllowed());
            synchronized (newSettings) {
                newSettings.wifiConnectionAllowed = wifiConnectionAllowed;
            }
            newSettings.setWifiSsidFilterSet(pref.getBoolean("wifiSSIDFilterSet", newSettings.isWifiSsidFilterSet()));

            int count = pref.getInt("SSIDFilterListCount", 0);
            int index = 0;
            String value;
            while (index < count) {
                index++;
                value = pref.getString("SSIDFilter" + index, "");
                if (value.length() > 0)
                    newSettings.getSsidFilters().add(value);
            }

            count = pref.getInt("CachedNetworkListCount", 0);
            index = 0;
            while (index < count) {
                index++;
                value = pref.getString("CachedNetwork" + index, "");
                if (value.length() > 0)
                    newSettings.cachedNetworks.add(value);
            }

            count = pref.getInt("authorizedClientCount", 0);
            index = 0;
            while (index < count) {
                index++;
                String auth = pref.getString("auth" + index, "");
                if (auth.length() > 0) {
                    ArrayList authorizedClients = newSettings.authorizedClients;
                    // Each stored client entry is split at the separator that indexOfText finds.
                    // The text after it becomes the second part of the pair.
                    int sep = StringUtils.indexOfText(auth, ":", 0, false, 6);
                    authorizedClients.add(new NamePair(StringUtils.prefix(sep, auth), auth.substring(sep + 1)));
                }
            }

            newSettings.deviceVid = pref.getString("deviceVid", null);
            newSettings.devicePid = pref.getString("devicePid", null);
            newSettings.deviceUsbSerial = pref.getString("deviceUsbSerial", null);

            // The key is read exactly as spelled. Renaming it would lose values already stored.
            newSettings.setSotfCellular(pref.getBoolean("sotfCellural", false));
            newSettings.setSotfWifi(pref.getBoolean("sotfWifi", true));
            newSettings.setSotfPaused(pref.getBoolean("sotfPaused", false));

            newSettings.setSotfDownloadDestinationUri(pref.getString("sotfExternalDownloadDestinationUri", null));

            ConnectorSettings.instance = newSettings;
            return newSettings;
        }
        return instance;
    }

    /**
     * Maps by enum ordinal, so inserting or reordering TestCaseType constants shifts every case.
     * "" means the type has no description, and null means the ordinal is unknown and has been
     * logged.
     */
    public static String getTestCaseDescription2(TestCaseType testCaseType, Context context) {

        switch (testCaseType.ordinal()) {
            case 0:
                return context.getString(R.string.tc_general_description);
            case 1:
                return context.getString(R.string.tc_stolen_check_description);
            case 2:
                return context.getString(R.string.tc_rooted_check_description);
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 40:
            case 73:
            case 74:
            case 90:
            case 91:
            case 92:
            case 99:
            case 100:
            case 101:
            case 102:
            case 103:
                return "";
            case 5:
                return context.getString(R.string.tc_warranty_bit_description);
            case 11:
                return context.getString(R.string.tc_speaker_description);
            case 12:
                return context.getString(R.string.tc_microphone_description);
            case 13:
                return context.getString(R.string.tc_phone_speaker_description);
            case 14:
                return context.getString(R.string.tc_record_play_description);
            case 15:
                return context.getString(R.string.tc_front_camera_description);
            case 16:
                return context.getString(R.string.tc_rear_camera_description);
            case 17:
                return context.getString(R.string.tc_front_camera_auto_focus_description);
            case 18:
                return context.getString(R.string.tc_rear_camera_auto_focus_description);
            case 19:
                return context.getString(R.string.tc_flash_description);
            case 20:
                return context.getString(R.string.tc_front_camera_video_description);
            case 21:
                return context.getString(R.string.tc_rear_camera_video_description);
            case 22:
                return context.getString(R.string.tc_truedepth_camera_description);
            case 23:
                return context.getString(R.string.tc_display_multitouch_description);
            case 24:
                return context.getString(R.string.tc_display_touch_description);
            case 25:
                return context.getString(R.string.tc_display_colors_description);
            case 26:
                return context.getString(R.string.tc_display_pixels_description);
            case 27:
                return context.getString(R.string.tc_display_force_touch_description);
            case 28:
                return context.getString(R.string.tc_display_burned_description);
            case 29:
                return context.getString(R.string.tc_display_pinch_description);
            case 30:
                return "Description for Refresh Rate test.";
            case 31:
                return context.getString(R.string.tc_return_button_description);
            case 32:
                return context.getString(R.string.tc_volume_up_button_description);
            case 33:
                return context.getString(R.string.tc_volume_down_button_description);
            case 34:
                return context.getString(R.string.tc_mute_button_description);
            case 35:
                return context.getString(R.string.tc_menu_button_description);
            case 36:
                return context.getString(R.string.tc_power_button_description);
            case 37:
                return context.getString(R.string.tc_home_button_description);
            case 38:
                return context.getString(R.string.tc_camera_button_description);
            case 39:
                return context.getString(R.string.tc_qwerty_button_description);
            case 41:
                return context.getString(R.string.tc_network_description);
            case 42:
                return context.getString(R.string.tc_bluetooth_description);
            case 43:
                return context.getString(R.string.tc_gps_description);
            case 44:
                return context.getString(R.string.tc_nfc_description);
            case 45:
                return context.getString(R.string.tc_sim_description);
            case 46:
                return context.getString(R.string.tc_wifi_description);
            case 47:
                return context.getString(R.string.tc_call_description);
            case 48:
                return context.getString(R.string.tc_mobiledata_description);
            case 49:
                return context.getString(R.string.tc_esim_description);
            case 50:
                return context.getString(R.string.tc_light_sensor_description);
            case 51:
                return context.getString(R.string.tc_magnetic_sensor_description);
            case 52:
                return context.getString(R.string.tc_accelerometer_description);
            case 53:
                return context.getString(R.string.tc_gyroscope_description);
            case 54:
                return context.getString(R.string.tc_proximity_sensor_description);
            case 55:
                return context.getString(R.string.tc_pressure_description);
            case 56:
                return context.getString(R.string.tc_vibrate_description);
            case 57:
                return context.getString(R.string.tc_fingerprint_description);
            case 58: {
                BiometricAuthRequest request = FaceIdTest.AUTH_REQUEST;
                return context.getString(R.string.tc_face_id_description);
            }
            case 59:
                return "Description for LiDAR test.";
            case 60:
                return context.getString(R.string.tc_usb_port_description);
            case 61:
                return context.getString(R.string.tc_headset_port_description);
            case 62:
                return context.getString(R.string.tc_sdcard_port_description);
            case 63:
                return context.getString(R.string.tc_charger_port_description);
            case 64:
                return context.getString(R.string.tc_software_updates_description);
            case 65:
                return context.getString(R.string.tc_security_update_description);
            case 66:
                return context.getString(R.string.tc_uptime_description);
            case 67:
                return context.getString(R.string.tc_sleeptime_description);
            case 68:
                return context.getString(R.string.tc_ram_description);
            case 69:
                return context.getString(R.string.tc_storage_description);
            case 70:
                return context.getString(R.string.tc_applications_description);
            case 71:
                return context.getString(R.string.tc_malware_description);
            case 72:
                return context.getString(R.string.tc_application_crashes_description);
            case 75:
                return context.getString(R.string.tc_battery_description);
            case 76:
                return context.getString(R.string.tc_battery_stress_description);
            case 77:
                return context.getString(R.string.tc_battery_optimization_description);
            case 78:
                return context.getString(R.string.tc_back_cover_description);
            case 79:
                return context.getString(R.string.tc_screen_condition_description);
            case 80:
                return context.getString(R.string.tc_body_shape_description);
            case 81:
                return context.getString(R.string.tc_wdi_description);
            case 82:
                return context.getString(R.string.tc_device_grade_description);
            case 83:
                return context.getString(R.string.tc_sales_box_content_description);
            case 84:
                return context.getString(R.string.tc_free_text_description);
            case 85:
                return context.getString(R.string.tc_usb_cable_description);
            case 86:
                return context.getString(R.string.tc_headset_description);
            case 87:
                return context.getString(R.string.tc_sdcard_description);
            case 88:
                return context.getString(R.string.tc_charger_description);
            case 89: {
                boolean available = AccessoryTest.AVAILABLE;
                return context.getString(R.string.tc_spen_description);
            }
            case 93:
                return context.getString(R.string.tc_wireless_charger_description);
            case 94:
                return context.getString(R.string.tc_network_speed_description);
            case 95:
                return context.getString(R.string.tc_memory_speed_description);
            case 96:
                return context.getString(R.string.tc_internal_storage_speed_description);
            case 97:
                return context.getString(R.string.tc_external_storage_speed_description);
            case 98:
                return context.getString(R.string.tc_cpu_speed_description);
            case 104:
                return context.getString(R.string.tc_chipset_fingerprint_description);
            case 105:
                return context.getString(R.string.tc_chipset_nfc_description);
            case 106:
                return context.getString(R.string.tc_screen_scratch_description);
            default:
                Logger2.warn("TestCaseUtils", "getTestCaseDescription()", "Unknown test case ID: " + testCaseType);
                return null;
        }
    }

    /**
     * Ordinal-based like the other lookups: automatic, interactive or undefined per type. An
     * unknown ordinal is logged and gives null.
     */
    public static TestType getTestCaseType(TestCaseType testCaseType) {
        switch (testCaseType.ordinal()) {
            case 0:
                return TestType.TT_AUTOMATIC;
            case 1:
                return TestType.TT_AUTOMATIC;
            case 2:
                return TestType.TT_AUTOMATIC;
            case 3:
            case 4:
                return TestType.TT_UNDEFINED;
            case 5:
                return TestType.TT_AUTOMATIC;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return TestType.TT_UNDEFINED;
            case 11:
                return TestType.TT_INTERACTIVE;
            case 12:
                return TestType.TT_INTERACTIVE;
            case 13:
                return TestType.TT_INTERACTIVE;
            case 14:
                return TestType.TT_INTERACTIVE;
            case 15:
                return TestType.TT_INTERACTIVE;
            case 16:
                return TestType.TT_INTERACTIVE;
            case 17:
                return TestType.TT_INTERACTIVE;
            case 18:
                return TestType.TT_INTERACTIVE;
            case 19:
                return TestType.TT_INTERACTIVE;
            case 20:
                return TestType.TT_INTERACTIVE;
            case 21:
                return TestType.TT_INTERACTIVE;
            case 22:
                return TestType.TT_UNDEFINED;
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 30:
                return TestType.TT_INTERACTIVE;
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
                return TestType.TT_INTERACTIVE;
            case 41:
                return TestType.TT_AUTOMATIC;
            case 42:
                return TestType.TT_AUTOMATIC;
            case 43:
                return TestType.TT_INTERACTIVE;
            case 44:
                return TestType.TT_INTERACTIVE;
            case 45:
                return TestType.TT_AUTOMATIC;
            case 46:
                return TestType.TT_AUTOMATIC;
            case 47:
                return TestType.TT_INTERACTIVE;
            case 48:
                return TestType.TT_INTERACTIVE;
            case 49:
                return TestType.TT_AUTOMATIC;
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                return TestType.TT_INTERACTIVE;
            case 58: {
                BiometricAuthRequest request = FaceIdTest.AUTH_REQUEST;
                return TestType.TT_INTERACTIVE;
            }
            case 59:
                return TestType.TT_INTERACTIVE;
            case 60:
                return TestType.TT_INTERACTIVE;
            case 61:
                return TestType.TT_INTERACTIVE;
            case 62:
                return TestType.TT_AUTOMATIC;
            case 63:
                return TestType.TT_INTERACTIVE;
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
                return TestType.TT_AUTOMATIC;
            case 73:
                return TestType.TT_UNDEFINED;
            case 74:
                return TestType.TT_UNDEFINED;
            case 75:
                return TestType.TT_AUTOMATIC;
            case 76:
                return TestType.TT_INTERACTIVE;
            case 77:
                return TestType.TT_INTERACTIVE;
            case 78:
                return TestType.TT_INTERACTIVE;
            case 79:
                return TestType.TT_INTERACTIVE;
            case 80:
                return TestType.TT_INTERACTIVE;
            case 81:
                return TestType.TT_INTERACTIVE;
            case 82:
                return TestType.TT_INTERACTIVE;
            case 83:
                return TestType.TT_INTERACTIVE;
            case 84:
                return TestType.TT_INTERACTIVE;
            case 85:
                return TestType.TT_INTERACTIVE;
            case 86:
                return TestType.TT_INTERACTIVE;
            case 87:
                return TestType.TT_AUTOMATIC;
            case 88:
                return TestType.TT_INTERACTIVE;
            case 89: {
                boolean available = AccessoryTest.AVAILABLE;
                return TestType.TT_INTERACTIVE;
            }
            case 90:
                return TestType.TT_UNDEFINED;
            case 91:
            case 92:
                return TestType.TT_UNDEFINED;
            case 93:
                return TestType.TT_INTERACTIVE;
            case 94:
            case 95:
            case 96:
            case 97:
            case 98:
                return TestType.TT_AUTOMATIC;
            case 99:
            case 100:
            case 101:
            case 102:
            case 103:
                return TestType.TT_UNDEFINED;
            case 104:
                return TestType.TT_INTERACTIVE;
            case 105:
                return TestType.TT_INTERACTIVE;
            case 106:
                return TestType.TT_INTERACTIVE;
            default:
                Logger2.warn("TestCaseUtils", "getTestCaseDescription()", "Unknown test case ID: " + testCaseType);
                return null;
        }
    }

    /**
     * A null type gives null without logging. An unknown ordinal is logged and also gives null.
     */
    public static String getTestCaseName2(TestCaseType testCaseType, Context context) {
        if (testCaseType != null) {
            switch (testCaseType.ordinal()) {
                case 0:
                    return context.getString(R.string.tc_general_name);
                case 1:
                    return context.getString(R.string.tc_stolen_check_name);
                case 2:
                    return context.getString(R.string.tc_rooted_check_name);
                case 3:
                    return context.getString(R.string.tc_general_auto_name);
                case 4:
                    return context.getString(R.string.tc_general_manual_name);
                case 5:
                    return context.getString(R.string.tc_warranty_bit_name);
                case 6:
                    return context.getString(R.string.tc_device_status_name);
                case 7:
                    return context.getString(R.string.tc_fmi_name);
                case 8:
                    return context.getString(R.string.tc_chip_name);
                case 9:
                    return context.getString(R.string.tc_user_accounts_name);
                case 10:
                    return context.getString(R.string.tc_device_genuineness_name);
                case 11:
                    return context.getString(R.string.tc_speaker_name);
                case 12:
                    return context.getString(R.string.tc_microphone_name);
                case 13:
                    return context.getString(R.string.tc_phone_speaker_name);
                case 14:
                    return context.getString(R.string.tc_record_play_name);
                case 15:
                    return context.getString(R.string.tc_front_camera_name);
                case 16:
                    return context.getString(R.string.tc_rear_camera_name);
                case 17:
                    return context.getString(R.string.tc_front_camera_auto_focus_name);
                case 18:
                    return context.getString(R.string.tc_rear_camera_auto_focus_name);
                case 19:
                    return context.getString(R.string.tc_flash_name);
                case 20:
                    return context.getString(R.string.tc_front_camera_video_name);
                case 21:
                    return context.getString(R.string.tc_rear_camera_video_name);
                case 22:
                    return context.getString(R.string.tc_truedepth_camera_name);
                case 23:
                    return context.getString(R.string.tc_display_multitouch_name);
                case 24:
                    return context.getString(R.string.tc_display_touch_name);
                case 25:
                    return context.getString(R.string.tc_display_colors_name);
                case 26:
                    return context.getString(R.string.tc_display_pixels_name);
                case 27:
                    return context.getString(R.string.tc_display_force_touch_name);
                case 28:
                    return context.getString(R.string.tc_display_burned_name);
                case 29:
                    return context.getString(R.string.tc_display_pinch_name);
                case 30:
                    return context.getString(R.string.tc_refresh_rate_name);
                case 31:
                    return context.getString(R.string.tc_return_button_name);
                case 32:
                    return context.getString(R.string.tc_volume_up_button_name);
                case 33:
                    return context.getString(R.string.tc_volume_down_button_name);
                case 34:
                    return context.getString(R.string.tc_mute_button_name);
                case 35:
                    return context.getString(R.string.tc_menu_button_name);
                case 36:
                    return context.getString(R.string.tc_power_button_name);
                case 37:
                    return context.getString(R.string.tc_home_button_name);
                case 38:
                    return context.getString(R.string.tc_camera_button_name);
                case 39:
                    return context.getString(R.string.tc_qwerty_button_name);
                case 40:
                    return "";
                case 41:
                    return context.getString(R.string.tc_network_name);
                case 42:
                    return context.getString(R.string.tc_bluetooth_name);
                case 43:
                    return context.getString(R.string.tc_gps_name);
                case 44:
                    return context.getString(R.string.tc_nfc_name);
                case 45:
                    return context.getString(R.string.tc_sim_name);
                case 46:
                    return context.getString(R.string.tc_wifi_name);
                case 47:
                    return context.getString(R.string.tc_call_name);
                case 48:
                    return context.getString(R.string.tc_mobiledata_name);
                case 49:
                    return context.getString(R.string.tc_esim_name);
                case 50:
                    return context.getString(R.string.tc_light_sensor_name);
                case 51:
                    return context.getString(R.string.tc_magnetic_sensor_name);
                case 52:
                    return context.getString(R.string.tc_accelerometer_name);
                case 53:
                    return context.getString(R.string.tc_gyroscope_name);
                case 54:
                    return context.getString(R.string.tc_proximity_sensor_name);
                case 55:
                    return context.getString(R.string.tc_pressure_name);
                case 56:
                    return context.getString(R.string.tc_vibrate_name);
                case 57:
                    return context.getString(R.string.tc_fingerprint_name);
                case 58: {
                    BiometricAuthRequest request = FaceIdTest.AUTH_REQUEST;
                    return context.getString(R.string.tc_face_id_name);
                }
                case 59:
                    return context.getString(R.string.tc_lidar_test_name);
                case 60:
                    return context.getString(R.string.tc_usb_port_name);
                case 61:
                    return context.getString(R.string.tc_headset_port_name);
                case 62:
                    return context.getString(R.string.tc_sdcard_port_name);
                case 63:
                    return context.getString(R.string.tc_charger_port_name);
                case 64:
                    return context.getString(R.string.tc_software_updates_name);
                case 65:
                    return context.getString(R.string.tc_security_update_name);
                case 66:
                    return context.getString(R.string.tc_uptime_name);
                case 67:
                    return context.getString(R.string.tc_sleeptime_name);
                case 68:
                    return context.getString(R.string.tc_ram_name);
                case 69:
                    return context.getString(R.string.tc_storage_name);
                case 70:
                    return context.getString(R.string.tc_applications_name);
                case 71:
                    return context.getString(R.string.tc_malware_name);
                case 72:
                    return context.getString(R.string.tc_application_crashes_name);
                case 73:
                    return context.getString(R.string.tc_settings_name);
                case 74:
                    return context.getString(R.string.tc_system_crashes_name);
                case 75:
                    return context.getString(R.string.tc_battery_name);
                case 76:
                    return context.getString(R.string.tc_battery_stress_name);
                case 77:
                    return context.getString(R.string.tc_battery_optimization_name);
                case 78:
                    return context.getString(R.string.tc_back_cover_name);
                case 79:
                    return context.getString(R.string.tc_screen_condition_name);
                case 80:
                    return context.getString(R.string.tc_body_shape_name);
                case 81:
                    return context.getString(R.string.tc_wdi_name);
                case 82:
                    return context.getString(R.string.tc_device_grade_name);
                case 83:
                    return context.getString(R.string.tc_sales_box_content_name);
                case 84:
                    return context.getString(R.string.tc_free_text_name);
                case 85:
                    return context.getString(R.string.tc_usb_cable_name);
                case 86:
                    return context.getString(R.string.tc_headset_name);
                case 87:
                    return context.getString(R.string.tc_sdcard_name);
                case 88:
                    return context.getString(R.string.tc_charger_name);
                case 89: {
                    boolean available = AccessoryTest.AVAILABLE;
                    return context.getString(R.string.tc_spen_name);
                }
                case 90:
                    return context.getString(R.string.tc_apple_pencil_name);
                case 91:
                    return context.getString(R.string.tc_sim_tool_name);
                case 92:
                    return context.getString(R.string.tc_manual_name);
                case 93:
                    return context.getString(R.string.tc_wireless_charger_name);
                case 94:
                    return context.getString(R.string.tc_network_speed_name);
                case 95:
                    return context.getString(R.string.tc_memory_speed_name);
                case 96:
                    return context.getString(R.string.tc_internal_storage_speed_name);
                case 97:
                    return context.getString(R.string.tc_external_storage_speed_name);
                case 98:
                    return context.getString(R.string.tc_cpu_speed_name);
                case 99:
                    return context.getString(R.string.tc_chipset_front_camera_name);
                case 100:
                    return context.getString(R.string.tc_chipset_back_camera_name);
                case 101:
                    return context.getString(R.string.tc_chipset_flash_name);
                case 102:
                    return context.getString(R.string.tc_chipset_charger_name);
                case 103:
                    return context.getString(R.string.tc_chipset_microphone_name);
                case 104:
                    return context.getString(R.string.tc_chipset_fingerprint_name);
                case 105:
                    return context.getString(R.string.tc_chipset_nfc_name);
                case 106:
                    return context.getString(R.string.tc_screen_scratch_name);
                default:
                    Logger2.warn("TestCaseUtils", "getTestCaseName()", "Unknown test case ID: " + testCaseType);
            }
        }

        return null;
    }

    /**
     * Never returns null. Types that need no runtime permission, and unknown ordinals, get an
     * empty array.
     */
    public static String[] getTestCaseNeededPermissions2(TestCaseType testCaseType) {
        switch (testCaseType.ordinal()) {
            case 0:
                return new String[0];
            case 1:
                return new String[0];
            case 2:
                return new String[0];
            case 3:
                return new String[0];
            case 4:
                return new String[0];
            case 5:
                return new String[0];
            case 6:
                return new String[0];
            case 7:
                return new String[0];
            case 8:
                return new String[0];
            case 9:
                return new String[0];
            case 10:
                return new String[0];
            case 11:
                return new String[0];
            case 12:
                return new String[]{"android.permission.RECORD_AUDIO"};
            case 13:
                return new String[0];
            case 14:
                return new String[]{"android.permission.RECORD_AUDIO"};
            case 15:
                return new String[]{"android.permission.CAMERA"};
            case 16:
                return new String[]{"android.permission.CAMERA"};
            case 17:
                return new String[]{"android.permission.CAMERA"};
            case 18:
                return new String[]{"android.permission.CAMERA"};
            case 19:
                return new String[]{"android.permission.CAMERA"};
            case 20:
                return new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA"};
            case 21:
                return new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
            case 22:
                return new String[0];
            case 23:
                return new String[0];
            case 24:
                return new String[0];
            case 25:
                return new String[0];
            case 26:
                return new String[0];
            case 27:
                return new String[0];
            case 28:
                return new String[0];
            case 29:
                return new String[0];
            case 30:
                return new String[0];
            case 31:
                return new String[0];
            case 32:
                return new String[0];
            case 33:
                return new String[0];
            case 34:
                return new String[0];
            case 35:
                return new String[0];
            case 36:
                return new String[0];
            case 37:
                return new String[0];
            case 38:
                return new String[0];
            case 39:
                return new String[0];
            case 40:
                return new String[0];
            case 41:
                return new String[0];
            case 42:

                // From API 31 Bluetooth discovery uses the scan and connect permissions plus
                // coarse location. Older levels use the legacy Bluetooth pair plus fine location.
                return android.os.Build.VERSION.SDK_INT >= 31 ? new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"} : new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN"};
            case 43:
                return new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
            case 44:
                return new String[0];
            case 45:
                return new String[]{"android.permission.READ_PHONE_STATE"};
            case 46:
                return new String[0];
            case 47:
                return new String[]{"android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE"};
            case 48:
                return new String[]{"android.permission.READ_PHONE_STATE"};
            case 49:
                return new String[]{"android.permission.READ_PHONE_STATE"};
            case 50:
                return new String[0];
            case 51:
                return new String[0];
            case 52:
                return new String[0];
            case 53:
                return new String[0];
            case 54:
                return new String[0];
            case 55:
                return new String[0];
            case 56:
                return new String[0];
            case 57:
                return new String[]{"android.permission.USE_FINGERPRINT"};
            case 58: {
                BiometricAuthRequest request = FaceIdTest.AUTH_REQUEST;
                return new String[0];
            }
            case 59:
                return new String[0];
            case 60:
                return new String[0];
            case 61:
                return new String[0];
            case 62:
                return new String[0];
            case 63:
                return new String[0];
            case 64:
                return new String[]{"android.permission.READ_PHONE_STATE"};
            case 65:
                return new String[0];
            case 66:
                return new String[0];
            case 67:
                return new String[0];
            case 68:
                return new String[0];
            case 69:
                return new String[0];
            case 70:
                return new String[0];
            case 71:
                return new String[0];
            case 72:
                return new String[0];
            case 73:
                return new String[0];
            case 74:
                return new String[0];
            case 75:
                return new String[0];
            case 76:
                return new String[]{"android.permission.CAMERA"};
            case 77:
                return new String[0];
            case 78:
                return new String[0];
            case 79:
                return new String[0];
            case 80:
                return new String[0];
            case 81:
                return new String[0];
            case 82:
                return new String[0];
            case 83:
                return new String[0];
            case 84:
                return new String[0];
            case 85:
                return new String[0];
            case 86:
                return new String[]{"android.permission.RECORD_AUDIO"};
            case 87:

                // Storage permissions are requested only below API 33. From 33 on, the array is
                // empty.
                return Build.VERSION.SDK_INT < 33 ? new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"} : new String[0];
            case 88:
                return new String[0];
            case 89: {
                boolean available = AccessoryTest.AVAILABLE;
                return new String[0];
            }
            case 90:
                return new String[0];
            case 91:
                return new String[0];
            case 92:
                return new String[0];
            case 93:
                return new String[0];
            case 94:
                return new String[0];
            case 95:
                return new String[0];
            case 96:
                return new String[0];
            case 97:
                return new String[0];
            case 98:
                return new String[0];
            case 99:
                return new String[0];
            case 100:
                return new String[0];
            case 101:
                return new String[0];
            case 102:
                return new String[0];
            case 103:
                return new String[0];
            case 104:
                return new String[]{"android.permission.USE_FINGERPRINT"};
            case 105:
                return new String[0];
            case 106:
                return new String[0];
            default:
                Logger2.warn("TestCaseUtils", "getTestCaseNeededPermissions()", "Unknown test case ID: " + testCaseType);
                return new String[0];
        }
    }

    /**
     * Sum of element hash codes, with null elements counting 0. This matches the Set.hashCode
     * contract, and overflow wraps silently. An empty set gives 0.
     */
    public static int hashAll(Set set) {
        Iterator iterator = set.iterator();

        int hash;
        Object element;
        for (hash = 0; iterator.hasNext(); hash += element != null ? element.hashCode() : 0) {
            element = iterator.next();
        }

        return hash;
    }

    /**
     * Horizontal counterpart of layoutChildren. Left uses anchor 2 and right uses anchor 4, with
     * the same rules for measuring, matching, single-side placement, centering and barriers.
     * optimize is only passed through.
     */
    public static void applyHorizontalLayout(int pass, LayoutSystem system, LayoutWidget currentWidget, boolean optimize) {
        if (!currentWidget.resolvedHorizontal) {
            if (!(currentWidget instanceof GuideWidget) && currentWidget.needsMeasure() && isDimensionFixed(currentWidget)) {
                GuideWidget.measure(currentWidget, system, new Helper());
            }

            WidgetAnchor leftAnchor = currentWidget.getAnchor(2);
            WidgetAnchor rightAnchor = currentWidget.getAnchor(4);
            int left = leftAnchor.getFinalValue();
            int right = rightAnchor.getFinalValue();
            HashSet leftDependents = leftAnchor.dependents;
            if (leftDependents != null && leftAnchor.hasFinalValue) {
                for (WidgetAnchor target : (HashSet<WidgetAnchor>) leftDependents) {
                    LayoutWidget targetOwner = target.owner;
                    int nextPass = pass + 1;
                    boolean canMeasure = isDimensionFixed(targetOwner);
                    WidgetAnchor targetLeftAnchor = targetOwner.leftAnchor;
                    WidgetAnchor targetRightAnchor = targetOwner.rightAnchor;
                    if (targetOwner.needsMeasure() && canMeasure) {
                        GuideWidget.measure(targetOwner, system, new Helper());
                    }

                    WidgetAnchor rightTarget = targetRightAnchor.target;
                    WidgetAnchor leftTarget = targetLeftAnchor.target;
                    boolean doCentering = target == targetLeftAnchor && rightTarget != null && rightTarget.hasFinalValue
                            || target == targetRightAnchor && leftTarget != null && leftTarget.hasFinalValue;

                    int behavior = targetOwner.dimensionBehaviors[0];
                    if (behavior == 3 && !canMeasure) {
                        if (behavior == 3 && targetOwner.maxWidth >= 0 && targetOwner.minWidth >= 0
                                && (targetOwner.visibility == 8 || targetOwner.horizontalMatchDefault == 0 && targetOwner.dimensionRatio == 0.0F)
                                && !targetOwner.inHorizontalChain() && doCentering && !targetOwner.inHorizontalChain()) {
                            applyHorizontalMatch(nextPass, currentWidget, system, targetOwner, optimize);
                        }
                        continue;
                    }
                    if (targetOwner.needsMeasure()) {
                        continue;
                    }
                    if (target == targetLeftAnchor && targetRightAnchor.target == null) {
                        int start = targetLeftAnchor.getMargin() + left;
                        targetOwner.setFinalHorizontal(start, targetOwner.getWidth() + start);
                        applyHorizontalLayout(nextPass, system, targetOwner, optimize);
                        continue;
                    }
                    if (target == targetRightAnchor && targetLeftAnchor.target == null) {
                        // The dependent's right side is attached to this widget's left, so it ends
                        // left minus its margin.
                        int end = left - targetRightAnchor.getMargin();
                        targetOwner.setFinalHorizontal(end - targetOwner.getWidth(), end);
                        applyHorizontalLayout(nextPass, system, targetOwner, optimize);
                        continue;
                    }
                    if (doCentering && !targetOwner.inHorizontalChain()) {
                        applyHorizontalCentering(nextPass, system, targetOwner, optimize);
                    }
                }
            }

            // Barriers propagate only their left side and are never marked resolved. There is no
            // baseline step on this axis.
            if (!(currentWidget instanceof BarrierWidget)) {
                HashSet rightDependents = rightAnchor.dependents;
                if (rightDependents != null && rightAnchor.hasFinalValue) {
                    for (WidgetAnchor target : (HashSet<WidgetAnchor>) rightDependents) {
                        LayoutWidget targetOwner = target.owner;
                        int nextPass = pass + 1;
                        boolean canMeasure = isDimensionFixed(targetOwner);
                        WidgetAnchor targetLeftAnchor = targetOwner.leftAnchor;
                        WidgetAnchor targetRightAnchor = targetOwner.rightAnchor;
                        if (targetOwner.needsMeasure() && canMeasure) {
                            GuideWidget.measure(targetOwner, system, new Helper());
                        }

                        WidgetAnchor rightTarget = targetRightAnchor.target;
                        WidgetAnchor leftTarget = targetLeftAnchor.target;
                        boolean doCentering = target == targetLeftAnchor && rightTarget != null && rightTarget.hasFinalValue
                                || target == targetRightAnchor && leftTarget != null && leftTarget.hasFinalValue;

                        int behavior = targetOwner.dimensionBehaviors[0];
                        if (behavior == 3 && !canMeasure) {
                            if (behavior == 3 && targetOwner.maxWidth >= 0 && targetOwner.minWidth >= 0
                                    && ((targetOwner.visibility == 8 || targetOwner.horizontalMatchDefault == 0 && targetOwner.dimensionRatio == 0.0F)
                                    && !targetOwner.inHorizontalChain() && doCentering && !targetOwner.inHorizontalChain())) {
                                applyHorizontalMatch(nextPass, currentWidget, system, targetOwner, optimize);
                            }
                            continue;
                        }
                        if (targetOwner.needsMeasure()) {
                            continue;
                        }
                        if (target == targetLeftAnchor && targetRightAnchor.target == null) {
                            int start = targetLeftAnchor.getMargin() + right;
                            targetOwner.setFinalHorizontal(start, targetOwner.getWidth() + start);
                            applyHorizontalLayout(nextPass, system, targetOwner, optimize);
                            continue;
                        }
                        if (target == targetRightAnchor && targetLeftAnchor.target == null) {
                            int end = right - targetRightAnchor.getMargin();
                            targetOwner.setFinalHorizontal(end - targetOwner.getWidth(), end);
                            applyHorizontalLayout(nextPass, system, targetOwner, optimize);
                            continue;
                        }
                        if (doCentering && !targetOwner.inHorizontalChain()) {
                            applyHorizontalCentering(nextPass, system, targetOwner, optimize);
                        }
                    }
                }
                currentWidget.resolvedHorizontal = true;
            }
        }
    }

    /**
     * Runs only while the preference "proxy_notification_initialized" is false. Delegation
     * defaults to true. The manifest meta-data key overrides it when present, and a missing
     * package also leaves it true. Below Android Q nothing is applied. The resulting tasks are not
     * awaited.
     */
    public static void initNotificationDelegation(Context context) {
        if (!CameraUtils.getPreferences(context).getBoolean("proxy_notification_initialized", false)) {
            boolean delegationEnabled = true;
            try {
                Context applicationContext = context.getApplicationContext();
                final PackageManager pm = applicationContext.getPackageManager();
                if (pm != null) {
                    final ApplicationInfo info = pm.getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
                    if (info != null) {
                        BaseBundle metaData = info.metaData;
                        if (metaData != null && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                            delegationEnabled = info.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                delegationEnabled = true;
            }
            if (!PlatformVersion.isAtLeastQ()) {
                Tasks.forResult(null);
            } else {
                final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
                new NotificationDelegationTask(context, delegationEnabled, source).run();
                source.getTask();
            }
        }
    }

    public static boolean isBluStudioX10() {
        String manufacturer = Build.MANUFACTURER;
        if (!manufacturer.equalsIgnoreCase("Blu")) {
            String brand = Build.BRAND;
            if (!brand.equalsIgnoreCase("Blu")) {
                return false;
            }
        }

        String model = Build.MODEL;
        return "studio x10".equalsIgnoreCase(model);

    }

    public abstract void setSeenExceptions(AggregateState state, Set seen);

    public abstract int decrementRemaining(AggregateState state);

    /**
     * Rethrows any throwable, checked or not, without wrapping and without declaring it, because
     * the cast to T is erased. The RuntimeException return type lets callers write throw for flow
     * analysis. The method never actually returns.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
