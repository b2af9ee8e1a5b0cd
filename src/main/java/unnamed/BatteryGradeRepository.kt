/*
 * Fetches a battery grade by first getting a Graph API token from the TokenProvider and then
 * calling BatteryGradeApi with that token as a bearer header. Every outcome is wrapped in a
 * Result, and failures map to Error2 values.
 */
package unnamed

import retrofit2.HttpException

/**
 * method to fetch battery grade.
 *
 * The token is obtained from the token api with Graph API as the scope.
 */
class BatteryGradeRepository(private val api: TokenProvider, private val http: BatteryGradeApi) {


    suspend fun getBatteryGrade(request: BatteryGradeRequest): Result<BatteryGradeResult> {
        val className = BatteryGradeRepository::class.java.name
        Logger2.trace(className,"getBatteryGrade()")

        // The token must come first; if it fails, its exception is returned unchanged and no
        // request is sent.
        val tokenResult = api.fetchValidToken(ApiEndpoint.GRAPH_API)
        if (tokenResult.isFailure) {
            Logger2.error(className,"getBatteryGrade","Network Error")
            return Result.failure(tokenResult.exceptionOrNull()!!)
        }
        val token = tokenResult.getOrNull()!!.token
        return try {
                val response = http.fetchBatteryGrade(request = request, bearerToken = "Bearer $token", accept = "application/json")
                if (response.raw().isSuccessful) {
                    Logger2.debug(className,"getBatteryGrade","Success: ${response.body()}")
                    // A successful status with a null body becomes emptyResponse, not success.
                    response.body()?.let { Result.success(it) } ?: Result.failure(Error2.emptyResponse)
                    } else {
                Logger2.error(className,"getBatteryGrade","Error: ${response.raw().message} Code: ${response.raw().code}")
                    Result.failure(Error2.requestFailed)
                    }
        } catch (e: Exception) {
            Logger2.exception(className,"getBatteryGrade","request failed", e)
                if (e is HttpException) {
                    val serverCode = e.code()
                Logger2.error(className,"getBatteryGrade","request failed with code: $serverCode")
                // Only a thrown HttpException with status 500–599 becomes serverError, so 503
                // gives serverError while 404 falls through to requestFailed.
                if (serverCode in 500..599) {
                    return Result.failure(Error2.serverError)
                }
            }
            Result.failure(Error2.requestFailed)
        }
    }
}
