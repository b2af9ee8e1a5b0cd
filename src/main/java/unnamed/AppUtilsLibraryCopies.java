package unnamed;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.hardware.camera2.CameraCharacteristics;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.Rational;
import android.view.KeyCharacterMap;

import androidx.camera.camera2.compat.quirk.FlashAvailabilityBufferUnderflowQuirk;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemjob.SystemJobService;

import com.google.android.gms.tasks.Task;
import com.syneto.piceaconnector.enterprise.R;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.math.RoundingMode;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Members moved out of AppUtils: copies of library internals that nothing calls. Not built.
 */
final class AppUtilsLibraryCopies {
    public static volatile HandlerScheduledExecutor mainThreadExecutor;

    public static SharedSessionRepository sharedSessionRepository;

    /**
     * Up to SECONDS an int always fits in nanoseconds: Integer.MAX_VALUE seconds is about 2.1e18
     * ns, below the 4.6e18 limit in toDurationSaturated, so no range check is needed.
     */
    public static final long toNanosSaturated(int $this$toDuration, TimeScale unit) {
        if (unit.compareTo(TimeScale.SECONDS) <= 0)
            return encodeRaw(TimeUnit.NANOSECONDS.convert($this$toDuration, unit.timeUnit));
        else
            return toDurationSaturated($this$toDuration, unit);
    }

    /**
     * contextRawType must implement Map. The result is Map's generic form as seen from context.
     */
    public static Type getMapSupertype(Type context, Class contextRawType){
		if (Map.class.isAssignableFrom(contextRawType)){
			return resolveType(context, contextRawType, AppUtils.getGenericSupertype(context, contextRawType, Map.class));
		}
		TaggedCallbacks.throwIllegalArgument();
		return null;
	}

      public static IllegalArgumentException methodParameterErrorCause(Method method, Exception cause, int p, String message, Object... args) {
        return methodError( method, cause, message +  " (" + PlatformSupport.current.describeParameter(method, p) + ")", args);
    }

    /**
     * Without a ratio, capture and encode share the nearest supported rate. With a valid ratio,
     * capture targets round(ratio * base), and encode is derived back from the rate actually
     * found: ratio 2 with base 24000 targets 48000 and, if that is supported, encodes at 24000. An
     * invalid ratio falls back to base and equal rates.
     */
    public static CaptureEncodeRates computeSampleRates(int baseSampleRate, int channelCount, int baseAudioFormat, Rational captureToEncodeSampleRateRatio) {
        int captureSampleRate;
        int encodeSampleRate;

        if (captureToEncodeSampleRateRatio == null) {
            // Simple case without capture-encode ratio
            captureSampleRate = findSupportedSampleRate(channelCount, baseAudioFormat, baseSampleRate);
            encodeSampleRate = captureSampleRate;
        } else {
            int targetCaptureSampleRate;

            // Calculate target capture sample rate based on the ratio
            if (SharedHelpers.isInvalidRatio(captureToEncodeSampleRateRatio)) {
                Objects2.logWarn("CaptureEncodeRates","Invalid capture-to-encode ratio: " + captureToEncodeSampleRateRatio);
                targetCaptureSampleRate = baseSampleRate;
            } else {
                targetCaptureSampleRate = CompatHelpers.roundToInt(captureToEncodeSampleRateRatio.floatValue() * baseSampleRate);
            }

            // Get the supported capture sample rate
            captureSampleRate = findSupportedSampleRate(channelCount, baseAudioFormat, targetCaptureSampleRate);

            // Calculate encode sample rate based on the capture sample rate and ratio
            if (!SharedHelpers.isInvalidRatio(captureToEncodeSampleRateRatio)) {
                encodeSampleRate = CompatHelpers.roundToInt(captureSampleRate / captureToEncodeSampleRateRatio.floatValue());
            } else {
                Objects2.logWarn("CaptureEncodeRates","Invalid capture-to-encode ratio: " + captureToEncodeSampleRateRatio);
                encodeSampleRate = captureSampleRate;
            }
        }

        // Log the resolved sample rates
        Objects2.logDebug("AudioConfigUtil",
                "Resolved capture/encode sample rate " + captureSampleRate + "Hz/" + encodeSampleRate + "Hz, " +
                "[target sample rate: " + baseSampleRate +
                ", channel count: " + channelCount +
                ", source format: " + baseAudioFormat +
                ", capture to encode sample rate ratio: " + captureToEncodeSampleRateRatio + ']');

        return (new CaptureEncodeRates(captureSampleRate, encodeSampleRate));
    }

  	/**
  	 * Tries baseSampleRate first, then the common rates ordered by the distance comparator built
  	 * around it. Returns the first rate accepted by both AudioRecord.getMinBufferSize and
  	 * AudioFormat.Builder. Any channel count other than 1 is tested as stereo. A non-positive
  	 * count passes no rate at all, and the 44100 fallback is returned unchecked.
  	 */
  	public static int findSupportedSampleRate(int channelCount, int baseAudioFormat, int baseSampleRate) {
        List commonSampleRates = null;
        int actualSampleRate = baseSampleRate;
        int nextRateIndex = 0;

        while (true) {
            // Check if the current sample rate is valid for AudioRecord
            if (actualSampleRate > 0 && channelCount > 0) {
                if (AudioRecord.getMinBufferSize(
                        actualSampleRate,
                        (channelCount == 1) ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO,
                        baseAudioFormat
                    ) > 0) {
                    try {
                        new AudioFormat.Builder()
                            .setSampleRate(actualSampleRate)
                            .setChannelMask((channelCount == 1) ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO)
                            .setEncoding(baseAudioFormat)
                            .build();

                        // If successful, return the found sample rate
                        return actualSampleRate;
                    } catch (IllegalArgumentException ignored) {
                        // Ignore exception and continue
                    }
                }
            }

            Objects2.logDebug("AudioConfigUtil",
                "Sample rate " + actualSampleRate + " Hz is not supported by audio source with channel count " +
                channelCount + " and source format " + baseAudioFormat
            );

            // Initialize the common sample rates if not already
            if (commonSampleRates == null) {
                Objects2.logDebug("AudioConfigUtil", "Trying common sample rates in proximity order to target " + baseSampleRate + " Hz");
                // The list is copied so sorting never reorders the shared AudioDefaults list. This
                // happens once, on the first failure.
                commonSampleRates = new ArrayList<>(AudioDefaults.COMMON_SAMPLE_RATES);
                IntDistanceComparator komparator = new IntDistanceComparator(baseSampleRate);

                CollectionSorting.sortWith(commonSampleRates, new SelectorComparator(komparator, 0));
            }

            if (nextRateIndex >= commonSampleRates.size()) {
                // If no sample rates are found, fallback to a default sample rate
                Objects2.logDebug("AudioConfigUtil", "No sample rate found or supported by audio source. Falling back to default sample rate of 44100 Hz");
                return 44100;
            }

            // Get the next sample rate from the list
            actualSampleRate = ((Number) commonSampleRates.get(nextRateIndex)).intValue();
            nextRateIndex++;
        }
    }

