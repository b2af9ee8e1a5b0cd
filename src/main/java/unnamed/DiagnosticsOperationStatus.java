/*
 * Holds the report of one diagnostics run as a record that Gson can serialise. The constructor
 * fills in defaults and stamps the creation time. Callers then update status, error code,
 * duration, session and operator data through setters. putSubOperation adds per-test results,
 * keeping each one both in a transient map keyed by caseIdType and in the serialised
 * diagnosticsDetails list. equals and hashCode cover every field, context included, so two reports
 * match only if their contexts are equal and their timestamps read the same.
 */
package unnamed;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Serialised report of one diagnostics run. Fields marked with SerializedName form the payload; context,
 * uuid and subOperations are transient, so they are never written out.
 */
public final class DiagnosticsOperationStatus implements Serializable {

    /**
     * Transient, so it is left out of the payload, but it still takes part in equals, hashCode and
     * toString, and hashCode calls it without a null check.
     */
    public final transient Context context;
    @SerializedName("uid")
    private final String uid;
    /**
     * Parsed from uid in the constructor, so uid must be a valid UUID string or construction
     * fails.
     */
    public final transient UUID uuid;
    /**
     * Keyed by caseIdType; putting the same key again replaces the earlier value.
     */
    public final transient HashMap subOperations;
    @SerializedName("device")
    private  DeviceInfo2 device;
    @SerializedName("type")
    private  int type;
    @SerializedName("type_string")
    private  String typeString;
    @SerializedName("timestamp")
    private  String timestamp;
    @SerializedName("utc_offset")
    private  int utcOffset;
    @SerializedName("status")
    private  int status;
    @SerializedName("error_code")
    private  int errorCode;
    @SerializedName("duration")
    private  int duration;
    @SerializedName("session_id")
    private  String sessionId;
    @SerializedName("operator_name")
    private  String operatorName;
    @SerializedName("supervisor_name")
    private  String supervisorName;
    @SerializedName("transaction_id")
    private  String transactionId;
    @SerializedName("custom_fields")
    private  JsonArray customFields;
    @SerializedName("properties")
    private  JsonArray properties;
    @SerializedName("stopped_on_failure")
    private  boolean isStoppedOnFailure;
    @SerializedName("diagnostics_details")
    private DiagnosticsDetails diagnosticsDetails;

    public DiagnosticsOperationStatus(Context context, String uid, DeviceInfo2 device) {
        super();
        this.uid = uid;
        this.device = device;
        // Every report has the fixed kind 3, labelled "Diagnostics".
        this.type = 3;
        this.typeString = "Diagnostics";
        this.status = 0;
        // Starts at a fixed nonzero code; clearErrorCode sets it to 0.
        this.errorCode = -1610612736;
        // These fields start as empty strings, not null, because hashCode calls hashCode on them
        // with no null check.
        this.operatorName = "";
        this.supervisorName = "";
        this.transactionId = "";
        this.customFields = new JsonArray();
        this.properties = new JsonArray();
        // diagnosticsDetails also collects the connection types from addDiagnostics and the list
        // of sub-operations.
        this.diagnosticsDetails = new DiagnosticsDetails(0);
        this.context = context;
        this.uuid = UUID.fromString(this.uid);
        this.subOperations = new HashMap();
        // Timestamp is formatted in UTC with a literal Z. For example, 14:05:09 local time in a
        // UTC+2 zone is written with the time 12:05:09Z. Locale.ENGLISH fixes the digits and text
        // the format produces.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        TimeZone utc = TimeZone.getTimeZone("UTC");
        format.setTimeZone(utc);
        this.timestamp = format.format(new Date(System.currentTimeMillis()));
        // getOffset includes daylight saving at the current instant; a zone at UTC+2 gives 7200000
        // ms, stored as 7200.
        TimeZone localZone = TimeZone.getDefault();
        // Offset of the local time zone from UTC, in seconds.
        this.utcOffset = localZone.getOffset((new Date()).getTime()) / 1000;
    }

    public final void setStatus(OperationStatus status) {
        // Stores the enum's numeric value, which is what gets serialised.
        this.status = status.value;
    }

    public final void putSubOperation(TestCaseStatus subOperation) {
        // The map is updated first, then the serialised list.
        this.subOperations.put(subOperation.caseIdType, subOperation);
        Iterator iterator = diagnosticsDetails.getOperations().iterator();

        // Replace an earlier entry with the same case id, if there is one.
        TestCaseStatus existing = null;
        // Linear search by case id that stops at the first match; the match is removed below so
        // the list keeps one entry per case id.
        while (iterator.hasNext()) {
            TestCaseStatus candidate = (TestCaseStatus) iterator.next();
            if (candidate.getCaseId() == subOperation.getCaseId()) {
                existing = candidate;
                break;
            }
        }

        if (existing != null) {
            diagnosticsDetails.getOperations().remove(existing);
        }

        // The new entry always goes to the end, so a replaced case moves from its old position to
        // the last place.
        diagnosticsDetails.getOperations().add(subOperation);
    }

