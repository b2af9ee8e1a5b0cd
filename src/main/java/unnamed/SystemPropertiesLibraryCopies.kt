/*
 * Members moved out of SystemProperties.kt, every line kept: the abstract callback base (offsets,
 * edges, thresholds, onError/resolve/onOutcome) that library classes such as CertChainCleaner and
 * HideSnackbarTask extend, and static copies of library helpers (colours and styles, NavUtils,
 * Camera2/CameraX quirks, NAL unit splitting, flows, OkHttp headers, Firebase components, math
 * and range helpers, device flags). Nothing on a job path calls them. Not built (not listed in the
 * kotlin plugin's sourceDirs).
 */
package unnamed

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.os.Build
import android.os.Debug
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Range
import android.view.View
import android.view.ViewGroup
import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk
import androidx.coordinatorlayout.widget.CoordinatorLayout
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileReader
import java.io.IOException
import java.math.RoundingMode
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.Scanner
import kotlin.coroutines.coroutineContext

/**
 * Subclasses supply the offsets, edges and thresholds. onStart and onStop do nothing unless
 * overridden.
 */
abstract class SystemPropertiesLibraryCopies : Callback {

    override fun onStart() {
    }

    override fun onStop() {
    }

    abstract fun getMinOffset(): Int

    abstract fun getMaxOffset(): Int

    abstract fun getExpandedOffset(): Int

    abstract fun getHiddenOffset(): Int

    abstract fun getViewEdge(view: View): Int

    abstract fun getParentEdge(parent: CoordinatorLayout): Int

    abstract fun getSheetEdge(): Int

    abstract fun isSwipeSignificant(velocity: Float): Boolean

    abstract fun isReleasedCloseToEdge(view: View): Boolean

    abstract fun getMargin(params: ViewGroup.MarginLayoutParams): Int

    abstract fun shouldHide(velocityX: Float, velocityY: Float): Boolean

    abstract fun calculateSlideOffset(position: Int): Float

    abstract fun onError(error: Throwable)

    abstract fun resolve(host: String, candidates: List<*>): List<*>

    abstract fun onOutcome(outcome: Outcome)

    abstract fun isPastThreshold(view: View, velocity: Float): Boolean

    abstract fun updateMargins(params: ViewGroup.MarginLayoutParams, margin: Int, offset: Int)

