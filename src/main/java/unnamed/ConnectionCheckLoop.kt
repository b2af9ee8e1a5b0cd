package unnamed

import android.os.Handler
import android.os.Looper

object ConnectionCheckLoop {
    suspend fun run(retries: Int, context: BaseTestCase, callback: QueueConsumer) {
        // With zero or fewer retries the loop never runs and the callback is never posted.
        var success = false
        var attempt = 1

        // Loop for the number of retries or until success
        while (attempt <= retries && !success) {
            // The service and client are looked up again on every attempt.
            val connectivityService = MediaTypeParser.get(
                context.context.applicationContext,
                ConnectivityService::class.java
            )
            val clientProtocol = (connectivityService as AppComponentImpl).connectivityConfigProvider.get() as ConnectivityConfig
            val companion = ConnectivityClient(clientProtocol)
            val isSuccess = companion.isReachable("https://www.google.com")
            AndroidOptionsApiInterceptor.logResult(
                "isSuccess: ",
                StringFormat.join(context.logTag, " ", context.testCaseType.name),
                "testConnectionToURL()", isSuccess
            )

            if (isSuccess) {
                JSONArraySerializer.acceptResult(
                    Handler(Looper.getMainLooper()).post(BooleanSetter(0, callback))
                )
                success = true
            } else {
                // This blocks the calling thread, and it also happens after the last failed
                // attempt.
                Thread.sleep(500) // sleep for 500 ms
            }

            // Post unsuccessful message on the main thread if not successful
            if (!success && attempt >= retries) {
                // Only the last failed attempt posts a failure, so the callback gets a single
                // outcome.
                Handler(Looper.getMainLooper()).post(BooleanSetter(1, callback))
            }

            // Check if we need to retry again
            if (attempt >= retries || success) {
                break
            }
            attempt++
        }
    }
}