    public final void addDiagnostics(ConnectionType type) {
        DiagnosticsDetails details = this.diagnosticsDetails;
        // Records the connection type's numeric value in diagnosticsDetails.
        details.addType(type.value);
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final void setDuration(int duration) {
        this.duration = duration;
    }

    public final void clearErrorCode() {
        // 0 replaces the initial nonzero code.
        this.errorCode = 0;
    }

    public final void markStoppedOnFailure() {
        this.isStoppedOnFailure = true;
    }

    public final void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public final void setSupervisorName(String supervisorName) {
        this.supervisorName = supervisorName;
    }

    public final void setCustomFields(JsonArray customFields) {
        this.customFields = customFields;
    }

    public final void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public final void setProperties(JsonArray properties) {
        this.properties = properties;
    }

    public final String getUid() {
        return this.uid;
    }

    public final int getStatus() {
        return this.status;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public String toString() {
        return "DiagnosticsOperationStatus(context=" + this.context + ", id=" + this.uid + ", device=" + this.device + ", type=" + this.type + ", typeString=" + this.typeString + ", timestamp=" + this.timestamp + ", utcOffset=" + this.utcOffset + ", status=" + this.status + ", errorCode=" + this.errorCode + ", duration=" + this.duration + ", sessionId=" + this.sessionId + ", operatorName=" + this.operatorName + ", supervisorName=" + this.supervisorName + ", transactionId=" + this.transactionId + ", customFields=" + this.customFields + ", properties=" + this.properties + ", isStoppedOnFailure=" + this.isStoppedOnFailure + ", diagnosticsDetails=" + this.diagnosticsDetails + ')';
    }

    /**
     * Folds each field into the hash in declaration order with the usual multiplier of 31. Only
     * device and sessionId are null-checked and count as 0 when null, so every other reference
     * field must be non-null here.
     */
    public int hashCode() {
        int result = this.context.hashCode();
        result = (result * 31 + this.uid.hashCode()) * 31;
        DeviceInfo2 deviceValue = this.device;
        int part;
        if (deviceValue == null) {
            part = 0;
        } else {
            part = deviceValue.hashCode();
        }

        result = ((result + part) * 31 + this.type) * 31;
        result = (result + this.typeString.hashCode()) * 31;
        result = (result + this.timestamp.hashCode()) * 31 + this.utcOffset;
        result = ((result * 31 + this.status) * 31 + this.errorCode) * 31 + this.duration;
        String session = this.sessionId;
        part = 0;
        if (session != null) {
            part = session.hashCode();
        }

        result = (result * 31 + part) * 31 + this.operatorName.hashCode();
        result = (result * 31 + this.supervisorName.hashCode()) * 31 + this.transactionId.hashCode();
        result = (result * 31 + this.customFields.hashCode()) * 31 + this.properties.hashCode();

        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        part = this.isStoppedOnFailure ? 1231 : 1237;

        return (result * 31 + part) * 31 + this.diagnosticsDetails.hashCode();
    }

    /**
     * Compares the same fields in the same order as hashCode, returning false at the first
     * difference; reference fields go through Equality.areEqual.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DiagnosticsOperationStatus)) {
            return false;
        } else {
            DiagnosticsOperationStatus that = (DiagnosticsOperationStatus)other;
            if (!Equality.areEqual(this.context, that.context)) {
                return false;
            } else if (!Equality.areEqual(this.uid, that.uid)) {
                return false;
            } else if (!Equality.areEqual(this.device, that.device)) {
                return false;
            } else if (this.type != that.type) {
                return false;
            } else if (!Equality.areEqual(this.typeString, that.typeString)) {
                return false;
            } else if (!Equality.areEqual(this.timestamp, that.timestamp)) {
                return false;
            } else if (this.utcOffset != that.utcOffset) {
                return false;
            } else if (this.status != that.status) {
                return false;
            } else if (this.errorCode != that.errorCode) {
                return false;
            } else if (this.duration != that.duration) {
                return false;
            } else if (!Equality.areEqual(this.sessionId, that.sessionId)) {
                return false;
            } else if (!Equality.areEqual(this.operatorName, that.operatorName)) {
                return false;
            } else if (!Equality.areEqual(this.supervisorName, that.supervisorName)) {
                return false;
            } else if (!Equality.areEqual(this.transactionId, that.transactionId)) {
                return false;
            } else if (!Equality.areEqual(this.customFields, that.customFields)) {
                return false;
            } else if (!Equality.areEqual(this.properties, that.properties)) {
                return false;
            } else if (this.isStoppedOnFailure != that.isStoppedOnFailure) {
                return false;
            } else {
                return Equality.areEqual(this.diagnosticsDetails, that.diagnosticsDetails);
            }
        }
    }
}
