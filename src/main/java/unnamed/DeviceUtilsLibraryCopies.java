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
 * Members moved out of DeviceUtils: copies of library internals that nothing calls. Not built.
 */
abstract class DeviceUtilsLibraryCopies {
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
            throw DeviceUtils.rethrowUnchecked(thrown);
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

                    Method onMenuKeyEventMethod = DeviceUtilsLibraryCopies.onMenuKeyEventMethod;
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

    public abstract void setSeenExceptions(AggregateState state, Set seen);

    public abstract int decrementRemaining(AggregateState state);
}
