package unnamed

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit

/** Update requests without a token: the token provider's refusal comes back unchanged and nothing is sent. */
@RunWith(RobolectricTestRunner::class)
class UpdateInfoRepositoryTest {
    @Test
    fun refusedTokenFailsEveryRequestBeforeSending() = runBlocking {
        // No converter is set: a request that got as far as Retrofit would fail with UNKNOWN_ERROR.
        val api = Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(DeviceInfoApi::class.java)
        val repository = UpdateInfoRepository(TokenProvider(), api)
        assertSame(ErrorCode2.tokenUnavailable, repository.getUpdateInfo(SoftwareRequest(null, null, null)).exceptionOrNull())
        assertSame(ErrorCode2.tokenUnavailable, repository.getSecurityUpdateInfo(SecurityRequest(null, null, null)).exceptionOrNull())
    }
}
