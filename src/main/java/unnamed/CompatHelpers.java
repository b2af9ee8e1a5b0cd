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

public abstract class CompatHelpers {
    public static final int[] VECTOR_DRAWABLE_ATTRS = {android.R.attr.name, android.R.attr.tint, android.R.attr.height,
            android.R.attr.width, android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode,
            android.R.attr.viewportWidth, android.R.attr.viewportHeight};
    public static final int[] VECTOR_GROUP_ATTRS = {android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY,
            android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX,
            android.R.attr.translateY};
    public static final int[] VECTOR_PATH_ATTRS = {android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData,
            android.R.attr.strokeColor, android.R.attr.strokeWidth, android.R.attr.trimPathStart,
            android.R.attr.trimPathEnd, android.R.attr.trimPathOffset, android.R.attr.strokeLineCap,
            android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.strokeAlpha,
            android.R.attr.fillAlpha, android.R.attr.fillType};
    public static final int[] CLIP_PATH_ATTRS = {android.R.attr.name, android.R.attr.pathData, android.R.attr.fillType};
    public static final int[] ANIMATED_VECTOR_ATTRS = {android.R.attr.drawable};
    public static final int[] ANIMATED_TARGET_ATTRS = {android.R.attr.name, android.R.attr.animation};
    public static final int[] OBJECT_ANIMATOR_ATTRS = {android.R.attr.interpolator, android.R.attr.duration,
            android.R.attr.startOffset, android.R.attr.repeatCount, android.R.attr.repeatMode, android.R.attr.valueFrom,
            android.R.attr.valueTo, android.R.attr.valueType};
    public static final int[] SEQUENTIAL_ANIMATOR_ATTRS = {android.R.attr.ordering};
    public static final int[] PROPERTY_VALUES_HOLDER_ATTRS = {android.R.attr.valueFrom, android.R.attr.valueTo,
            android.R.attr.valueType, android.R.attr.propertyName};
    public static final int[] KEYFRAME_ATTRS = {android.R.attr.value, android.R.attr.interpolator,
            android.R.attr.valueType, android.R.attr.fraction};
    public static final int[] PATH_MORPH_ATTRS = {android.R.attr.propertyName, android.R.attr.pathData,
            android.R.attr.propertyXName, android.R.attr.propertyYName};
    public static final byte[] VERSION_BYTES_1 = {48, 49, 53, 0};
    public static final byte[] VERSION_BYTES_2 = {48, 49, 48, 0};
    public static final byte[] VERSION_BYTES_3 = {48, 48, 57, 0};
    public static final byte[] VERSION_BYTES_4 = {48, 48, 53, 0};
    public static final byte[] VERSION_BYTES_5 = {48, 48, 49, 0};
    public static final byte[] VERSION_BYTES_6 = {48, 48, 49, 0};
    public static final byte[] VERSION_BYTES_7 = {48, 48, 50, 0};

