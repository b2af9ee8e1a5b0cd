package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.NetworkRequest;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Members moved out of CompatHelpers: copies of library internals that nothing calls. Not built.
 */
final class CompatHelpersLibraryCopies {
    /**
     * Before API 24 the configuration holds a single locale, so the result then has exactly one
     * entry.
     */
    public static LocaleListCompat getLocaleListCompat(Configuration configuration) {
        if (Build.VERSION.SDK_INT >= 24) {
            return LocaleListCompat.c(i8.i(configuration));
        }
        return LocaleListCompat.a(configuration.locale);
    }

    /**
     * Sets the bits in flags when addExtraFlags is true and clears them otherwise, through
     * reflection. The first path clears, then adds. If either call throws, it falls back to
     * setExtraFlags(value, mask) with value 0 for clearing. It returns false only when the
     * fallback also throws.
     */
    public static boolean setExtraFlags(Window window, boolean addExtraFlags, int flags) {
        Class<Integer> intType = int.class;
        try {
            Class<?> cls = window.getClass();
            cls.getMethod("clearExtraFlags", intType).invoke(window, flags);
            if (addExtraFlags) {
                cls.getMethod("addExtraFlags", intType).invoke(window, flags);
                return true;
            }
        } catch (Throwable th) {
            try {
                window.getClass().getMethod("setExtraFlags", intType, intType)
                        .invoke(window, addExtraFlags ? flags : 0, flags);
            } catch (Throwable th2) {
                return false;
            }
        }
        return true;
    }

    /**
     * From API 26 the platform tooltip is used. Earlier, a pending handler for this view is
     * dropped first. Null or empty text also hides an active tooltip on this view and removes the
     * long-click and hover listeners. Otherwise a new TooltipCompatHandler is built for the view,
     * and the instance is not kept here.
     */
    public static void setTooltipText(View view, CharSequence charSequence) {
        if (Build.VERSION.SDK_INT >= 26) {
            ul3.a(view, charSequence);
            return;
        }
        TooltipCompatHandler pendingHandler = TooltipCompatHandler.h0;
        if (pendingHandler != null && pendingHandler.a == view) {
            TooltipCompatHandler.b(null);
        }
        if (TextUtils.isEmpty(charSequence)) {
            TooltipCompatHandler activeHandler = TooltipCompatHandler.i0;
            if (activeHandler != null && activeHandler.a == view) {
                activeHandler.a();
            }
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
            view.setOnHoverListener(null);
            return;
        }
        new TooltipCompatHandler(view, charSequence);
    }

    /**
     * Appends note after a space to every issue description. Only for TCR_FAILURE is it also
     * appended to the result message, after ": ". The data list is combined with a result JSON
     * record for stateInfo.
     */
    public static TestCaseStatus withFailureNote(TestCaseStatus testStatus, DisplayStateInfo stateInfo, String note) {
        ArrayList issues = testStatus.getIssues();
        ArrayList labeledIssues = new ArrayList<>(u70.g0(issues, 10));
        int issueCount = issues.size();
        for (int i = 0; i < issueCount; i++) {
            TestCaseIssueData issue = (TestCaseIssueData) issues.get(i);
            labeledIssues.add(TestCaseIssueData.withDescription(issue, issue.getDescription() + " " + note));
        }
        ArrayList issueCopy = new ArrayList<>(labeledIssues);
        ArrayList data = testStatus.getData();
        ArrayList dataWithResult = new ArrayList<>(s70.B0(CompatHelpers.buildResultJson(testStatus, stateInfo), data));
        return TestCaseStatus.copy(testStatus, testStatus.statusType == TestResult.TCR_FAILURE
                ? testStatus.getResultMessage() + ": " + note : testStatus.getResultMessage(), 0, 0, false,
                issueCopy, null, dataWithResult, 45047);
    }

    /**
     * Returns defaultValue when the property is unset or a SecurityException blocks reading it. A
     * set value must parse through aa3.d0 and lie in minValue..maxValue inclusive; otherwise
     * IllegalStateException is thrown. defaultValue itself is never range-checked.
     */
    public static final long getLongSystemProperty(long defaultValue, long minValue, long maxValue, String name) {
        int ignored = kd3.a;
        String value = null;
        try {
            value = System.getProperty(name);
        } catch (SecurityException e) {
        }
        if (value == null) {
            return defaultValue;
        }
        Long parsed = aa3.d0(value);
        if (parsed == null) {
            throw new IllegalStateException(("System property '" + name + "' has unrecognized value '" + value + "'").toString());
        }
        long longValue = parsed;
        if (minValue <= longValue && longValue <= maxValue) {
            return longValue;
        }
        throw new IllegalStateException(("System property '" + name + "' should be in range " + minValue + ".."
                + maxValue + ", but is '" + longValue + "'").toString());
    }