   /**
    * Any wildcard counts, even an unbounded one. A null or unknown Type goes to
    * throwUnexpectedType, and false is returned only if that call comes back.
    */
   public static boolean hasTypeVariable(Type type) {
		if (type instanceof Class) {
			return false;
		}

		if (type instanceof ParameterizedType) {
			ParameterizedType parameterizedType = (ParameterizedType) type;
			for (Type typeArgument : parameterizedType.getActualTypeArguments()) {
				if (hasTypeVariable(typeArgument)) {
					return true;
				}
			}
			return false;
		}

		if (type instanceof GenericArrayType) {
			GenericArrayType genericArrayType = (GenericArrayType) type;
			return hasTypeVariable(genericArrayType.getGenericComponentType());
		}

		if (type instanceof TypeVariable) {
			return true;
		}

		if (type instanceof WildcardType) {
			return true;

		}

		TaggedCallbacks.throwUnexpectedType("Expected a Class, ParameterizedType, or GenericArrayType, but <", type, "> is of type ", type == null ? "null" : type.getClass().getName());

		return false;
	}

	/**
	 * Substitutes type variables using the type arguments seen from context. Unchanged inputs come
	 * back as the same instance, because every branch compares by identity before building a new
	 * type. A variable declared on a method or constructor, or whose declaring class appears only
	 * as a raw supertype, is returned unresolved.
	 */
	public static Type resolveType(Type context, Class contextRawType, Type toResolve) {
		while (true) {

			if (toResolve instanceof TypeVariable) {
				TypeVariable typeVariable = (TypeVariable) toResolve;
				Class clazzFoundToDeclareTypeVariableOn;
				{
					GenericDeclaration genericDeclaration = typeVariable.getGenericDeclaration();
					clazzFoundToDeclareTypeVariableOn = genericDeclaration instanceof Class ? (Class) genericDeclaration : null;
				}

				Type resolved = typeVariable;
				if (clazzFoundToDeclareTypeVariableOn != null) {
					Type genericSupertype = AppUtils.getGenericSupertype(context, contextRawType, clazzFoundToDeclareTypeVariableOn);
					if (genericSupertype instanceof ParameterizedType) {
						ParameterizedType parameterizedType = (ParameterizedType) genericSupertype;
						TypeVariable[] typeParameters = clazzFoundToDeclareTypeVariableOn.getTypeParameters();

						int foundIndex = -1;
						for (int i = 0; i < typeParameters.length; i++) {
							if (typeVariable.equals(typeParameters[i])) {
								foundIndex = i;
								break;
							}
						}
						//typeParameters contains no match for the given type variable
						if (foundIndex < 0) {
							TaggedCallbacks.throwNoSuchElement();
							return null;
						}
						resolved = parameterizedType.getActualTypeArguments()[foundIndex];
					}
				}

				// Stops when no substitution was found. Otherwise the result is resolved again, so
				// a variable bound to another variable follows the chain.
				if (resolved == typeVariable) {
					return resolved;
				}
				toResolve = resolved;
				continue;
			}

			if (toResolve instanceof Class && ((Class) toResolve).isArray()) {

				// This is cheap check to avoid computing the entire array type if we
				// already have a Class for it.
				Class original = (Class) toResolve;
				Type componentType = original.getComponentType();
				Type newComponentType = resolveType(context, contextRawType, componentType);
				return componentType == newComponentType ? original : new GenericArrayTypeImpl(1, newComponentType);
			}

			if (toResolve instanceof GenericArrayType) {
				GenericArrayType original = (GenericArrayType) toResolve;

				Type componentType = original.getGenericComponentType();
				Type newComponentType = resolveType(context, contextRawType, componentType);
				return componentType == newComponentType ? original : new GenericArrayTypeImpl(1, newComponentType);
			}

			if (toResolve instanceof ParameterizedType) {
				ParameterizedType original = (ParameterizedType)toResolve;


				Type ownerType = original.getOwnerType();
				Type newOwnerType = resolveType(context, contextRawType, ownerType);
				boolean changed = newOwnerType != ownerType;

				Type[] args = original.getActualTypeArguments();
				for (int t = 0, length = args.length; t < length; t++) {
					Type resolvedTypeArgument = resolveType(context, contextRawType, args[t]);
					if (resolvedTypeArgument != args[t]) {
						if (!changed) {
							// Cloned before the first write so the array obtained from original is
							// never modified in place.
							args = args.clone();
							changed = true;
						}
						args[t] = resolvedTypeArgument;
					}
				}

				return changed ? new ResolvedParameterizedType(newOwnerType, original.getRawType(), args)
						: original;
			}

			if (toResolve instanceof WildcardType) {
				WildcardType original = (WildcardType) toResolve;


				Type[] originalLowerBound = original.getLowerBounds();
				Type[] originalUpperBound = original.getUpperBounds();

				// Only a single bound is substituted. A resolved lower bound keeps Object as the
				// upper bound, and a resolved upper bound gets no lower bounds.
				if (originalLowerBound.length == 1) {
					Type lowerBound = resolveType(context, contextRawType, originalLowerBound[0]);
					if (lowerBound != originalLowerBound[0]) {
						return new ResolvedWildcardType(new Type[]{Object.class}, new Type[]{lowerBound},1);
					}
				} else
				if (originalUpperBound.length == 1) {
					Type upperBound = resolveType(context, contextRawType, originalUpperBound[0]);
					if (upperBound != originalUpperBound[0]) {
						return new ResolvedWildcardType(new Type[]{upperBound}, AppUtils.emptyTypeArray,1);
					}
				}
			}

			return toResolve;
		}
	}

