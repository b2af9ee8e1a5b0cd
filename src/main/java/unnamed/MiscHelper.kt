/*
 * Gathers unrelated helpers in one class. The companion encodes protocol lists, picks a camera
 * request type from a stream spec, builds a language tag and resolves localized JSON strings. The
 * instance implements several interfaces: view model creation, database wrapping, stack trace
 * trimming, profile-installer logging and entity id lookup. Localization runs from
 * parseLocalizedValue into getLocalizedString, which calls getLanguageTag for the device-language
 * fallback. getEntityId depends on entityType, and getDatabase fills AppDatabase.instance lazily
 * under a class lock.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.util.Log
import android.util.Size
import java.io.EOFException
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import com.syneto.helpermodule.database.model.LayoutInfoEntity
import com.syneto.helpermodule.database.model.onlineConfig.LicenseConfigCredentialsEntity
import com.syneto.helpermodule.database.model.onlineConfig.LicenseConfigurationEntity

/**
 * entityType chooses the class getEntityId casts to: 9 and 10 select specific entity types, and
 * any other value selects the license configuration type.
 */
class MiscHelper(val entityType: Int) : Transformer, EntityFactory, StackTraceTrimmer, ProfileInstallDiagnostics, Enabled, EntityIdProvider {

    /**
     * Ignores owner and fixes entityType at 4, so getEntityId takes its license configuration
     * branch.
     */
    constructor(owner: FactoryOwner) : this(4)

    companion object {
        @Volatile
        @JvmField
        var instance: MiscHelper? = null

        // Writes each surviving name as one length byte followed by its UTF-8 bytes, so a
        // two-character name gives byte 2 and then its two bytes; the length is the character
        // count and only its low 8 bits are written.
        @JvmStatic
        @Throws(EOFException::class)
        fun encodeStringList(con: List<*>): ByteArray {
            val buffer = Body()
            for (s in filterProtocolValues(con)) {
                buffer.writeByte(s.length)
                buffer.writeUtf8(s)
            }
            return buffer.readByteArray(buffer.size)
        }

        /** Drops HTTP/1.0 entries and returns the names of the remaining protocols. */
        @JvmStatic
        fun filterProtocolValues(con: List<*>): ArrayList<String> {
            // An empty list gives an empty result; a remaining element that isn't an HttpProtocol
            // throws ClassCastException at the cast.
            return con
                .filter { it != HttpProtocol.HTTP_1_0 }
                .mapTo(ArrayList()) { (it as HttpProtocol).protocolName }
        }

        /**
         * Builds a stream based request for the stream types that support it (some only from API 35),
         * a bitmap based request for the default type, and fails for anything else.
         */
        @JvmStatic
        fun createRequest(
            format: Int,
            streamSpec: DgsHolder = DgsHolder.DEFAULT,
            state: RequestState? = null,
            size: MirrorMode,
            targetOverrides: RequestInterceptor? = null,
            targetRotationOverrides: RequestTransformer? = null,
            surfaceSize: Size,
            cameraId: String
        ): CameraConfig? {
            // PRIMARY and SECONDARY streams qualify on any API level, but the NEW_ variants only
            // when SDK_INT is at least 35. On API 34 a NEW_ stream is not DEFAULT either, so it
            // reaches the failing branch.
            return if ((streamSpec == DgsHolder.PRIMARY_STREAM || streamSpec == DgsHolder.SECONDARY_STREAM) ||
                ((streamSpec == DgsHolder.NEW_PRIMARY_STREAM || streamSpec == DgsHolder.NEW_SECONDARY_STREAM) &&
                        Build.VERSION.SDK_INT >= 35)
            ) {
                StreamRequest(
                    surfaceSize, format, cameraId, streamSpec, size, state, targetOverrides,
                    targetRotationOverrides, emptyList()
                )
            } else if (streamSpec == DgsHolder.DEFAULT) {
                // Takes the same arguments as the stream request except streamSpec.
                BitmapRequest(
                    surfaceSize,
                    format,
                    cameraId,
                    size,
                    state,
                    targetOverrides,
                    targetRotationOverrides,
                    emptyList()
                )
            } else {
                AudioLogger.throwIllegalState("Check failed.")
                null
            }
        }

        // Adds a region suffix for the listed languages. For example, pt in Brazil becomes pt-br
        // and any other Portuguese becomes pt-pt; nl gets -be only in Belgium; unlisted languages
        // such as en stay bare.
        @JvmStatic
        fun getLanguageTag(): String {
            val language = Locale.getDefault().language
            val modifiedLanguage = when (language) {
                "cs" -> language.plus("-cz")
                "nb" -> language.plus("-no")
                "nl" -> if (Locale.getDefault().country.equals("be", ignoreCase = true)) language.plus("-be") else language
                "pl" -> language.plus("-pl")
                "pt" -> if (Locale.getDefault().country.equals("br", ignoreCase = true)) {
                    language.plus("-br")
                } else {
                    language.plus("-pt")
                }
                "ru" -> language.plus("-ru")
                "sk" -> language.plus("-sk")
                "sv" -> language.plus("-se")
                "tr" -> language.plus("-tr")
                else -> language
            }
            val locale = Locale.ENGLISH
            return LocaleCase.convert(locale, modifiedLanguage, locale)
        }

        // One pass keeps the default entry's value as the fallback, with a later default replacing
        // an earlier one. It also keeps, by locale, non-default entries matching currentLocale or
        // the device tag. With entries for de and fr, currentLocale de and device fr, the de value
        // is returned.
        @JvmStatic
        @Throws(JSONException::class)
        fun getLocalizedString(color_select: JSONArray, currentLocale: String, key: String): String {
            val deviceLanguage = getLanguageTag()
            val values = mutableMapOf<String, String>()
            var defaultValue: String? = null

            for (i in 0 until color_select.length()) {
                // Elements that are not objects are skipped instead of failing.
                val item = color_select.optJSONObject(i) ?: continue

                val value = item.optString(key)
                val locale = item.optString("locale")

                // A default entry is never stored in values, even when its locale matches.
                if (item.optBoolean("default")) {
                    defaultValue = value
                } else if (locale == currentLocale || locale == deviceLanguage) {
                    values[locale] = value
                }
            }

            // Throws even when a locale match exists, so every array must contain a default entry.
            if (defaultValue == null) {
                throw JSONException("Default value is missing")
            }
            return if(values.containsKey(currentLocale)){
                values[currentLocale]!!
            }
            else if(values.containsKey(deviceLanguage)){
                values[deviceLanguage]!!
            }
            else{
                defaultValue
            }
        }

        // Strings pass through unchanged and arrays go through locale selection. Anything else,
        // including null, throws JSONException.
        @JvmStatic
        @Throws(JSONException::class)
        fun parseLocalizedValue(currentLocale: String, key: String, jsonValue: Any?): String {
            return when (jsonValue) {
                is String -> jsonValue
                is JSONArray -> getLocalizedString(jsonValue, currentLocale, key)
                else -> throw JSONException("Value is not string or array")
            }
        }

    }

