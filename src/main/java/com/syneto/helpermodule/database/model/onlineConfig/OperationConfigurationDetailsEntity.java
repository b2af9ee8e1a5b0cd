/*
 * Turns a CameraSession into an ObjectBox-backed record held in scalar fields, integer id lists
 * and ToMany/ToOne relations. The session constructor first runs the five-argument constructor so
 * that the id lists exist. It then builds an OperationConfigurationEntity from the session's
 * operation config, links it through configuration, and copies that config's checks into this
 * entity's own checks. Finally it flattens DeviceType and TestCaseType objects into their integer
 * ids. Identity in equals, hashCode and toString uses only type, uuid, isRunning, allTestSetsDone
 * and databaseId, so relations and queues never affect it. Every constructor path ends in the
 * five-argument constructor.
 */
package com.syneto.helpermodule.database.model.onlineConfig;

import com.syneto.helpermodule.database.model.LayoutInfoEntity;
import com.syneto.helpermodule.database.model.TestCaseStatusEntity;
import com.syneto.helpermodule.database.model.TestSetStatusEntity;

import io.objectbox.BoxStore;
import io.objectbox.exception.DbDetachedException;
import io.objectbox.relation.ToMany;
import io.objectbox.relation.ToOne;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import unnamed.AppStateManager;
import unnamed.CameraSession;
import unnamed.ConfigEntry;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DeviceType;
import unnamed.DebugLog2;
import unnamed.EntitySchema;
import unnamed.FieldCache;
import unnamed.Iterables;
import unnamed.Intrinsics;
import unnamed.OperationConfigurationDetailsMapping;
import unnamed.Strings;
import unnamed.TestCaseStatus;
import unnamed.TestCaseType;
import unnamed.TestSetOptions;
import unnamed.ValueIterator;
import unnamed.ValueSource;
import unnamed.ErrorReporter;

public final class OperationConfigurationDetailsEntity {
    /**
     * Transient, so Java serialization skips it; the session constructor looks up a field of
     * exactly this name by reflection through FieldCache.
     */
    transient BoxStore __boxStore;
    private AppStateManager appStateManager;

    private long databaseId;

    /**
     * Filled in the session constructor with the same CheckConfigEntity objects that the linked
     * configuration holds, not with new copies.
     */
    public ToMany<CheckConfigEntity> checks = new ToMany(this, OperationConfigurationDetailsMapping.checks);
    public ToMany<TestSetOptionsEntity> testSetOptions = new ToMany(this, OperationConfigurationDetailsMapping.testSetOptions);
    public ToOne<OperationConfigurationEntity> configuration = new ToOne(this, OperationConfigurationDetailsMapping.configuration);

    /**
     * In the session constructor this comes from findEntryId(session.id), so it equals session.id
     * whenever a matching entry exists; the mask constructor's default is 3.
     */
    private final int type;
    private final String uuid;
    private boolean isRunning;
    private boolean allTestSetsDone;
    /**
     * Holds DeviceType ids in the session's queue order; it starts empty in the five-argument
     * constructor and is only appended to.
     */
    private ArrayList<Integer> testSetQueue;
    private ArrayList<Integer> selectedTestCasesQueue;
    private ArrayList<Integer> groupTestCases;
    private ArrayList<Integer> testSets;
    /**
     * Stays null unless the session has a current test set; the same holds for currentTestCase.
     */
    private Integer currentTestSet;
    private Integer currentTestCase;
    private boolean isFoldableTestNeeded;
    private boolean waitForFoldingStateChange;
    public ToMany<TestCaseStatusEntity> savedDisplayTestCasesStatus = new ToMany(this, OperationConfigurationDetailsMapping.savedDisplayTestCasesStatus);
    private boolean startedDisplayFinished;
    public ToOne<TestSetStatusEntity> firstDisplayTestSetStatus = new ToOne(this, OperationConfigurationDetailsMapping.firstDisplayTestSetStatus);
    private float foldableTotalProgress;
    /**
     * Set to -1 by the five-argument constructor, then overwritten by the session constructor with
     * session.startedFoldState.
     */
    private int startedFoldState;
    public ToOne<LayoutInfoEntity> firstLayoutInfo = new ToOne(this, OperationConfigurationDetailsMapping.firstLayoutInfo);
    public ToOne<LayoutInfoEntity> secondLayoutInfo = new ToOne(this, OperationConfigurationDetailsMapping.secondLayoutInfo);
    private String firstOpenedActivityName;
    private boolean rerunUsed;