    public static int getIntSystemProperty(int defaultValue, int mask, String name) {
        // The lower bound is always 1. Bit 8 of mask raises the upper bound from 2097150 to
        // Integer.MAX_VALUE. Both bounds fit in an int, so the cast back cannot overflow.
        return (int) getLongSystemProperty(defaultValue, 1L, (mask & 8) != 0 ? Integer.MAX_VALUE : 2097150, name);
    }

    /**
     * Adds solver equations for every chain of the container in one direction. orientation 0 reads
     * the y0/B0 chain set with begin and end anchors at P[0] and P[1]; any other value reads z0/A0
     * with P[2] and P[3]. The membership walk runs for every chain, even when widgets excludes it.
     */
    public static void applyChainConstraints(ConstraintWidgetContainer constraintWidgetContainer,
            LinearSystem linearSystem, ArrayList widgets, int orientation) {
        int offset;
        ChainHead[] chains;
        int chainCount;
        if (orientation == 0) {
            chainCount = constraintWidgetContainer.y0;
            chains = constraintWidgetContainer.B0;
            offset = 0;
        } else {
            chainCount = constraintWidgetContainer.z0;
            chains = constraintWidgetContainer.A0;
            offset = 2;
        }
        for (int chainIndex = 0; chainIndex < chainCount; chainIndex++) {
            ChainHead chain = chains[chainIndex];
            boolean defined = chain.q;
            ConstraintWidget first = chain.a;
            ConstraintAnchor[] firstAnchors = first.P;
            SolverVariable lastEndTarget = null;
            // The walk below runs once per chain, because chain.q is set afterwards. Running it
            // again would add to chain.i, chain.j and chain.k a second time.
            if (!defined) {
                int chainOrientation = chain.l;
                int anchorOffset = chainOrientation * 2;
                ConstraintWidget widget = first;
                ConstraintWidget previous = widget;
                boolean done = false;
                while (!done) {
                    // chain.i counts every widget in the chain, including those whose f0 is 8;
                    // chain.j counts only the widgets that pass the behaviour and t checks.
                    // allMatch further down holds only when the two counts are equal.
                    chain.i++;
                    ConstraintWidget[] nextInChain = widget.l0;
                    ConstraintAnchor[] anchors = widget.P;
                    // Links from an earlier walk are cleared before the new l0 and k0 links are
                    // written.
                    nextInChain[chainOrientation] = null;
                    widget.k0[chainOrientation] = null;
                    // Widgets whose f0 is 8 are still walked and linked. They never become
                    // chain.b, chain.d or a weighted member.
                    if (widget.f0 != 8) {
                        widget.h(chainOrientation);
                        anchors[anchorOffset].d();
                        int endIndex = anchorOffset + 1;
                        anchors[endIndex].d();
                        anchors[anchorOffset].d();
                        anchors[endIndex].d();
                        if (chain.b == null) {
                            chain.b = widget;
                        }
                        chain.d = widget;
                        int behaviour = widget.o0[chainOrientation];
                        if (behaviour == 3) {
                            int matchDefault = widget.t[chainOrientation];
                            if (matchDefault == 0 || matchDefault == 3 || matchDefault == 2) {
                                chain.j++;
                                float weight = widget.j0[chainOrientation];
                                // Only positive weights add to chain.k. A negative weight sets
                                // chain.n, and a zero or positive one sets chain.o.
                                if (weight > 0.0F) {
                                    chain.k += weight;
                                }
                                if (widget.f0 != 8 && behaviour == 3 && (matchDefault == 0 || matchDefault == 3)) {
                                    if (weight < 0.0F) {
                                        chain.n = true;
                                    } else {
                                        chain.o = true;
                                    }
                                    ArrayList weightedWidgets = chain.h;
                                    if (weightedWidgets == null) {
                                        weightedWidgets = new ArrayList<>();
                                        chain.h = weightedWidgets;
                                    }
                                    weightedWidgets.add(widget);
                                }
                                if (chain.f == null) {
                                    chain.f = widget;
                                }
                                ConstraintWidget lastMatch = chain.g;
                                if (lastMatch != null) {
                                    lastMatch.k0[chainOrientation] = widget;
                                }
                                chain.g = widget;
                            }
                            if (chainOrientation == 0) {
                                if (widget.r == 0 && widget.u == 0) {
                                    int maxSize = widget.v;
                                }
                            } else if (widget.s == 0 && widget.x == 0) {
                                int maxSize = widget.y;
                            }
                        }
                    }
                    if (previous != widget) {
                        previous.l0[chainOrientation] = widget;
                    }
                    ConstraintAnchor endTarget = anchors[anchorOffset + 1].f;
                    ConstraintWidget next;
                    if (endTarget != null) {
                        next = endTarget.d;
                        ConstraintAnchor backTarget = next.P[anchorOffset].f;
                        // The next widget only joins the chain when the link is mutual, with its
                        // begin anchor targeting the current widget. A one-way connection ends the
                        // chain at the current widget.
                        if (backTarget == null || backTarget.d != widget) {
                            next = null;
                        }
                    } else {
                        next = null;
                    }
                    if (next == null) {
                        next = widget;
                        done = true;
                    }
                    previous = widget;
                    widget = next;
                }
                ConstraintWidget firstVisible = chain.b;
                if (firstVisible != null) {
                    firstVisible.P[anchorOffset].d();
                }
                ConstraintWidget lastVisible = chain.d;
                if (lastVisible != null) {
                    ConstraintAnchor[] lastAnchors = lastVisible.P;
                    anchorOffset++;
                    lastAnchors[anchorOffset].d();
                }
                // chain.c is the last widget walked, whatever its f0. chain.e, whose style and
                // bias are read later, is that last widget only for orientation 0 with chain.m
                // set; otherwise it is the first widget.
                chain.c = widget;
                if (chainOrientation == 0 && chain.m) {
                    chain.e = widget;
                } else {
                    chain.e = first;
                }
                // chain.p is true only when the chain has both negative-weight and
                // non-negative-weight members.
                chain.p = chain.o && chain.n;
            }
            chain.q = true;
            // A null widgets list applies every chain.
            if (widgets == null || widgets.contains(first)) {
                ConstraintWidget last = chain.c;
                ConstraintWidget firstVisible = chain.b;
                ConstraintWidget lastVisible = chain.d;
                ConstraintWidget head = chain.e;
                float totalWeights = chain.k;
                int[] containerBehaviours = constraintWidgetContainer.o0;
                ConstraintAnchor[] containerAnchors = constraintWidgetContainer.P;
                boolean wrapContent = containerBehaviours[orientation] == 2;
                ConstraintWidget widget;
                boolean spreadInside;
                boolean spread;
                boolean packed;
                // Style 0 is spread, 1 spread inside and 2 packed. Any other value leaves all
                // three false, so the end blocks for those styles add nothing.
                if (orientation == 0) {
                    int style = head.h0;
                    spread = style == 0;
                    spreadInside = style == 1;
                    packed = style == 2;
                    widget = first;
                } else {
                    int style = head.i0;
                    spread = style == 0;
                    spreadInside = style == 1;
                    packed = style == 2;
                    widget = first;
                }
                boolean done = false;
                while (!done) {
                    ConstraintAnchor[] anchors = widget.P;
                    int[] behaviours = widget.o0;
                    ConstraintAnchor begin = anchors[offset];
                    int strength = packed ? 1 : 4;
                    int margin = begin.d();
                    boolean matchSpread = behaviours[orientation] == 3 && widget.t[orientation] == 0;
                    ConstraintAnchor target = begin.f;
                    // Widgets after the first also add their target anchor's margin to their own.
                    if (target != null && widget != first) {
                        margin = target.d() + margin;
                    }
                    if (packed && widget != first && widget != firstVisible) {
                        strength = 8;
                    }
                    ConstraintAnchor beginTarget = begin.f;
                    if (beginTarget != null) {
                        SolverVariable beginVariable = begin.i;
                        SolverVariable targetVariable = beginTarget.i;
                        if (widget == firstVisible) {
                            linearSystem.f(beginVariable, targetVariable, margin, 6);
                        } else {
                            linearSystem.f(beginVariable, targetVariable, margin, 8);
                        }
                        if (matchSpread && !packed) {
                            strength = 5;
                        }
                        int finalStrength = widget == firstVisible && packed && widget.R[orientation] ? 5 : strength;
                        linearSystem.e(begin.i, begin.f.i, margin, finalStrength);
                    }
                    if (wrapContent) {
                        if (widget.f0 != 8 && behaviours[orientation] == 3) {
                            linearSystem.f(anchors[offset + 1].i, anchors[offset].i, 0, 5);
                        }
                        linearSystem.f(anchors[offset].i, containerAnchors[offset].i, 0, 8);
                    }
                    ConstraintAnchor endTarget = anchors[offset + 1].f;
                    ConstraintWidget next;
                    if (endTarget != null) {
                        next = endTarget.d;
                        ConstraintAnchor backTarget = next.P[offset].f;
                        // Same mutual-link rule as in the membership walk.
                        if (backTarget == null || backTarget.d != widget) {
                            next = null;
                        }
                    } else {
                        next = null;
                    }
                    if (next != null) {
                        widget = next;
                    } else {
                        done = true;
                    }
                }
                if (lastVisible != null) {
                    ConstraintAnchor[] lastAnchors = last.P;
                    int endIndex = offset + 1;
                    if (lastAnchors[endIndex].f != null) {
                        ConstraintAnchor end = lastVisible.P[endIndex];
                        ConstraintAnchor endTarget;
                        if (lastVisible.o0[orientation] == 3 && lastVisible.t[orientation] == 0 && !packed
                                && (endTarget = end.f).d == constraintWidgetContainer) {
                            linearSystem.e(end.i, endTarget.i, -end.d(), 5);
                        } else if (packed) {
                            ConstraintAnchor packedTarget = end.f;
                            if (packedTarget.d == constraintWidgetContainer) {
                                linearSystem.e(end.i, packedTarget.i, -end.d(), 4);
                            }
                        }
                        linearSystem.g(end.i, last.P[endIndex].f.i, -end.d(), 6);
                    }
                }
                if (wrapContent) {
                    int endIndex = offset + 1;
                    SolverVariable containerEnd = containerAnchors[endIndex].i;
                    ConstraintAnchor lastEnd = last.P[endIndex];
                    linearSystem.f(containerEnd, lastEnd.i, lastEnd.d(), 8);
                }
                ArrayList weightedWidgets = chain.h;
                if (weightedWidgets != null) {
                    int size = weightedWidgets.size();
                    // Weighted sizing needs at least two weighted members; a single one gets no
                    // ratio row.
                    if (size > 1) {
                        // n without p means every weighted member has a negative weight. Each of
                        // those is then counted as 1, and the total becomes the match count
                        // chain.j.
                        if (chain.n && !chain.p) {
                            totalWeights = chain.j;
                        }
                        ConstraintWidget lastMatch = null;
                        float lastWeight = 0.0F;
                        for (int matchIndex = 0; matchIndex < size; matchIndex++) {
                            ConstraintWidget match = (ConstraintWidget) weightedWidgets.get(matchIndex);
                            float[] weights = match.j0;
                            ConstraintAnchor[] matchAnchors = match.P;
                            float weight = weights[orientation];
                            if (weight < 0.0F) {
                                // With mixed signs, negative-weight members are left out of the
                                // ratios and get an equation of their own.
                                if (chain.p) {
                                    linearSystem.e(matchAnchors[offset + 1].i, matchAnchors[offset].i, 0, 4);
                                    continue;
                                }
                                weight = 1.0F;
                            }
                            // A zero-weight member gets its own equation, and lastMatch and
                            // lastWeight do not advance. Only non-zero weights take part in the
                            // ratio chain.
                            int sign = weight > 0.0F ? 1 : weight == 0.0F ? 0 : -1;
                            if (sign == 0) {
                                linearSystem.e(matchAnchors[offset + 1].i, matchAnchors[offset].i, 0, 8);
                            } else {
                                if (lastMatch != null) {
                                    ConstraintAnchor[] lastMatchAnchors = lastMatch.P;
                                    SolverVariable lastBegin = lastMatchAnchors[offset].i;
                                    int endIndex = offset + 1;
                                    SolverVariable lastEnd = lastMatchAnchors[endIndex].i;
                                    SolverVariable matchBegin = matchAnchors[offset].i;
                                    SolverVariable matchEnd = matchAnchors[endIndex].i;
                                    ArrayRow row = linearSystem.l();
                                    row.b = 0.0F;
                                    if (totalWeights != 0.0F && lastWeight != weight) {
                                        lc variables = row.d;
                                        if (lastWeight == 0.0F) {
                                            variables.g(lastBegin, 1.0F);
                                            row.d.g(lastEnd, -1.0F);
                                        } else if (sign == 0) {
                                            variables.g(matchBegin, 1.0F);
                                            row.d.g(matchEnd, -1.0F);
                                        } else {
                                            // The totals cancel, so ratio equals lastWeight /
                                            // weight. Weights 1 and 2 with a total of 3 give (1/3)
                                            // / (2/3) = 0.5. The previous member's anchors get
                                            // coefficients 1 and -1, and this member's anchors get
                                            // ratio and -ratio.
                                            float ratio = lastWeight / totalWeights / (weight / totalWeights);
                                            variables.g(lastBegin, 1.0F);
                                            row.d.g(lastEnd, -1.0F);
                                            row.d.g(matchEnd, ratio);
                                            row.d.g(matchBegin, -ratio);
                                        }
                                    } else {
                                        row.d.g(lastBegin, 1.0F);
                                        row.d.g(lastEnd, -1.0F);
                                        row.d.g(matchEnd, 1.0F);
                                        row.d.g(matchBegin, -1.0F);
                                    }
                                    linearSystem.c(row);
                                }
                                lastWeight = weight;
                                lastMatch = match;
                            }
                        }
                    }
                }
                chainEnds: {
                    // A chain with a single visible widget, or any packed chain, is placed as one
                    // block. It sits between the first widget's begin target and the last widget's
                    // end target with the head's bias, c0 for orientation 0 and d0 otherwise.
                    if (firstVisible != null && (firstVisible == lastVisible || packed)) {
                        ConstraintAnchor begin = firstAnchors[offset];
                        ConstraintAnchor[] lastAnchors = last.P;
                        int endIndex = offset + 1;
                        ConstraintAnchor end = lastAnchors[endIndex];
                        ConstraintAnchor beginTarget = begin.f;
                        SolverVariable beginTargetVariable;
                        if (beginTarget != null) {
                            beginTargetVariable = beginTarget.i;
                        } else {
                            beginTargetVariable = null;
                        }
                        ConstraintAnchor endTarget = end.f;
                        SolverVariable endTargetVariable;
                        if (endTarget != null) {
                            endTargetVariable = endTarget.i;
                        } else {
                            endTargetVariable = null;
                        }
                        ConstraintAnchor firstBegin = firstVisible.P[offset];
                        if (lastVisible != null) {
                            end = lastVisible.P[endIndex];
                        }
                        if (beginTargetVariable != null && endTargetVariable != null) {
                            float bias = orientation == 0 ? head.c0 : head.d0;
                            int beginMargin = firstBegin.d();
                            int endMargin = end.d();
                            linearSystem.b(firstBegin.i, beginTargetVariable, beginMargin, bias, endTargetVariable,
                                    end.i, endMargin, 7);
                        }
                    } else {
                        if (spread && firstVisible != null) {
                            int matchCount = chain.j;
                            // allMatch is true only when every widget in the chain was counted as
                            // a match widget.
                            boolean allMatch = matchCount > 0 && chain.i == matchCount;
                            ConstraintWidget current = firstVisible;
                            ConstraintWidget previousVisible = current;
                            while (true) {
                                ConstraintAnchor[] previousAnchors = previousVisible.P;
                                if (current == null) {
                                    break chainEnds;
                                }
                                ConstraintAnchor[] currentAnchors = current.P;
                                ConstraintWidget next;
                                // Skips following widgets whose f0 is 8, so each widget is paired
                                // with the next one not equal to 8.
                                for (next = current.l0[orientation]; next != null && next.f0 == 8; next = next.l0[orientation]) {
                                }
                                if (next != null || current == lastVisible) {
                                    ConstraintAnchor begin = currentAnchors[offset];
                                    SolverVariable beginVariable = begin.i;
                                    ConstraintAnchor beginTarget = begin.f;
                                    SolverVariable beginTargetVariable;
                                    if (beginTarget != null) {
                                        beginTargetVariable = beginTarget.i;
                                    } else {
                                        beginTargetVariable = null;
                                    }
                                    if (previousVisible != current) {
                                        beginTargetVariable = previousAnchors[offset + 1].i;
                                    } else if (current == firstVisible) {
                                        ConstraintAnchor firstTarget = firstAnchors[offset].f;
                                        if (firstTarget != null) {
                                            beginTargetVariable = firstTarget.i;
                                        } else {
                                            beginTargetVariable = null;
                                        }
                                    }
                                    int beginMargin = begin.d();
                                    int endIndex = offset + 1;
                                    int endMargin = currentAnchors[endIndex].d();
                                    ConstraintAnchor nextAnchor;
                                    SolverVariable nextVariable;
                                    if (next != null) {
                                        nextAnchor = next.P[offset];
                                        nextVariable = nextAnchor.i;
                                    } else {
                                        nextAnchor = last.P[endIndex].f;
                                        if (nextAnchor != null) {
                                            nextVariable = nextAnchor.i;
                                        } else {
                                            nextVariable = null;
                                        }
                                    }
                                    SolverVariable endVariable = currentAnchors[endIndex].i;
                                    if (nextAnchor != null) {
                                        endMargin += nextAnchor.d();
                                    }
                                    int margin = previousAnchors[endIndex].d() + beginMargin;
                                    if (beginVariable != null && beginTargetVariable != null && nextVariable != null
                                            && endVariable != null) {
                                        // The first and last visible widgets use only their own
                                        // outer margin, not the sum with a neighbour's margin.
                                        if (current == firstVisible) {
                                            margin = firstVisible.P[offset].d();
                                        }
                                        if (current == lastVisible) {
                                            endMargin = lastVisible.P[endIndex].d();
                                        }
                                        linearSystem.b(beginVariable, beginTargetVariable, margin, 0.5F, nextVariable,
                                                endVariable, endMargin, allMatch ? 8 : 5);
                                    }
                                }
                                if (current.f0 != 8) {
                                    previousVisible = current;
                                }
                                current = next;
                            }
                        }
                        if (spreadInside && firstVisible != null) {
                            int matchCount = chain.j;
                            boolean allMatch = matchCount > 0 && chain.i == matchCount;
                            ConstraintWidget previousVisible = firstVisible;
                            ConstraintWidget current = previousVisible;
                            while (true) {
                                ConstraintAnchor[] previousAnchors = previousVisible.P;
                                if (current == null) {
                                    break;
                                }
                                ConstraintAnchor[] currentAnchors = current.P;
                                ConstraintWidget next;
                                for (next = current.l0[orientation]; next != null && next.f0 == 8; next = next.l0[orientation]) {
                                }
                                // In spread inside, the first and last visible widgets are skipped
                                // here. Their outer ends are handled after the loop.
                                if (current != firstVisible && current != lastVisible && next != null) {
                                    if (next == lastVisible) {
                                        next = null;
                                    }
                                    ConstraintAnchor begin = currentAnchors[offset];
                                    SolverVariable beginVariable = begin.i;
                                    int endIndex = offset + 1;
                                    SolverVariable previousEnd = previousAnchors[endIndex].i;
                                    int beginMargin = begin.d();
                                    int endMargin = currentAnchors[endIndex].d();
                                    ConstraintAnchor nextAnchor;
                                    SolverVariable nextVariable;
                                    SolverVariable endVariable;
                                    if (next != null) {
                                        nextAnchor = next.P[offset];
                                        nextVariable = nextAnchor.i;
                                        ConstraintAnchor nextTarget = nextAnchor.f;
                                        if (nextTarget != null) {
                                            endVariable = nextTarget.i;
                                        } else {
                                            endVariable = null;
                                        }
                                    } else {
                                        nextAnchor = lastVisible.P[offset];
                                        if (nextAnchor != null) {
                                            nextVariable = nextAnchor.i;
                                        } else {
                                            nextVariable = null;
                                        }
                                        endVariable = currentAnchors[endIndex].i;
                                    }
                                    if (nextAnchor != null) {
                                        endMargin += nextAnchor.d();
                                    }
                                    int margin = previousAnchors[endIndex].d() + beginMargin;
                                    int strength = allMatch ? 8 : 4;
                                    if (beginVariable != null && previousEnd != null && nextVariable != null
                                            && endVariable != null) {
                                        linearSystem.b(beginVariable, previousEnd, margin, 0.5F, nextVariable,
                                                endVariable, endMargin, strength);
                                    }
                                }
                                if (current.f0 != 8) {
                                    previousVisible = current;
                                }
                                current = next;
                            }
                            // With several visible widgets, begin and end get separate equations
                            // to their targets. With one visible widget, a single equation with
                            // bias 0.5 spans both ends, and only when both targets exist.
                            ConstraintAnchor begin = firstVisible.P[offset];
                            ConstraintAnchor beginTarget = firstAnchors[offset].f;
                            ConstraintAnchor[] lastVisibleAnchors = lastVisible.P;
                            int endIndex = offset + 1;
                            ConstraintAnchor end = lastVisibleAnchors[endIndex];
                            ConstraintAnchor endTarget = last.P[endIndex].f;
                            if (beginTarget != null) {
                                if (firstVisible != lastVisible) {
                                    linearSystem.e(begin.i, beginTarget.i, begin.d(), 5);
                                } else if (endTarget != null) {
                                    linearSystem.b(begin.i, beginTarget.i, begin.d(), 0.5F, end.i, endTarget.i,
                                            end.d(), 5);
                                }
                            }
                            if (endTarget != null && firstVisible != lastVisible) {
                                linearSystem.e(end.i, endTarget.i, -end.d(), 5);
                            }
                        }
                    }
                }
                // For spread styles with more than one visible widget, the outer ends get one
                // equation with bias 0.5. When the last widget is not the last visible one, the
                // end target is taken from the last widget.
                if ((spread || spreadInside) && firstVisible != null && firstVisible != lastVisible) {
                    ConstraintAnchor[] firstVisibleAnchors = firstVisible.P;
                    ConstraintAnchor begin = firstVisibleAnchors[offset];
                    if (lastVisible == null) {
                        lastVisible = firstVisible;
                    }
                    ConstraintAnchor[] lastVisibleAnchors = lastVisible.P;
                    int endIndex = offset + 1;
                    ConstraintAnchor end = lastVisibleAnchors[endIndex];
                    ConstraintAnchor beginTarget = begin.f;
                    SolverVariable beginTargetVariable;
                    if (beginTarget != null) {
                        beginTargetVariable = beginTarget.i;
                    } else {
                        beginTargetVariable = null;
                    }
                    ConstraintAnchor endTarget = end.f;
                    SolverVariable endTargetVariable;
                    if (endTarget != null) {
                        endTargetVariable = endTarget.i;
                    } else {
                        endTargetVariable = null;
                    }
                    if (last != lastVisible) {
                        ConstraintAnchor lastTarget = last.P[endIndex].f;
                        if (lastTarget != null) {
                            lastEndTarget = lastTarget.i;
                        }
                        endTargetVariable = lastEndTarget;
                    }
                    if (firstVisible == lastVisible) {
                        end = firstVisibleAnchors[endIndex];
                    }
                    if (beginTargetVariable != null && endTargetVariable != null) {
                        int beginMargin = begin.d();
                        int endMargin = lastVisibleAnchors[endIndex].d();
                        linearSystem.b(begin.i, beginTargetVariable, beginMargin, 0.5F, endTargetVariable, end.i,
                                endMargin, 5);
                    }
                }
            }
        }
    }

