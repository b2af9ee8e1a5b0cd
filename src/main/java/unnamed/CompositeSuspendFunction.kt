/*
 * Implements one Mapper whose behaviour on each emitted value is chosen by caseId, with firstArg
 * and secondArg cast to whatever that case expects. Two cases react to camera signals: one
 * completes waiting listeners when a watched camera id appears, the other stores the opened device
 * and starts a session, or closes the resource on close or error. Three cases are flow operators
 * that forward to a downstream Mapper, store a match, or stop collection by throwing
 * FlowAbortedException. The remaining case hands each ExecutionOutcome to a RequestHandler.
 */
package unnamed

import android.util.Log

class CompositeSuspendFunction(
    @JvmField val caseId: Int,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?
) :
    Mapper {
    override suspend fun apply(value: Any?) {
        when (caseId) {
            0 -> {
                val id = (value as CameraId).id
                // Ids other than the watched one in firstArg are ignored, so listeners complete
                // only for that camera.
                if (id == firstArg as String) {
                    Log.d("CXCP", "${CameraId.formatCameraId(id)} has become available! Notifying listeners...")
                    for (listener in (secondArg as CameraAvailabilityNotifier).listeners) {
                        listener.complete(Unit)
                    }
                }
            }

            1 -> {
                val event = value as CameraEvent
                if (event is CameraOpened) {
                    val camera = (firstArg as ContinuationFrame).value as CloseableResource
                    val cameraDeviceHost = event.cameraDevice
                    // The state check and the device assignment run under camera.lock, so they see
                    // one consistent state; a CLOSING or CLOSED camera drops the device and starts
                    // no session.
                    synchronized(camera.lock) {
                        val cameraState = camera.state
                        if (cameraState != CameraState.CLOSING && cameraState != CameraState.CLOSED) {
                            camera.cameraDevice = cameraDeviceHost
                            CoroutineLauncher.launch(
                                camera.scope,
                                null,
                                null,
                                CameraSessionStart(camera, null, 0),
                                3
                            )
                        }
                    }
                } else if (event is CameraClosed) {
                    ((firstArg as ContinuationFrame).value as CloseableResource).close()
                } else if (event is CameraError) {
                    ((firstArg as ContinuationFrame).value as CloseableResource).close()
                    (secondArg as CameraErrorHandler).onError(event)
                }
            }

            // Forwards values while the predicate holds, then stops collection.
            2 -> {
                if (!((firstArg as SuspendPredicate).invoke(value) as Boolean)) {
                    // The first value that fails the predicate is not forwarded, and the throw
                    // stops upstream collection.
                    throw FlowAbortedException(this)
                }
                (secondArg as Mapper).apply(value)
            }

            // Stores the first matching value and stops collection.
            3 -> {
                if ((firstArg as SuspendCallable).invoke(value) as Boolean) {
                    (secondArg as ContinuationFrame).value = value
                    // The value is stored before the throw, so the caller can read it from the
                    // frame once collection stops.
                    throw FlowAbortedException(this)
                }
            }

            // Runs the action on each value before forwarding it.
            4 -> {
                val downstream = firstArg as Mapper
                (secondArg as SuspendCallable).invoke(value)
                // If the action throws, the value never reaches downstream.
                downstream.apply(value)
            }

            else -> {
                // Any caseId other than 0 to 4 reaches this branch.
                val outcome = value as ExecutionOutcome
                (firstArg as RequestHandler).handle(
                    secondArg as SourceData,
                    outcome
                )
            }
        }
    }
}