  /**
   * Returns false when the lookup throws BufferUnderflowException or the key is absent. The
   * exception is logged at debug level on devices with the matching quirk and at error level
   * otherwise.
   */
  public static boolean isFlashAvailable(CameraCapabilities cameraCapabilities) {
    Boolean bool;

     try {
      CharacteristicsSource characteristics = cameraCapabilities.characteristics;
      CameraCharacteristics.Key<Boolean> key = CameraCharacteristics.FLASH_INFO_AVAILABLE;
      bool = (Boolean) ((CharacteristicsReader) characteristics).get(key);
    } catch (BufferUnderflowException bufferUnderflowException) {
      if (DeviceQuirks.get().getQuirk(FlashAvailabilityBufferUnderflowQuirk.class) != null) {
        if (Objects2.isDebugLoggable("CXCP"))
          Log.d("CXCP", "Device is known to throw an exception while checking flash availability. Flash is not available. [Manufacturer: " + Build.MANUFACTURER + ", Model: " + Build.MODEL + ", API Level: " + Build.VERSION.SDK_INT + "].");
      } else if (Objects2.isErrorLoggable()) {
        Log.e("CXCP", "Exception thrown while checking for flash availability on device not known to throw exceptions during this check. Please file an issue at https://issuetracker.google.com/issues/new?component=618491&template=1257717 with this error message [Manufacturer: " + Build.MANUFACTURER + ", Model: " + Build.MODEL + ", API Level: " + Build.VERSION.SDK_INT + "]. Flash is not available.", bufferUnderflowException);
      }
      bool = Boolean.FALSE;
    }
    if (bool == null && Objects2.isWarnLoggable())
      Log.w("CXCP", "Characteristics did not contain key FLASH_INFO_AVAILABLE. Flash is not available.");
    return bool != null ? bool.booleanValue() : false;
  }

 /**
  * Several inputs share one type (0, 5, 7, 8 and 11 to 13 all give 6), so the result cannot be
  * mapped back. Codes outside 0 to 13 are logged and return null, which callers must handle.
  */
 public static CameraErrorState mapCameraError(int cameraError) {
    int errorType;
    switch (cameraError) {
      case 0:
        errorType = 6;
        break;
      case 1:
        errorType = 2;
        break;
      case 2:
        errorType = 1;
        break;
      case 3:
        errorType = 5;
        break;
      case 4:
        errorType = 3;
        break;
      case 5:
        errorType = 6;
        break;
      case 6:
        errorType = 2;
        break;
      case 7:
      case 8:
        errorType = 6;
        break;
      case 9:
        errorType = 4;
        break;
      case 10:
        errorType = 7;
        break;
      case 11:
      case 12:
      case 13:
        errorType = 6;
        break;
      default:
        ErrorLogger.unexpectedValue(CameraErrors.describe(cameraError), "Unexpected CameraError: ");
        return null; // Error enum value is an invalid value.
    }
    return new CameraErrorState(errorType);
  }

/**
 * Adds two millisecond counts in which ±4611686018427387903 act as saturated values that absorb
 * any finite operand. Two saturated values of the same sign give that value. Opposite signs give
 * the 9223372036854759646 sentinel, which parseIsoDuration rejects. Finite sums are clamped by
 * DurationMath.clampMillis.
 */
public static final long addSaturated(long a, long b) {
    if (a != 4611686018427387903L && a != -4611686018427387903L) {
        if (b != 4611686018427387903L && b != -4611686018427387903L) {
            return DurationMath.clampMillis(a + b);
        }
        return b;
    }
    // (b ^ a) >= 0 holds when a and b share a sign.
    if (-4611686018427387903L < b && b < 4611686018427387903L || (b ^ a) >= 0L) {
        return a;
    }
    // infinite values of opposite sign
    return 9223372036854759646L;
}