    private String diagnosticsSessionJson;

    public OperationConfigurationDetailsEntity(CameraSession session) {
        // Delegating first makes the id lists non-null before the loops below add to them;
        // isRunning starts false and databaseId 0.
        this(findEntryId(session.id), session.getUuid().toString(), false, session.allTestSetsDone, 0L);
        diagnosticsSessionJson = session.diagnosticsSessionJson;

        // The configuration is built from the session's OperationConfig and handed to the relation
        // before its target is read back below.
        OperationConfigurationEntity config = new OperationConfigurationEntity(session.operationConfig);
        configuration.d(config);

        long targetId = configuration.a();
        boolean resolved;
        OperationConfigurationEntity target = null;
        // The id check and the read of the cached target happen under one lock on the relation
        // object, so both see the same state.
        synchronized (configuration) {
            resolved = configuration.e0 == targetId;
            if (resolved) {
                target = (OperationConfigurationEntity) configuration.Z;
            }
        }
        if (!resolved) {
            // The target isn't loaded yet: the box store of the owning entity is looked up first
            Object owner = configuration.a;
            Field boxStoreField = FieldCache.INSTANCE.getField(owner.getClass(), "__boxStore");
            try {
                BoxStore store = (BoxStore) boxStoreField.get(owner);
                configuration.X = store;
                // A null BoxStore on the owning object means it was never attached, and this path
                // throws DbDetachedException.
                if (store == null) {
                    throw new DbDetachedException("Cannot resolve relation for detached entities, call box.attach(entity) beforehand.");
                }
            } catch (IllegalAccessException e) {
                ErrorReporter.rethrow(e);
                throw null;
            }
            EntitySchema sourceInfo = configuration.b.a;
            throw null;
        }

        // Runs only when the relation resolved to a target; its checks are added here in their
        // existing order.
        for (CheckConfigEntity checkConfigEntity : target.checks) {
            checks.add(checkConfigEntity);
        }

        // session.testSetQueue and session.selectedTestCasesQueue must be non-null, because they
        // are iterated without a check; groupTestCases, testSets and testSetOptions below are
        // null-checked and left empty when missing.
        for (DeviceType deviceType : session.testSetQueue) {
            testSetQueue.add(deviceType.id);
        }
        if (session.currentTestSet != null) {
            currentTestSet = session.currentTestSet.id;
        }
        for (TestCaseType testCaseType : session.selectedTestCasesQueue) {
            selectedTestCasesQueue.add(testCaseType.id);
        }
        if (session.groupTestCases != null) {
            for (TestCaseType testCaseType : session.groupTestCases) {
                groupTestCases.add(testCaseType.id);
            }
        }
        if (session.currentTestCase != null) {
            currentTestCase = session.currentTestCase.id;
        }
        if (session.testSets != null) {
            for (DeviceType deviceType : session.testSets) {
                testSets.add(deviceType.id);
            }
        }
        if (session.testSetOptions != null) {
            // Each map entry becomes one TestSetOptionsEntity keyed by the DeviceType id, in the
            // map's iteration order.
            for (Map.Entry<DeviceType, TestSetOptions> option : session.testSetOptions.entrySet()) {
                testSetOptions.add(new TestSetOptionsEntity(option.getKey().id, option.getValue()));
            }
        }

        // These flags are reset whatever state the session was in.
        isFoldableTestNeeded = false;
        waitForFoldingStateChange = false;
        // Only the map's values are kept, each wrapped in a new TestCaseStatusEntity; the keys are
        // dropped, and the map must be non-null.
        for (TestCaseStatus testCaseStatus : session.savedDisplayTestCasesStatus.values()) {
            savedDisplayTestCasesStatus.add(new TestCaseStatusEntity(testCaseStatus));
        }
        startedDisplayFinished = false;
        foldableTotalProgress = 0;
        startedFoldState = session.startedFoldState;
        firstLayoutInfo.d(new LayoutInfoEntity(session.firstLayoutInfo));
        secondLayoutInfo.d(new LayoutInfoEntity(session.secondLayoutInfo));
        rerunUsed = false;

        // Replaces the empty-string default set by the five-argument constructor.
        firstOpenedActivityName = session.firstOpenedActivityName;
    }

