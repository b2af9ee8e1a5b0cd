/*
 * Runs one diagnostics test in one of two modes picked by kind: software update (build date) or
 * security update (security patch date). runTest resets lastResult, attaches a JSON count of days
 * since the relevant date, then launches a ResumableTask2 coroutine and returns without waiting.
 * The suspend status methods build a request from device properties, call UpdateInfoRepository,
 * attach the raw response and store its first item in lastResult. The companion keeps the latest
 * instance of each mode and reads the dates from system properties.
 */
package unnamed

import android.content.Context

import com.syneto.piceaconnector.enterprise.R

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * kind is fixed at construction and steers both the setup in init and the branch taken in runTest.
 */
class OsUpdateTest(context: Context, session: DiagnosticsSession?, val kind: Int) : BaseTestCase(context, session) {
    /**
     * Cleared at the start of every runTest. Set by either status method only on a successful
     * response: the first entry as an attachment, or null when the list is empty. A failed request
     * leaves it untouched.
     */
    var lastResult: TestCaseData? = null

    init {
        // Only kind 1 gets the software setup; 0 and every other value get the security setup.
        // Each branch overwrites its companion slot, so a newer instance of the same mode replaces
        // the older one.
        when (this.kind) {
            1 -> {
                softwareInstance = this
                logTag = "SoftwareUpdateTest"
                testCaseType = TestCaseType.TC_SOFTWARE_UPDATES
                argument = context.getString(R.string.tc_software_updates_name)
                subject = context.getString(R.string.tc_software_updates_description)
                // Only the software mode declares a required permission; the security mode leaves
                // requiredPermissions at its inherited value.
                requiredPermissions = arrayOf("android.permission.READ_PHONE_STATE")
                super.createStatus()
            }
            else -> {
                securityInstance = this
                logTag = "SecurityUpdateTest"
                testCaseType = TestCaseType.TC_SECURITY_UPDATE
                argument = context.getString(R.string.tc_security_update_name)
                subject = context.getString(R.string.tc_security_update_description)
                super.createStatus()
            }
        }
    }

    override fun getTestClass(): Class<*>? = null
    override fun isSupported(): Boolean = true