    /**
     * The repository is looked up once and cached in the static field. Every exception, including
     * a failed lookup, is swallowed, so a failure to end the session is silent.
     */
    public static final void stopSharedSession() {
        try {
            SharedSessionRepository repository = sharedSessionRepository;
            if (repository == null) {
                repository = (SharedSessionRepository) ((SessionsComponentImpl) (SessionsComponent) AppComponents.getInstance()
                        .get(SessionsComponent.class)).sharedSessionRepositoryProvider.get();
                sharedSessionRepository = repository;
            }
            if (repository.active) {
                repository.endSession();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Parses a duration of the form [sign]P[nD][T[nH][nM][n[.f]S]] into the tagged long form of
     * encodeRaw and encodeInterval. Empty input, no 'P', no components or a malformed component go
     * through Assertions.illegalArgument. The 0L returns are reached only if that call comes back.
     */
    public static long parseIsoDuration(String value) {
        if (value.length() == 0) {
            Assertions.illegalArgument("The string is empty");
            return 0L;
        }
        char first = value.charAt(0);
        int index;
        int negative;
        // negative is 1 only for a leading '-'. index skips either sign so the 'P' check reads the
        // next character.
        if (first != '+') {
            index = first != '-' ? 0 : 1;
            negative = index;
        } else {
            negative = 0;
            index = 1;
        }
        if (value.length() <= index) {
            Assertions.illegalArgument("No components");
            return 0L;
        }
        if (value.charAt(index) != 'P') {
            Assertions.illegalArgument("");
            return 0L;
        }
        int position = index + 1;
        if (position == value.length()) {
            Assertions.illegalArgument("");
            return 0L;
        }
        boolean inTimeSection = false;
        TimeScale previousUnit = null;
        long totalMillis = 0L;
        long fractionNanos = 0L;
        while (position < value.length()) {
            char componentStart = value.charAt(position);
            // 'T' may appear once and must be followed by at least one component, so "PT" and
            // "P1DT" fail here.
            if (componentStart == 'T') {
                if (!inTimeSection) {
                    position++;
                    if (position != value.length()) {
                        inTimeSection = true;
                        continue;
                    }
                }
                Assertions.illegalArgument("");
                return 0L;
            }
            LongParseLimits limits = LongParseLimits.DEFAULT;
            int digitIndex;
            int sign;
            if (componentStart == '+') {
                digitIndex = position + 1;
                sign = 1;
            } else if (componentStart == '-') {
                digitIndex = position + 1;
                sign = -1;
            } else {
                digitIndex = position;
                sign = 1;
            }
            // Leading zeros are skipped before accumulating, so they never push a component past
            // the overflow limit. They still count as digits for the empty-component check below.
            while (digitIndex < value.length() && value.charAt(digitIndex) == '0') {
                digitIndex++;
            }
            long number = 0L;
            boolean overflow = false;
            while (digitIndex < value.length()) {
                int digit = value.charAt(digitIndex);
                if (digit < 48 || digit >= 58) {
                    break;
                }
                digit -= 48;
                long maxValue = limits.maxValue;
                // A digit is accepted only while number * 10 + digit stays within
                // LongParseLimits.DEFAULT. The shifts compute number * 10 as number * 8 + number *
                // 2.
                if (number <= maxValue && (number != maxValue || digit <= limits.maxLastDigit)) {
                    number = (number << 3) + (number << 1) + digit;
                    digitIndex++;
                    continue;
                }
                // too many digits: skip the rest, the component becomes infinite
                for (; digitIndex < value.length(); digitIndex++) {
                    char skipped = value.charAt(digitIndex);
                    if ('0' > skipped || skipped >= ':') {
                        break;
                    }
                }
                overflow = true;
                break;
            }
            int signLength = componentStart != '+' && componentStart != '-' ? 0 : 1;
            // Rejects a component with no digits after its optional sign. Also rejects a number
            // that runs to the end of the string without a unit letter.
            if (digitIndex == value.length() || digitIndex == position + signLength) {
                Assertions.illegalArgument("");
                return 0L;
            }
            if (overflow) {
                // An overflowing component becomes 4611686018427387903, the value addSaturated
                // treats as absorbing.
                number = 4611686018427387903L;
            }
            char next = value.charAt(digitIndex);
            TimeScale unit = TimeScale.SECONDS;
            if (next == '.') {
                int fractionStart = digitIndex + 1;
                // digitIndex now marks the end of the first six fractional digits. It is reset to
                // highIndex below.
                digitIndex += 7;
                int highEnd = Math.min(digitIndex, value.length());
                int highIndex = fractionStart;
                int fractionHigh = 0;
                for (; highIndex < highEnd; highIndex++) {
                    int digit = value.charAt(highIndex);
                    if (48 > digit || digit >= 58) {
                        break;
                    }
                    digit -= 48;
                    fractionHigh = digit + ((fractionHigh << 3) + (fractionHigh << 1));
                }
                int missingHigh = 6 - (highIndex - fractionStart);
                for (int i = 0; i < missingHigh; i++) {
                    fractionHigh = (fractionHigh << 1) + (fractionHigh << 3);
                }
                // The next nine digits go into fractionLow. Digits after the fifteenth are skipped
                // below without changing the value.
                int lowEnd = Math.min(highIndex + 9, value.length());
                digitIndex = highIndex;
                int fractionLow = 0;
                for (; digitIndex < lowEnd; digitIndex++) {
                    int digit = value.charAt(digitIndex);
                    if (48 > digit || digit >= 58) {
                        break;
                    }
                    digit -= 48;
                    fractionLow = digit + ((fractionLow << 3) + (fractionLow << 1));
                }
                int missingLow = 9 - (digitIndex - highIndex);
                for (int i = 0; i < missingLow; i++) {
                    fractionLow = (fractionLow << 1) + (fractionLow << 3);
                }
                for (; digitIndex < value.length(); digitIndex++) {
                    char skipped = value.charAt(digitIndex);
                    if ('0' > skipped || skipped >= ':') {
                        break;
                    }
                }
                // A fraction needs at least one digit and must be followed by 'S', so fractions on
                // D, H or M are rejected here.
                if (digitIndex == fractionStart || digitIndex == value.length() || value.charAt(digitIndex) != 'S') {
                    Assertions.illegalArgument("");
                    return 0L;
                }
                long signValue = sign;
                // fractionHigh holds the first six fractional digits and fractionLow the next
                // nine, each right-padded with zeros, so fraction counts units of 10^-15 of the
                // component. For ".5" that is 500000 * 10^9 + 0 = 5e14.
                double fraction = fractionHigh * 1000000000L + fractionLow;
                long converted;
                double factor;
                // unit was set to SECONDS just above and is not changed before this switch, so the
                // switch always takes the SECONDS case.
                switch (unit.ordinal()) {
                    case 0:
                        factor = 1e-15;
                        converted = CompatHelpers.roundToLong(fraction * factor);
                        break;
                    case 1:
                        factor = 1e-12;
                        converted = CompatHelpers.roundToLong(fraction * factor);
                        break;
                    case 2:
                        factor = 1e-09;
                        converted = CompatHelpers.roundToLong(fraction * factor);
                        break;
                    case 3:
                        factor = 1e-06;
                        converted = CompatHelpers.roundToLong(fraction * factor);
                        break;
                    case 4:
                        factor = 6e-05;
                        converted = CompatHelpers.roundToLong(fraction * factor);
                        break;
                    case 5:
                        factor = 0.0036;
                        converted = CompatHelpers.roundToLong(fraction * factor);
                        break;
                    case 6:
                        factor = 0.0864;
                        converted = CompatHelpers.roundToLong(fraction * factor);
                        break;
                    default:
                        ErrorLogger.unexpectedEnum(unit, "Unknown unit: ");
                        converted = 0L;
                        break;
                }
                // The fraction takes the component's own sign, so "PT-1.5S" gives -1 s plus -0.5
                // s.
                fractionNanos = converted * signValue;
            }
            char unitChar = value.charAt(digitIndex);
            TimeScale days = TimeScale.DAYS;
            // Only D, H, M and S are units here, and 'M' always means minutes. Any other letter
            // reaches the IllegalArgumentException below.
            if (unitChar != 'D') {
                if (unitChar != 'H') {
                    if (unitChar != 'M') {
                        if (unitChar != 'S') {
                            unit = null;
                        }
                    } else {
                        unit = TimeScale.MINUTES;
                    }
                } else {
                    unit = TimeScale.HOURS;
                }
            } else {
                unit = days;
            }
            if (unit == null) {
                throw new IllegalArgumentException("Unknown duration unit short name: " + value.charAt(digitIndex));
            }
            // Units must come in strictly decreasing TimeScale order, so "PT1M1H" and "PT1S1S" are
            // both rejected.
            if (previousUnit != null && previousUnit.compareTo(unit) <= 0) {
                Assertions.illegalArgument("Unexpected order of duration components");
                return 0L;
            }
            // D is allowed only before 'T', and H, M and S only after it. The ordering rule makes
            // D the first component, so assigning instead of adding is enough.
            if (unit == days) {
                if (inTimeSection) {
                    Assertions.illegalArgument("");
                    return 0L;
                }
                totalMillis = ScaleUtils.toMillis(number, unit) * sign;
            } else {
                if (!inTimeSection) {
                    Assertions.illegalArgument("");
                    return 0L;
                }
                totalMillis = addSaturated(totalMillis, ScaleUtils.toMillis(number, unit) * sign);
                // The addSaturated sentinel marks two saturated values of opposite sign, which
                // have no meaningful sum.
                if (totalMillis == 9223372036854759646L) {
                    Assertions.illegalArgument("");
                    return 0L;
                }
            }
            position = digitIndex + 1;
            previousUnit = unit;
        }
        // The whole-unit total and the fractional seconds are encoded separately and added with
        // Durations.plus. A leading '-' on the string is applied only after this sum, on top of
        // any per-component sign, so "-PT-1S" ends up as plus one second.
        long result = Durations.plus(toDurationSaturated(totalMillis, TimeScale.MILLISECONDS),
                toDurationSaturated(fractionNanos, TimeScale.NANOSECONDS));
        if (negative != 0) {
            // Zero is returned as is, so "-PT0S" yields the same value as "PT0S".
            if (result == Durations.ZERO) {
                return result;
            }
            // Negates only the payload above the low tag bit and keeps the tag. A raw 10 (payload
            // 5, tag 0) becomes -10, and an interval 11 (payload 5, tag 1) becomes -9, which is
            // payload -5 with tag 1.
            return (-(result >> 1) << 1) + ((int) result & 1);
        }
        return result;
    }

    /**
     * Reads from a duplicate so the caller's position and byte order stay unchanged, while the
     * content is shared with the mapped buffer. The header is big-endian: a 4-byte skip, then a
     * 16-bit table count (rejected above 100), then a 6-byte skip to the first 16-byte record.
     */
    public static EmojiMetadataTable readMetadata(MappedByteBuffer buffer) {
        ByteBuffer data = buffer.duplicate();
        data.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) data).position(data.position() + 4);
        int tableCount = data.getShort() & 0xffff;
        if (tableCount <= 100) {
            ((Buffer) data).position(data.position() + 6);
            long metaOffset = -1L;
            for (int tableIndex = 0; tableIndex < tableCount; tableIndex++) {
                // Each record holds a tag, a skipped int, an unsigned 32-bit offset and another
                // skipped int. The scan stops at the first record whose tag matches.
                int tag = data.getInt();
                ((Buffer) data).position(data.position() + 4);
                long offset = data.getInt() & 0xffffffffL;
                ((Buffer) data).position(data.position() + 4);
                if (1835365473 == tag) {
                    metaOffset = offset;
                    break;
                }
            }
            if (metaOffset != -1L) {
                // Moves to the absolute metaOffset. The 12 bytes after it are skipped before the
                // unsigned group count is read.
                int skip = (int) (metaOffset - data.position());
                ((Buffer) data).position(data.position() + skip);
                ((Buffer) data).position(data.position() + 12);
                long groupCount = data.getInt() & 0xffffffffL;
                // Group entries are 12 bytes: tag, offset relative to metaOffset, and a skipped
                // int. The first entry with either accepted tag is used.
                for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
                    int tag = data.getInt();
                    long offset = data.getInt() & 0xffffffffL;
                    data.getInt();
                    if (1164798569 != tag && 1701669481 != tag) {
                        continue;
                    }
                    ((Buffer) data).position((int) (offset + metaOffset));
                    EmojiMetadataTable table = new EmojiMetadataTable();
                    // The embedded table is little-endian, unlike the header. The buffer handed to
                    // the table keeps this byte order.
                    data.order(ByteOrder.LITTLE_ENDIAN);
                    int rootOffset = data.getInt(data.position());
                    int tablePosition = data.position() + rootOffset;
                    table.buffer = data;
                    table.position = tablePosition;
                    // The root offset points at the table. The signed int stored there is
                    // subtracted to reach the vtable, whose first short is its size.
                    int vtableStart = table.vtableStart = tablePosition - data.getInt(tablePosition);
                    table.vtableSize = ((ByteBuffer) table.buffer).getShort(vtableStart);
                    return table;
                }
            }
            // Reached when no record or no group entry matches.
            MetadataErrors.throwIo("Cannot read metadata.");
            return null;
        }
        MetadataErrors.throwIo("Cannot read metadata.");
        return null;
    }

