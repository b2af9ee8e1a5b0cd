/*
 * A Gson-serializable test-case result made of status, UTC timestamp, result source, duration and
 * issues. Fields left out at construction get defaults: status 5, the current second as timestamp,
 * result source 0, duration 0 and an empty mutable list. Bit masks choose which fields keep those
 * defaults. write is the other direction: when serialDesc is false, it emits only the fields that
 * differ from those defaults.
 */
package unnamed;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class TestCaseDataValue implements Serializable {
    @SerializedName("status")
    private int status;
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("result_source")
    private int resultSource;
    @SerializedName("duration")
    private int duration;
    @SerializedName("issues")
    private List<TestCaseIssueData> issues;

    /**
     * A set bit in seen means that argument is used, and a clear bit means its default: 1 status,
     * 2 timestamp, 4 result source, 8 duration, 16 issues. Example: seen 3 keeps status and
     * timestamp and defaults the other three.
     */
    public TestCaseDataValue(int seen, int status, String timestamp, int resultSource, int duration, List issues) {
        if ((seen & 1) == 0) {
            this.status = 5;
        } else {
            this.status = status;
        }
        if ((seen & 2) == 0) {
            long currentTime = System.currentTimeMillis();
            TimeZone timeZone = TimeZone.getTimeZone("UTC");
            // Formats to whole seconds in UTC with a literal Z suffix. The same pattern appears in
            // the other constructor and in write, and their comparison depends on the patterns
            // matching.
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
            formatter.setTimeZone(timeZone);
            String currentTimestamp = formatter.format(new Date(currentTime));
            currentTimestamp.getClass();
            this.timestamp = currentTimestamp;
        } else {
            this.timestamp = timestamp;
        }
        if ((seen & 4) == 0) {
            this.resultSource = 0;
        } else {
            this.resultSource = resultSource;
        }
        if ((seen & 8) == 0) {
            this.duration = 0;
        } else {
            this.duration = duration;
        }
        if ((seen & 16) == 0) {
            this.issues = new ArrayList<>();
        } else {
            this.issues = issues;
        }
    }

    /**
     * Here a set bit means default. Bit 1 gives status 5 instead of 2, bit 4 gives result source 0
     * instead of 2, and bit 16 gives a new empty list instead of list. The timestamp is always the
     * current second and duration is always 0.
     */
    public TestCaseDataValue(List list, int defaultMask) {
        int status;
        int resultSource = 2;
        if ((defaultMask & 1) != 0) {
            status = 5;
        } else {
            status = 2;
        }
        long currentTime = System.currentTimeMillis();
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        formatter.setTimeZone(timeZone);
        String currentTimestamp = formatter.format(new Date(currentTime));
        currentTimestamp.getClass();
        if ((defaultMask & 4) != 0) {
            resultSource = 0;
        }
        List issuesList = (defaultMask & 16) != 0 ? new ArrayList<>() : list;
        this.status = status;
        this.timestamp = currentTimestamp;
        this.resultSource = resultSource;
        this.duration = 0;
        this.issues = issuesList;
    }

    public TestCaseDataValue(TestCaseIssueData issue) {
        // The mask 10 sets bits 2 and 8, which this constructor ignores. The result is status 2,
        // result source 2 and issues either the single issue or an empty list, both immutable.
        this((List) (issue != null ? java.util.Collections.singletonList(issue) : java.util.Collections.emptyList()), 10);
    }

    /**
     * serialDesc true writes all five properties. Otherwise a field is skipped when it equals its
     * default.
     */
    public final static void write(TestCaseDataValue self, JsonObject output, boolean serialDesc) {
        if (serialDesc || self.status != 5) {
            output.addProperty("status", self.status);
        }
        if (serialDesc) {
            output.addProperty("timestamp", self.timestamp);
        } else {
            long currentTime = System.currentTimeMillis();
            TimeZone timeZone = TimeZone.getTimeZone("UTC");
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
            formatter.setTimeZone(timeZone);
            String currentTimestamp = formatter.format(new Date(currentTime));
            currentTimestamp.getClass();
            String timestamp = self.timestamp;
            // The default timestamp is the current second, so a value stamped within the same
            // second as this call has its timestamp omitted.
            if (!Intrinsics.areEqual(timestamp, currentTimestamp)) {
                output.addProperty("timestamp", self.timestamp);
            }
        }
        if (serialDesc) {
            output.addProperty("result_source", self.resultSource);
        } else {
            int resultSourceValue = self.resultSource;
            if (resultSourceValue != 0) {
                output.addProperty("result_source", self.resultSource);
            }
        }
        if (serialDesc || self.duration != 0) {
            output.addProperty("duration", self.duration);
        }
        // List equality makes any empty list count as the default, so it is skipped whatever its
        // class.
        if (serialDesc || !Intrinsics.areEqual(self.issues, new ArrayList<>())) {
            output.add("issues", JsonUtil.gson.toJsonTree(self.issues));
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TestCaseDataValue)) {
            return false;
        }
        TestCaseDataValue otherValue = (TestCaseDataValue) other;
        if (this.status != otherValue.status) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timestamp, otherValue.timestamp)) {
            return false;
        }
        if (this.resultSource != otherValue.resultSource) {
            return false;
        }
        if (this.duration != otherValue.duration) {
            return false;
        }
        return Intrinsics.areEqual(this.issues, otherValue.issues);
    }

    @Override
    public final int hashCode() {
        // Combines status, timestamp, result source and duration with factor-31 steps, then adds
        // the issues hash.
        return this.issues.hashCode() + ((((DataClassHelpers.hashStep(this.status * 31, 31, this.timestamp) + this.resultSource) * 31) + this.duration) * 31);
    }

    @Override
    public final String toString() {
        int status = this.status;
        String timestamp = this.timestamp;
        int resultSource = this.resultSource;
        int duration = this.duration;
        List issues = this.issues;
        StringBuilder sb = new StringBuilder("TestCaseDataValue(status=");
        sb.append(status);
        sb.append(", timestamp=");
        sb.append(timestamp);
        sb.append(", resultSourceValue=");
        StringBuilders.appendPair(resultSource, duration, ", duration=", ", issues=", sb);
        sb.append(issues);
        sb.append(")");
        return sb.toString();
    }

    /**
     * Mask 31 sets every bit, giving status 5, result source 0, a current timestamp and a new
     * empty mutable issues list.
     */
    public TestCaseDataValue() {
        this(null, 31);
    }
}
