/*
 * Collects Android platform helpers for storage paths, device features and locales, merges and
 * labels test-case results, and provides Guava-style precondition checks. getSecondaryStorageDirs
 * parses vold mount tables and reads vold.conf only when vold.fstab is absent. mergeResults and
 * buildFailureResult both build their final TestCaseStatus through TestCaseStatus.copy and attach
 * per-run records from buildResultJson. The check methods pass failures to Assertions,
 * TaggedCallbacks or direct throws. checkPositionIndex and checkPositionIndexes rely on
 * getBadIndexMessage for their wording. The abstract members leave text handling and encoding to
 * subclasses, while all static helpers work without an instance.
 */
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
import android.os.LocaleList;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.core.os.LocaleListCompat;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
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

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

/**
 * Abstract only because of the five abstract text and encoding members near the end; every static
 * helper can be called without a subclass instance.
 */
public abstract class CompatHelpers {
    /**
     * Framework attribute ids grouped by element kind: vector root, group, path, clip path,
     * animated-vector root and target, object animator, animator set, property values holder,
     * keyframe and path morph.
     */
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
    /**
     * Four-byte constants, each ending in a zero byte; VERSION_BYTES_5 and VERSION_BYTES_6 hold
     * identical contents.
     */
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
     * Returns a raw list of mount-point strings. It is empty when neither vold file exists. If
     * reading fails partway, it holds only the entries added before the failure.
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
                        // One index moves at a time. While no start is found, the start index
                        // advances past characters at or below space. The first non-whitespace hit
                        // flips startFound, and the continue re-enters the loop to test the end
                        // index instead. For "  a b " this gives start 2 and end 4, so the result
                        // is "a b".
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
                    // A line of only whitespace leaves start at the length and end at length-1, so
                    // the subsequence is empty and fails the prefix test below.
                    String trimmed = nextLine.subSequence(start, end + 1).toString();
                    if (trimmed.startsWith("dev_mount")) {
                        // Splits on every single space, so runs of spaces yield empty tokens in
                        // the middle. Those are kept, and only trailing empty tokens are dropped
                        // below. "dev_mount  sd /mnt" splits as dev_mount, "", sd, /mnt, so the
                        // path read from index 2 is "sd".
                        Pattern pattern = Pattern.compile(" ");
                        Matcher matcher = pattern.matcher(trimmed);
                        List tokens;
                        if (!matcher.find()) {
                            // With no space at all, the whole line becomes the only token and is
                            // later skipped by the three-token minimum.
                            tokens = Collections.singletonList(trimmed.toString());
                        } else {
                            ArrayList found = new ArrayList<>(10);
                            int index = 0;
                            do {
                                found.add(trimmed.subSequence(index, matcher.start()).toString());
                                index = matcher.end();
                            } while (matcher.find());
                            // The text after the last space is always added. A trailing space
                            // therefore produces an empty final token, which the backward scan
                            // removes.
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
                                        // nextIndex() is that token's index. Adding one makes
                                        // subList keep it. Tokens a, b, "", "" stop at index 1,
                                        // giving subList(0, 2).
                                        nonEmptyTokens = tokens.subList(0, listIterator.nextIndex() + 1);
                                        break dropTrailing;
                                    }
                                }
                            }
                            nonEmptyTokens = Collections.emptyList();
                        }
                        String[] parts = (String[]) nonEmptyTokens.toArray(new String[0]);
                        // The path is the third token. Lines with fewer than three tokens after
                        // trimming the tail are ignored.
                        if (parts.length >= 3) {
                            String label = parts[1];
                            String path = parts[2];
                            if (path.contains(":")) {
                                // Only the text before the first colon is kept, so "/mnt/ext:12"
                                // becomes "/mnt/ext".
                                path = path.substring(0, path.indexOf(":"));
                            }
                            allteStorages.add(path);
                        }
                    }
                }
                scanner.close();
                // Returns as soon as vold.fstab has been read, even when it yielded no paths.
                // vold.conf is consulted only when vold.fstab does not exist.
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
                    if (trimmed.startsWith("mount_point")) {
                        // Drops the 11-character "mount_point" prefix and trims the remainder with
                        // the same two-pointer loop. "mount_point   /mnt/sd " yields "/mnt/sd".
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
        // Any exception, such as an unreadable file, is swallowed, and the list is returned with
        // whatever was gathered.
        return allteStorages;
    }

    /**
     * Returns false for a null context or a null package manager before the fingerprint feature is
     * consulted.
     */
    public static boolean isPackageManagerAvailable(Context context) {
        return context != null && context.getPackageManager() != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }

    /**
     * Returns true only when DeviceUtils.findCameraId(1) finds a camera that reports at
     * least one non-zero autofocus mode. Mode 0 is CONTROL_AF_MODE_OFF, so a camera listing only
     * that counts as unsupported. A missing camera service, missing characteristics or any
     * exception gives false.
     */
    public static boolean isCameraAutoFocusSupported(Context context) {
        try {
            int cameraId = DeviceUtils.findCameraId(1);
            if (cameraId != -1) {
                // The instanceof test also covers a null service, so a missing camera service
                // leads to null characteristics and no modes.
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
                    // Camera2 identifies cameras by string, so the numeric id is converted with
                    // String.valueOf before lookup.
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
     * Combines two runs of one test, each tagged with a label, into one status. The base status is
     * the first failure among non-passed runs, else the first non-passed run, else the second run.
     * Issues get their run's label appended. Issue, solution and data lists are concatenated,
     * durations are added, stopOnFailure is ORed, and each run's result JSON record is appended.
     */
    public static TestCaseStatus mergeResults(TestCaseStatus testStatus1, CaseData testResults,
            TestCaseStatus testStatus2, CaseData testResults2, String firstLabel, String secondLabel,
            String summarySuffix) {
        Pair firstEntry = new Pair(testStatus1, firstLabel);
        Pair secondEntry = new Pair(testStatus2, secondLabel);
        Pair[] entries = new Pair[2];
        entries[0] = firstEntry;
        entries[1] = secondEntry;
        Iterable entryList = Arrays.asList(entries);
        ArrayList nonPassedTests = new ArrayList<>();
        // Entries are examined first run, then second, so the failure and first-non-passed
        // searches below prefer the first run when both qualify.
        for (Object entry : entryList) {
            if (((TestCaseStatus) ((Pair) entry).getFirst()).statusType != TestCaseResult.TCR_PASSED) {
                nonPassedTests.add(entry);
            }
        }
        int nonPassedCount = nonPassedTests.size();
        int index = 0;
        Object candidate;
        // Walks the non-passed entries until one has statusType TCR_FAILURE. Running out of
        // entries sets candidate to null before the loop condition would cast it.
        do {
            if (index >= nonPassedCount) {
                candidate = null;
                break;
            }
            candidate = nonPassedTests.get(index);
            index++;
        } while (((TestCaseStatus) ((Pair) candidate).getFirst()).statusType != TestCaseResult.TCR_FAILURE);
        Pair failedEntry = (Pair) candidate;
        TestCaseStatus baseStatus;
        // If the first run is non-passed but not a failure and the second failed, the second
        // becomes the base. If both passed, nonPassedTests is empty and the second run is the
        // base.
        if (failedEntry == null || (baseStatus = (TestCaseStatus) failedEntry.getFirst()) == null) {
            Pair firstNonPassed = (Pair) CollectionsKt.firstOrNull(nonPassedTests);
            if (firstNonPassed != null) {
                baseStatus = (TestCaseStatus) firstNonPassed.getFirst();
            } else {
                baseStatus = testStatus2;
            }
        }
        ArrayList firstIssues = testStatus1.getIssues();
        ArrayList firstLabeledIssues = new ArrayList<>(firstIssues.size());
        int firstIssueCount = firstIssues.size();
        for (int i = 0; i < firstIssueCount; i++) {
            TestCaseIssueData issue = (TestCaseIssueData) firstIssues.get(i);
            firstLabeledIssues.add(TestCaseIssueData.copyWithDescription(issue, issue.getDescription() + " " + firstLabel));
        }
        ArrayList secondIssues = testStatus2.getIssues();
        ArrayList secondLabeledIssues = new ArrayList<>(secondIssues.size());
        int secondIssueCount = secondIssues.size();
        for (int i = 0; i < secondIssueCount; i++) {
            TestCaseIssueData issue = (TestCaseIssueData) secondIssues.get(i);
            secondLabeledIssues.add(TestCaseIssueData.copyWithDescription(issue, issue.getDescription() + " " + secondLabel));
        }
        // The plus calls put the second run's items before the first run's in issues, solutions
        // and data alike.
        ArrayList mergedIssues = new ArrayList<>(CollectionsKt.plus(secondLabeledIssues, firstLabeledIssues));
        ArrayList firstSolutions = testStatus1.getSolutions();
        ArrayList mergedSolutions = new ArrayList<>(CollectionsKt.plus(testStatus2.getSolutions(), firstSolutions));
        ArrayList firstData = testStatus1.getData();
        ArrayList mergedData = new ArrayList<>(CollectionsKt.plus(testStatus2.getData(), firstData));
        int firstDuration = testStatus1.getDuration();
        // Durations add up, so 1200 and 800 give 2000.
        int duration = testStatus2.getDuration() + firstDuration;
        boolean stopOnFailure = testStatus1.getStopOnFailure() || testStatus2.getStopOnFailure();
        // When both runs passed, the message is the second run's message, a space and
        // summarySuffix. Otherwise the non-passed entries are joined one per line, each rendered
        // by ValueCallback(9).
        String message = nonPassedTests.isEmpty()
                ? testStatus2.getResultMessage() + " " + summarySuffix
                : CollectionsKt.joinToString(nonPassedTests, "\n", "", "", -1, "...", new ValueCallback(9));
        TestCaseStatus merged = TestCaseStatus.copy(baseStatus, message, 100, duration, stopOnFailure, mergedIssues,
                mergedSolutions, mergedData, 35063);
        // The records go on after the copy, first run's then second run's, so they follow the
        // concatenated data.
        merged.addData(buildResultJson(testStatus1, testResults));
        merged.addData(buildResultJson(testStatus2, testResults2));
        return merged;
    }

    /**
     * A run tested in one posture only, reported as its final status: the message and each issue
     * description get the posture's label after a space, and the run's result JSON record is added.
     */
    public static TestCaseStatus buildFailureResult(TestCaseStatus testStatus, CaseData testResults, String label) {
        ArrayList issues = testStatus.getIssues();
        ArrayList labeledIssues = new ArrayList<>(issues.size());
        for (int i = 0; i < issues.size(); i++) {
            TestCaseIssueData issue = (TestCaseIssueData) issues.get(i);
            labeledIssues.add(TestCaseIssueData.copyWithDescription(issue, issue.getDescription() + " " + label));
        }
        TestCaseStatus result = TestCaseStatus.copy(testStatus, testStatus.getResultMessage() + " " + label, 100,
                testStatus.getDuration(), testStatus.getStopOnFailure(), labeledIssues,
                new ArrayList<>(testStatus.getSolutions()), new ArrayList<>(testStatus.getData()), 0);
        result.addData(buildResultJson(testStatus, testResults));
        return result;
    }

    public static void findRootParent(EditorInfo editorInfo, InputConnection inputConnection, TextView textView) {
        if (inputConnection != null && editorInfo.hintText == null) {
            for (ViewParent parent = textView.getParent(); parent instanceof View; parent = parent.getParent()) {
            }
        }
    }

    /**
     * Maps the integer codes 3, 5, 9, 14, 15 and 16 to SRC_OVER, SRC_IN, SRC_ATOP, MULTIPLY,
     * SCREEN and ADD. Any other code returns the supplied mode unchanged, so 14 gives MULTIPLY and
     * 7 gives whatever was passed in.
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
     * NaN goes to Assertions.illegalArgument instead of Math.round, which would otherwise quietly
     * turn NaN into 0. Other values round half up, so 2.5f gives 3 and -2.5f gives -2.
     */
    public static int roundFloat(float f) {
        if (!(!Float.isNaN(f))) {
            Assertions.illegalArgument("Cannot round NaN value.");
            return 0;
        }
        return Math.round(f);
    }

    /**
     * Same NaN rule as roundFloat, but for doubles with a long result.
     */
    public static long roundDouble(double d) {
        if (!(!Double.isNaN(d))) {
            Assertions.illegalArgument("Cannot round NaN value.");
            return 0;
        }
        return Math.round(d);
    }

    /**
     * Builds one flat JSON record from the status's status, timestamp, duration and result source
     * plus the state, resolution, orientation, occlusion and separation fields of the case data.
     * The record is wrapped as RESULT_JSON data for mergeResults and buildFailureResult to attach.
     */
    public static TestCaseData buildResultJson(TestCaseStatus testStatus, CaseData stateInfo) {
        JsonObject json = new JsonObject();
        Integer status = testStatus.getStatus();
        json.add("status", new JsonPrimitive(status));
        json.addProperty("timestamp", testStatus.getTimestamp());
        Integer duration = testStatus.getDuration();
        json.add("duration", new JsonPrimitive(duration));
        Integer resultSource = testStatus.getResultSourceValue();
        json.add("result_source", new JsonPrimitive(resultSource));
        json.addProperty("state", stateInfo.state);
        json.addProperty("screen_resolution", stateInfo.screenResolution);
        json.addProperty("orientation", stateInfo.orientation);
        json.addProperty("occlusion_type", stateInfo.occlusionType);
        Boolean isSeparating = stateInfo.isSeparating;
        // A null isSeparating is written as JSON null, so the key is present in every record.
        json.add("is_separating", isSeparating == null ? JsonNull.INSTANCE : new JsonPrimitive(isSeparating));
        return new TestCaseData(ResultType.RESULT_JSON, json);
    }

    /**
     * From Android N on, the whole locale list is applied. Earlier versions can hold only one
     * locale, so only the first entry is set, and an empty list leaves the configuration
     * untouched.
     */
    public static void setLocaleListCompat(Configuration configuration, LocaleListCompat localeList) {
        LocaleListCompat locales = localeList;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocales((LocaleList) localeList.unwrap());
            return;
        }
        if (!locales.isEmpty()) {
            configuration.setLocale(locales.get(0));
        }
    }

    /**
     * Returns n+1 for 0 through 13 and 0 for anything else, so 5 gives 6, 13 gives 14, and 14 or
     * -1 give 0.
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
     * Expects an index already known to be out of range. A negative index gets the "must not be
     * negative" text; otherwise the index is assumed above size. With index 5 and size 3 this
     * gives "index (5) must not be greater than size (3)". A negative size with a non-negative
     * index goes to Assertions.illegalArgument.
     */
    public static String getBadIndexMessage(int index, int size, String description) {
        if (index < 0) {
            return com.google.common.base.Strings.lenientFormat("%s (%s) must not be negative", description, index);
        } else if (size >= 0) {
            return com.google.common.base.Strings.lenientFormat("%s (%s) must not be greater than size (%s)", description, index, size);
        } else {
            Assertions.illegalArgument(Strings.concat(size, "negative size: "));
            return null;
        }
    }

    /**
     * The message comes before the condition. A false expression passes the message unchanged to
     * Assertions.illegalArgument.
     */
    public static void checkArgument(String message, boolean expression) {
        if (!expression) {
            Assertions.illegalArgument(message);
        }
    }

    /**
     * A false expression calls TaggedCallbacks.throwIllegalArgument with no message.
     */
    public static void checkStateOrThrow(boolean expression) {
        if (!expression) {
            TaggedCallbacks.throwIllegalArgument();
        }
    }

    /**
     * The template is formatted only when the check fails, so passing calls do no string work.
     */
    public static void checkArgumentFormat(boolean expression, String template, Object arg) {
        if (!expression) {
            Assertions.illegalArgument(com.google.common.base.Strings.lenientFormat(template, arg));
        }
    }

    /**
     * Valid indexes are 0 through size-1. With size 3, index 3 throws IndexOutOfBoundsException
     * with "index (3) must be less than size (3)". A negative index is reported before size is
     * examined.
     */
    public static void checkElementIndex(int index, int size) {
        String message;
        if (index < 0 || index >= size) {
            if (index < 0) {
                message = com.google.common.base.Strings.lenientFormat("%s (%s) must not be negative", "index", index);
            } else if (size < 0) {
                Assertions.illegalArgument(Strings.concat(size, "negative size: "));
                return;
            } else {
                message = com.google.common.base.Strings.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size);
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * A null reference is passed with its message to TaggedCallbacks.throwNullPointer.
     */
    public static void checkNotNull(Object reference, String message) {
        if (reference == null) {
            TaggedCallbacks.throwNullPointer(message);
        }
    }

    /**
     * Like checkNotNull, but the message is built from the template and arg only when the
     * reference is null.
     */
    public static void checkNotNullFormat(String template, Object reference, Object arg) {
        if (reference == null) {
            TaggedCallbacks.throwNullPointer(com.google.common.base.Strings.lenientFormat(template, arg));
        }
    }

    /**
     * Zero and negative levels fail, so 0 produces "Expected positive parallelism level, but got "
     * joined with 0 through Strings.concat.
     */
    public static final void checkParallelism(int parallelism) {
        if (!(parallelism >= 1)) {
            Assertions.requireFailed(Strings.concat(parallelism, "Expected positive parallelism level, but got "));
        }
    }

    /**
     * Unlike checkElementIndex, index equal to size is allowed, so size 3 accepts 0 through 3.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) {
            Assertions.indexOutOfBounds(getBadIndexMessage(index, size, "index"));
        }
    }

    /**
     * Start is checked first, then end, then their order. With start 2, end 1 and size 5, both are
     * in range, so the message is "end index (1) must not be less than start index (2)".
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        String message;
        if (start < 0 || end < start || end > size) {
            if (start < 0 || start > size) {
                message = getBadIndexMessage(start, size, "start index");
            } else if (end < 0 || end > size) {
                message = getBadIndexMessage(end, size, "end index");
            } else {
                message = com.google.common.base.Strings.lenientFormat("end index (%s) must not be less than start index (%s)",
                        Integer.valueOf(end), Integer.valueOf(start));
            }
            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * A false expression sends the message to Assertions.illegalState.
     */
    public static void checkStateWithMessage(String message, boolean expression) {
        if (!expression) {
            Assertions.illegalState(message);
        }
    }

    /**
     * Throws a bare IllegalStateException with no message.
     */
    public static void checkStateFlag(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /**
     * Each call wraps a new, empty in-memory stream, so writers share no buffered bytes.
     */
    public static TlvWriter createByteArrayStream() {
        return new TlvWriter(new ByteArrayOutputStream());
    }

    /**
     * Passes for an empty list. Otherwise it throws whatever Strings.unexpectedElement builds from
     * the iterator, which is already positioned at the first element.
     */
    public static void checkIteratorEmpty(List list) {
        Iterator it = list.iterator();
        if (it.hasNext()) {
            throw Strings.unexpectedElement(it);
        }
    }

    /**
     * The abstract members carry no behaviour here, and each subclass supplies its own text and
     * byte handling.
     */
    public abstract void setAllCaps(boolean allCaps);

    public abstract void setEnabled(boolean enabled);

    public abstract InputFilter[] applyInputFilters(InputFilter[] inputFilterArr);

    /**
     * Takes the text, a target array and two int positions, and returns an int computed by the
     * subclass.
     */
    public abstract int encodeIntoBuffer(String text, byte[] bArr, int i, int i2);

    /**
     * Reads from the array between the two int arguments, as the subclass defines, and may throw
     * IOException.
     */
    public abstract String decodeBytes(byte[] bArr, int i, int i2) throws IOException;

    /**
     * Discards its int argument and otherwise matches the no-argument constructor.
     */
    public CompatHelpers(int ignored) {
    }
}