    public static final NamedKey newNamedKey(KeyScope scope, String name) {
        return new NamedKey(name, scope.owner);
    }

    /**
     * Throws the exception held by a FailureResult without wrapping, even a checked one. Any other
     * value, including null, returns normally.
     */
    public static final void throwOnFailure(Object result) {
        try {
            if (result instanceof FailureResult) {
                throw ((FailureResult) result).exception;
            }
        } catch (Throwable thrown) {
            throw AppUtils.rethrowUnchecked(thrown);
        }
    }

    /**
     * Parses an unsigned 32-bit decimal into its int bit pattern, so "4294967295" gives a
     * UIntValue holding -1. Only a leading '+' is allowed as a sign. Empty input, "+" alone, '-'
     * or any non-digit returns null. Character.digit also accepts non-ASCII decimal digits.
     */
    public static final UIntValue parseUInt(String value) {
        int length = value.length();
        if (length != 0) {
            int result = 0;
            char first = value.charAt(0);
            int index;
            if (first < '0') {
                index = 1;
                if (length == 1 || first != '+') {
                    return null;
                }
            } else {
                index = 0;
            }
            // Values are compared as unsigned by flipping the sign bit. The bound starts at
            // 119304647. Once the running value passes it, the exact bound 429496729 =
            // floor(4294967295 / 10) is checked (its flipped form is -1717986919) and kept for the
            // remaining digits.
            int limitBeforeMul = 119304647;
            for (; index < length; index++) {
                int digit = Character.digit((int) value.charAt(index), 10);
                if (digit < 0) {
                    return null;
                }
                int flipped = result ^ 0x80000000;
                if (Integer.compare(flipped, limitBeforeMul ^ 0x80000000) > 0) {
                    if (limitBeforeMul != 119304647 || Integer.compare(flipped, -1717986919) > 0) {
                        return null;
                    }
                    limitBeforeMul = 429496729;
                }
                int multiplied = result * 10;
                result = digit + multiplied;
                // Adding the digit can still wrap after the multiplication fits, and an unsigned
                // result below the multiplied value shows that it did. "4294967296" reaches
                // 4294967290 + 6, wraps to 0 and returns null.
                if (Integer.compare(result ^ 0x80000000, multiplied ^ 0x80000000) < 0) {
                    return null;
                }
            }
            return new UIntValue(result);
        }
        return null;
    }

