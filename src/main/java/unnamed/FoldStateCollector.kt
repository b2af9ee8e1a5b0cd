/*
 * Implements one Mapper that keeps caseId and three untyped slots and picks its behaviour on each
 * value by caseId. The database constructor fixes caseId 1, and the downstream and ParameterSource
 * constructor fixes caseId 3 and wraps downstream in a SuspendLambdaImpl. The general constructor
 * takes any case. The cases skip values until a predicate fails, rerun a query on each change
 * signal, update a fold state and posture from layout features, or pass values on to
 * AppUtils.awaitInvoke.
 */
package unnamed

import android.app.Activity
import android.hardware.Sensor

class FoldStateCollector : Mapper {
    @JvmField val caseId: Int
    @JvmField val context: Any?
    @JvmField val dataA: Any?
    @JvmField val auxValue: Any?

    constructor(downstream: Mapper, context: ParameterSource) {
        this.caseId = 3
        this.context = context
        // Computed once here and reused for every value in the last branch.
        this.dataA = ThreadContext.elementCount(context)
        this.auxValue = SuspendLambdaImpl(downstream, null, 25)
    }

    constructor(context: Any?, dataA: Any?, auxValue: Any?, caseId: Int) {
        this.caseId = caseId
        this.context = context
        this.dataA = dataA
        this.auxValue = auxValue
    }

    /**
     * dataA holds the downstream Mapper and context holds the database, the reverse of what the
     * slot names suggest.
     */
    constructor(downstream: Mapper, database: Database, query: QueryCallable) {
        this.caseId = 1
        this.dataA = downstream
        this.context = database
        this.auxValue = query
    }

    override suspend fun apply(value: Any?) {
        when (caseId) {
            // Skips values until the predicate first fails, then forwards everything.
            0 -> {
                val mapper = dataA as Mapper
                val matched = context as BooleanHolder
                // Once the flag is set, every later value is forwarded without calling the
                // predicate again.
                if (matched.value) {
                    mapper.apply(value)
                    return
                }
                // Values that pass the predicate are dropped. The first one that fails sets the
                // flag and is forwarded.
                if (!((auxValue as SuspendCallable).invoke(value) as Boolean)) {
                    matched.value = true
                    mapper.apply(value)
                }
            }

            // Re-runs the query for each change signal and forwards its result.
            1 -> {
                val mapper = dataA as Mapper
                // The cast only checks the type. Any change set triggers a full rerun of the
                // query.
                value as Set<*>
                val result = DatabaseQueries.runQuery(context as Database, true, auxValue as QueryCallable)
                mapper.apply(result)
            }

            2 -> {
                val layoutInfo = value as CoroutineFrameHolder
                val foldState = context as DisplayFoldState
                val foldingFeatures = ArrayList<FoldingFeatureInfo>()
                for (element in layoutInfo.features) {
                    if (element is FoldingFeatureInfo) {
                        foldingFeatures.add(element)
                    }
                }
                val feature: FoldingFeatureInfo? = foldingFeatures.firstOrNull()
                // The expression equals foldState.value || feature != null, so it stays true once
                // set. From false, no feature gives false and a feature gives true.
                foldState.value = !(!foldState.value && feature == null)
                // Posture changes only when no Sensor is held and the activity is visible.
                if (dataA as Sensor? == null) {
                    if (ViewUtils.isActivityVisible(auxValue as Activity?)) {
                        // When no folding feature is present, state is null and the posture
                        // becomes Folded.
                        val state = feature?.state
                        foldState.setPosture(
                            if (state == FoldState.FLAT) {
                                FoldPosture.Flat
                            } else if (state == FoldState.HALF_OPENED) {
                                FoldPosture.HalfOpened
                            } else {
                                FoldPosture.Folded
                            }
                        )
                    }
                }
            }

            else -> AppUtils.awaitInvoke(
                context as ParameterSource,
                value,
                dataA,
                auxValue as SuspendLambdaImpl
            )
        }
    }
}