    @Throws(JSONException::class)
    override fun runTest(context: Context) {
        val assetType = ResultType.RESULT_JSON

        // Any non-zero kind measures from the build date; only kind 0 measures from the security
        // patch date.
        if (this.kind != 0) {
            this.lastResult = null
            Logger2.d(this.logTag, "run()", "Start '$argument' for device")
            testCaseStarted2()
            val buildDate = getBuildDate()
            // 86400000 ms per day
            val daysSince = Math.abs(buildDate.time - Date(System.currentTimeMillis()).time) / 86400000L
            val jSONObject = JSONObject()
            jSONObject.put("days_since_update", daysSince)
            // The days attachment is added before the coroutine starts, so it is already in the
            // results when the task runs.
            addResult(AttachmentFactory.createFromJson(assetType, jSONObject))
            // Runs on Dispatchers.Default with task argument 17; runTest returns right away, so
            // nothing after this waits for the task.
            @Suppress("UNCHECKED_CAST")
            CoroutineScopeUtils.scopeOf(Dispatchers.Default).launch(
                block = ResumableTask2(this, null, 17) as suspend CoroutineScope.() -> Unit
            )
            return
        }

        // A null local is used to clear lastResult before the run starts.
        val scope = null
        this.lastResult = scope
        Logger2.d(this.logTag, "run()", "Start '$argument' for device")
        testCaseStarted2()
        val securityPatchDate = getSecurityPatchDate()

        // If the patch property is missing or unparsable, no days attachment is added, but the
        // background task below is still launched.
        if (securityPatchDate != null) {
            Logger2.d(this.logTag, "addDaysSinceLastUpdate()", "securityPatchDate: $securityPatchDate")
            val now = Date(System.currentTimeMillis())
            // 86400000 ms per day
            val differenceInDays = Math.abs(securityPatchDate.time - now.time) / 86400000L
            Logger2.d(this.logTag, "addDaysSinceLastUpdate()", "differenceDays: $differenceInDays")
            val jSONObject = JSONObject()
            // A JSONException here is swallowed, so the attachment can carry an empty object.
            try {
                jSONObject.put("days_since_update", differenceInDays)
            } catch (e: JSONException) {
            }
            addResult(AttachmentFactory.createFromJson(assetType, jSONObject))
        }
        val coroutineScope = CoroutineScopeUtils.scopeOf(Dispatchers.Default)
        // Same launch as the non-zero branch, but with task argument 16.
        @Suppress("UNCHECKED_CAST")
        coroutineScope.launch(block = ResumableTask2(this, null, 16) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Every path returns UNKNOWN except a successful response with status code 0. A null session
     * returns at once, before any request is built.
     */
    suspend fun getSecurityUpdateStatus(session: DiagnosticsSession?): NetworkAvailability {
        if (session == null) return NetworkAvailability.UNKNOWN

        val variant = AppInfo.flavor ?: ""
        // A null flavor counts as an empty string, so only an exact "enterprise" skips the
        // request.
        if (variant == "enterprise") {
            Logger2.d(
                this.logTag,
                "getSecurityUpdateStatus()",
                "Enterprise > Skipping test and will delegate it to PiceaService to test it."
            )
            return NetworkAvailability.UNKNOWN
        }

        val security = getSecurityPatchDate()

        // The patch date is parsed from a day-only string, so its time part formats as midnight,
        // giving a string that ends in T00:00:00. A null date or a formatting error gives null.
        val patchDate = security?.let {
            try {
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(it)
            } catch (e: Exception) {
                null
            }
        }

        val fixPatchDate: String? = patchDate

        val manufacturer = DeviceInfo.getManufacturer()
        val model = android.os.Build.MODEL
        val hWVersion = android.os.Build.HARDWARE

        val deviceInfoBody = DeviceInfoBody(
            fixPatchDate,
            manufacturer,
            model,
            hWVersion
        )

        val patchBody = PatchDateBody(DeviceInfoUtils.osVersion)
        val profileBody = ProfileBody(Locale.getDefault().country)

        val securityRequest = SecurityRequest(deviceInfoBody, patchBody, profileBody)
        val appContext = this.context.applicationContext
        // Dependencies are resolved again on every call. The casts expect these exact types; any
        // other type throws ClassCastException.
        val component = EntryPointHelper.get(appContext, DeviceInfoEntryPoint::class.java) as AppComponentImpl
        val tokenProvider = component.tokenProvider()
        val deviceInfoApi = component.deviceInfoApiProvider.get() as DeviceInfoApi
        val repository = UpdateInfoRepository(tokenProvider, deviceInfoApi)
        val result = repository.getSecurityUpdateInfo(securityRequest)

        // Both failure kinds return UNKNOWN; the only difference is the logged message. The token
        // case is matched by equality with ErrorCode2.tokenUnavailable.
        return if (result.isFailure)
            if (result.exceptionOrNull() == ErrorCode2.tokenUnavailable) {
                Logger2.warn(this.logTag, "getSecurityUpdateStatus()", "Could not fetch new Device Info API token > Skipping test.")
                NetworkAvailability.UNKNOWN
            } else {
                Logger2.warn(this.logTag, "getSecurityUpdateStatus()", "Request not successful: ${result.exceptionOrNull()}")
                NetworkAvailability.UNKNOWN
            }
        else {
            val response = result.getOrNull() as SecurityResponse
            val json = JsonUtil.toJson(response)
            // The whole response is attached before its status code is checked, so a rejected
            // response is still recorded.
            addResult(AttachmentFactory.createFromJson(ResultType.RESULT_JSON, json))

            if (response.statusCode == 0) {
                val items = response.items
                // The items go through Gson into a JSONArray so the first entry can be taken as a
                // JSONObject. optJSONObject gives null if that entry is not an object.
                val itemsJson = JsonUtil.gson.toJson(items)
                val dataArray = JSONArray(itemsJson)
                val data = if (dataArray.length() > 0) {
                    val optJSONObject = dataArray.optJSONObject(0)
                    AttachmentFactory.createFromJson(ResultType.RESULT_JSON, optJSONObject)
                } else {
                    null
                }
                this.lastResult = data
                if (response.updateAvailable) NetworkAvailability.AVAILABLE else NetworkAvailability.UNAVAILABLE
            } else {
                Logger2.warn(this.logTag, "getSecurityUpdateStatus()", "Failed to get security update info. Response status code: ${response.statusCode}")
                NetworkAvailability.UNKNOWN
            }
        }
    }

    /**
     * Unlike the security check, this needs no session. Its result depends only on the flavor,
     * device properties and the API response.
     */
    suspend fun getSoftwareUpdateStatus(): NetworkAvailability {
        val variant = AppInfo.flavor ?: ""

        if (variant == "enterprise") {
            Logger2.d(
                this.logTag,
                "getSoftwareUpdateStatus()",
                "Enterprise > Skipping test and will delegate it to PiceaService to test it."
            )
            return NetworkAvailability.UNKNOWN
        }

        val buildDate = getBuildDate()
        // If formatting fails, currentVersion is null and is still sent in the request.
        val currentVersion = try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(buildDate)
        } catch (e: Exception) {
            null
        }

        val manufacturer = DeviceInfo.getManufacturer()
        val model = android.os.Build.MODEL
        val hWVersion = android.os.Build.HARDWARE
        val deviceId = DeviceInfo.deviceId()
        val softwareDeviceInfo = SoftwareDeviceInfo(
            currentVersion,
            manufacturer,
            model,
            hWVersion,
            deviceId
        )

        val softwarePatchBody = SoftwarePatchBody(DeviceInfoUtils.osVersion)

        val modelInfo = ModelInfo(Locale.getDefault().country)

        val requestBody = SoftwareRequest(softwareDeviceInfo, softwarePatchBody, modelInfo)
        val appContext = this.context.applicationContext
        val component = EntryPointHelper.get(appContext, DeviceInfoEntryPoint::class.java) as AppComponentImpl
        val tokenProvider = component.tokenProvider()
        val deviceInfoApi = component.deviceInfoApiProvider.get() as DeviceInfoApi
        val repository = UpdateInfoRepository(tokenProvider, deviceInfoApi)
        val result = repository.getUpdateInfo(requestBody)

        // Every failure returns UNKNOWN; only the token case also logs a warning.
        return if (result.isFailure) {
            if (result.exceptionOrNull() == ErrorCode2.tokenUnavailable) {
                Logger2.warn(
                    this.logTag,
                    "getSoftwareUpdateStatus()",
                    "Could not fetch new Device Info API token > Skipping test."
                )
            }
            NetworkAvailability.UNKNOWN
        } else {
            Logger2.d(
                this.logTag,
                "getSoftwareUpdateStatus()",
                "API response: $result"
            )

            val sur = result.getOrNull() as SoftwareUpdateResponse
            val json = JsonUtil.toJson(sur)
            addResult(AttachmentFactory.createFromJson(ResultType.RESULT_JSON, json))

            // Status 0 and 1100 are both accepted. Any other status returns UNKNOWN and leaves
            // lastResult unchanged.
            if (sur.status == 0 || sur.status == 1100) {
                val itemsJson = JsonUtil.gson.toJson(sur.versions)
                val dataArray = JSONArray(itemsJson)

                // The versions are handled like the security items: serialized, parsed, and the
                // first object kept, or null when the list is empty.
                val scope = if (dataArray.length() > 0) {
                    val data = dataArray.optJSONObject(0)
                    AttachmentFactory.createFromJson(ResultType.RESULT_JSON, data)
                } else {
                    null
                }
                this.lastResult = scope

                if (sur.updateAvailable) NetworkAvailability.AVAILABLE else NetworkAvailability.UNAVAILABLE
            } else {
                NetworkAvailability.UNKNOWN
            }
        }
    }

    companion object {
        /**
         * Assigned in init. They hold the most recently constructed instance of each mode, not
         * necessarily one that has run.
         */
        var securityInstance: OsUpdateTest? = null
        var softwareInstance: OsUpdateTest? = null

        /**
         * Each category call receives the value returned by the previous call, so the final value
         * depends on all six lookups in this order. The value is in seconds and is scaled to
         * milliseconds: 86,400 becomes 86,400,000. If it stays 0, the result is the Unix epoch.
         */
        fun getBuildDate(): Date {
            var dateInSeconds: Long = 0L
            val categories = arrayOf("ro", "ro.huawei", "ro.system", "ro.vendor", "ro.bootimage", "ro.odm")
            for (category in categories) {
                dateInSeconds = SystemPropertyReader.getBuildDate(dateInSeconds, category)
            }
            return Date(dateInSeconds * 1000L)
        }

        /**
         * Returns null when the property is empty or does not parse with the yyyy-MM-dd pattern,
         * so callers must handle a missing date.
         */
        fun getSecurityPatchDate(): Date? {
            val simpleSystemProperty = SystemPropertyReader.get("ro.build.version.security_patch")

            return if (simpleSystemProperty.length > 0) {
                try {
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    simpleDateFormat.parse(simpleSystemProperty)
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }
        }
    }
}