    companion object {
        // Lowercase digits indexed by nibble value 0..15.
        @JvmField
        val HEX_DIGITS = charArrayOf(
            '0',
            '1',
            '2',
            '3',
            '4',
            '5',
            '6',
            '7',
            '8',
            '9',
            'a',
            'b',
            'c',
            'd',
            'e',
            'f'
        )

        // Used by toHexString, with the same lowercase order as HEX_DIGITS.
        @JvmField
        val HEX_DIGITS_COPY = charArrayOf(
            '0',
            '1',
            '2',
            '3',
            '4',
            '5',
            '6',
            '7',
            '8',
            '9',
            'a',
            'b',
            'c',
            'd',
            'e',
            'f'
        )

        @JvmField
        val providerSupplier = ProviderSupplier(1)

        @JvmField
        val EMPTY_ARRAY = arrayOf<TypeSerializer>()

        // Relative luminance of an RGB color (WCAG weights).
        @JvmStatic
        fun relativeLuminance(color: Int): Float {
            val red = linearizeChannel((color shr 16 and 0xff) / 255.0f) * 0.2126f
            val green = linearizeChannel((color shr 8 and 0xff) / 255.0f) * 0.7152f + red
            return linearizeChannel((color and 0xff) / 255.0f) * 0.0722f + green
        }

        @JvmStatic
        fun getColorStateListFromAttributes(
            context: Context,
            attributes: StyledAttributes,
            index: Int
        ): ColorStateList? {
            val typedArray = attributes.typedArray as TypedArray
            if (typedArray.hasValue(index)) {
                val resourceId = typedArray.getResourceId(index, 0)
                if (resourceId != 0) {
                    val list = ColorResources.getColorStateList(context, resourceId)
                    if (list != null) {
                        return list
                    }
                }
            }
            return attributes.getColorStateList(index)
        }

        @JvmStatic
        fun getColorStateList(context: Context, array: TypedArray, index: Int): ColorStateList? {
            if (array.hasValue(index)) {
                val resourceId = array.getResourceId(index, 0)
                if (resourceId != 0) {
                    val list = ColorResources.getColorStateList(context, resourceId)
                    if (list != null) {
                        return list
                    }
                }
            }
            return array.getColorStateList(index)
        }

        @JvmStatic
        fun linearizeChannel(channel: Float): Float {
            if (channel <= 0.03928f) {
                return channel / 12.92f
            }
            return Math.pow((channel + 0.055) / 1.055, 2.4).toFloat()
        }

        // Bit 1: emulator, bit 2: rooted, bit 4: debugger attached.
        @JvmStatic
        fun getDeviceFlags(): Int {
            var flags = if (isEmulator()) 1 else 0
            if (isRooted()) {
                flags = flags or 2
            }
            if (!Debug.isDebuggerConnected() && !Debug.waitingForDebugger()) {
                return flags
            }
            return flags or 4
        }

        @JvmStatic
        fun getIntProperty(key: String): Int {
            return try {
                val propertiesClass = SystemPropertiesReflection.propertiesClass
                var result: Any? = null
                if (propertiesClass != null) {
                    val method = propertiesClass.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
                    if (method != null) {
                        result = method.invoke(null, key, 1)
                    }
                }
                result as Int
            } catch (e: Exception) {
                1
            }
        }

        @JvmStatic
        fun getBackgroundStyle(type: BackgroundType?): BackgroundStyle? {
            val index = if (type == null) -1 else StyleMappings.backgroundTypes[type.ordinal]
            if (index != 1) {
                if (index != 2) {
                    return null
                }
                return StyleDefaults.secondaryBackground
            }
            return StyleDefaults.primaryBackground
        }

        @JvmStatic
        fun getParentActivityIntent(activity: BaseActivity): Intent? {
            val parentIntent = activity.parentActivityIntent
            if (parentIntent != null) {
                return parentIntent
            }
            val parentName: String? = try {
                getParentActivityName(activity, activity.componentName)
            } catch (e: PackageManager.NameNotFoundException) {
                throw IllegalArgumentException(e)
            }
            if (parentName == null) {
                return null
            }
            // A parent with no parent of its own is treated as a task root and gets a
            // MAIN/LAUNCHER intent.
            val target = ComponentName(activity, parentName)
            return try {
                if (getParentActivityName(activity, target) == null) {
                    Intent.makeMainActivity(target)
                } else {
                    Intent().setComponent(target)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '$parentName' in manifest")
                null
            }
        }

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun getParentIntent(activity: BaseActivity, component: ComponentName): Intent? {
            val parentName = getParentActivityName(activity, component) ?: return null
            val target = ComponentName(component.packageName, parentName)
            if (getParentActivityName(activity, target) == null) {
                return Intent.makeMainActivity(target)
            }
            return Intent().setComponent(target)
        }

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun getParentActivityName(context: Context, component: ComponentName): String? {
            // A null manifest parentActivityName falls back to the meta-data entry. The flag value
            // passed to getActivityInfo depends on the API level.
            val packageManager = context.packageManager
            val sdk = Build.VERSION.SDK_INT
            val activityInfo: ActivityInfo = packageManager.getActivityInfo(
                component,
                if (sdk >= 29) 269222528 else if (sdk >= 24) 787072 else 640
            )
            val parentActivityName = activityInfo.parentActivityName
            if (parentActivityName != null) {
                return parentActivityName
            }
            val metaData = activityInfo.metaData ?: return null
            val parentName = metaData.getString("android.support.PARENT_ACTIVITY") ?: return null
            // A leading dot means the name is relative to the application package.
            if (parentName[0] == '.') {
                return context.packageName + parentName
            }
            return parentName
        }

        @JvmStatic
        fun getIdentifier(context: Context, name: String, type: String): Int {
            val resources = context.resources
            val icon = context.applicationContext.applicationInfo.icon
            val resourcePackageName: String = if (icon > 0) {
                try {
                    var packageName = context.resources.getResourcePackageName(icon)
                    if ("android" == packageName) {
                        packageName = context.packageName
                    }
                    packageName
                } catch (e: Resources.NotFoundException) {
                    context.packageName
                }
            } else {
                context.packageName
            }
            return resources.getIdentifier(name, type, resourcePackageName)
        }

        @JvmStatic
        fun getCornerStyle(type: CornerType?): CornerStyle? {
            val value = when (if (type == null) -1 else StyleMappings.cornerTypes[type.ordinal]) {
                1 -> StyleDefaults.smallCorner
                2 -> StyleDefaults.mediumCorner
                3 -> StyleDefaults.largeCorner
                else -> return null
            }
            return CornerStyle(value)
        }

        @JvmStatic
        fun getChangedRowCount(connection: DbConnection): Int {
            val changes = connection.prepare("SELECT changes()").use { statement ->
                statement.step()
                statement.getLong(0)
            }
            return changes.toInt()
        }

        @JvmStatic
        fun bytesToHex(bytes: ByteArray?): String {
            val result = CharArray(bytes!!.size * 2)
            var byteValue: Int
            for (j in bytes.indices) {
                byteValue = bytes[j].toInt() and 0xFF
                result[j * 2] = HEX_DIGITS[byteValue ushr 4]
                result[j * 2 + 1] = HEX_DIGITS[byteValue and 0x0F]
            }
            return String(result)
        }

        @JvmStatic
        fun isEmulator(): Boolean {
            if (!Build.PRODUCT.contains("sdk")) {
                val hardware = Build.HARDWARE
                if (!hardware.contains("goldfish") && !hardware.contains("ranchu")) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun isLargeFontScale(context: Context): Boolean {
            return context.resources.configuration.fontScale >= 1.3f
        }

        @JvmStatic
        fun isMainThread(): Boolean {
            return Looper.getMainLooper().thread == Thread.currentThread()
        }

        // UTF-8 continuation bytes lie in -128..-65.
        @JvmStatic
        fun isNotContinuationByte(value: Byte): Boolean {
            // Continuation bytes 0x80..0xBF are -128..-65 as signed bytes. Example: -65 returns
            // false and -64 (0xC0) returns true.
            return value > -65
        }

        @JvmStatic
        fun isRooted(): Boolean {
            val emulator = isEmulator()
            val tags = Build.TAGS
            if (!emulator && tags != null && tags.contains("test-keys")) {
                return true
            }
            if (File("/system/app/Superuser.apk").exists()) {
                return true
            }
            val su = File("/system/xbin/su")
            return !emulator && su.exists()
        }

        // Appends the entries sorted by key name, one per line.
        @JvmStatic
        fun appendEntries(builder: StringBuilder, title: String, map: Map<*, *>) {
            if (map.isEmpty()) {
                builder.append("$title: (None)\n")
                return
            }
            builder.append("$title\n")
            val entries = ArrayList<Pair<String, String>>(map.size)
            for ((key, value) in map) {
                val name = when (key) {
                    is CameraCharacteristics.Key<*> -> key.name
                    is CaptureRequest.Key<*> -> key.name
                    is CaptureResult.Key<*> -> key.name
                    else -> key.toString()
                }
                val text = if (value is Array<*>) {
                    value.joinToString(prefix = "[", postfix = "]") { element -> element.toString() }
                } else {
                    value.toString()
                }
                entries.add(Pair(name, text))
            }
            for (entry in entries.sortedBy { it.first }) {
                builder.append("  " + entry.first.padEnd(50) + " " + entry.second + "\n")
            }
        }

        @JvmStatic
        fun hasExtraCropping(): Boolean {
            if (!Build.MANUFACTURER.equals("Samsung", ignoreCase = true)) {
                if (!Build.BRAND.equals("Samsung", ignoreCase = true)) {
                    return false
                }
            }
            val models = ExtraCroppingQuirk.a
            val model = Build.MODEL
            if (models.containsKey(model.uppercase(Locale.ROOT))) {
                @Suppress("UNCHECKED_CAST")
                val range = models[model.uppercase(Locale.ROOT)] as Range<Int>?
                if (range != null) {
                    return range.contains(Build.VERSION.SDK_INT)
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun isBatteryHealthSupported(): Boolean {
            val deviceManufacturer = DeviceInfo.getManufacturer().lowercase()
            var testSupported = false

            if ("samsung" == deviceManufacturer) {
                val batteryCycleProperty = readFirstLine("/sys/class/power_supply/battery/battery_cycle")
                if (batteryCycleProperty != null) {
                    try {
                        Integer.parseInt(batteryCycleProperty)
                        AppLog.d(
                            "Battery health test", "isCycleCountAvailable()",
                            "batteryCycleProperty != null, Cycle count is available."
                        )
                        testSupported = true
                    } catch (e: NumberFormatException) {
                        // no-op
                    }
                }

                val fgCycleProperty = readFirstLine("/sys/class/power_supply/battery/fg_cycle")
                if (fgCycleProperty != null) {
                    try {
                        Integer.parseInt(fgCycleProperty)
                        AppLog.d(
                            "Battery health test", "isCycleCountAvailable()",
                            "fgCycleProperty != null, Cycle count is available."
                        )
                        testSupported = true
                    } catch (e: NumberFormatException) {
                        // no-op
                    }
                }
            }
            ResultLog.logResult("Is Battery health test supported: ", "Battery health test", "isTestSupported()", testSupported)
            return testSupported
        }

        @JvmStatic
        @Synchronized
        fun getTotalMemory(context: Context): Long {
            val memoryInfo = ActivityManager.MemoryInfo()
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.getMemoryInfo(memoryInfo)
            return memoryInfo.totalMem
        }

        // Exact base-2 logarithm; throws unless x is a power of two.
        @JvmStatic
        fun log2Exact(x: Int): Int {
            val mode = RoundingMode.UNNECESSARY
            if (x > 0) {
                when (mode) {
                    RoundingMode.UNNECESSARY -> {
                        if ((x and (x - 1)) != 0) {
                            throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                        }
                    }
                    RoundingMode.DOWN, RoundingMode.FLOOR -> {
                    }
                    RoundingMode.UP, RoundingMode.CEILING -> return 32 - Integer.numberOfLeadingZeros(x - 1)
                    RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                        val leadingZeros = Integer.numberOfLeadingZeros(x)
                        return 31 - leadingZeros + (((-1257966797 ushr leadingZeros) - x).inv().inv() ushr 31)
                    }
                    else -> throw AssertionError()
                }
                return 31 - Integer.numberOfLeadingZeros(x)
            }
            Assertions.throwIllegalArgument("x ($x) must be > 0")
            return 0
        }

        @JvmStatic
        fun checkMainThread() {
            StateChecks.check("Not in application's main thread", isMainThread())
        }

        @JvmStatic
        fun headersOf(vararg namesAndValues: String): Headers? {
            @Suppress("UNCHECKED_CAST")
            val namesAndValues = namesAndValues.clone() as Array<String?>
            if (namesAndValues.size % 2 != 0) {
                Assertions.throwIllegalArgument("Expected alternating header names and values")
                return null
            }

            // Check for null values and trim the rest.
            var i = 0
            while (i < namesAndValues.size) {
                if (namesAndValues[i] == null) {
                    Assertions.throwIllegalArgument("Headers cannot be null")
                    return null
                }
                namesAndValues[i] = namesAndValues[i]!!.trim()
                i++
            }

            // Check for malformed headers.
            for (index in namesAndValues.indices step 2) {
                val name = namesAndValues[index]
                val value = namesAndValues[index + 1]
                HeaderChecks.checkName(name!!)
                HeaderChecks.checkValue(value!!, name)
            }

            @Suppress("UNCHECKED_CAST")
            return Headers(namesAndValues as Array<String>)
        }

        @JvmStatic
        fun checkOffsetAndCount(
            arrayLength: Long,
            offset: Long,
            count: Long
        ) {
            // The OR of offset and count is negative if either one is. Comparing arrayLength -
            // offset with count avoids the overflow that offset + count could hit. Example:
            // size=10, offset=4, count=7 throws.
            if (offset or count < 0 || offset > arrayLength || arrayLength - offset < count) {
                throw ArrayIndexOutOfBoundsException("size=" + arrayLength + " offset=" + offset + " byteCount=" + count)
            }
        }

        @JvmStatic
        fun closeQuietly(
            closeable: Closeable?,
            errorMessage: String?
        ) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e: IOException) {
                    Log.e("FirebaseCrashlytics", errorMessage, e)
                }
            }
        }

        @JvmStatic
        fun readFirstLine(fileName: String?): String? {
            return try {
                BufferedReader(FileReader(fileName)).use { bufferedReader ->
                    bufferedReader.readLine()
                }
            } catch (e: Exception) {
                null
            }
        }

        @JvmStatic
        fun coerceInRange(value: Int, minimumValue: Int, maximumValue: Int): Int {
            if (minimumValue > maximumValue) {
                throw IllegalArgumentException(
                    "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
                )
            }
            if (value < minimumValue) {
                return minimumValue
            }
            if (value > maximumValue) {
                return maximumValue
            }
            return value
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> toResult(state: Any?): Result<T> {
            return if (state is FailedState) Result.failure(state.cause) else Result.success(state as T)
        }

        @JvmStatic
        fun clampToHalfRange(value: Long): Long {
            if (value < -4611686018427387903L) {
                return -4611686018427387903L
            }
            if (value > 4611686018427387903L) {
                return 4611686018427387903L
            }
            return value
        }

        @JvmStatic
        fun runOnMainThread(runnable: Runnable) {
            if (isMainThread()) {
                runnable.run()
                return
            }
            StateChecks.check("Unable to post to main thread", Handler(Looper.getMainLooper()).post(runnable))
        }

        @JvmStatic
        fun coerceInSpan(value: Long, range: LongSpan): Long {
            val last = range.last
            val first = range.first
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
            }
            if (value < first) {
                return first
            }
            return if (value > last) last else value
        }

        @JvmStatic
        fun sha1Hex(value: String): String {
            val bytes = value.toByteArray()
            val digest: MessageDigest
            try {
                digest = MessageDigest.getInstance("SHA-1")
            } catch (e: NoSuchAlgorithmException) {
                Log.e("FirebaseCrashlytics", "Could not create hashing algorithm: SHA-1, returning empty string.", e)
                return ""
            }
            digest.update(bytes)
            return bytesToHex(digest.digest())
        }

        @JvmStatic
        fun createVersionComponent(name: String, version: String): ComponentSpec {
            val info = VersionInfo(name, version)
            val builder = ComponentSpec.builder(VersionInfo::class.java)
            builder.type = 1
            builder.factory = ConstantFactory(info, 0)
            return builder.build()
        }

        @JvmStatic
        fun divideCeiling(dividend: Int, divisor: Int): Int {
            val mode = RoundingMode.CEILING
            if (divisor == 0) {
                throw ArithmeticException("/ by zero")
            }
            val quotient = dividend / divisor
            val remainder = dividend - divisor * quotient
            if (remainder == 0) {
                return quotient
            }
            // -1 or 1 depending on the sign of the exact result.
            val signum = (dividend xor divisor) shr 31 or 1
            val increment = when (mode) {
                RoundingMode.UNNECESSARY -> {
                    if (remainder != 0) {
                        throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                    }
                    false
                }
                RoundingMode.DOWN -> false
                RoundingMode.FLOOR -> signum < 0
                RoundingMode.UP -> true
                RoundingMode.CEILING -> signum > 0
                RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                    val absRemainder = Math.abs(remainder)
                    val comparison = absRemainder - (Math.abs(divisor) - absRemainder)
                    if (comparison == 0) {
                        return quotient
                    }
                    comparison > 0
                }
                else -> throw AssertionError()
            }
            // Example: 7/2 gives quotient 3, remainder 1, signum 1, so 4. -7/2 gives -3, remainder
            // -1, signum -1, so CEILING keeps -3.
            return if (increment) quotient + signum else quotient
        }

        @JvmStatic
        fun findNalStart(start: Int, buffer: ByteBuffer?): Int {
            var start = start
            // Each pass reads 4 bytes big-endian: 00 00 01 xx returns start, and 00 00 00 01
            // returns start + 1, so the result always points at a three-byte 00 00 01. Any other
            // leading byte that is not zero goes to verify as a failure.
            while (start <= buffer!!.limit() - 4) {
                val value = buffer.getInt(start)
                val value1 = value and 255.inv()
                if (value1 == 256) {
                    return start
                } else {
                    CompatHelpers.verify(
                        "Invalid Nal units",
                        value1 == 0
                    )
                }
                val nib = value and 255
                if (nib == 1) {
                    return start + 1
                } else {
                    CompatHelpers.verify("Invalid Nal units", nib == 0)
                }
                start++
            }
            // Fewer than 4 bytes remain here, so only a three-byte start code can still fit;
            // shorter tails must be all zero bytes. When nothing is found the limit is returned.
            if (start <= buffer.limit() - 3) {
                CompatHelpers.verify(
                    "Invalid NAL units",
                    buffer.getShort(start).toInt() == 0
                )
                val value = buffer[start + 2].toInt()
                if (value == 1) {
                    return start
                } else {
                    CompatHelpers.verify("Invalid NAL units", value == 0)
                }
            } else {
                while (start < buffer.limit()) {
                    CompatHelpers.verify("Invalid NAL units", buffer[start].toInt() == 0)
                    start++
                }
            }
            return buffer.limit()
        }

        @JvmStatic
        fun splitNalUnits(data: ByteBuffer?): FrozenArrayList {
            if (data!!.remaining() == 0) {
                return FrozenArrayList.EMPTY
            }

            val dataCopy = data.asReadOnlyBuffer()
            // The data starts with a start code.
            var searchOffset = findNalStart(dataCopy.position(), dataCopy) + 3
            AppUtils.checkNonnegative(4, "initialCapacity")
            var units = arrayOfNulls<Any>(4)
            var unitCount = 0
            var preferredMask = true
            var startOffset = searchOffset
            while (searchOffset < dataCopy.limit()) {
                // Scan for the next 00 00 00 or 00 00 01. A zero low byte means a start code may
                // begin 1 to 3 bytes ahead, so the step shrinks instead of jumping 4. Example: AA
                // BB 00 00 advances by 2.
                if (preferredMask) {
                    // Advance to the next start code, or to the end of the data.
                    while (true) {
                        if (searchOffset > dataCopy.limit() - 4) {
                            if (searchOffset == dataCopy.limit() - 3) {
                                val value = dataCopy.getShort(searchOffset).toInt()
                                val value1 = dataCopy[searchOffset + 2].toInt()
                                if (value == 0 && (value1 == 0 || value1 == 1)) {
                                    break
                                }
                            }
                            searchOffset = dataCopy.limit()
                            break
                        }
                        val value = dataCopy.getInt(searchOffset)
                        val value1 = value and 255.inv()
                        if (value1 == 0 || value1 == 256) {
                            break
                        }
                        val value2 = value and 0xffffff
                        if (value2 == 0 || value2 == 1) {
                            searchOffset += 1
                            break
                        }
                        if ((value and 0xffff) == 0) {
                            searchOffset += 2
                            continue
                        }
                        if ((value and 0xff) == 0) {
                            searchOffset += 3
                            continue
                        }
                        searchOffset += 4
                    }

                    // copy from the start of this unit to the point where we found the start code
                    val unitLength = searchOffset - startOffset
                    val nal = dataCopy.duplicate()
                    (nal as Buffer).position(startOffset)
                    (nal as Buffer).limit(unitLength + startOffset)
                    val unit = nal.slice()
                    val newCount = unitCount + 1
                    val capacity = CapacityMath.expandedCapacity(units.size, newCount)
                    if (capacity > units.size) {
                        units = units.copyOf(capacity)
                    }
                    units[unitCount] = unit
                    preferredMask = false
                    unitCount = newCount
                    continue
                }
                // search for the beginning of the next start code
                val nextStart = findNalStart(searchOffset, dataCopy)
                if (nextStart == dataCopy.limit()) {
                    break
                }

                // skip past the start code.
                startOffset = nextStart + 3
                searchOffset = startOffset
                preferredMask = true
            }
            return FrozenList.asFrozenList(unitCount, units)
        }

        @JvmStatic
        fun withStep(span: IntSpan, step: Int): IntStepSpan {
            if (step <= 0) {
                throw IllegalArgumentException("Step must be positive, was: $step.")
            }
            val first = span.first
            val last = span.last
            val newStep = if (span.step <= 0) -step else step
            return IntStepSpan(first, last, newStep)
        }

        // NullMarker.VALUE is a sentinel, so a flow whose first element is null is still told
        // apart from an empty flow.
        @JvmStatic
        suspend fun firstValue(flow: ValueFlow): Any? {
            val result = ObjectHolder()
            result.element = NullMarker.VALUE
            val collector = FirstValueCollector(result, 0)
            try {
                flow.collect(collector)
            } catch (e: AbortException) {
                if (e.owner !== collector) {
                    throw e
                }
                ContextChecks.ensureActive(coroutineContext)
            }
            val value = result.element
            if (value === NullMarker.VALUE) {
                throw NoSuchElementException("Expected at least one element")
            }
            return value
        }

        @JvmStatic
        fun readStreamToString(inputStream: FileInputStream): String {
            val scanner = Scanner(inputStream).useDelimiter("\\A")
            return scanner.use { if (it.hasNext()) it.next() else "" }
        }

        @JvmStatic
        suspend fun firstMatching(flow: ValueFlow, predicate: ElementPredicate): Any? {
            val result = ObjectHolder()
            result.element = NullMarker.VALUE
            val collector = MatchCollector(3, predicate, result)
            try {
                flow.collect(collector)
            } catch (e: AbortException) {
                if (e.owner !== collector) {
                    throw e
                }
                ContextChecks.ensureActive(coroutineContext)
            }
            val value = result.element
            if (value === NullMarker.VALUE) {
                throw NoSuchElementException("Expected at least one element matching the predicate")
            }
            return value
        }

        // result.element is not preset here, so an empty flow returns the holder's initial value
        // instead of throwing.
        @JvmStatic
        suspend fun firstValueOrNull(flow: ValueFlow): Any? {
            val result = ObjectHolder()
            val collector = FirstValueCollector(result, 1)
            try {
                flow.collect(collector)
            } catch (e: AbortException) {
                if (e.owner !== collector) {
                    throw e
                }
                ContextChecks.ensureActive(coroutineContext)
            }
            return result.element
        }

        // Hex form without leading zeros.
        @JvmStatic
        fun toHexString(value: Int): String {
            if (value == 0) {
                return "0"
            }
            val digits = HEX_DIGITS_COPY
            val chars = charArrayOf(
                digits[value shr 28 and 0xf],
                digits[value shr 24 and 0xf],
                digits[value shr 20 and 0xf],
                digits[value shr 16 and 0xf],
                digits[value shr 12 and 0xf],
                digits[value shr 8 and 0xf],
                digits[value shr 4 and 0xf],
                digits[value and 0xf]
            )
            var start = 0
            while (start < 8 && chars[start] == '0') {
                start++
            }
            return chars.concatToString(start, 8)
        }

        @JvmStatic
        fun createVersionComponentFromContext(name: String, extractor: VersionExtractor): ComponentSpec {
            val builder = ComponentSpec.builder(VersionInfo::class.java)
            builder.type = 1
            builder.add(DependencySpec.required(Context::class.java))
            builder.factory = ContextFactory(7, name, extractor)
            return builder.build()
        }


        @JvmStatic
        fun getProperty(key: String): String? {
            return try {
                val propertiesClass = SystemPropertiesReflection.propertiesClass!!
                propertiesClass.getMethod("get", String::class.java).invoke(null, key) as String?
            } catch (e: Exception) {
                null
            }
        }

        // Draws the style's bitmap over its color, or tints the drawable with the color.
        @JvmStatic
        fun applyBackground(context: Context, drawable: Drawable?, style: BackgroundStyle?): Drawable? {
            // The copy is mutable ARGB_8888 so a Canvas can draw on it. The color is drawn first
            // and the bitmap on top, so transparent pixels show the color. A null color throws.
            val bitmapDrawable = style?.drawable as? BitmapDrawable
            val bitmap = bitmapDrawable?.bitmap
            if (bitmap != null) {
                val copy = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                val canvas = Canvas(copy)
                canvas.drawColor(style!!.color!!)
                canvas.drawBitmap(bitmap, 0.0f, 0.0f, null)
                return BitmapDrawable(context.resources, copy)
            }
            if (style != null) {
                return tintDrawable(drawable, style.color!!)
            }
            return drawable
        }

        @JvmStatic
        fun getPropertyOrEmpty(key: String): String {
            return try {
                val propertiesClass = SystemPropertiesReflection.propertiesClass!!
                propertiesClass.getMethod("get", String::class.java, String::class.java).invoke(null, key, "") as String
            } catch (e: Exception) {
                ""
            }
        }

        @JvmStatic
        fun getBooleanResource(context: Context?, name: String, defaultValue: Boolean): Boolean {
            if (context != null) {
                val resources = context.resources
                if (resources != null) {
                    val boolId = getIdentifier(context, name, "bool")
                    if (boolId > 0) {
                        return resources.getBoolean(boolId)
                    }
                    val stringId = getIdentifier(context, name, "string")
                    if (stringId > 0) {
                        return context.getString(stringId).toBoolean()
                    }
                }
            }
            return defaultValue
        }

        @JvmStatic
        fun tintDrawable(drawable: Drawable?, color: Int?): Drawable? {
            var result = drawable
            if (color != null) {
                if (result is GradientDrawable) {
                    result.setColor(color)
                    return result
                }
                if (result is ShapeDrawable) {
                    result.paint.color = color
                    return result
                }
                if (result is ColorDrawable) {
                    result.color = color
                    return result
                }
                val colorDrawable = ColorDrawable()
                result = colorDrawable
                colorDrawable.color = color
            }
            return result
        }

        // Parses "#RGB", "#RRGGBB" (opaque) or "#AARRGGBB".
        @JvmStatic
        fun parseColor(value: String): Int {
            val hex = value.replace("#", "")
            val length = hex.length
            if (length == 3) {
                val red = hex[0].toString().toInt(16)
                val green = hex[1].toString().toInt(16)
                val blue = hex[2].toString().toInt(16)
                return (blue * 17 and 0xff) or
                    ((red * 17 and 0xff) shl 16 or 0xff000000.toInt() or ((green * 17 and 0xff) shl 8))
            }
            if (1 <= length && length < 7) {
                return hex.toInt(16) or 0xff000000.toInt()
            }
            return hex.toLong(16).toInt()
        }

        @JvmStatic
        fun getTextStyle(type: TextType?): TextStyle? {
            val value = when (if (type == null) -1 else StyleMappings.textTypes[type.ordinal]) {
                1 -> StyleDefaults.textXSmall
                2 -> StyleDefaults.textSmall
                3 -> StyleDefaults.textMedium
                4 -> StyleDefaults.textLarge
                5 -> StyleDefaults.textXLarge
                6 -> StyleDefaults.textXXLarge
                else -> return null
            }
            return TextStyle(value)
        }
    }
}