    public CompatHelpers() {
    }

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
     * Collects mount paths from vold.fstab, or from vold.conf only when vold.fstab does not exist.
     * Any exception ends the scan and returns what was collected so far. When neither file exists,
     * the list is empty.
     */
    public static ArrayList getSecondaryStorageDirs() {
        ArrayList allteStorages = new ArrayList<>();
        try {
            File file = new File("/system/etc/vold.fstab");
            if (file.exists()) {
                Scanner scanner = new Scanner(file);
                while (scanner.hasNext()) {
                    String nextLine = scanner.nextLine();
                    // trim surrounding whitespace
                    int end = nextLine.length() - 1;
                    int start = 0;
                    boolean startFound = false;
                    while (start <= end) {
                        // Any character up to and including ' ' counts as whitespace, the same
                        // rule as String.trim. An all-blank line ends with start past end and
                        // yields "".
                        boolean isWhitespace = nextLine.charAt(!startFound ? start : end) <= ' ';
                        if (!startFound) {
                            if (!isWhitespace) {
                                startFound = true;
                                continue;
                            }
                            start++;
                            continue;
                        }
                        if (!isWhitespace) {
                            break;
                        }
                        end--;
                    }
                    String trimmed = nextLine.subSequence(start, end + 1).toString();
                    if (ba3.k0(trimmed, "dev_mount", false)) {
                        // Splitting on a single space turns runs of spaces into empty tokens in
                        // the middle. Only trailing empty tokens are dropped below, so the field
                        // positions assume single-space separators.
                        Pattern pattern = Pattern.compile(" ");
                        Matcher matcher = pattern.matcher(trimmed);
                        List tokens;
                        if (!matcher.find()) {
                            tokens = u72.K(trimmed.toString());
                        } else {
                            ArrayList found = new ArrayList<>(10);
                            int index = 0;
                            do {
                                found.add(trimmed.subSequence(index, matcher.start()).toString());
                                index = matcher.end();
                            } while (matcher.find());
                            found.add(trimmed.subSequence(index, trimmed.length()).toString());
                            tokens = found;
                        }
                        // drop trailing empty tokens
                        Collection nonEmptyTokens;
                        dropTrailing: {
                            if (!tokens.isEmpty()) {
                                ListIterator listIterator = tokens.listIterator(tokens.size());
                                while (listIterator.hasPrevious()) {
                                    if (((String) listIterator.previous()).length() != 0) {
                                        // After previous() returns the last non-empty token,
                                        // nextIndex() is that token's index, so +1 is the count to
                                        // keep. ["dev_mount", "sd", "/mnt", ""] keeps 3.
                                        nonEmptyTokens = s70.H0(listIterator.nextIndex() + 1, tokens);
                                        break dropTrailing;
                                    }
                                }
                            }
                            nonEmptyTokens = jw0.a;
                        }
                        String[] parts = (String[]) nonEmptyTokens.toArray(new String[0]);
                        // Field 2 is taken as the path, and lines with fewer than three fields are
                        // skipped.
                        if (parts.length >= 3) {
                            String label = parts[1];
                            String path = parts[2];
                            if (t93.l0(path, ":", false)) {
                                path = t93.E0(t93.q0(path, ":", 0, false, 6), path);
                            }
                            allteStorages.add(path);
                        }
                    }
                }
                scanner.close();
                return allteStorages;
            }
            File file2 = new File("/system/etc/vold.conf");
            if (file2.exists()) {
                Scanner scanner2 = new Scanner(file2);
                while (scanner2.hasNext()) {
                    String nextLine2 = scanner2.nextLine();
                    // trim surrounding whitespace
                    int end = nextLine2.length() - 1;
                    int start = 0;
                    boolean startFound = false;
                    while (start <= end) {
                        boolean isWhitespace = nextLine2.charAt(!startFound ? start : end) <= ' ';
                        if (!startFound) {
                            if (!isWhitespace) {
                                startFound = true;
                                continue;
                            }
                            start++;
                            continue;
                        }
                        if (!isWhitespace) {
                            break;
                        }
                        end--;
                    }
                    String trimmed = nextLine2.subSequence(start, end + 1).toString();
                    if (ba3.k0(trimmed, "mount_point", false)) {
                        // "mount_point" is 11 characters, so the rest of the line, trimmed, is
                        // taken as the path. "mount_point /mnt/sdcard" gives "/mnt/sdcard".
                        String substring = trimmed.substring(11);
                        int valueEnd = substring.length() - 1;
                        int valueStart = 0;
                        boolean valueStartFound = false;
                        while (valueStart <= valueEnd) {
                            boolean isWhitespace = substring.charAt(!valueStartFound ? valueStart : valueEnd) <= ' ';
                            if (!valueStartFound) {
                                if (!isWhitespace) {
                                    valueStartFound = true;
                                    continue;
                                }
                                valueStart++;
                                continue;
                            }
                            if (!isWhitespace) {
                                break;
                            }
                            valueEnd--;
                        }
                        allteStorages.add(substring.subSequence(valueStart, valueEnd + 1).toString());
                    }
                }
                scanner2.close();
            }
        } catch (Exception e) {
        }
        return allteStorages;
    }