    /**
     * Passes the element's jClass to createForType, which ignores both arguments and returns a new
     * EmptyViewModel through createEmpty.
     */
    override fun createForClass(c: JsonElement, g: LinkedMapCopy): ViewModelBase {
        return this.createForType(c.jClass, g)
    }

    /**
     * Copies context, name and factory by name and passes mode and flags by position.
     */
    override fun transform(db: OpenHelperConfig): OpenHelper {
        return RoomDatabaseWrapper(
            context = db.context,
            name = db.name,
            factory = db.factory,
            db.mode,
            db.flags,
        )
    }

    /**
     * Traces over 1024 frames become the first 512 plus the last 512, with the middle dropped. For
     * example, 2000 frames keep indices 0 to 511 and 1488 to 1999. Traces of 1024 frames or fewer
     * come back as the same array.
     */
    override fun trimStackTrace(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
        if (elements.size > 1024) {
            val trimmed = arrayOfNulls<StackTraceElement>(1024)
            elements.copyInto(trimmed, endIndex = 512)
            elements.copyInto(
                trimmed,
                destinationOffset = 512,
                startIndex = elements.size - 512,
                endIndex = elements.size
            )
            return trimmed
        }
        // else, return the original
        return elements
    }


    override fun createEmpty(c1: Class<*>): ViewModelBase {
        return EmptyViewModel()
    }

    /**
     * Delegates the answer entirely to PermissionManager.
     */
    override fun isEnabled(): Boolean {
        return PermissionManager.isEnabled()
    }

    override fun createForType(c1: Class<*>, g: LinkedMapCopy): ViewModelBase {
        return createEmpty(c1)
    }

    override fun logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Code 9 and codes outside 1 to 11 map to an empty message.
     */
    override fun logResultCode(resultCode: Int, profileSaverError: Any?) {
        val resultCodeString = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only codes 6, 7 and 8 log at error level with the cause attached. That cause is cast to
        // Throwable, so any other non-null type throws ClassCastException.
        if (resultCode == 6 ||
            resultCode == 7 ||
            resultCode == 8
        ) {
            Log.e("ProfileInstaller", resultCodeString, profileSaverError as Throwable?)
        } else {
            Log.d("ProfileInstaller", resultCodeString)
        }
    }

    /**
     * Casts without checking, so an entity that doesn't match entityType throws
     * ClassCastException.
     */
    override fun getEntityId(entity: Any): Long {
        return when (entityType) {
            9 -> (entity as LayoutInfoEntity).getDatabaseId()
            10 -> (entity as LicenseConfigCredentialsEntity).getDatabaseId()
            else -> (entity as LicenseConfigurationEntity).getDatabaseId()
        }
    }

    /**
     * Awaits the token task and then the id task, one after the other. If either fails, it is
     * logged and becomes an empty string, so one failure does not stop the other fetch.
     */
    suspend fun fetchSessionIds(h: ProfileInstallerContext): ResultKey {
        var token = ""
        token = try {
            BrandLists.awaitTask((h as FirebaseInstallationsRef).getTokenTask()).token
        } catch (e: java.lang.Exception) {
            Log.w(
                "FirebaseSessions",
                "Error getting authentication token.",
                e
            )
            ""
        }

        var installationId = ""
        installationId = try {
            // A null id is also turned into an empty string.
            BrandLists.awaitTask((h as FirebaseInstallationsRef).getIdTask())
                ?: ""
        } catch (e: java.lang.Exception) {
            Log.w("FirebaseSessions", "Error getting Firebase installation id .", e)
            ""
        }

        return ResultKey(sessionId = installationId, token = token)
    }

        /**
         * Uses double-checked locking. The unlocked read skips the lock once the database exists,
         * and the second read inside the lock stops two threads that both saw null from each
         * creating a database.
         */
        fun getDatabase(context: Context): AppDatabase {

            // if the INSTANCE is not null, then return it,
            // if it is, then create the database
            val current = AppDatabase.instance
            if (current == null) {
                return synchronized(MiscHelper::class.java) {
                    var inst = AppDatabase.instance
                    if (inst == null) {
                        inst = AppDatabase(context, 4)
                        AppDatabase.instance = inst
                    }
                    inst
                }
            }
            return current
        }


    }
