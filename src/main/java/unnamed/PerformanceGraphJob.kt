package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine blocks of the battery stress test, started on the IO dispatcher, by kind.
 *
 * Kind 0 starts with the stress load and asks for a device info API token to read the device
 * database's battery values (capacity, technology); the token provider refuses in this build, so the
 * test keeps its own readings (BatteryStressTest.deviceDbCapacity stays -1, deviceDbTechnology "").
 *
 * Kind 1 sends the grade request through BatteryGradeRepository: a grade finishes the test with
 * the graph, a server error retries, any other failure (no graph API token among them) finishes it
 * without a grade.
 */
class PerformanceGraphJob(private val test: BatteryStressTest, unused: Any?, private val kind: Int) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) {
            TokenProvider().fetchValidToken(ApiEndpoint.DEVICE_INFO_API)
                .onFailure { Logger2.error(test.logTag, "getDeviceDbValues", "Network Error", it) }
            return
        }
        BatteryGradeRepository(TokenProvider(), BatteryGradeApi())
            .getBatteryGrade(test.performanceGraphRequest)
            .onSuccess { test.handleResult(true, it) }
            .onFailure { test.retryPerformanceGraph(it === Error2.serverError) }
    }
}
