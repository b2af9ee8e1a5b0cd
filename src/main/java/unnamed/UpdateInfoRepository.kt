package unnamed

import retrofit2.HttpException

/**
 * Wraps three device info API calls that share one sequence: fetch a token from deviceInfoClient,
 * send the request with it as a bearer header, then map the outcome to a Result whose failures are
 * either the token provider's own error or an ErrorCode2 value.
 */
class UpdateInfoRepository(
    private val deviceInfoClient: TokenProvider,
    private val apiService: DeviceInfoApi
) {

    suspend fun getSecurityUpdateInfo(request: SecurityRequest): Result<SecurityResponse> {
        val tag = UpdateInfoRepository::class.java.name

        Logger2.logEntry(tag, "getSecurityUpdateInfo()")
        // Fetch a valid token for the device info API
        val tokenOrError = deviceInfoClient.fetchValidToken(ApiEndpoint.DEVICE_INFO_API)
        // The value is read before the failure check but only dereferenced after it, so a failed
        // token result never reaches the API call.
        val tokenInfo = tokenOrError.getOrNull()
        if (tokenOrError.isFailure) {
            Logger2.logWarning(tag, "getSecurityUpdateInfo", "Network Error")
            // The provider's exception is passed on as is rather than mapped to an ErrorCode2, so
            // callers see token errors in the provider's own terms.
            return Result.failure(tokenOrError.exceptionOrNull()!!)
        }
        // Relies on a successful token result carrying a non-null value.
        val validToken = tokenInfo!!.token

        try {
            // Header value is the token prefixed by "Bearer " and a space.
            val bearerToken = "Bearer $validToken"
            val apiResponse = apiService.getSecurityUpdateInfo(request, bearerToken, "application/json")
            val responseBody = apiResponse.raw()
            // isSuccessful on the raw response is true only for 2xx status codes.
            if (responseBody.isSuccessful) {
                Logger2.logInfo(tag, "getSecurityUpdateInfo", "Success: ${apiResponse.body()}")
                // A 2xx response with no body is reported as SECURITY_INFO_EMPTY rather than as a
                // success.
                val securityResponse = apiResponse.body() as SecurityResponse?
                    ?: return Result.failure(ErrorCode2.SECURITY_INFO_EMPTY)
                return Result.success(securityResponse)
            }
            // A non-2xx response that comes back without being thrown always ends as
            // UNKNOWN_ERROR, so a returned 503 gives UNKNOWN_ERROR while a thrown one gives
            // SERVER_ERROR.
            Logger2.logWarning(tag, "getSecurityUpdateInfo", "Error: ${responseBody.message} Code: ${responseBody.code}")
            return Result.failure(ErrorCode2.UNKNOWN_ERROR)
        } catch (e: Exception) {
            Logger2.logException(tag, "getSecurityUpdateInfo", "request failed", e)
            // Only a thrown HttpException carries a status code; any other exception, such as an
            // I/O failure, falls through to UNKNOWN_ERROR.
            if (e is HttpException) {
                val code = e.code()
                Logger2.logWarning(tag, "getSecurityUpdateInfo", "request failed with code: $code")
                // Thrown 5xx codes map to SERVER_ERROR; for example, 502 yields SERVER_ERROR while
                // 404 yields UNKNOWN_ERROR.
                if (code in 500..599) {
                    return Result.failure(ErrorCode2.SERVER_ERROR)
                }
            }
            return Result.failure(ErrorCode2.UNKNOWN_ERROR)
        }
    }

    suspend fun getUpdateInfo(request: SoftwareRequest): Result<SoftwareUpdateResponse> {
        val tag = UpdateInfoRepository::class.java.name

        // Follows the same token, request and error mapping sequence as getSecurityUpdateInfo;
        // only the endpoint call, the response type and the empty-body code differ.
        Logger2.logEntry(tag, "getUpdateInfo()")
        // Fetch a valid token for the device info API
        val tokenOrError = deviceInfoClient.fetchValidToken(ApiEndpoint.DEVICE_INFO_API)
        val tokenInfo = tokenOrError.getOrNull()
        if (tokenOrError.isFailure) {
            Logger2.logWarning(tag, "getUpdateInfo", "Network Error")
            return Result.failure(tokenOrError.exceptionOrNull()!!)
        }
        val validToken = tokenInfo!!.token

        try {
            val bearerToken = "Bearer $validToken"
            val apiResponse = apiService.getUpdateInfo(request, bearerToken, "application/json")
            val responseBody = apiResponse.raw()
            if (responseBody.isSuccessful) {
                Logger2.logInfo(tag, "getUpdateInfo", "Success: ${apiResponse.body()}")
                // An empty 2xx body becomes UPDATE_INFO_EMPTY.
                val updateResponse = apiResponse.body() as SoftwareUpdateResponse?
                    ?: return Result.failure(ErrorCode2.UPDATE_INFO_EMPTY)
                return Result.success(updateResponse)
            }
            Logger2.logWarning(tag, "getUpdateInfo", "Error: ${responseBody.message} Code: ${responseBody.code}")
            return Result.failure(ErrorCode2.UNKNOWN_ERROR)
        } catch (e: Exception) {
            Logger2.logException(tag, "getUpdateInfo", "request failed", e)
            if (e is HttpException) {
                val code = e.code()
                Logger2.logWarning(tag, "getUpdateInfo", "request failed with code: $code")
                // Same 500 to 599 bound as the other methods; any code outside it falls through to
                // UNKNOWN_ERROR.
                if (code in 500..599) {
                    return Result.failure(ErrorCode2.SERVER_ERROR)
                }
            }
            return Result.failure(ErrorCode2.UNKNOWN_ERROR)
        }
    }

    /**
     * Unlike the other two methods, this one also checks a field inside the body before counting
     * the response as a success.
     */
    suspend fun getModelInfo(request: ModelInfoRequest): Result<ModelInfo2> {
        val tag = UpdateInfoRepository::class.java.name

        Logger2.logEntry(tag, "getModelInfo()")
        // Fetch a valid token for the device info API
        val tokenOrError = deviceInfoClient.fetchValidToken(ApiEndpoint.DEVICE_INFO_API)
        val tokenInfo = tokenOrError.getOrNull()
        if (tokenOrError.isFailure) {
            Logger2.logWarning(tag, "getModelInfo", "Network Error")
            return Result.failure(tokenOrError.exceptionOrNull()!!)
        }
        val validToken = tokenInfo!!.token

        try {
            val bearerToken = "Bearer $validToken"
            val apiResponse = apiService.getModelInfo(request, bearerToken, "application/json")
            val responseBody = apiResponse.raw()
            if (responseBody.isSuccessful) {
                // The log line is written before resultCode is checked, so rejected bodies are
                // still logged as Success.
                Logger2.logInfo(tag, "getModelInfo", "Success: ${apiResponse.body()}")
                // Only a result code of 0 counts as a valid model info
                val modelInfo = (apiResponse.body() as ModelInfo2?)
                    ?.takeIf { it.resultCode == 0 }
                    ?: return Result.failure(ErrorCode2.MODEL_INFO_EMPTY)
                // A 200 response whose resultCode is 3 is treated the same as a missing body and
                // yields MODEL_INFO_EMPTY, so reaching this line means resultCode was 0.
                return Result.success(modelInfo)
            }
            Logger2.logWarning(tag, "getModelInfo", "Error: ${responseBody.message} Code: ${responseBody.code}")
            return Result.failure(ErrorCode2.UNKNOWN_ERROR)
        } catch (e: Exception) {
            Logger2.logException(tag, "getModelInfo", "request failed", e)
            if (e is HttpException) {
                val code = e.code()
                Logger2.logWarning(tag, "getModelInfo", "request failed with code: $code")
                if (code in 500..599) {
                    return Result.failure(ErrorCode2.SERVER_ERROR)
                }
            }
            // Every error path in this class ends in one of four ErrorCode2 values or the token
            // provider's exception; no exception is rethrown.
            return Result.failure(ErrorCode2.UNKNOWN_ERROR)
        }
    }
}
