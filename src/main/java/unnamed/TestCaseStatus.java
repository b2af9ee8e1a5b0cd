/*
 * Holds the state of one test case as a Serializable record whose annotated fields map to
 * snake_case JSON keys for Gson. Transient typed views of the case, status, result source and
 * error code are looked up from the numeric codes. Most constructors fill in fixed defaults and
 * delegate to the full constructor, which resolves the typed views after assigning the codes. The
 * seen-bits constructor applies the same defaults field by field. copy derives a new instance, the
 * typed setters keep each code in step with its view, and write emits JSON that omits
 * default-valued properties unless asked for all of them.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class TestCaseStatus implements Serializable {
    @SerializedName("case_id")
    private final int caseId;
    /**
     * Resolved from caseId at construction and final, so it never follows a later change of
     * caseId; equals and hashCode ignore it.
     */
    public final transient TestCaseType caseIdType;
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("status")
    private int status;
    /**
     * Kept in step with status by setStatusType. statusTypeCopy below is resolved from the same
     * code, but setStatusType leaves it untouched, so the two diverge after a status change.
     */
    public transient TestCaseResult statusType;
    public final transient TestCaseResult statusTypeCopy;
    @SerializedName("result_msg")
    private String resultMessage;
    @SerializedName("error_code")
    private int errorCodeValue;
    /**
     * setErrorCodeType writes this together with errorCodeValue; assigning the public field
     * directly leaves the numeric code stale.
     */
    public transient DiagnosticStatus errorCodeType;
    @SerializedName("error_message")
    private String errorMessage;
    @SerializedName("result_source")
    private int resultSourceValue;
    public transient ResultSource resultSourceType;
    /**
     * -1 marks no estimate. It is the default filled in by the mask and seen-bits constructors,
     * the value clearEstimatedDuration restores, and the value write skips.
     */
    @SerializedName("estimate")
    private int estimatedDuration;
    @SerializedName("progress")
    private int progress;
    @SerializedName("duration")
    private int duration;
    @SerializedName("stop_on_failure")
    private boolean stopOnFailure;
    @SerializedName("options")
    private Options options;
    @SerializedName("issues")
    private ArrayList<TestCaseIssueData> issues;
    @SerializedName("solutions")
    private ArrayList<Solution> solutions;
    @SerializedName("data")
    private ArrayList<TestCaseData> data;
    @SerializedName("extra_info")
    private ExtraInfo extraInfo;
    /**
     * Only the seen-bits constructor can set this. Every other constructor leaves it null, and
     * copy drops it.
     */
    public transient CaseData extraData;

    /**
     * Stores the given list and object references as passed, then resolves the four typed views
     * from the codes just assigned. The lookups must come after the assignments because they read
     * the fields. extraData is left null.
     */
    public TestCaseStatus(int caseId, String timestamp, int status, String result_msg, int error_code, String error_message, int result_source, int estimatedDuration, int progress, int duration, boolean stopOnFailure, Options options, ArrayList issues,
                          ArrayList solutions, ArrayList data, ExtraInfo extraInfo) {
        this.caseId = caseId;
        this.timestamp = timestamp;
        this.status = status;
        this.resultMessage = result_msg;
        this.errorCodeValue = error_code;
        this.errorMessage = error_message;
        this.resultSourceValue = result_source;
        this.estimatedDuration = estimatedDuration;
        this.progress = progress;
        this.duration = duration;
        this.stopOnFailure = stopOnFailure;
        this.options = options;
        this.issues = issues;
        this.solutions = solutions;
        this.data = data;
        this.extraInfo = extraInfo;
        TestCaseType tct = ImplementationFactory.findTestCase(this.caseId);
        this.caseIdType = tct;
        TestCaseResult tsr = TestCaseResult.fromCode(this.status);
        this.statusType = tsr;
        TestCaseResult tsrc = TestCaseResult.fromCode(this.status);
        this.statusTypeCopy = tsrc;
        ResultSource rst = ResultSource.fromCode(this.resultSourceValue);
        this.resultSourceType = rst;
        DiagnosticStatus dst = ImplementationFactory.findDiagnosticStatus(this.errorCodeValue);
        this.errorCodeType = dst;

    }

    /**
     * 65535 sets bits 0x1 through 0x8000, which covers every bit the mask constructor tests. The
     * result has case id 0, status 0, an empty message, result source 0 and a fresh UTC timestamp.
     */
    public TestCaseStatus() {
        this(0, 0, null, 0, 65535);
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public TestCaseStatus(int caseId, int status, String resultMessage, int resultSourceValue, int mask) {
        // Only bits 0x1, 0x4, 0x8 and 0x40 are tested, matching the field bits of the seen-bits
        // constructor. The timestamp is always current, and error code -1610612735, an empty error
        // message, estimate -1, Options(0), three new empty lists and null extra info are always
        // used.
        this((mask & 1) != 0 ? 0 : caseId, currentTimestamp(), (mask & 4) != 0 ? 0 : status,
                (mask & 8) != 0 ? "" : resultMessage, -1610612735, "", (mask & 0x40) != 0 ? 0 : resultSourceValue, -1,
                0, 0, false, new Options(0), new ArrayList(), new ArrayList(), new ArrayList(), null);
    }

    /**
     * testCaseType must be non-null, since its id is read before delegating.
     */
    public TestCaseStatus(TestCaseType testCaseType) {
        // 65534 clears only bit 1. So caseId comes from testCaseType.id, while status, message
        // and result source are defaulted.
        this(testCaseType.id, 0, null, 0, 65534);
    }

    // Each set bit of seen marks a field that was present in the decoded input; missing fields get their defaults.
    public TestCaseStatus(int seen, int caseId, String timestamp, int status, String resultMessage, int errorCodeValue, String errorMessage, int resultSourceValue, int estimatedDuration, int progress, int duration, boolean stopOnFailure, Options options, ArrayList issues, ArrayList solutions, ArrayList data, ExtraInfo extraInfo, TestCaseType caseIdType, TestCaseResult statusType, TestCaseResult statusTypeCopy, ResultSource resultSourceType, DiagnosticStatus errorCodeType, CaseData extraData) {

        // Bits follow field declaration order, from 0x1 for caseId up to 0x8000 for extraInfo,
        // then 0x10000 for caseIdType through 0x200000 for extraData. A clear bit ignores the
        // matching argument entirely.
        if ((seen & 1) == 0) {
            this.caseId = 0;
        } else {
            this.caseId = caseId;
        }

        if ((seen & 2) == 0) {
            // A missing timestamp is replaced with the current time in UTC, using the same pattern
            // as currentTimestamp.
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
            TimeZone tz = TimeZone.getTimeZone("UTC");
            timeFormat.setTimeZone(tz);
            String ds = timeFormat.format(System.currentTimeMillis());
            this.timestamp = ds;
        } else {
            this.timestamp = timestamp;
        }

        if ((seen & 4) == 0) {
            this.status = 0;
        } else {
            this.status = status;
        }

        if ((seen & 8) == 0) {
            this.resultMessage = "";
        } else {
            this.resultMessage = resultMessage;
        }

        if ((seen & 0x10) == 0) {
            // This error-code default must stay equal to the constant in the mask constructor and
            // in write, or a defaulted status would start emitting error_code.
            this.errorCodeValue = -1610612735;
        } else {
            this.errorCodeValue = errorCodeValue;
        }

        if ((seen & 0x20) == 0) {
            this.errorMessage = "";
        } else {
            this.errorMessage = errorMessage;
        }

        if ((seen & 0x40) == 0) {
            this.resultSourceValue = 0;
        } else {
            this.resultSourceValue = resultSourceValue;
        }

        if ((seen & 0x80) == 0) {
            // -1 must match the no-estimate value that write and clearEstimatedDuration use.
            this.estimatedDuration = -1;
        } else {
            this.estimatedDuration = estimatedDuration;
        }

        if ((seen & 0x100) == 0) {
            this.progress = 0;
        } else {
            this.progress = progress;
        }

        if ((seen & 0x200) == 0) {
            this.duration = 0;
        } else {
            this.duration = duration;
        }

        if ((seen & 0x400) == 0) {
            this.stopOnFailure = false;
        } else {
            this.stopOnFailure = stopOnFailure;
        }

        if ((seen & 0x800) == 0) {
            this.options = new Options(0);
        } else {
            this.options = options;
        }

        if ((seen & 0x1000) == 0) {
            this.issues = new ArrayList<>();
        } else {
            this.issues = issues;
        }

        if ((seen & 0x2000) == 0) {
            this.solutions = new ArrayList<>();
        } else {
            this.solutions = solutions;
        }

        if ((seen & 0x4000) == 0) {
            this.data = new ArrayList<>();
        } else {
            this.data = data;
        }

        if ((seen & 0x8000) == 0) {
            this.extraInfo = null;
        } else {
            this.extraInfo = extraInfo;
        }

        // The typed views are resolved after every code above is settled, so a missing view also
        // follows a defaulted code. With neither 0x4 nor 0x20000 set, status is 0 and statusType
        // is TestCaseResult.fromCode(0).
        if ((seen & 0x10000) == 0) {
            TestCaseType tct = ImplementationFactory.findTestCase(this.caseId);
            this.caseIdType = tct;
        } else {
            this.caseIdType = caseIdType;
        }

        if ((seen & 0x20000) == 0) {
            TestCaseResult tsr = TestCaseResult.fromCode(this.status);
            this.statusType = tsr;
        } else {
            this.statusType = statusType;
        }

        if ((seen & 0x40000) == 0) {
            TestCaseResult tsrc = TestCaseResult.fromCode(this.status);
            this.statusTypeCopy = tsrc;
        } else {
            this.statusTypeCopy = statusTypeCopy;
        }

        if ((seen & 0x80000) == 0) {
            ResultSource rst = ResultSource.fromCode(this.resultSourceValue);
            this.resultSourceType = rst;
        } else {
            this.resultSourceType = resultSourceType;
        }

        if ((seen & 0x100000) == 0) {
            DiagnosticStatus dst = ImplementationFactory.findDiagnosticStatus(this.errorCodeValue);
            this.errorCodeType = dst;
        } else {
            this.errorCodeType = errorCodeType;
        }

        if ((seen & 0x200000) == 0) {
            this.extraData = null;
        } else {
            this.extraData = extraData;
        }
    }

    /**
     * A new SimpleDateFormat is built on each call because that class keeps mutable state and is
     * not thread-safe. The pattern gives second precision with a literal Z, which matches the zone
     * only because UTC is set on the formatter.
     */
    private static String currentTimestamp() {
        long currentTimeMillis = System.currentTimeMillis();
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        format.setTimeZone(timeZone);
        return format.format(new Date(currentTimeMillis));
    }

    /**
     * Locks the list object itself, not this, so it coordinates only with code that synchronizes
     * on the same list; getData hands out that list without locking.
     */
    public final void addData(TestCaseData tcData) {
        synchronized (this.data) {
            this.data.add(tcData);
        }
    }

    /**
     * Like addData, this locks only the issues list, so a concurrent addData on the data list does
     * not wait for it.
     */
    public final void addIssue(TestCaseIssueData issue) {
        synchronized (this.issues) {
            this.issues.add(issue);
        }
    }

    /**
     * A set checkVar bit keeps self's value and a clear bit takes the argument, using the
     * seen-bits numbering: 0x8 message, 0x100 progress, 0x200 duration, 0x400 stopOnFailure,
     * 0x1000 issues, 0x2000 solutions and 0x4000 data. For checkVar 0x108 the copy keeps message
     * and progress but takes duration, stopOnFailure and all three lists from the arguments. Kept
     * lists are shared with self, the typed views are re-resolved through the full constructor,
     * extraData is lost and statusTypeCopy realigns with status.
     */
    public static TestCaseStatus copy(TestCaseStatus self, String resultMessage, int progress, int duration, boolean stopOnFailure, ArrayList issues, ArrayList solutions, ArrayList data, int checkVar) {
        int caseId = self.caseId;
        String timestamp = self.timestamp;
        int status = self.status;
        String localResultMessage = (checkVar & 8) != 0 ? self.resultMessage : resultMessage;
        int errorCodeValue = self.errorCodeValue;
        String errorMessage = self.errorMessage;
        int resultSourceValue = self.resultSourceValue;
        int estimatedDuration = self.estimatedDuration;
        int localProgress = (checkVar & 256) != 0 ? self.progress : progress;
        int localDuration = (checkVar & 512) != 0 ? self.duration : duration;
        boolean localStopOnFailure = (checkVar & 1024) != 0 ? self.stopOnFailure : stopOnFailure;
        Options options = self.options;
        ArrayList localIssues = (checkVar & 4096) != 0 ? self.issues : issues;
        ArrayList localSolutions = (checkVar & 8192) != 0 ? self.solutions : solutions;
        ArrayList localData = (checkVar & 16384) != 0 ? self.data : data;
        ExtraInfo extraInfo = self.extraInfo;
        return new TestCaseStatus(caseId, timestamp, status, localResultMessage, errorCodeValue, errorMessage, resultSourceValue, estimatedDuration, localProgress, localDuration, localStopOnFailure, options, localIssues, localSolutions, localData, extraInfo);
    }

    public final int getCaseId() {
        return this.caseId;
    }

    /**
     * Compares only the serialized fields, in declaration order; the transient typed views and
     * extraData never affect equality.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TestCaseStatus)) {
            return false;
        }
        TestCaseStatus other = (TestCaseStatus) o;
        if (this.caseId != other.caseId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timestamp, other.timestamp)) {
            return false;
        }
        if (this.status != other.status) {
            return false;
        }
        if (!Intrinsics.areEqual(this.resultMessage, other.resultMessage)) {
            return false;
        }
        if (this.errorCodeValue != other.errorCodeValue) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorMessage, other.errorMessage)) {
            return false;
        }
        if (this.resultSourceValue != other.resultSourceValue) {
            return false;
        }
        if (this.estimatedDuration != other.estimatedDuration) {
            return false;
        }
        if (this.progress != other.progress) {
            return false;
        }
        if (this.duration != other.duration) {
            return false;
        }
        if (this.stopOnFailure != other.stopOnFailure) {
            return false;
        }
        if (!Intrinsics.areEqual(this.options, other.options)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.issues, other.issues)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.solutions, other.solutions)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.data, other.data)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.extraInfo, other.extraInfo)) {
            return false;
        }
        return true;
    }

    public final ArrayList getData() {
        return this.data;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final int getErrorCodeValue() {
        return this.errorCodeValue;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    public final int getEstimatedDuration() {
        return this.estimatedDuration;
    }

    public final ExtraInfo getExtraInfo() {
        return this.extraInfo;
    }

    public final ArrayList getIssues() {
        return this.issues;
    }

    public final Options getOptions() {
        return this.options;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final String getResultMessage() {
        return this.resultMessage;
    }

    public final int getResultSourceValue() {
        return this.resultSourceValue;
    }

    public final ArrayList getSolutions() {
        return this.solutions;
    }

    public final boolean getStopOnFailure() {
        return this.stopOnFailure;
    }

    public final int getStatus() {
        return this.status;
    }

    public final String getTimestamp() {
        return this.timestamp;
    }

    /**
     * Mixes the same fields as equals with multiplier 31, using 1231 and 1237 for the boolean as
     * Boolean.hashCode does. options and the three lists are dereferenced directly and must be
     * non-null, while a null extraInfo adds 0.
     */
    @Override
    public final int hashCode() {
        int result = (((((DataClassHelpers.hashStep((DataClassHelpers.hashStep((DataClassHelpers.hashStep(this.caseId * 31, 31, this.timestamp) + this.status) * 31, 31, this.resultMessage) + this.errorCodeValue) * 31, 31, this.errorMessage) + this.resultSourceValue) * 31 + this.estimatedDuration) * 31 + this.progress)
                * 31 + this.duration) * 31 + (this.stopOnFailure ? 1231 : 1237)) * 31;
        result = (this.options.hashCode() + result) * 31;
        result = (this.issues.hashCode() + result) * 31;
        result = (this.solutions.hashCode() + result) * 31;
        result = (this.data.hashCode() + result) * 31;
        ExtraInfo extraInfo = this.extraInfo;
        return result + (extraInfo == null ? 0 : extraInfo.hashCode());
    }

    @Override
    public final String toString() {
        // Only serialized fields appear; the typed views and extraData are left out.
        StringBuilder builder = new StringBuilder("TestCaseStatus(caseId=");
        builder.append(this.caseId);
        builder.append(", timestamp=");
        builder.append(this.timestamp);
        builder.append(", status=");
        builder.append(this.status);
        builder.append(", resultMessage=");
        builder.append(this.resultMessage);
        builder.append(", errorCodeValue=");
        builder.append(this.errorCodeValue);
        builder.append(", errorMessage=");
        builder.append(this.errorMessage);
        builder.append(", resultSourceValue=");
        DebugLog.appendPair(this.resultSourceValue, this.estimatedDuration, ", estimatedDuration=", ", progress=", builder);
        DebugLog.appendPair(this.progress, this.duration, ", elapsedTime=", ", stopOnFailure=", builder);
        return builder.append(this.stopOnFailure).append(", options=").append(this.options).append(", issues=").append(this.issues).append(", solutions=")
                .append(this.solutions).append(", data=").append(this.data).append(", extraInfo=").append(this.extraInfo).append(")").toString();
    }

    /**
     * errorCodeType must be non-null; its id replaces the serialized error code, so equals,
     * hashCode and write see the new value.
     */
    public final void setErrorCodeType(DiagnosticStatus errorCodeType) {
        this.errorCodeType = errorCodeType;
        this.errorCodeValue = errorCodeType.id;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public final void setExtraInfo(ExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

    public final void setOptions(Options options) {
        this.options = options;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
    }

    public final void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public final void setStopOnFailure(boolean stopOnFailure) {
        this.stopOnFailure = stopOnFailure;
    }

    /**
     * Updates status from the view's code but not statusTypeCopy, which keeps the view it was
     * built with. write then notices the mismatch and emits statusTypeCopy.
     */
    public final void setStatusType(TestCaseResult statusType) {
        this.statusType = statusType;
        this.status = statusType.code;
    }

    /**
     * Keeps the serialized result source in step with the typed view, as setErrorCodeType does for
     * the error code.
     */
    public final void setResultSourceType(ResultSource resultSourceType) {
        this.resultSourceType = resultSourceType;
        this.resultSourceValue = resultSourceType.code;
    }

    /**
     * Restores the -1 no-estimate value, which write omits unless worker is set.
     */
    public final void clearEstimatedDuration() {
        this.estimatedDuration = -1;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    // Fields still holding their default values are skipped unless worker asks for defaults.
    // This is the JSON the PC receives (JsonUtil.convertTestCaseResultToJsonObject).
    public static final void write(TestCaseStatus self, JsonObject encoder, boolean worker) {
        // With worker true every property below is written, default or not, including the typed
        // views and extraData.
        if (worker || self.caseId != 0) {
            encoder.addProperty("case_id", self.caseId);
        }

        // The timestamp is when the status was stamped and has no fixed default, so it is always
        // written; only a reader that finds none fills in its own time.
        encoder.addProperty("timestamp", self.timestamp);

        if (worker || self.status != 0) {
            encoder.addProperty("status", self.status);
        }

        if (worker || !Intrinsics.areEqual(self.resultMessage, "")) {
            encoder.addProperty("result_msg", self.resultMessage);
        }

        if (worker || self.errorCodeValue != -1610612735) {
            encoder.addProperty("error_code", self.errorCodeValue);
        }

        if (worker || !Intrinsics.areEqual(self.errorMessage, "")) {
            encoder.addProperty("error_message", self.errorMessage);
        }

        if (worker || self.resultSourceValue != 0) {
            encoder.addProperty("result_source", self.resultSourceValue);
        }

        if (worker || self.estimatedDuration != -1) {
            encoder.addProperty("estimate", self.estimatedDuration);
        }

        if (worker || self.progress != 0) {
            encoder.addProperty("progress", self.progress);
        }

        if (worker || self.duration != 0) {
            encoder.addProperty("duration", self.duration);
        }

        if (worker || self.stopOnFailure) {
            encoder.addProperty("stop_on_failure", self.stopOnFailure);
        }

        // Options and the lists are compared by equality against fresh defaults, so an empty list
        // or an Options equal to Options(0) counts as default and is skipped.
        if (worker || !Intrinsics.areEqual(self.options, new Options(0))) {
            encoder.add("options", JsonUtil.gson.toJsonTree(self.options));
        }

        if (worker || !Intrinsics.areEqual(self.issues, new ArrayList<>())) {
            encoder.add("issues", JsonUtil.gson.toJsonTree(self.issues));
        }

        if (worker || !Intrinsics.areEqual(self.solutions, new ArrayList<>())) {
            encoder.add("solutions", JsonUtil.gson.toJsonTree(self.solutions));
        }
        if (worker || !Intrinsics.areEqual(self.data, new ArrayList<>())) {
            encoder.add("data", JsonUtil.gson.toJsonTree(self.data));
        }
        if (worker || self.extraInfo != null) {
            encoder.add("extra_info", JsonUtil.gson.toJsonTree(self.extraInfo));
        }

        // The typed views use their Java field names as keys. Each is written when it is not the
        // same object a fresh lookup from the current code returns. After setStatusType changes
        // status, statusTypeCopy still holds the old view while fromCode(status) returns another,
        // so statusTypeCopy is emitted.
        if (worker || self.caseIdType != ImplementationFactory.findTestCase(self.caseId)) {
            encoder.add("caseIdType", JsonUtil.gson.toJsonTree(self.caseIdType));
        }

        if (worker || self.statusType != TestCaseResult.fromCode(self.status)) {
            encoder.add("statusType", JsonUtil.gson.toJsonTree(self.statusType));
        }

        if (worker || self.statusTypeCopy != TestCaseResult.fromCode(self.status)) {
            encoder.add("statusTypeCopy", JsonUtil.gson.toJsonTree(self.statusTypeCopy));
        }

        if (worker || self.resultSourceType != ResultSource.fromCode(self.resultSourceValue)) {
            encoder.add("resultSourceType", JsonUtil.gson.toJsonTree(self.resultSourceType));
        }

        if (worker || self.errorCodeType != ImplementationFactory.findDiagnosticStatus(self.errorCodeValue)) {
            encoder.add("errorCodeType", JsonUtil.gson.toJsonTree(self.errorCodeType));
        }
        // extraData is emitted only when set, which only the seen-bits constructor can do.
        if (worker || self.extraData != null) {
            encoder.add("extraData", JsonUtil.gson.toJsonTree(self.extraData));
        }
    }

}