    /**
     * Returns false for a null context or a null package manager before PackageManagerChecks is
     * consulted.
     */
    public static boolean isPackageManagerAvailable(Context context) {
        return context != null && context.getPackageManager() != null
                && PackageManagerChecks.isSupported(context.getPackageManager());
    }

    /**
     * Returns true only when CameraUtils.findCameraId(context, 1) finds a camera that reports at
     * least one non-zero autofocus mode. Mode 0 is CONTROL_AF_MODE_OFF, so a camera listing only
     * that counts as unsupported. A missing camera service, missing characteristics or any
     * exception gives false.
     */
    public static boolean isCameraAutoFocusSupported(Context context) {
        try {
            int cameraId = CameraUtils.findCameraId(context, 1);
            if (cameraId != -1) {
                Object systemService = context.getSystemService("camera");
                int[] modes = null;
                CameraManager cameraManager;
                if (systemService instanceof CameraManager) {
                    cameraManager = (CameraManager) systemService;
                } else {
                    cameraManager = null;
                }
                CameraCharacteristics cameraCharacteristics;
                if (cameraManager != null) {
                    // Camera2 identifies cameras by string IDs, so the numeric ID is converted.
                    cameraCharacteristics = cameraManager.getCameraCharacteristics(String.valueOf(cameraId));
                } else {
                    cameraCharacteristics = null;
                }
                if (cameraCharacteristics != null) {
                    modes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
                }
                Logger2.logDebug("CameraFrontAutoFocusTest", "isTestSupported()",
                        "cameraCharacteristics = " + cameraCharacteristics + "., modes = " + Arrays.toString(modes));
                if (modes != null && modes.length != 0) {
                    for (int mode : modes) {
                        if (mode != 0) {
                            Logger2.logDebug("CameraFrontAutoFocusTest", "isTestSupported()", "returning true");
                            return true;
                        }
                    }
                }
                Logger2.logDebug("CameraFrontAutoFocusTest", "isTestSupported()", "returning false");
            }
            return false;
        } catch (Exception e) {
            Logger2.logException("CameraFrontAutoFocusTest", "isTestSupported()", "exception: " + e, e);
            return false;
        }
    }