    public static final ULongValue parseULong(String value) {
        int length = value.length();
        if (length != 0) {
            int index = 0;
            char first = value.charAt(0);
            if (first < '0') {
                index = 1;
                if (length == 1 || first != '+') {
                    return null;
                }
            }
            long result = 0L;
            // Uses the same scheme as parseUInt on 64 bits. The exact bound 1844674407370955161 =
            // floor((2^64 - 1) / 10) takes over once the first bound is passed, and
            // "18446744073709551615" yields -1L.
            long limitBeforeMul = 512409557603043100L;
            for (; index < length; index++) {
                int digit = Character.digit((int) value.charAt(index), 10);
                if (digit < 0) {
                    return null;
                }
                long flipped = result ^ 0x8000000000000000L;
                if (Long.compare(flipped, limitBeforeMul ^ 0x8000000000000000L) > 0) {
                    if (limitBeforeMul != 512409557603043100L || Long.compare(flipped, -7378697629483820647L) > 0) {
                        return null;
                    }
                    limitBeforeMul = 1844674407370955161L;
                }
                long multiplied = result * 10L;
                result = (digit & 0xffffffffL) + multiplied;
                if (Long.compare(result ^ 0x8000000000000000L, multiplied ^ 0x8000000000000000L) < 0) {
                    return null;
                }
            }
            return new ULongValue(result);
        }
        return null;
    }

    /**
     * A completed task returns its result or throws at once, with its exception checked before
     * cancellation. Otherwise the listener runs on the direct executor, on the thread that
     * completes the task, and the suspended marker is returned to the caller.
     */
    public static final Object awaitTask(Task task, ContinuationRef continuation) {
        try {
            if (task.isComplete()) {
                Exception exception = task.getException();
                if (exception != null) {
                    throw exception;
                }
                if (task.isCanceled()) {
                    throw new CancellationException("Task " + task + " was cancelled normally.");
                }
                return task.getResult();
            }
            CancellableWaiter waiter = new CancellableWaiter(1, SuspendHelpers.intercepted(continuation));
            waiter.initCancellability();
            task.addOnCompleteListener(DirectExecutors.DIRECT, new TaskCompletionForwarder(waiter));
            Object result = waiter.getResult();
            if (result == SuspendHelpers.suspendedMarker()) {
                SuspendProbes.probeSuspended(continuation);
            }
            return result;
        } catch (Throwable thrown) {
            throw AppUtils.rethrowUnchecked(thrown);
        }
    }

    public static final FailureResult createFailure(Throwable exception) {
        return new FailureResult(exception);
    }

    /**
     * Requires a public no-argument constructor, and a non-public one throws RuntimeException. An
     * InvocationTargetException from the constructor passes unchanged through the outer catch.
     */
    public static ScopedModel newModelInstance(Class modelClass) {
        try {
            Constructor declaredConstructor;
            try {
                declaredConstructor = modelClass.getDeclaredConstructor();
            } catch (NoSuchMethodException e) {
                TaggedCallbacks.throwInstantiation("Cannot create an instance of ", modelClass, e);
                return null;
            }
            if (!Modifier.isPublic(declaredConstructor.getModifiers())) {
                throw new RuntimeException("Cannot create an instance of " + modelClass);
            }
            try {
                return (ScopedModel) declaredConstructor.newInstance();
            } catch (InstantiationException e) {
                TaggedCallbacks.throwInstantiation("Cannot create an instance of ", modelClass, e);
                return null;
            } catch (IllegalAccessException e) {
                TaggedCallbacks.throwInstantiation("Cannot create an instance of ", modelClass, e);
                return null;
            }
        } catch (Throwable thrown) {
            throw AppUtils.rethrowUnchecked(thrown);
        }
    }

