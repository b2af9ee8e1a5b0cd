package unnamed

import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import retrofit2.Response

/**
 * The battery grading service's HTTP call: posts a grade request as JSON with the bearer token and
 * gives the answer as a Retrofit Response whose body is the grade when the status is 2xx. The
 * address is the setting enterprise.batteryGradeUrl (by default this machine, where
 * stubs/battery_grade_server.py stands in for the service).
 */
class BatteryGradeApi(private val url: String = System.getProperty("enterprise.batteryGradeUrl", DEFAULT_URL)) {
    private val client = OkHttpClient()

    /** Sends the request on the IO dispatcher; a failed connection throws. */
    suspend fun fetchBatteryGrade(request: BatteryGradeRequest, bearerToken: String, accept: String): Response<BatteryGradeResult> =
        withContext(Dispatchers.IO) {
            val call = Request.Builder().url(url)
                .header("Authorization", bearerToken)
                .header("Accept", accept)
                .post(Gson().toJson(request).toRequestBody("application/json".toMediaType()))
                .build()
            client.newCall(call).execute().use { raw ->
                val text = raw.body?.string().orEmpty()
                if (raw.isSuccessful) {
                    Response.success(if (text.isEmpty()) null else BatteryGradeResult(JSONObject(text)), raw)
                } else {
                    Response.error(text.toResponseBody(raw.body?.contentType()), raw)
                }
            }
        }

    companion object {
        const val DEFAULT_URL = "http://127.0.0.1:8766/battery/grade"
    }
}