    /**
     * Combines two test runs into one status. The base copy comes from the first non-passed entry
     * with status TCR_FAILURE, else from the first non-passed entry, else from testStatus2.
     * Durations add up, stopOnFailure is set if either run sets it, and each issue description
     * gets its run's label appended after a space.
     */
    public static TestCaseStatus mergeResults(TestCaseStatus testStatus1, DisplayStateInfo testResults,
            TestCaseStatus testStatus2, DisplayStateInfo testResults2, String firstLabel, String secondLabel,
            String summarySuffix) {
        ef2 firstEntry = new ef2(testStatus1, firstLabel);
        ef2 secondEntry = new ef2(testStatus2, secondLabel);
        ef2[] entries = new ef2[2];
        entries[0] = firstEntry;
        entries[1] = secondEntry;
        Iterable entryList = t70.c0(entries);
        ArrayList nonPassedTests = new ArrayList<>();
        for (Object entry : entryList) {
            if (((TestCaseStatus) ((ef2) entry).a).statusType != TestResult.TCR_PASSED) {
                nonPassedTests.add(entry);
            }
        }
        int nonPassedCount = nonPassedTests.size();
        int index = 0;
        Object candidate;
        // The bound is checked before each get, so an empty nonPassedTests list ends with
        // candidate null instead of an index error.
        do {
            if (index >= nonPassedCount) {
                candidate = null;
                break;
            }
            candidate = nonPassedTests.get(index);
            index++;
        } while (((TestCaseStatus) ((ef2) candidate).a).statusType != TestResult.TCR_FAILURE);
        ef2 failedEntry = (ef2) candidate;
        TestCaseStatus baseStatus;
        if (failedEntry == null || (baseStatus = (TestCaseStatus) failedEntry.a) == null) {
            ef2 firstNonPassed = (ef2) s70.t0(nonPassedTests);
            if (firstNonPassed != null) {
                baseStatus = (TestCaseStatus) firstNonPassed.a;
            } else {
                baseStatus = testStatus2;
            }
        }
        ArrayList firstIssues = testStatus1.getIssues();
        ArrayList firstLabeledIssues = new ArrayList<>(u70.g0(firstIssues, 10));
        int firstIssueCount = firstIssues.size();
        for (int i = 0; i < firstIssueCount; i++) {
            TestCaseIssueData issue = (TestCaseIssueData) firstIssues.get(i);
            firstLabeledIssues.add(TestCaseIssueData.withDescription(issue, issue.getDescription() + " " + firstLabel));
        }
        ArrayList secondIssues = testStatus2.getIssues();
        ArrayList secondLabeledIssues = new ArrayList<>(u70.g0(secondIssues, 10));
        int secondIssueCount = secondIssues.size();
        for (int i = 0; i < secondIssueCount; i++) {
            TestCaseIssueData issue = (TestCaseIssueData) secondIssues.get(i);
            secondLabeledIssues.add(TestCaseIssueData.withDescription(issue, issue.getDescription() + " " + secondLabel));
        }
        ArrayList mergedIssues = new ArrayList<>(s70.A0(secondLabeledIssues, firstLabeledIssues));
        ArrayList firstSolutions = testStatus1.getSolutions();
        ArrayList mergedSolutions = new ArrayList<>(s70.A0(testStatus2.getSolutions(), firstSolutions));
        ArrayList firstData = testStatus1.getData();
        ArrayList mergedData = new ArrayList<>(s70.A0(testStatus2.getData(), firstData));
        int firstDuration = testStatus1.getDuration();
        int duration = testStatus2.getDuration() + firstDuration;
        boolean stopOnFailure = testStatus1.getStopOnFailure() || testStatus2.getStopOnFailure();
        // When both runs passed, the message is testStatus2's message plus summarySuffix.
        // Otherwise it is built from the non-passed entries joined by newlines.
        String message = nonPassedTests.isEmpty()
                ? testStatus2.getResultMessage() + " " + summarySuffix
                : s70.y0(nonPassedTests, "\n", null, null, new ValueCallback(9), 30);
        TestCaseStatus merged = TestCaseStatus.copy(baseStatus, message, 100, duration, stopOnFailure, mergedIssues,
                mergedSolutions, mergedData, 35063);
        // The two result JSON records are added after the copy, first run then second.
        merged.addData(buildResultJson(testStatus1, testResults));
        merged.addData(buildResultJson(testStatus2, testResults2));
        return merged;
    }

    public static void findRootParent(EditorInfo editorInfo, InputConnection inputConnection, TextView textView) {
        if (inputConnection != null && editorInfo.hintText == null) {
            for (ViewParent parent = textView.getParent(); parent instanceof View; parent = parent.getParent()) {
            }
        }
    }

    /**
     * Maps 3, 5, 9, 14, 15 and 16 to SRC_OVER, SRC_IN, SRC_ATOP, MULTIPLY, SCREEN and ADD. Any
     * other value returns mode unchanged, so mode acts as the fallback.
     */
    public static PorterDuff.Mode toPorterDuffMode(int i, PorterDuff.Mode mode) {
        if (i == 3) {
            mode = PorterDuff.Mode.SRC_OVER;
        } else if (i == 5) {
            mode = PorterDuff.Mode.SRC_IN;
        } else if (i == 9) {
            mode = PorterDuff.Mode.SRC_ATOP;
        } else if (i == 14) {
            mode = PorterDuff.Mode.MULTIPLY;
        } else if (i == 15) {
            mode = PorterDuff.Mode.SCREEN;
        } else if (i == 16) {
            mode = PorterDuff.Mode.ADD;
        }
        return mode;
    }