    // Fails with a NullPointerException when no entry has the given id
    private static int findEntryId(int sessionId) {
        ValueSource entries = ConfigEntry.entries;
        ValueIterator iterator = Iterables.iterator(entries, entries);
        Object found;
        // A linear scan that stops at the first entry whose id equals sessionId; for example, with
        // entry ids 1, 2, 3 and sessionId 2 it stops at the second entry and returns 2.
        do {
            if (!iterator.hasNext()) {
                found = null;
                break;
            }
            found = iterator.next();
        } while (((ConfigEntry) found).id != sessionId);
        return ((ConfigEntry) found).id;
    }

    public OperationConfigurationDetailsEntity() {
        // Mask 31 is 0b11111, so all five parameters take their defaults: type 3, uuid "", both
        // flags false and databaseId 0.
        this(0, null, false, false, 0L, 31, null);
    }

    public long getDatabaseId() {
        return databaseId;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OperationConfigurationDetailsEntity)) {
            return false;
        }
        OperationConfigurationDetailsEntity entity = (OperationConfigurationDetailsEntity) o;
        // Only the five scalar fields are compared, so two records of one session with different
        // databaseIds are unequal even when their lists match.
        if (type != entity.type) {
            return false;
        }
        if (!Intrinsics.areEqual(uuid, entity.uuid)) {
            return false;
        }
        if (isRunning != entity.isRunning) {
            return false;
        }
        if (allTestSetsDone != entity.allTestSetsDone) {
            return false;
        }
        return databaseId == entity.databaseId;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false; each step
        // multiplies by 31 before the next field is added.
        int result = ((DebugLog2.combineHash(type * 31, 31, uuid) + (isRunning ? 1231 : 1237)) * 31
                + (allTestSetsDone ? 1231 : 1237)) * 31;
        long databaseId = this.databaseId;
        // Folds the 64-bit id into 32 bits the same way Long.hashCode does, so ids that differ
        // only in the high word still change the hash.
        return result + (int) (databaseId ^ databaseId >>> 32);
    }

    @Override
    public final String toString() {
        int type = this.type;
        String uuid = this.uuid;
        boolean isRunning = this.isRunning;
        boolean allTestSetsDone = this.allTestSetsDone;
        long databaseId = this.databaseId;
        return Strings.finishWith(new StringBuilder("OperationConfigurationDetailsEntity(type=").append(type)
                .append(", uuid=").append(uuid).append(", isRunning=").append(isRunning)
                .append(", allTestSetsDone=").append(allTestSetsDone).append(", databaseId="), databaseId, ")");
    }

    public OperationConfigurationDetailsEntity(
            int type,
            String uuid,
            boolean isRunning,
            boolean allTestSetsDone,
            long databaseId
    ) {
        this.type = type;
        this.uuid = uuid;
        this.isRunning = isRunning;
        this.allTestSetsDone = allTestSetsDone;
        this.databaseId = databaseId;
        // These four lists are created here, which gives every constructor path non-null lists.
        this.testSetQueue = new ArrayList<Integer>();
        this.selectedTestCasesQueue = new ArrayList<Integer>();
        this.groupTestCases = new ArrayList<Integer>();
        this.testSets = new ArrayList<Integer>();
        this.startedFoldState = -1;
        this.firstOpenedActivityName = "";
    }

    // Each set bit of defaultsMask replaces the matching parameter with its default value
    public OperationConfigurationDetailsEntity(
        int type,
        String uuid,
        boolean isRunning,
        boolean allTestSetsDone,
        long databaseId,
        int defaultsMask,
        DefaultConstructorMarker marker
    ) {
        // For example, mask 0x11 (17) replaces type with 3 and databaseId with 0L while uuid and
        // both flags pass through.
        this((defaultsMask & 1) != 0 ? 3 : type, (defaultsMask & 2) != 0 ? "" : uuid,
                (defaultsMask & 4) != 0 ? false : isRunning, (defaultsMask & 8) != 0 ? false : allTestSetsDone,
                (defaultsMask & 0x10) != 0 ? 0L : databaseId);
    }
}