    public static final WorkRuntime createWorkManager(Context context, WorkConfig configuration) {
        try {
            TaskExecutorWrapper taskExecutor = new TaskExecutorWrapper(configuration.taskExecutor);
            Context applicationContext = context.getApplicationContext();
            SerialTaskExecutor serialExecutor = (SerialTaskExecutor) taskExecutor.serialExecutor;
            DatabaseBuilder builder;
            // The test configuration uses a null name, giving an in-memory database, and permits
            // main-thread queries.
            if (context.getResources().getBoolean(R.bool.workmanager_test_configuration)) {
                builder = new DatabaseBuilder(applicationContext, null);
                builder.allowMainThreadQueries = true;
            } else {
                if (StringUtils.isBlank("androidx.work.workdb")) {
                    Assertions.illegalArgument("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                    return null;
                }
                builder = new DatabaseBuilder(applicationContext, "androidx.work.workdb");
                builder.openHelperFactory = new ContextCallbackFactory(applicationContext, 11);
            }
            builder.queryExecutor = serialExecutor;
            ArrayList callbacks = builder.callbacks;
            callbacks.add(new DatabaseOpenCallback());
            builder.addMigration(WorkMigrations.MIGRATION_1_2);
            builder.addMigration(new ContextMigration(applicationContext, 2, 3));
            builder.addMigration(WorkMigrations.MIGRATION_3_4);
            builder.addMigration(WorkMigrations.MIGRATION_4_5);
            builder.addMigration(new ContextMigration(applicationContext, 5, 6));
            builder.addMigration(WorkMigrations.MIGRATION_6_7);
            builder.addMigration(WorkMigrations.MIGRATION_7_8);
            builder.addMigration(WorkMigrations.MIGRATION_8_9);
            builder.addMigration(new ContextMigration(applicationContext));
            builder.addMigration(new ContextMigration(applicationContext, 10, 11));
            builder.addMigration(WorkMigrations.MIGRATION_11_12);
            builder.addMigration(WorkMigrations.MIGRATION_12_13);
            builder.addMigration(WorkMigrations.MIGRATION_15_16);
            builder.addMigration(WorkMigrations.MIGRATION_16_17);
            builder.addMigration(new ContextMigration(applicationContext, 21, 22));
            builder.requireMigration = false;
            builder.allowDestructiveMigrationOnDowngrade = true;
            builder.allowDestructiveMigrationForAllTables = true;
            Executor queryExecutor = builder.queryExecutor;
            // Fills whichever executor is unset from the one that is set, or both from IO_EXECUTOR
            // when neither is. queryExecutor was assigned above, so transactionExecutor takes it
            // unless it already had a value.
            if (queryExecutor == null && builder.transactionExecutor == null) {
                builder.queryExecutor = builder.transactionExecutor = SharedExecutors.IO_EXECUTOR;
            } else if (queryExecutor != null && builder.transactionExecutor == null) {
                builder.transactionExecutor = queryExecutor;
            } else if (queryExecutor == null) {
                builder.queryExecutor = builder.transactionExecutor;
            }
            LinkedHashSet startAndEndVersions = builder.migrationStartAndEndVersions;
            Set notRequiredFrom = builder.migrationsNotRequiredFrom;
            // A version used by a migration must not also be listed for destructive fallback. The
            // return is reached only if illegalState comes back.
            if (!startAndEndVersions.isEmpty()) {
                Iterator iterator = startAndEndVersions.iterator();
                while (iterator.hasNext()) {
                    int version = ((Number) iterator.next()).intValue();
                    if (notRequiredFrom.contains(version)) {
                        Assertions.illegalState("Inconsistency detected. A Migration was supplied to addMigration() that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(). Start version is: "
                                + version);
                        return null;
                    }
                }
            }
            OpenHelperFactory configuredFactory = builder.openHelperFactory;
            OpenHelperFactory openHelperFactory = configuredFactory == null ? new DefaultOpenHelperFactory(0) : configuredFactory;
            boolean allowMainThreadQueries = builder.allowMainThreadQueries;
            Context builderContext = builder.context;
            Object activityService = builderContext.getSystemService("activity");
            ActivityManager activityManager;
            if (activityService instanceof ActivityManager) {
                activityManager = (ActivityManager) activityService;
            } else {
                activityManager = null;
            }
            // Write-ahead logging is used unless the device reports low RAM or no ActivityManager
            // is available, in which case TRUNCATE is used.
            DbJournalMode journalMode = activityManager != null && !activityManager.isLowRamDevice()
                    ? DbJournalMode.WRITE_AHEAD_LOGGING : DbJournalMode.TRUNCATE;
            Executor configQueryExecutor = builder.queryExecutor;
            if (configQueryExecutor == null) {
                Assertions.illegalArgument("Required value was null.");
                return null;
            }
            Executor configTransactionExecutor = builder.transactionExecutor;
            if (configTransactionExecutor == null) {
                Assertions.illegalArgument("Required value was null.");
                return null;
            }
            DatabaseSetup config = new DatabaseSetup(builderContext, builder.name, openHelperFactory,
                    builder.migrationRegistry, callbacks, allowMainThreadQueries, journalMode, configQueryExecutor,
                    configTransactionExecutor, null, builder.requireMigration,
                    builder.allowDestructiveMigrationOnDowngrade, notRequiredFrom, null, null, null,
                    builder.typeConverters, builder.autoMigrationSpecs, builder.allowDestructiveMigrationForAllTables,
                    null, null);
            Class databaseClass = builder.databaseClass.getJavaClass();
            Package databasePackage = databaseClass.getPackage();
            String packageName;
            if (databasePackage == null || (packageName = databasePackage.getName()) == null) {
                packageName = "";
            }
            // The generated class sits in the same package with nesting dots replaced. For
            // com.example.Outer.Db the package is "com.example", the rest "Outer.Db" becomes
            // "Outer_Db_Impl", and "com.example.Outer_Db_Impl" is loaded.
            String canonicalName = databaseClass.getCanonicalName();
            String implName = (packageName.length() != 0 ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                    .replace('.', '_').concat("_Impl");
            Object instance;
            try {
                Class<?> implClass = Class.forName(packageName.length() == 0 ? implName : packageName + "." + implName, true,
                        databaseClass.getClassLoader());
                instance = implClass.getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                throw new RuntimeException("Cannot find implementation for " + databaseClass.getCanonicalName() + ". "
                        + implName + " does not exist. Is Room annotation processor correctly configured?", e);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Cannot access the constructor " + databaseClass.getCanonicalName(), e);
            } catch (InstantiationException e) {
                throw new RuntimeException("Failed to create an instance of " + databaseClass.getCanonicalName(), e);
            }
            DatabaseBase databaseBase = (DatabaseBase) instance;
            databaseBase.configured = true;
            DbOpenDelegate openDelegate;
            try {
                openDelegate = databaseBase.createOpenDelegate();
            } catch (NotImplementedFailure e) {
                openDelegate = null;
            }
            if (openDelegate == null) {
                DelegatingLambda helperFactory = new DelegatingLambda(databaseBase, 24);
                new DbConnectionManager(config, helperFactory);
                throw new NullPointerException();
            }
            databaseBase.connectionManager = new DbConnectionManager(config, openDelegate);
            databaseBase.invalidationTracker = databaseBase.createInvalidationTracker();

            // match every required auto migration spec with a provided one
            LinkedHashMap specMap = new LinkedHashMap<>();
            Set requiredSpecs = databaseBase.getRequiredAutoMigrationSpecs();
            int requiredSpecCount = requiredSpecs.size();
            boolean[] usedSpecs = new boolean[requiredSpecCount];
            List providedSpecs = config.autoMigrationSpecs;
            for (Object item : requiredSpecs) {
                ClassRef specClass = (ClassRef) item;
                int foundIndex = -1;
                // Searching from the end makes the last provided instance of a class win. Every
                // provided spec must be claimed by a required one, or the loop below rejects it.
                for (int index = providedSpecs.size() - 1; index >= 0; index--) {
                    if (specClass.isInstance(providedSpecs.get(index))) {
                        usedSpecs[index] = true;
                        foundIndex = index;
                        break;
                    }
                }
                if (foundIndex < 0) {
                    throw new IllegalArgumentException("A required auto migration spec (" + specClass.getQualifiedName()
                            + ") is missing in the database configuration.");
                }
                specMap.put(specClass, providedSpecs.get(foundIndex));
            }
            for (int index = providedSpecs.size() - 1; index >= 0; index--) {
                if (index >= requiredSpecCount || !usedSpecs[index]) {
                    Assertions.illegalArgument("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.");
                    return null;
                }
            }
            for (RoomMigration migration : (List<RoomMigration>) databaseBase.createAutoMigrations(specMap)) {
                int startVersion = migration.startVersion;
                int endVersion = migration.endVersion;
                MigrationRegistry registry = config.migrationRegistry;
                LinkedHashMap knownMigrations = registry.migrations;
                boolean containsKey;
                // An auto migration is added only when no migration with the same start and end
                // version is registered, so explicit migrations take precedence.
                if (knownMigrations.containsKey(startVersion)) {
                    Map byEndVersion = (Map) knownMigrations.get(startVersion);
                    if (byEndVersion == null) {
                        byEndVersion = Collections.emptyMap();
                    }
                    containsKey = byEndVersion.containsKey(endVersion);
                } else {
                    containsKey = false;
                }
                if (!containsKey) {
                    registry.add(migration);
                }
            }

            // match every required type converter with a provided one
            LinkedHashMap requiredConverters = databaseBase.getRequiredTypeConverters();
            boolean[] usedConverters = new boolean[requiredConverters.size()];
            List providedConverters = config.typeConverters;
            Iterator entries = requiredConverters.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry entry = (Map.Entry) entries.next();
                ClassRef daoClass = (ClassRef) entry.getKey();
                for (ClassRef converterClass : (List<ClassRef>) entry.getValue()) {
                    int foundIndex = -1;
                    // Matching works as for the auto migration specs: the last provided converter
                    // of a class wins, and unclaimed converters are rejected below.
                    for (int index = providedConverters.size() - 1; index >= 0; index--) {
                        if (converterClass.isInstance(providedConverters.get(index))) {
                            usedConverters[index] = true;
                            foundIndex = index;
                            break;
                        }
                    }
                    if (foundIndex < 0) {
                        throw new IllegalArgumentException("A required type converter (" + converterClass.getQualifiedName()
                                + ") for " + daoClass.getQualifiedName() + " is missing in the database configuration.");
                    }
                    databaseBase.typeConverters.put(converterClass, providedConverters.get(foundIndex));
                }
            }
            for (int index = providedConverters.size() - 1; index >= 0; index--) {
                if (!usedConverters[index]) {
                    TaggedCallbacks.throwIllegalArgumentOf("Unexpected type converter ", providedConverters.get(index),
                            ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.");
                    return null;
                }
            }
            databaseBase.internalQueryExecutor = config.queryExecutor;
            databaseBase.internalTransactionExecutor = new SerialTaskExecutor(config.transactionExecutor);
            Executor internalQueryExecutor = databaseBase.internalQueryExecutor;
            ContextElement queryContext = (databaseBase.coroutineScope = Scopes.create(
                    ExecutorDispatchers.from(internalQueryExecutor).plus(SharedHelpers.newSupervisorJob()))).context;
            SerialTaskExecutor internalTransactionExecutor = databaseBase.internalTransactionExecutor;
            queryContext.plus(ExecutorDispatchers.from(internalTransactionExecutor));
            databaseBase.allowMainThreadQueries = config.allowMainThreadQueries;
            OpenHelperHandle copyHelperCandidate = databaseBase.connectionManager.getOpenHelper();
            // Follows WrappingOpenHelper delegates until a helper of the wanted type is found. The
            // result is null when the chain ends first.
            while (copyHelperCandidate != null && !(copyHelperCandidate instanceof PrepackagedCopyHelper)) {
                copyHelperCandidate = copyHelperCandidate instanceof WrappingOpenHelper
                        ? ((WrappingOpenHelper) copyHelperCandidate).getDelegate() : null;
            }
            PrepackagedCopyHelper copyHelper = (PrepackagedCopyHelper) copyHelperCandidate;
            OpenHelperHandle autoCloseCandidate = databaseBase.connectionManager.getOpenHelper();
            while (autoCloseCandidate != null && !(autoCloseCandidate instanceof AutoClosingHelper)) {
                autoCloseCandidate = autoCloseCandidate instanceof WrappingOpenHelper
                        ? ((WrappingOpenHelper) autoCloseCandidate).getDelegate() : null;
            }
            AutoClosingHelper autoClosingHelper = (AutoClosingHelper) autoCloseCandidate;
            WorkDatabase database = (WorkDatabase) databaseBase;
            Context applicationContext1 = context.getApplicationContext();
            ConstraintTrackers trackers = new ConstraintTrackers(Objects.requireNonNull(applicationContext1), taskExecutor);
            WorkProcessor processor = new WorkProcessor(context.getApplicationContext(), configuration, taskExecutor, database);
            JobSchedulerImpl jobScheduler = new JobSchedulerImpl(context, database, configuration);
            // SystemJobService is enabled before the scheduler list is built, and the job
            // scheduler is listed ahead of the greedy one.
            ComponentToggle.setEnabled(context, SystemJobService.class, true);
            WorkLog.get().debug(SchedulerHelper.LOG_TAG, "Created SystemJobScheduler and enabled SystemJobService");
            List schedulers = ListUtils.listOf(new WorkScheduler[]{jobScheduler,
                    new GreedyWorkScheduler(context, configuration, trackers, processor,
                            new WorkLauncher(processor, taskExecutor), taskExecutor)});
            return new WorkRuntime(context.getApplicationContext(), configuration, taskExecutor, database, schedulers,
                    processor, trackers);
        } catch (Throwable thrown) {
            throw AppUtils.rethrowUnchecked(thrown);
        }
    }

    /**
     * Linear search in which the first entry with the code wins. Null means no match.
     */
    public static StatusCode findStatusCode(int code) {
        Iterator iterator = StatusCode.VALUES.iterator();
        while (iterator.hasNext()) {
            Object entry = iterator.next();
            if (((StatusCode) entry).code == code) {
                return (StatusCode) entry;
            }
        }
        return null;
    }

    /**
     * Binary GCD on non-negative inputs. Factors of two are stripped up front, and the smaller of
     * the two counts is restored at the end. gcd(0, b) is b, so gcd(0, 0) is 0. Example gcd(12,
     * 18): 3 with two twos and 9 with one, then 9 - 3 leaves 3 and 3, so the result is 3 << 1 = 6.
     */
    public static long gcd(long a, long b) {
        ArgChecks.checkNonNegative(a, "a");
        ArgChecks.checkNonNegative(b, "b");
        if (a == 0L) {
            return b;
        }
        if (b == 0L) {
            return a;
        }
        int aTwos = Long.numberOfTrailingZeros(a);
        long oddA = a >> aTwos;
        int bTwos = Long.numberOfTrailingZeros(b);
        long minDeltaOrZero;
        long absDelta;
        for (long oddB = b >> bTwos; oddA != oddB; oddB += minDeltaOrZero, oddA = absDelta >> Long.numberOfTrailingZeros(absDelta)) {
            long delta = oddA - oddB;
            // Branch-free step. minDeltaOrZero is delta when delta is negative and 0 otherwise.
            // oddB becomes min(oddA, oddB), and absDelta is |oddA - oddB|, which goes into oddA
            // with its twos stripped.
            minDeltaOrZero = delta >> 63 & delta;
            absDelta = delta - minDeltaOrZero - minDeltaOrZero;
        }
        return oddA << Math.min(aTwos, bTwos);
    }

    /**
     * Double-checked initialization. The volatile field makes the fully built executor visible to
     * threads that skip the lock. The lock taken is AppUtils.class, not the lock field.
     */
    public static ScheduledExecutorService getMainThreadExecutor() {
        if (mainThreadExecutor != null) {
            return mainThreadExecutor;
        }
        synchronized (AppUtils.class) {
            if (mainThreadExecutor == null) {
                mainThreadExecutor = new HandlerScheduledExecutor(new Handler(Looper.getMainLooper()));
            }
        }
        return mainThreadExecutor;
    }
}