    /**
     * NaN is rejected. Math.round rounds halves up, so 2.5f gives 3 and -2.5f gives -2. Values
     * beyond the int range clamp to Integer.MIN_VALUE or Integer.MAX_VALUE.
     */
    public static int roundFloat(float f) {
        if (!(!Float.isNaN(f))) {
            Assertions.illegalArgument("Cannot round NaN value.");
            return 0;
        }
        return Math.round(f);
    }

    /**
     * Same rules as roundFloat, with the range clamped to long.
     */
    public static long roundDouble(double d) {
        if (!(!Double.isNaN(d))) {
            Assertions.illegalArgument("Cannot round NaN value.");
            return 0;
        }
        return Math.round(d);
    }

    /**
     * Builds the RESULT_JSON record with a fixed set of keys. is_separating is written as an
     * explicit JSON null when unknown, so the key is always present.
     */
    public static TestCaseData buildResultJson(TestCaseStatus testStatus, DisplayStateInfo stateInfo) {
        JsonObject json = new JsonObject();
        Integer status = testStatus.getStatus();
        json.add("status", new JsonPrimitive(status));
        json.addProperty("timestamp", testStatus.getTimestamp());
        Integer duration = testStatus.getDuration();
        json.add("duration", new JsonPrimitive(duration));
        Integer resultSource = testStatus.getResultSource();
        json.add("result_source", new JsonPrimitive(resultSource));
        json.addProperty("state", stateInfo.state);
        json.addProperty("screen_resolution", stateInfo.screenResolution);
        json.addProperty("orientation", stateInfo.orientation);
        json.addProperty("occlusion_type", stateInfo.occlusionType);
        Boolean isSeparating = stateInfo.isSeparating;
        json.add("is_separating", isSeparating == null ? JsonNull.INSTANCE : new JsonPrimitive(isSeparating));
        return new TestCaseData(ResultType.RESULT_JSON, json);
    }

