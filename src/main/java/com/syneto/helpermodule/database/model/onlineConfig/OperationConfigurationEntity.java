/*
 * Holds an operation's configuration for ObjectBox. That means three strings, four JSON-array
 * wrappers, ToMany relations for test sets, checks and cases, and a ToOne for manual device
 * identifiers. The OperationConfig constructor copies the scalar values first, then wraps each
 * nested config in its entity type and adds it to the matching relation. It skips any list that is
 * null. equals and hashCode use the scalars, the wrappers and databaseId, never the relations. The
 * no-argument constructor goes through the mask constructor with every default applied.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import unnamed.DebugLog;
import unnamed.DebugLog2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.JsonArrayWrapper;
import unnamed.Intrinsics;
import unnamed.OperationConfig;
import unnamed.OperationConfigurationMapping;
import unnamed.TestCaseConfig;
import unnamed.CheckConfig;
import unnamed.TestSetConfig;

public final class OperationConfigurationEntity {
    transient BoxStore __boxStore;

    private long databaseId;

    /**
     * Must be non-null, because hashCode calls transactionId.hashCode() directly; the mask default
     * is "".
     */
    private final String transactionId;
    private final String supervisorName;
    private final String operatorName;
    /**
     * May be null, like questions: hashCode adds 0 for a null one, and the mask default is null.
     */
    private JsonArrayWrapper titleForQuestions;
    /**
     * Must be non-null, like properties, because hashCode reads .array without a null check; the
     * mask default is a new empty JsonArrayWrapper.
     */
    private JsonArrayWrapper customFields;
    private JsonArrayWrapper properties;
    private JsonArrayWrapper questions;

    public ToMany<TestSetConfigEntity> sets = new ToMany(this, OperationConfigurationMapping.sets);

    /**
     * OperationConfigurationDetailsEntity copies these same CheckConfigEntity objects into its own
     * checks relation.
     */
    public ToMany<CheckConfigEntity> checks = new ToMany(this,OperationConfigurationMapping.checks);

    public ToMany<TestCaseConfigEntity> cases = new ToMany(this, OperationConfigurationMapping.cases);

    public ToOne<ManualDeviceIdentifiersEntity> manualDeviceIdentifiers = new ToOne(this, OperationConfigurationMapping.manualDeviceIdentifiers);

    public long getDatabaseId() {
        return databaseId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OperationConfigurationEntity)) {
            return false;
        }
        OperationConfigurationEntity entity = (OperationConfigurationEntity) o;
        if (!Intrinsics.areEqual(transactionId, entity.transactionId)) {
            return false;
        }
        if (!Intrinsics.areEqual(supervisorName, entity.supervisorName)) {
            return false;
        }
        if (!Intrinsics.areEqual(operatorName, entity.operatorName)) {
            return false;
        }
        if (!Intrinsics.areEqual(titleForQuestions, entity.titleForQuestions)) {
            return false;
        }
        if (!Intrinsics.areEqual(customFields, entity.customFields)) {
            return false;
        }
        if (!Intrinsics.areEqual(properties, entity.properties)) {
            return false;
        }
        if (!Intrinsics.areEqual(questions, entity.questions)) {
            return false;
        }
        // Relations are not compared, so two configs with identical scalars but different cases or
        // checks are equal.
        return databaseId == entity.databaseId;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with a multiply by 31, giving the usual polynomial hash over
        // transactionId, the two names and then the wrappers.
        int result = DebugLog2.combineHash(DebugLog2.combineHash(transactionId.hashCode() * 31, 31, supervisorName), 31,
                operatorName);
        JsonArrayWrapper titleForQuestions = this.titleForQuestions;
        // A null titleForQuestions adds 0, while customFields and properties below are hashed
        // through their array unconditionally.
        result = (result + (titleForQuestions == null ? 0 : titleForQuestions.array.hashCode())) * 31;
        result = (customFields.array.hashCode() + result) * 31;
        result = (properties.array.hashCode() + result) * 31;
        JsonArrayWrapper questions = this.questions;
        result = (result + (questions != null ? questions.array.hashCode() : 0)) * 31;
        long databaseId = this.databaseId;
        return result + (int) (databaseId ^ databaseId >>> 32);
    }

    @Override
    public final String toString() {
        String transactionId = this.transactionId;
        String supervisorName = this.supervisorName;
        String operatorName = this.operatorName;
        JsonArrayWrapper titleForQuestions = this.titleForQuestions;
        JsonArrayWrapper customFields = this.customFields;
        JsonArrayWrapper properties = this.properties;
        JsonArrayWrapper questions = this.questions;
        long databaseId = this.databaseId;
        return DebugLog.startBuilder("OperationConfigurationEntity(transactionId=", transactionId, ", supervisorName=",
                supervisorName, ", operatorName=").append(operatorName).append(", titleForQuestions=")
                .append(titleForQuestions).append(", customFields=").append(customFields).append(", properties=")
                .append(properties).append(", questions=").append(questions).append(", databaseId=")
                .append(databaseId).append(")").toString();
    }

    public OperationConfigurationEntity(
        String transactionId,
        String supervisorName,
        String operatorName,
        JsonArrayWrapper titleForQuestions,
        JsonArrayWrapper customFields,
        JsonArrayWrapper properties,
        JsonArrayWrapper questions,
        long databaseId
    ) {
        this.transactionId = transactionId;
        this.supervisorName = supervisorName;
        this.operatorName = operatorName;
        this.titleForQuestions = titleForQuestions;
        this.customFields = customFields;
        this.properties = properties;
        this.questions = questions;
        this.databaseId = databaseId;
    }

    /**
     * databaseId 0 marks the object as new, so ObjectBox assigns an id when it is put.
     */
    public OperationConfigurationEntity(OperationConfig operationConfig) {
        this(
            operationConfig.getTransactionId(),
            operationConfig.getSupervisorName(),
            operationConfig.getOperatorName(),
            operationConfig.getTitleForQuestions(),
            operationConfig.getCustomFields(),
            operationConfig.getProperties(),
            operationConfig.getQuestions(),
            0L
        );
        this.manualDeviceIdentifiers.d(new ManualDeviceIdentifiersEntity(operationConfig.getManualDeviceIdentifiers()));

        final Iterable<TestCaseConfig> testCases = operationConfig.getCases();
        // A null cases list leaves the relation empty; otherwise entities are added in the
        // iterable's order, and checks and sets below follow the same pattern.
        if (testCases != null) {
            for (TestCaseConfig testCase : testCases) {
                this.cases.add(new TestCaseConfigEntity(testCase));
            }
        }

        final Iterable<CheckConfig> checks = operationConfig.getChecks();
        if (checks != null) {
            for (CheckConfig check : checks) {
                this.checks.add(new CheckConfigEntity(check));
            }
        }

        final Iterable<TestSetConfig> sets = operationConfig.getSets();
        if (sets != null) {
            for (TestSetConfig set : sets) {
                this.sets.add(new TestSetConfigEntity(set));
            }
        }
    }

    // Each set bit of defaultsMask replaces the matching parameter with its default value
    public OperationConfigurationEntity(
        String transactionId,
        String supervisorName,
        String operatorName,
        JsonArrayWrapper titleForQuestions,
        JsonArrayWrapper customFields,
        JsonArrayWrapper properties,
        JsonArrayWrapper questions,
        long databaseId,
        int defaultsMask,
        DefaultConstructorMarker marker
    ) {
        // For example, mask 0x30 gives customFields and properties fresh empty wrappers while
        // every other argument passes through.
        this((defaultsMask & 1) != 0 ? "" : transactionId, (defaultsMask & 2) != 0 ? "" : supervisorName,
                (defaultsMask & 4) != 0 ? "" : operatorName, (defaultsMask & 8) != 0 ? null : titleForQuestions,
                (defaultsMask & 0x10) != 0 ? new JsonArrayWrapper() : customFields,
                (defaultsMask & 0x20) != 0 ? new JsonArrayWrapper() : properties,
                (defaultsMask & 0x40) != 0 ? null : questions, (defaultsMask & 0x80) != 0 ? 0L : databaseId);
    }

    public OperationConfigurationEntity() {
        // 255 is 0xFF, which sets all eight mask bits, so the null arguments are all replaced:
        // three empty strings, null title and questions, two empty wrappers and id 0.
        this(null, null, null, null, null, null, null, 0L, 255, null);
    }
}
