package unnamed

/**
 * Gives a valid bearer token for a backend API. The token service's credentials are not part of
 * this build, so every request is refused with ErrorCode2.tokenUnavailable; no token is made up.
 */
class TokenProvider {
    /** Returns the token for the endpoint, or the failure that keeps the call from being sent. */
    fun fetchValidToken(endpoint: ApiEndpoint): Result<TokenInfo> = Result.failure(ErrorCode2.tokenUnavailable)
}