    /**
     * From API 24 the whole list is applied. Earlier, only the first locale is set, and an empty
     * list leaves configuration unchanged.
     */
    public static void setLocaleListCompat(Configuration configuration, LocaleListCompat localeList) {
        zz1 locales = localeList.a;
        if (Build.VERSION.SDK_INT >= 24) {
            i8.o(configuration, localeList);
            return;
        }
        if (!locales.isEmpty()) {
            configuration.setLocale(locales.get(0));
        }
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
        ArrayList dataWithResult = new ArrayList<>(s70.B0(buildResultJson(testStatus, stateInfo), data));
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
     * Maps 0..13 to 1..14. Every other input, negative or above 13, gives 0, which no valid input
     * produces.
     */
    public static int toOneBasedIndex(int n) {
        if (n == 0) {
            return 1;
        }
        if (n == 1) {
            return 2;
        }
        if (n == 2) {
            return 3;
        }
        if (n == 3) {
            return 4;
        }
        if (n == 4) {
            return 5;
        }
        if (n == 5) {
            return 6;
        }
        if (n == 6) {
            return 7;
        }
        if (n == 7) {
            return 8;
        }
        if (n == 8) {
            return 9;
        }
        if (n == 9) {
            return 10;
        }
        if (n == 10) {
            return 11;
        }
        if (n == 11) {
            return 12;
        }
        if (n == 12) {
            return 13;
        }
        return n == 13 ? 14 : 0;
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
     * Only builds the message, for an index already known to be out of range. The index sign is
     * checked before the size sign, and a negative size goes to Assertions.illegalArgument.
     */
    public static String getBadIndexMessage(int index, int size, String description) {
        if (index < 0) {
            return CameraUtils.lenientFormat("%s (%s) must not be negative", description, index);
        } else if (size >= 0) {
            return CameraUtils.lenientFormat("%s (%s) must not be greater than size (%s)", description, index, size);
        } else {
            Assertions.illegalArgument(Strings.concat(size, "negative size: "));
            return null;
        }
    }

    public static void checkArgument(String message, boolean expression) {
        if (!expression) {
            Assertions.illegalArgument(message);
        }
    }

    public static void checkStateOrThrow(boolean expression) {
        if (!expression) {
            TaggedCallbacks.throwIllegalArgument();
        }
    }

    public static void checkArgumentFormat(boolean expression, String template, Object arg) {
        if (!expression) {
            Assertions.illegalArgument(CameraUtils.lenientFormat(template, arg));
        }
    }

    /**
     * Valid indexes are 0..size-1, so size 0 accepts none. The index sign is checked before the
     * size sign.
     */
    public static void checkElementIndex(int index, int size) {
        String message;
        if (index < 0 || index >= size) {
            if (index < 0) {
                message = CameraUtils.lenientFormat("%s (%s) must not be negative", "index", index);
            } else if (size < 0) {
                Assertions.illegalArgument(Strings.concat(size, "negative size: "));
                return;
            } else {
                message = CameraUtils.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size);
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    public static void checkNotNull(Object reference, String message) {
        if (reference == null) {
            TaggedCallbacks.throwNullPointer(message);
        }
    }

    public static void checkNotNullFormat(String template, Object reference, Object arg) {
        if (reference == null) {
            TaggedCallbacks.throwNullPointer(CameraUtils.lenientFormat(template, arg));
        }
    }

    /**
     * The level must be at least 1; 0 and negative values are rejected.
     */
    public static final void checkParallelism(int parallelism) {
        if (!(parallelism >= 1)) {
            Assertions.requireFailed(Strings.concat(parallelism, "Expected positive parallelism level, but got "));
        }
    }

    /**
     * A position index may equal size, so for size 3 the values 0..3 pass.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            Assertions.indexOutOfBounds(getBadIndexMessage(index, size, "index"));
        }
    }

    /**
     * Requires 0 <= start <= end <= size. The message names a bad start first, then a bad end,
     * then their order; start 3, end 2, size 5 gives "end index (2) must not be less than start
     * index (3)".
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        String message;
        if (start < 0 || end < start || end > size) {
            if (start < 0 || start > size) {
                message = getBadIndexMessage(start, size, "start index");
            } else if (end < 0 || end > size) {
                message = getBadIndexMessage(end, size, "end index");
            } else {
                message = CameraUtils.lenientFormat("end index (%s) must not be less than start index (%s)",
                        Integer.valueOf(end), Integer.valueOf(start));
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    public static void checkStateWithMessage(String message, boolean expression) {
        if (!expression) {
            Assertions.illegalState(message);
        }
    }

    public static void checkStateFlag(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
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

    public static TlvWriter createByteArrayStream() {
        return new TlvWriter(new ByteArrayOutputStream());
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

    /**
     * Throws when the list has any element, passing the iterator before it has advanced.
     */
    public static void checkIteratorEmpty(List list) {
        Iterator it = list.iterator();
        if (it.hasNext()) {
            throw Strings.unexpectedElement(it);
        }
    }

    public abstract void setAllCaps(boolean allCaps);

    public abstract void setEnabled(boolean enabled);

    public abstract InputFilter[] applyInputFilters(InputFilter[] inputFilterArr);

    public abstract int encodeIntoBuffer(String text, byte[] bArr, int i, int i2);

    public abstract String decodeBytes(byte[] bArr, int i, int i2) throws nr1;

    public CompatHelpers(int ignored) {
    }
}