    /**
     * Returns the index of the column matching name, or -1. It tries an exact match, then the name
     * wrapped in backticks. On API 25 and below it then compares column names with ba3.e0 against
     * ".name", or against ".name`" when the column starts with a backtick. The first hit in column
     * order wins.
     */
    public static final int findColumnIndex(SqlStatement sqlStatement, String name) {
        int columnCount = sqlStatement.getColumnCount();
        int index = 0;
        while (true) {
            if (index >= columnCount) {
                index = -1;
                break;
            }
            if (name.equals(sqlStatement.getColumnName(index))) {
                break;
            }
            index++;
        }
        if (index >= 0) {
            return index;
        }
        String quotedName = "`" + name + "`";
        int quotedColumnCount = sqlStatement.getColumnCount();
        int quotedIndex = 0;
        while (true) {
            if (quotedIndex >= quotedColumnCount) {
                quotedIndex = -1;
                break;
            }
            if (quotedName.equals(sqlStatement.getColumnName(quotedIndex))) {
                break;
            }
            quotedIndex++;
        }
        if (quotedIndex >= 0) {
            return quotedIndex;
        }
        // older platforms may report columns with a table prefix
        if (Build.VERSION.SDK_INT <= 25 && name.length() != 0) {
            int prefixedColumnCount = sqlStatement.getColumnCount();
            String suffix = ".".concat(name);
            String quotedSuffix = "." + name + "`";
            for (int i = 0; i < prefixedColumnCount; i++) {
                String columnName = sqlStatement.getColumnName(i);
                // The length check needs room for the dot plus at least one more character. For
                // name "id", "t.id" (4 chars) passes and ".id" (3 chars) does not.
                if (columnName.length() >= name.length() + 2 && (ba3.e0(columnName, suffix, false)
                        || columnName.charAt(0) == '`' && ba3.e0(columnName, quotedSuffix, false))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns null when no provider from a system app answers the LOAD_EMOJI_FONT intent, or when
     * that package's signatures cannot be read.
     */
    public static e91 createDefaultEmojiConfig(Context context) {
        ImplementationFactory emojiPackageManagerHelper = Build.VERSION.SDK_INT >= 28
                ? new ImplementationFactoryApi28(13) : new ImplementationFactory(13);
        PackageManager packageManager = context.getPackageManager();
        DeviceHelper.requireNotNull(packageManager, "Package manager required to locate emoji font provider");
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        Iterator<ResolveInfo> it = packageManager.queryIntentContentProviders(intent, 0).iterator();
        ProviderInfo providerInfo;
        while (true) {
            if (!it.hasNext()) {
                providerInfo = null;
                break;
            }
            providerInfo = it.next().providerInfo;
            if (providerInfo == null) {
                continue;
            }
            ApplicationInfo applicationInfo = providerInfo.applicationInfo;
            // Bit 1 is ApplicationInfo.FLAG_SYSTEM, so providers from apps without it are passed
            // over.
            if (applicationInfo != null && (applicationInfo.flags & 1) == 1) {
                break;
            }
        }
        c91 providerRequest;
        if (providerInfo != null) {
            try {
                String authority = providerInfo.authority;
                String packageName = providerInfo.packageName;
                Signature[] signatures = emojiPackageManagerHelper.getSignatures(packageManager, packageName);
                ArrayList certificates = new ArrayList<>();
                for (int i = 0; i < signatures.length; i++) {
                    certificates.add(signatures[i].toByteArray());
                }
                // All signatures go in as one certificate set.
                List certificateSets = Collections.singletonList(certificates);
                providerRequest = new c91(authority, packageName, "emojicompat-emoji-font", certificateSets, null, null);
            } catch (PackageManager.NameNotFoundException e) {
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
                providerRequest = null;
            }
        } else {
            providerRequest = null;
        }
        return providerRequest != null ? new e91(new d91(context, providerRequest)) : null;
    }

    /**
     * Capabilities that the builder rejects with IllegalArgumentException are logged and skipped,
     * so the rest of the request is still built. Transport types are added without that catch.
     */
    public static n82 buildNetworkRequest(int[] capabilities, int[] transports) {
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        for (int capability : capabilities) {
            try {
                builder.addCapability(capability);
            } catch (IllegalArgumentException e) {
                fd logger = fd.e();
                String tag = n82.b;
                String message = Texts.surround("Ignoring adding capability '", capability, '\'');
                // 5 is Log.WARN; the warning is written only when logger.a is at most that.
                if (logger.a <= 5) {
                    Log.w(tag, message, e);
                }
            }
        }
        int[] defaultCapabilities = zp3.b;
        // The first three entries of zp3.b are removed unless the caller asked for them, so zp3.b
        // must hold at least three entries.
        for (int i = 0; i < 3; i++) {
            int capability = defaultCapabilities[i];
            if (!bd.b0(capabilities, capability)) {
                try {
                    builder.removeCapability(capability);
                } catch (IllegalArgumentException e2) {
                    fd logger = fd.e();
                    String tag = n82.b;
                    String message = Texts.surround("Ignoring removing default capability '", capability, '\'');
                    if (logger.a <= 5) {
                        Log.w(tag, message, e2);
                    }
                }
            }
        }
        for (int transport : transports) {
            builder.addTransportType(transport);
        }
        NetworkRequest build = builder.build();
        return new n82(build);
    }

    /**
     * Instances of t73 or us0 are returned as they are, so feeding a result back in never wraps it
     * a second time.
     */
    public static final c71 toSafeCollector(c71 flow) {
        if (flow instanceof t73) {
            return flow;
        }
        if (flow instanceof us0) {
            return flow;
        }
        return new us0(flow);
    }

    /**
     * Reads the first four bytes as a big-endian int; bytes beyond index 3 are ignored, and fewer
     * than four are rejected. {1, 2, 3, 4} gives 0x01020304 = 16909060, and {-1, 0, 0, 0} gives
     * 0xFF000000 = -16777216.
     */
    public static int bytesToInt(byte[] bytes) {
        if (!(bytes.length >= 4)) {
            Assertions.illegalArgument(CameraUtils.lenientFormat("array too small: %s < %s", bytes.length, 4));
            return 0;
        }
        // bytes[0] needs no mask, because shifting it by 24 pushes its sign-extension bits out of
        // the int. The other bytes are masked with 255 so a negative byte does not fill the higher
        // bits with ones.
        return (bytes[0] << 24) | ((bytes[1] & 255) << 16) | ((bytes[2] & 255) << 8) | (bytes[3] & 255);
    }
}
