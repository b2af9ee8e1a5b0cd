/*
 * Holds static helpers for several unrelated jobs: reflection over java.lang.reflect types,
 * integer arithmetic (progression ends, saturated multiply, rounding division), argument checks,
 * and device and SIM reports. fillDeviceInfo reads build fields, system properties, telephony,
 * storage, Wi-Fi, keyguard and policy state, and writes each value through appendKey and the
 * append*Param helpers. Each value becomes an XML param element or a key:value line, and the
 * result comes back as UTF-8 bytes in a ByteBuffer. fillOperatorInfo and fillSimInfo each fill a
 * JSONObject for one SIM. fillSimInfo calls slot- or subscription-specific TelephonyManager
 * methods by name through invokeTelephonyMethod and getTelephonyString. isThreeButtonMenuDevice
 * reads the static threeButtonModels list.
 */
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

import kotlin.jvm.JvmClassMappingKt;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

/**
 * Abstract holder for static helpers; an instance carries only kind, which the single constructor
 * sets to 22 and which selects the toString and hashCode behaviour. enabled is a public mutable
 * flag that starts as true.
 */
public abstract class AppUtils  { public static boolean enabled = true; 

    /**
     * Static model identifiers in mixed upper and lower case, so any lookup against them needs a
     * case-insensitive comparison to find every entry.
     */
    public static final String[] knownModels = {"y530-u00", "505", "bird77_a_cu_ics2", "micromax", "s5222", "ghost_verizon",
            "6055p", "capricorn", "rne-l22", "tit-al00", "ghost", "victara", "cun-l21", "ta-1196", "6055k", "sailfish",
            "marlin", "birdy", "bbb100", "bbe100", "6055u", "xp8800", "xt2061-3", "s70", "bbf100", "griffin",
            "asus_x00pd", "lg-h873", "lenovotb-x705f", "s8073b", "asus_x00td", "t91eu", "w_c800s", "s61", "z826", "p5l",
            "c5", "huawei p6-u06", "vivo 1723", "t799b", "redmi note 5", "redmi note 7s", "doro_8020x", "starxtrem5",
            "intex_cloud_style_4g", "mi note 10 pro", "umi", "raphael", "venus", "tit-l01", "ta-1075", "pyxis",
            "w-v851", "x30", "op4c41l1", "op4ba2l1", "op4f0bl1", "wvr_sprout", "orange dive 30", "blade a410", "iggy",
            "lg-k120", "huawei cun-l01", "xt1524", "monet", "star", "tucana", "payton", "lavender", "cph2139",
            "cph2135", "op4b80l1", "gluog", "g8vou", "cph2173", "peem00", "cph2185", "xt2052-1", "t810h", "t810s",
            "t773O", "gb7n6", "glu0g", "oce-an10", "noh-al00", "ocl-al50", "cph2065", "le2113", "le2111", "le2110",
            "le2117", "le2115", "ta-1288", "ta-1285", "ta-1283", "2109119dg", "2107119dc", "2109119di", "cph2293",
            "pixel 7", "pixel 6a", "GB7N6, G9S9B16", "GX7AS", "GB62Z", "G1AZG", "pixel 7a", "GWKK3", "GHL1X", "G0DZQ",
            "G82U8", "GVU6C", "GQML3", "pixel 8", "GKWS6", "G9BQD", "pixel 8 pro", "GC3VE", "G1MNW", "PFFM10",
            "CPH2307", "CPH2043", "PJD110", "CPH2573", "CPH2581", "PCKM70", "PCKT00", "PCKM00", "CPH1945", "CPH1951",
            "PCKM80", "23129RN51X", "XT2341-1", "XT2341-2", "XT2341-3", "XT2341-4", "GKV4X", "G6GPR", "G8HHN", "G576D",
            "pixel 8a", "CPH2161", "CPH2269"};
    /**
     * Read by isThreeButtonMenuDevice, whose loop bound of 6 equals this array's length; an added
     * entry is only checked if that bound is raised with it.
     */
    public static final String[] threeButtonModels = {"220733SI", "220733SG", "220733SL", "220743FI", "220733SH", "ELE-L29"};
    /**
     * Several entries are variants of one model, with and without a /DS suffix or a carrier
     * letter, so an exact-match lookup finds each variant.
     */
    public static final String[] htcModels = {"h60-l04", "p2-6011", "hiaeuhl_00401", "mt7-l09", "htc one_m8", "sailfish",
            "marlin", "sm-n910", "htc_asia_hk", "griffin", "sm-j530", "sm-a320fl", "sm-a320f", "mar-lx1a", "lio-l09",
            "lio-l29", "lio-al00", "lio-tl00", "m1903f11i", "SM-G780F", "SM-G780F/DSM", "SM-G780G", "SM-G991B",
            "SM-G991B/DS", "SM-G991U", "SM-G991U1", "SM-G991W", "SM-G991N", "SM-G9910", "SM-G991Q", "SCG09"};
    /**
     * Three model identifiers; each of them also appears in knownModels.
     */
    public static final String[] pixelModels = {"PJD110", "CPH2573", "CPH2581"};
    /**
     * Eight identifiers; the last six equal the entries of threeButtonModels.
     */
    public static final String[] tabletModels = {"AGS3-L09", "AGS3-W09", "220733SI", "220733SG", "220733SL", "220743FI",
            "220733SH", "ELE-L29"};
    /**
     * Holds the same eight entries as tabletModels, in the same order.
     */
    public static final String[] tabletModels2 = {"AGS3-L09", "AGS3-W09", "220733SI", "220733SG", "220733SL", "220743FI",
            "220733SH", "ELE-L29"};
    public static final String[] xModels = {"SM-X200", "SM-X205", "RMX3231", "RMX2185", "Tab 16", "Core-M6"};
    public static final String[] tiedModels = {"2201117TG", "2201117TI", "2201117TY", "2201117TL"};
    public static final String[] gatedModels = {"cph1921", "SM-A546V", "SM-A546U", "SM-A546U1", "SM-A546B", "SM-A546B/DS",
            "SM-A546E", "SM-A546E/DS", "SM-A5460", "SM-A546M", "SM-A546M/DS", "SM-S918B", "SM-S918B/DS", "SM-S918U",
            "SM-S918U1", "SM-S918W", "SM-S918N", "SM-S9180", "SM-S918E", "SM-S918E/DS", "22081283G", "Tab 16",
            "2406APNFAG"};
    public static final String[] otherModels = {"2211133C", "2211133G"};
    /**
     * Shared monitor for synchronized blocks; being final, every block that synchronizes on it
     * uses the same instance.
     */
    public static final Object lock = new Object();

    /**
     * Every instance gets kind 22, so toString and hashCode always take their case 22 branch.
     */
    public AppUtils() {
        kind = 22;
    }

	/**
	 * Returns the index-th actual type argument, replacing a wildcard by its first upper bound:
	 * for List<? extends Number> and index 0 it gives Number, and for List<?> it gives Object. An
	 * index outside the argument array throws IllegalArgumentException, which names the half-open
	 * range and the type.
	 */
	public static Type getTypeArgument(int index, ParameterizedType type) {
		Type[] typeArgs = type.getActualTypeArguments();
		if (index < 0 || index >= typeArgs.length) {
			throw new IllegalArgumentException("Index " + index + " not in range [0," +
					typeArgs.length+ ") for " + type);
		}
		Type typeArg = typeArgs[index];
		return (typeArg instanceof WildcardType
				? ((WildcardType) typeArg).getUpperBounds()[0]
				: typeArg);
	}

	/**
	 * Returns the last element that a progression from value toward origin with this step reaches.
	 * For value 3, origin 10 and step 4 the progression is 3, 7, so the result is 7. For value 10,
	 * origin 3 and step -4 it is 10, 6, so the result is 6.
	 */
	public static final int alignDown(int value, int origin, int step) {
	    if (step > 0) {
	        if (value < origin) {
	            // Java's % keeps the sign of the dividend, so a negative remainder is shifted into
	            // 0..step-1: -5 % 4 is -1 and becomes 3.
	            int d1 = origin % step;
	            if (d1 < 0) {
	                d1 += step;
	            }
	            int d2 = value % step;
	            if (d2 < 0) {
	                d2 += step;
	            }
	            // Computes origin minus (origin - value) mod step from the two remainders, so
	            // origin - value itself is never formed and cannot overflow. With 3, 10 and 4: d1
	            // is 2, d2 is 3, ((2-3) % 4 + 4) % 4 is 3, and 10 - 3 gives 7.
	            return origin - ((d1 - d2) % step + step) % step;
	        }
	    } else if (step < 0) {
	        if (value > origin) {
	            // Mirror of the ascending case, using the step's magnitude: it adds (value -
	            // origin) mod |step| to origin, giving the smallest element not below origin.
	            int d1 = value % -step;
	            if (d1 < 0) {
	                d1 += -step;
	            }
	            int d2 = origin % -step;
	            if (d2 < 0) {
	                d2 += -step;
	            }
	            return origin + ((d1 - d2) % -step + -step) % -step;
	        }
	    } else {
	        // A zero step has no progression; the helper is called for the error, and 0 is
	        // returned only if that call comes back normally.
	        Assertions.illegalArgument("Step is zero.");
	        return 0;
	    }
	    // Reached when value is already at or past origin in the step's direction; the progression
	    // then ends at origin itself.
	    return origin;
	}

	/**
	 * Maps a Type to the Class erasure would give. Classes pass through and parameterized types
	 * give their raw class. Generic arrays build an array class from the erased component,
	 * wildcards recurse on their first upper bound, and type variables give Object. For
	 * List<String>[] the result is List[].class.
	 */
	public static Class getRawType2(Type type) {
		Objects.requireNonNull(type, "type == null");

		if (type instanceof Class) {
			Class classType = (Class) type;
			return classType;
		}

		if (type instanceof ParameterizedType) {
			ParameterizedType parameterizedType = (ParameterizedType) type;

			Type rawType = parameterizedType.getRawType();
			if (rawType instanceof Class) {
				Class rawTypeAsClass = (Class) rawType;
				return rawTypeAsClass;
			} else {
				// A raw type that is not a Class goes to the helper; null is returned only if the
				// helper returns normally.
				TaggedCallbacks.throwIllegalArgument();
				return null;
			}
        }

		if (type instanceof GenericArrayType) {
			GenericArrayType genericArrayType = (GenericArrayType) type;

			// A zero-length array instance is created only to get its runtime class, which is the
			// array class of the erased component type.
			return Array.newInstance(getRawType2(genericArrayType.getGenericComponentType()), 0).getClass();
		}

		if (type instanceof TypeVariable) {

			return Object.class;
		}

		if (type instanceof WildcardType) {
			WildcardType wildcardType = (WildcardType) type;

			return getRawType2(wildcardType.getUpperBounds()[0]);
		}

		// Any other Type implementation is rejected with its concrete class name in the message.
		throw new IllegalArgumentException("Expected a Class, ParameterizedType, or "
				+ "GenericArrayType, but <" + type + "> is of type " + type.getClass().getName());
	}

	/**
	 * Fixed by the constructor; selects between the Kotlin simple-name behaviour and Object's
	 * default in toString and hashCode.
	 */
	public final int kind;

		/**
		 * For kind 22, returns the simple name of the runtime class as Kotlin class mapping
		 * reports it, so a subclass prints its own name rather than an identity hash.
		 */
		@Override public String toString() {
			switch (kind) {
case 22: {String name = JvmClassMappingKt.getKotlinClass(getClass()).getSimpleName(); return name; }
default: {return super.toString();}
			}
		}

		/**
		 * For kind 22 the hash comes from that name, so all instances of one runtime class share a
		 * hash code.
		 */
		@Override public int hashCode() {
			switch (kind) {
case 22: {return toString().hashCode(); }
default: {return super.hashCode();}
			}
		}

	/**
	 * Calls the named method through invokeTelephonyMethod and returns its toString, or null when
	 * the method is missing, fails or returns null. An Integer result of 5 comes back as "5".
	 */
	public static String getTelephonyString(TelephonyManager telMan, String methodName, int param){
	    Object value = invokeTelephonyMethod(telMan, methodName, param);
	    return value != null? value.toString() : null;
	}

    /**
     * Reads two chars as base-128 digits, high digit first: chars with values 1 and 5 give 1*128 +
     * 5 = 133. position + 1 must lie inside data, or charAt throws
     * StringIndexOutOfBoundsException.
     */
    public static final int decodePair(int position, String data) {
        return (data.charAt(position) << 7) + data.charAt(position + 1);
    }

    /**
     * Builds a Kotlin Duration from the amount and unit with the Kotlin time library and returns
     * the long that represents it on the Java side.
     */
    public static final long toDurationSaturated(long $this$toDuration, DurationUnit unit) {
        return DurationKt.toDuration($this$toDuration, unit);
    }

    /**
     * Fills message with args through String.format and appends the declaring class's simple name
     * and the method name on a second line. cause is kept as the exception cause. The exception is
     * returned, not thrown, so callers write throw methodError(...). A literal percent sign in
     * message must be written as %% because of the formatting.
     */
    public static IllegalArgumentException methodError(Method method, Exception cause, String message, Object... args) {
        message = String.format(message, args);
      return new IllegalArgumentException(message + "\n    for method "
          + method.getDeclaringClass().getSimpleName() + "." + method.getName(), cause);
    }

    public static IllegalArgumentException methodParameterError(Method method, int p, String message, Object... args) {
        // p is zero-based but printed one-based, so p 0 appears as parameter #1. The suffix is
        // added before formatting, so args still fill the placeholders of the original message.
        return methodError( method, null, message +  " (" + "parameter #" + (p + 1) + ")", args);
    }

    /**
     * Scales baseBitrate by targetChannelCount/baseChannelCount and by
     * targetSampleRate/baseSampleRate, then truncates toward zero. For 128000 with 2/1 channels
     * and 44100/48000 Hz: 128000 * 2 = 256000, then 256000 * 0.91875 = 235200. A zero base count
     * makes a ratio infinite or NaN, which the int cast turns into Integer.MAX_VALUE,
     * Integer.MIN_VALUE or 0.
     */
    public static int computeBitrate(int baseBitrate, int targetChannelCount, int baseChannelCount, 
                                     int targetSampleRate, int baseSampleRate) {

        // Create Rational objects for channel ratio and sample rate ratio
        Rational channelCountRatio = new Rational(targetChannelCount, baseChannelCount);

        Rational sampleRateRatio = new Rational(targetSampleRate, baseSampleRate);

        // Calculate the resulting bitrate
        double channelScaledBitrate = channelCountRatio.doubleValue() * baseBitrate;
        // Both multiplications stay in double and the result is truncated once at the end, so the
        // intermediate product loses no fraction.
        int resultBitrate = (int) (sampleRateRatio.doubleValue() * channelScaledBitrate);

        String message;
        // The long message is built only when debug logging is enabled for the tag; otherwise an
        // empty string is passed to logDebug.
        if (Objects2.isDebugLoggable("AudioConfigUtil")) {
            message = "Base Bitrate(" + baseBitrate + "bps) * Channel Count Ratio(" + targetChannelCount + " / " + baseChannelCount + ") * Sample Rate Ratio(" + targetSampleRate + " / " + baseSampleRate + ") = " + resultBitrate;
        } else {
            message = "";
        }
        Objects2.logDebug("AudioConfigUtil", message);

        return resultBitrate;
    }

	/**
	 * One shared zero-length array; because it has no elements, it can be returned to any caller
	 * without copying.
	 */
	public static final Type[] emptyTypeArray = new Type[0];

	/**
	 * Scans the array linearly with isInstance, so an annotation whose type is a subtype of type
	 * also matches; an empty array gives false.
	 */
	public static boolean hasAnnotationOf(Annotation[] annotations, Class type) {
		for (Annotation annotation : annotations) {
			if (type.isInstance(annotation)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns false for the HTTP hop-by-hop header names listed, compared without regard to case,
	 * and true for every other name. A null name gives true, because equalsIgnoreCase(null) is
	 * false.
	 */
	public static boolean isEndToEndHeader(String name) {
		return !"Connection".equalsIgnoreCase(name)

				&& !"Keep-Alive".equalsIgnoreCase(name)
				&& !"Proxy-Authenticate".equalsIgnoreCase(name)
				&& !"Proxy-Authorization".equalsIgnoreCase(name)
				&& !"TE".equalsIgnoreCase(name)
				&& !"Trailers".equalsIgnoreCase(name)
				&& !"Transfer-Encoding".equalsIgnoreCase(name)
				&& !"Upgrade".equalsIgnoreCase(name);
	}

	/**
	 * Finds how the hierarchy of contextRawType declares supertype and returns that declaration in
	 * generic form, for example List<E> rather than List when starting from ArrayList. Direct
	 * interfaces are searched first, recursing into the first one that extends supertype; then the
	 * superclass chain is walked up to Object. If neither search finds it, supertype itself is
	 * returned as a raw Class.
	 */
	public static Type getGenericSupertype(Type context, Class contextRawType, Class supertype) {
		if (supertype == contextRawType) {
			return context;
		}

		if (supertype.isInterface()) {
			Class[] interfaces = contextRawType.getInterfaces();
			for (int i = 0, length = interfaces.length; i < length; i++) {
				if (interfaces[i] == supertype) {
					// getInterfaces and getGenericInterfaces list interfaces in the same order, so
					// index i picks the generic form of the same interface.
					return contextRawType.getGenericInterfaces()[i];
				} else if (supertype.isAssignableFrom(interfaces[i])) {
					// next iteration
					return getGenericSupertype(contextRawType.getGenericInterfaces()[i], interfaces[i], supertype);
				}
			}
		}

		// Only classes walk the superclass chain; an interface goes straight to the fallback.
		if (!contextRawType.isInterface()) {
			while (contextRawType != Object.class) {
				Class rawSuperType = contextRawType.getSuperclass();
				if (rawSuperType == supertype) {
					// getGenericSuperclass keeps the type arguments that the raw superclass would
					// drop.
					return contextRawType.getGenericSuperclass();
				} else if (supertype.isAssignableFrom(rawSuperType)) {
					// next iteration
					return getGenericSupertype(contextRawType.getGenericSuperclass(), rawSuperType, supertype);
				}
				// Moves one level up when the superclass neither is nor extends supertype;
				// reaching Object ends the walk.
				contextRawType = rawSuperType;
			}
		}

		// Fallback when supertype is not found in the hierarchy: the raw Class is returned with no
		// type arguments.
		return supertype;
	}

	/**
	 * Structural equality between Type objects, so two objects built separately that describe the
	 * same type compare equal. Identical references return true at once.
	 */
	public static boolean typesEqual(Type a, Type b) {
		if (a == b) {
			return true;
		}

		if (a instanceof Class) {
			// A Class equals only an equal Class, so Class against ParameterizedType is always
			// false.
			return a.equals(b);
		}

		if (a instanceof ParameterizedType) {
			if (!(b instanceof ParameterizedType)) {
				return false;
			}

			ParameterizedType pa = (ParameterizedType) a;
			ParameterizedType pb = (ParameterizedType) b;
			Type aOwnerType = pa.getOwnerType();
			Type bOwnerType = pb.getOwnerType();
			// Owner types are both null for top-level classes; the == test covers that pair before
			// equals is tried. Type arguments are compared with Arrays.equals, which uses each
			// argument's own equals rather than typesEqual.
			return (aOwnerType == bOwnerType
					|| (aOwnerType != null && aOwnerType.equals(bOwnerType)))
					&& pa.getRawType().equals(pb.getRawType())
					&& Arrays.equals(pa.getActualTypeArguments(), pb.getActualTypeArguments());
		}

		if (a instanceof GenericArrayType) {
			if (!(b instanceof GenericArrayType)) {
				return false;
			}

			GenericArrayType ga = (GenericArrayType) a;
			GenericArrayType gb = (GenericArrayType) b;
			// Generic arrays match when their component types match, checked recursively through
			// this method.
			return typesEqual(
					ga.getGenericComponentType(), gb.getGenericComponentType());
		}

		if (a instanceof WildcardType) {
			if (!(b instanceof WildcardType)) {
				return false;
			}

			WildcardType wa = (WildcardType) a;
			WildcardType wb = (WildcardType) b;
			// Wildcards match only when both the upper-bound and the lower-bound arrays are equal
			// element by element and in order.
			return Arrays.equals(wa.getUpperBounds(), wb.getUpperBounds())
					&& Arrays.equals(wa.getLowerBounds(), wb.getLowerBounds());
		}

		if (a instanceof TypeVariable) {
			if (!(b instanceof TypeVariable)) {
				return false;
			}

			TypeVariable va = (TypeVariable) a;
			TypeVariable vb = (TypeVariable) b;
			// Type variables match when one declaration, compared by identity, declares both with
			// the same name, so a T on two different methods never matches.
			return va.getGenericDeclaration() == vb.getGenericDeclaration()
					&& va.getName().equals(vb.getName());
		}
		// Any other Type implementation equals only itself, which the first check already handled.
		return false;
	}

	/**
	 * Rejects a map entry with a null key or value and names the other half in the message. The
	 * key is checked first, so when both are null the message is about the key.
	 */
	public static void checkEntry(Object key, Object value) {
		if (key == null) {
			throw new NullPointerException("null key in entry: null=" + value);
		} else if (value == null) {
			throw new NullPointerException("null value in entry: " + key + "=null");
		}
	}

	/**
	 * Checks only the first size slots, so nulls past size are accepted; a size above
	 * values.length raises ArrayIndexOutOfBoundsException. The first null is reported through the
	 * helper with its index, and the loop stops there.
	 */
	public static void checkNoNullElements(int size, Object[] values) {
		for (int i=0; i<size; ++i) {
			if (values[i] == null) { TaggedCallbacks.throwNullPointer("at index "+i); break;}
		}
	}

	/**
	 * Zero passes. For name "count" and value -1 the message reads "count cannot be negative but
	 * was: -1".
	 */
	public static void checkNotNegative(int value, String name) {
		if (value < 0) {
			throw new IllegalArgumentException(new StringBuilder(name).append(" cannot be negative but was: ").append(value).toString());
		}
	}

	/**
	 * Classes use getName, so a nested class shows a $ and int[] shows as [I; every other Type
	 * uses its own toString.
	 */
	public static String typeName(Type type) {
		if (type instanceof Class) {
			return ((Class) type).getName();
		}
		return type.toString();
	}

	/**
	 * Only a primitive Class such as int.class goes to the helper; Integer.class and generic types
	 * pass.
	 */
	public static void checkNotPrimitive(Type type) {
		if (type instanceof Class && ((Class) type).isPrimitive()) {
			TaggedCallbacks.throwIllegalArgument();
		}
	}

  /**
   * Builds the device report in one pass, appending fields in a fixed order. When isXml is true
   * the fields go into a deviceinfo element as param children; otherwise each field is a key:value
   * line ending in CRLF. includePhoneIds adds the identifier, SIM, network, Wi-Fi and Bluetooth
   * block, and several fields are written only in text mode. After put, the buffer's position
   * equals its capacity, so a reader must flip or rewind it before reading.
   */
  public static ByteBuffer fillDeviceInfo(Context context, boolean includePhoneIds, boolean isXml) {
    StringBuilder builder = new StringBuilder();
    if (isXml) {
      // The XML prolog and opening element come before any field; the matching close is appended
      // just before encoding.
      builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\r\n<!DOCTYPE xml>\r\n<deviceinfo version=\"1\">\r\n");
    }
    // The app version is a fixed string written first in both formats.
    appendStringParam(builder, "appversion", "2026.10.1", isXml);
    String manufacturer = Build.MANUFACTURER;
    if (manufacturer != null) {
      appendStringParam(builder, "manufacturer", manufacturer, isXml);
    }

    String model = null;
    try {
      // Calls the hidden SystemProperties.get through reflection. Any failure, or an empty result,
      // leaves model null.
      model = (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, "ro.product.model.display");
      if ("".equals(model))
        model = null;
    } catch (Exception e) {
    }
    // When a display model exists it is sent as model and Build.MODEL goes to modelname; otherwise
    // Build.MODEL is sent as model.
    if (model != null) {
      //overwrite model with model from ro.product.model
      //modelname is same as Build.MODEL
      appendStringParam(builder, "model", model, isXml);
      String buildModel = Build.MODEL;
      if (buildModel != null) {
        appendStringParam(builder, "modelname", buildModel, isXml);
      }
    } else {
      String buildModel = Build.MODEL;
      if (buildModel != null) {
        appendStringParam(builder, "model", buildModel, isXml);
      }
    }

	//Build.TIME  - time of build in milliseconds 
	appendStringParam(builder, "buildtimestamp", String.valueOf(Build.TIME), isXml);
    String brand = Build.BRAND;
    if (brand != null) {
      appendStringParam(builder, "brand", brand, isXml);
    }

	//reading serial number from external storage first as highest priority.
    if (!isXml) {
      // Text mode only: the first file in the app's external files directory whose name starts
      // with androidsn_ supplies the serial. The serial is the rest of the name, and substring(10)
      // drops exactly that ten-character prefix, so androidsn_ABC123 gives ABC123. Which file
      // counts as first depends on the order listFiles returns.
      try {
	      File rootDir = new File(Environment.getExternalStorageDirectory(), "Android/data/com.syneto.piceaconnector/files");
	      // listFiles returns null when the directory is missing or unreadable, and that skips the
	      // search.
	      File[] files = rootDir.listFiles();
	      if (files != null){
	      	for (File file : files) {
	        	String fileName = file.getName();
	        if (StringExtensions.startsWithOptionalCase(fileName, "androidsn_", false)) {
	        	appendStringParam(builder, "serial", fileName.substring(10), isXml);
	        	break;
	        }
	      }
	      }
      }catch(RuntimeException e) {

        // A RuntimeException from storage access is logged, and the report continues without the
        // file serial.
        Logger2.log("PiceaCmdResponder", "Failed to read serial from external storage error:"+e);
      }
    }

	//reading serial number using hidden method as next priority
    String serial;
    // Tries gsm.sn1, ril.serialnumber, ro.serialno, sys.serialnumber and then Build.SERIAL, moving
    // on only while the value is empty. If SystemProperties cannot be loaded, get stays null and
    // the first lookup gives null. null is not "", so the chain stops there and no deviceSerial is
    // written.
    try {
      Class c = null;
      try {
        c = Class.forName("android.os.SystemProperties");
      } catch (ClassNotFoundException e) {
      }
      Method get = null;
      if (c != null)
        get = c.getMethod("get", String.class);
      serial = (String) (get != null ? get.invoke(c, "gsm.sn1") : null);
      if ("".equals(serial))
        serial = (String) (get != null ? get.invoke(c, "ril.serialnumber") : null);
      if ("".equals(serial))
        serial = (String) (get != null ? get.invoke(c, "ro.serialno") : null);
      if ("".equals(serial))
        serial = (String) (get != null ? get.invoke(c, "sys.serialnumber") : null);
      if ("".equals(serial))
        serial = Build.SERIAL;
      // An empty result, or "unknown" in any case, is treated as having no serial.
      if ("".equals(serial) || StringExtensions.equalsIgnoreCaseNullable(serial, "unknown"))
        serial = null; //clear invalid serial number
    } catch (Exception e) {
      e.printStackTrace();
      // Any reflection or invocation failure drops the serial instead of stopping the report.
      serial = null;
    }

    // set serial number if found
    if (serial != null)
      appendStringParam(builder, "deviceSerial", serial, isXml);

    // android_id
    String android_id = Settings.Secure.getString(context.getContentResolver(), "android_id");
    // The same hardware can report this under serial, from the file, and under deviceSerial, from
    // properties; both keys are written when both are found.
    if (android_id != null)
      appendStringParam(builder, "androidId", android_id, isXml);

    // sdk version
    int sdkVersion = Build.VERSION.SDK_INT;
    // sdkVersion is also reused below to gate getTypeAllocationCode.
    appendIntParam(builder, "sdkversion", sdkVersion, isXml);
    // system version
    appendStringParam(builder, "swversion", Build.VERSION.RELEASE, isXml);

    // Check existence of telephony features
    PackageManager pm = context.getPackageManager(); 
    // Telephony features are read here, before the phone-ID block, but written near the end
    // whether or not includePhoneIds is set.
    boolean mGSM = pm.hasSystemFeature("android.hardware.telephony.gsm");
    boolean mCDMA = pm.hasSystemFeature("android.hardware.telephony.cdma");

    if (includePhoneIds)
    {
	      String mScannedIMEI = DeviceInfo.imei;
	      // The identifiers come from static DeviceInfo fields, and each is written only when
	      // non-empty; calling length() requires them to be non-null.
	      if (mScannedIMEI.length() != 0) {
	    	  appendStringParam(builder, "imei", mScannedIMEI, isXml);
	      }
		  
	      String mScannedTAC = DeviceInfo.getTac();
		  if (mScannedTAC.length() != 0) {
			  appendStringParam(builder, "tac", mScannedTAC, isXml);
		  }

	      Context deviceContext = DeviceInfo.context;
	      // The telephony service is taken from DeviceInfo's context, not from the context
	      // argument.
	      TelephonyManager deviceTelephonyManager = deviceContext.getSystemService(TelephonyManager.class);
	      String mScannedTAC2;
	      // getTypeAllocationCode exists only from API 29 (Q); older releases, or a missing
	      // manager, go straight to the imei2 fallback.
	      if (deviceTelephonyManager != null && sdkVersion >= Build.VERSION_CODES.Q) {
	        mScannedTAC2 = deviceTelephonyManager.getTypeAllocationCode();
	      } else {
	        mScannedTAC2 = null;
	      }
	      if (mScannedTAC2 == null) {
	        // derive the second TAC from the second IMEI
	        String imei2 = DeviceInfo.imei2;
	        // With imei2 empty, tac2 stays empty and is left out below.
	        if (imei2.length() > 0) {
	          mScannedTAC2 = StringUtils.take(8, imei2);
	        } else {
	          mScannedTAC2 = "";
	        }
	      }
	      if (mScannedTAC2.length() != 0) {
	        appendStringParam(builder, "tac2", mScannedTAC2, isXml); // for Dual Sim
	      }
	      String imei2 = DeviceInfo.imei2;
	      if (imei2.length() != 0) {
	          appendStringParam(builder, "imei2", imei2, isXml); // for Dual Sim
	      }
	      String meid = DeviceInfo.meid;
	      if (meid.length() != 0) {
	          appendStringParam(builder, "meid", meid, isXml); // for CDMA
	      }

	      // Text mode only: SIM, network, storage-layout and connectivity fields that the XML form
	      // does not carry.
	      if (!isXml) {
	          TelephonyManager telephonyManager = null;
	          Object phoneManager = context.getSystemService("phone");

	          if (phoneManager instanceof TelephonyManager)
	          {
	            telephonyManager = (TelephonyManager) phoneManager;
	          }

	          if (telephonyManager != null)
	          {
	            appendIntParam(builder, "simState", telephonyManager.getSimState(), isXml);
	            String networkOperatorName = telephonyManager.getNetworkOperatorName();
	            if (networkOperatorName != null) {
	              appendStringParam(builder, "networkOperatorName", networkOperatorName, isXml);
	            }
	            String simOperatorName = telephonyManager.getSimOperatorName();
	            if (simOperatorName != null) {
	              appendStringParam(builder, "simOperatorName", simOperatorName, isXml);
	            }
	            String networkOperator = telephonyManager.getNetworkOperator();
	            if (networkOperator != null) {
	              appendStringParam(builder, "currentMCCMNC", networkOperator, isXml);
	            }
	            String simOperator = telephonyManager.getSimOperator();
	            if (simOperator != null) {
	              appendStringParam(builder, "simMCCMNC", simOperator, isXml);
	            }
	            try {
	              // Wrapped because this read can throw; a failure is logged, and the networkType
	              // field is left out.
	              appendIntParam(builder, "networkType", telephonyManager.getNetworkType(), isXml);
	            } catch (Exception e) {
	              Logger2.logMethod("PiceaCmdResponder", "handleRequestGetDeviceInfo()",
	                      "telephonyManager.getNetworkType() exception: " + e.getMessage());
	            }
	            appendIntParam(builder, "simDataState", telephonyManager.getDataState(), isXml);
	            // The subscriber ID is read only below API 29 (Q); a SecurityException is logged,
	            // and imsi is skipped.
	            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
	              try {
	                String subscriberId = telephonyManager.getSubscriberId();
	                if (subscriberId != null) {
	                  appendStringParam(builder, "imsi", subscriberId, isXml);
	                }
	              } catch (SecurityException e) {
	                Logger2.logMethod("PiceaCmdResponder", "handleRequestGetDeviceInfo()",
	                        "telephonyManager.getSubscriberId SecurityException: " + e.getMessage());
	              }
	            }
	          }

	          // count the mount points declared in the vold configuration; -1 when none can be read
	          int mountPointCount = -1;
	          // vold.fstab is used when present, and vold.conf otherwise. In vold.fstab a counted
	          // line starts with dev_mount and splits into at least three space-separated parts;
	          // in vold.conf it starts with mount_point and needs at least two. Once a file exists
	          // the count starts at 0, so a read error after that reports the count reached so
	          // far.
	          try {
	            File voldFstab = new File("/system/etc/vold.fstab");
	            if (voldFstab.exists()) {
	              mountPointCount = 0;
	              Scanner scanner = new Scanner(voldFstab);
	              while (scanner.hasNext()) {
	                String line = scanner.nextLine().trim();
	                if (StringExtensions.startsWithOptionalCase(line, "dev_mount", false)) {
	                  // "dev_mount sdcard /mnt/sdcard auto /devices/x" splits into five parts, so
	                  // it adds one to the count.
	                  if (line.split(" ").length >= 3) {
	                    mountPointCount++;
	                  }
	                }
	              }
	              scanner.close();
	            } else {
	              File voldConf = new File("/system/etc/vold.conf");
	              if (voldConf.exists()) {
	                mountPointCount = 0;
	                Scanner scanner = new Scanner(voldConf);
	                while (scanner.hasNext()) {
	                  String line = scanner.nextLine().trim();
	                  if (StringExtensions.startsWithOptionalCase(line, "mount_point", false)) {
	                    if (line.split(" ").length >= 2) {
	                      mountPointCount++;
	                    }
	                  }
	                }
	                scanner.close();
	              }
	            }
	          } catch (Exception e) {
	          }
	          if (mountPointCount != -1) {
	            appendIntParam(builder, "fsMountPoints", mountPointCount, isXml);
	          }
	          // Written in every text-mode report that includes phone IDs, from static MTP state.
	          appendBoolParam(builder, "isMtpSupportDetected", MtpState.mtpSupportDetected, isXml);
	          ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
	          if (connectivityManager != null) {
	            try {
	              // getMobileDataEnabled is looked up on the manager's runtime class and made
	              // accessible. A missing method, an access failure or a null result drops the
	              // field without logging.
	              Method declaredMethod = Class.forName(connectivityManager.getClass().getName())
	                      .getDeclaredMethod("getMobileDataEnabled");
	              declaredMethod.setAccessible(true);
	              Object mobileDataEnabled = declaredMethod.invoke(connectivityManager);
	              appendBoolParam(builder, "isMobileDataEnabled", (Boolean) Objects.requireNonNull(mobileDataEnabled), isXml);
	            } catch (Exception e) {
	            }
	          }
	          // A missing airplane_mode_on setting reads as 0, which reports false.
	          appendBoolParam(builder, "isAirplaneModeOn",
	                  Settings.Global.getInt(context.getContentResolver(), "airplane_mode_on", 0) != 0, isXml);
	      }

	      // Wi-Fi fields appear only when the settings allow Wi-Fi, an IP address is known and an
	      // SSID is readable; if an SSID filter is set, the unquoted SSID must also be in it.
	      ConnectorSettings connectionConfig = DeviceUtils.getConnectorSettings(context);
	      if (connectionConfig.isWifiConnectionAllowed()) {
	        String wifiIpAddress = TestImageResolver.getWifiIpAddress(context);
	        if (wifiIpAddress != null) {
	          WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
	          WifiInfo connectionInfo;
	          String ssid;
	          if (wifiManager != null && (connectionInfo = wifiManager.getConnectionInfo()) != null) {
	            ssid = connectionInfo.getSSID();
	          } else {
	            ssid = null;
	          }
	          if (ssid != null) {
	            // getSSID wraps the name in double quotes when it is UTF-8, and every quote
	            // character is removed before filtering, so "Office" becomes Office.
	            String plainSsid = StringExtensions.replaceAllOccurrences(ssid, "\"", "", false);
	            if (connectionConfig.isWifiSsidFilterSet() ? connectionConfig.getSsidFilters().contains(plainSsid) : true) {
	              // The SSID is XML-escaped only for XML output; appendStringParam adds no
	              // escaping of its own.
	              appendStringParam(builder, "SSID", isXml ? escapeXml(plainSsid) : plainSsid, isXml);
	              appendStringParam(builder, "WifiIpAddress", wifiIpAddress, isXml);
	            }
	          }
	        }
	      }
	      try {
	        // The Bluetooth address is read from secure settings; any failure or a null value
	        // leaves btAddress out.
	        String btAddress = Settings.Secure.getString(context.getContentResolver(), "bluetooth_address");
	        if (btAddress != null) {
	          appendStringParam(builder, "btAddress", btAddress, isXml);
	        }
	      } catch (Exception e) {
	      }
    }
    if (!isXml) {
      KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
      // The three keyguard fields come from one KeyguardManager; KeyguarSecureLock is true only
      // when the keyguard is both secure and currently locked.
      appendBoolParam(builder, "isKeyguardLocked", keyguardManager.isKeyguardLocked(), isXml);
      appendBoolParam(builder, "KeyguarSecureLock", keyguardManager.isKeyguardSecure() && keyguardManager.isKeyguardLocked(), isXml);
      appendBoolParam(builder, "isKeyguardSecure", keyguardManager.isKeyguardSecure(), isXml);
    }
    try {
      // Written in both formats; a RuntimeException from the storage lookup is logged, and the
      // field is skipped.
      appendStringParam(builder, "ExternalStorageDirectory", Environment.getExternalStorageDirectory().getAbsolutePath(), isXml);
    } catch (RuntimeException e) {
      Logger2.logMethod("PiceaCmdResponder", "handleRequestGetDeviceInfo()",
              "getExternalStorageDirectory failed: " + e.getMessage());
    }
    // Settings are fetched again here because the earlier connectionConfig exists only inside the
    // includePhoneIds block. Each USB value is written only when non-null.
    ConnectorSettings usbConfig = DeviceUtils.getConnectorSettings(context);
    String deviceVid = usbConfig.getDeviceVid();
    String devicePid = usbConfig.getDevicePid();
    String deviceUsbSerial = usbConfig.getDeviceUsbSerial();
    if (deviceVid != null) {
      appendStringParam(builder, "deviceVid", deviceVid, isXml);
    }
    if (devicePid != null) {
      appendStringParam(builder, "devicePid", devicePid, isXml);
    }
    if (deviceUsbSerial != null) {
      appendStringParam(builder, "deviceUsbSerial", deviceUsbSerial, isXml);
    }
    appendBoolParam(builder, "hasFeatureTelephonyGsm", mGSM, isXml);// boolean
    appendBoolParam(builder, "hasFeatureTelephonyCdma", mCDMA, isXml);// boolean
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      // The eUICC feature flag is written only from API 28 (P) onward.
      appendBoolParam(builder, "hasFeatureTelephonyEUICC", pm.hasSystemFeature("android.hardware.telephony.euicc"), isXml);
    }

	        ContentResolver contentResolver = context.getContentResolver();
	        // The media scanner URI is queried for its volume column. Exactly one row whose first
	        // column equals external sets isMediaScannerRunning; a null cursor or any other row
	        // count reports false.
	        Cursor mediaScannerCursor = contentResolver.query(MediaStore.getMediaScannerUri(), new String[] { "volume" }, null, null, null);
	        boolean isMediaScannerRunning = false;
	        if (mediaScannerCursor != null) {
	          if (mediaScannerCursor.getCount() == 1) {
	            mediaScannerCursor.moveToFirst();
	            try {
	              isMediaScannerRunning = "external".equals(mediaScannerCursor.getString(0));
	            } catch (CursorIndexOutOfBoundsException ex) {
	            }
	          }
	          mediaScannerCursor.close();
	        }
	        appendBoolParam(builder, "isMediaScannerRunning", isMediaScannerRunning, isXml);
	        try {
	          DevicePolicyManager devicePolicyManager = (DevicePolicyManager) context.getSystemService("device_policy");
	          // Storage encryption status values 3, 4 and 5 count as encrypted, and any other
	          // value gives false. A missing service or any exception leaves the field out.
	          int storageEncryptionStatus = devicePolicyManager.getStorageEncryptionStatus();
	          appendBoolParam(builder, "isStorageEncrypted",
	                  storageEncryptionStatus == 3 || storageEncryptionStatus == 4 || storageEncryptionStatus == 5, isXml);
	        } catch (Exception ex) {
	        }
    if (isXml) {
      builder.append("</deviceinfo>\r\n");
    }
    Charset charset = StandardCharsets.UTF_8;
    // The text is encoded as UTF-8, and the buffer is sized to exactly that byte count.
    byte[] bytes = builder.toString().getBytes(charset);
    ByteBuffer buffer = ByteBuffer.allocate(bytes.length);
    buffer.put(bytes);
    return buffer;
  }

  /**
   * Writes only the opening half of a field, which the append*Param helpers then complete with the
   * value and terminator. In XML this is a tab, <param key=" and the key, followed by " value=";
   * in text it is the key and a colon.
   */
  public static void appendKey(StringBuilder builder, String key, boolean isXml){
    if (isXml)
    {
      builder.append("\t<param key=\"").append(key).append("\" value=\"");
    }
    else
    {
      builder.append(key).append(":");
    }
  }

  /**
   * & is replaced first, so the entities made by the later replacements are not escaped again: a<b
   * becomes a&lt;b, not a&amp;lt;b.
   */
  private static String escapeXml(String value) {
    return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;").replace("'", "&apos;");
  }

  public static void appendStringParam(StringBuilder msgBuilder, String key, String value, boolean isXml)
  {
    // The value is appended as given. In XML, quotes or < in a value must be escaped beforehand,
    // as fillDeviceInfo does for the SSID. A null value prints as the text null.
    appendKey(msgBuilder, key, isXml);
    if(isXml)
    {
      msgBuilder.append(value).append("\" />\r\n");
    }
    else
    {
      msgBuilder.append(value).append("\r\n");
    }
  }

  public static void appendBoolParam(StringBuilder msgBuilder, String key, Boolean value, boolean isXml)
  {
    // A null Boolean prints as null; true in text mode gives key:true followed by CRLF.
    appendKey(msgBuilder, key, isXml);
    if(isXml)
    {
      msgBuilder.append(value).append("\" />\r\n");
    }
    else
    {
      msgBuilder.append(value).append("\r\n");
    }
  }

  public static void appendIntParam(StringBuilder msgBuilder, String key, int value, boolean isXml)
  {
    // The int is written in decimal: key 5 in XML gives <param key="key" value="5" /> followed by
    // CRLF.
    appendKey(msgBuilder, key, isXml);
    if(isXml)
    {
      msgBuilder.append(value).append("\" />\r\n");
    }
    else
    {
      msgBuilder.append(value).append("\r\n");
    }
  }

    /**
     * Fills the JSON with the manager's values; subscription only sets simSlotIndex and is not
     * passed to any query. Null names and codes are left out. A failed network-type read, or a
     * SecurityException from the IMSI or ICCID read, is logged, and the other fields are still
     * written.
     */
    public static void fillOperatorInfo(TelephonyManager telMan, JSONObject jsonObject, int subscription) throws JSONException {
        jsonObject.put("simSlotIndex", subscription);

        int simStatus = telMan.getSimState();

        jsonObject.put("simState", simStatus);
        String sim1OperatorName = telMan.getNetworkOperatorName();
        if (sim1OperatorName != null) {
            jsonObject.put("networkOperatorName", sim1OperatorName);
        }
        String sim1SimOperatorName = telMan.getSimOperatorName();
        if (sim1SimOperatorName != null) {
            jsonObject.put("simOperatorName", sim1SimOperatorName);
        }
        String sim1CurrentMCCMNC = telMan.getNetworkOperator();
        if (sim1CurrentMCCMNC != null) {
            jsonObject.put("currentMCCMNC", sim1CurrentMCCMNC);
        }
        String sim1SimMCCMNC = telMan.getSimOperator();
        if (sim1SimMCCMNC != null) {
            jsonObject.put("simMCCMNC", sim1SimMCCMNC);
        }

        // network type
        int sim1NetworkType;
        try {
            // getDataNetworkType is used from API 24 (N) onward and getNetworkType on earlier
            // releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                sim1NetworkType = telMan.getDataNetworkType();
            } else {
                sim1NetworkType = telMan.getNetworkType();
            }
            jsonObject.put("networkType", sim1NetworkType);
        } catch (Exception ex) {
            Logger2.logMethod("PiceaCmdResponder", "fillOperatorInfo()", "tm.getNetworkType() exception: "  + ex.getMessage());
        }

        // data state
        int sim1DataState = telMan.getDataState();
        // The data state is read outside any try block, so an exception here leaves the method
        // with the fields written so far.
        jsonObject.put("simDataState", sim1DataState);
        try {
            String imsi = telMan.getSubscriberId();
            if (imsi != null) {
                jsonObject.put("imsi", imsi);
            }
        } catch (SecurityException e) {
            Logger2.logMethod("PiceaCmdResponder", "fillOperatorInfo()", "getSubscriberId: " + e.getMessage());
        }
        try {
            String iccid = telMan.getSimSerialNumber();
            if (iccid != null) {
                jsonObject.put("iccid", iccid);
            }
        } catch (SecurityException e) {
            Logger2.logMethod("PiceaCmdResponder", "fillOperatorInfo()", "getSimSerialNumber: " + e.getMessage());
        }
    }

    //Extract IMEI/MEID only in GSM or CDMA case respectively.
    public static void fillSimInfo(TelephonyManager telMan, JSONObject jsonObject, int simIndex, int subscription) throws JSONException {
        // A simState already in jsonObject, such as one put there by fillOperatorInfo, is kept
        // instead of a new per-slot query; a failed query falls back to SIM_STATE_UNKNOWN.
        int simStatus;
        if (jsonObject.has("simState")) {
            simStatus = jsonObject.getInt("simState");
        } else {
            Integer simStatusIface = (Integer) invokeTelephonyMethod(telMan, "getSimState", simIndex);
            simStatus = simStatusIface != null ? simStatusIface : TelephonyManager.SIM_STATE_UNKNOWN;
        }

        jsonObject.put("simSlotIndex", simIndex);
        jsonObject.put("subId", subscription);
        // Phone type 1 gives GSM and reads the IMEI; 2 gives CDMA and reads getDeviceId as meid; 3
        // gives SIP. Any other value, or a failed call, leaves phoneType out.
        Integer phoneType = (Integer) invokeTelephonyMethod(telMan, "getCurrentPhoneType", subscription);
        if (phoneType != null) {
            if (phoneType.intValue() == 1) {
                jsonObject.put("phoneType", "GSM");

                String imei = getTelephonyString(telMan, "getImei", simIndex);
                if (imei != null && imei.length() != 0) {
                    // A 14-digit IMEI gets its Luhn check digit appended. Counting 1-based from
                    // the left with parity 0, even positions are doubled, and a two-digit product
                    // adds its digits. For 49015420323751 the doubled digits give 9+2+8+0+4+5+2 =
                    // 30 and the rest give 22. 52 * 9 = 468, and 468 % 10 is 8, so 490154203237518
                    // is written.
                    if (imei.length() == 14) { // without control digit
                        // Luhn check digit
                        int position = imei.length();
                        int parity = position % 2;
                        int sum = 0;
                        for (; position > 0; position--) {
                            int digit = Character.getNumericValue(imei.charAt(position - 1));
                            if (parity == position % 2) {
                                digit *= 2;
                            }
                            sum += digit / 10 + digit % 10;
                        }
                        imei = imei + String.valueOf(sum * 9 % 10);
                    }
                    jsonObject.put("imei", imei);
                }
            } else if (phoneType.intValue() == 2) {
                jsonObject.put("phoneType", "CDMA");
                String meid = getTelephonyString(telMan, "getDeviceId", simIndex);
                if (meid != null && meid.length() != 0) {
                    jsonObject.put("meid", meid);
                }
            } else if (phoneType.intValue() == 3) {
                jsonObject.put("phoneType", "SIP");
            }
        }

        // simState is written after phoneType, so it holds either the value read earlier or the
        // new query result.
        jsonObject.put("simState", simStatus);

        // An absent SIM gets no operator, network, IMSI or ICCID fields. Calls pass simIndex or
        // subscription per method as written, and swapping them changes which SIM is asked.
        if (simStatus != TelephonyManager.SIM_STATE_ABSENT) {

            String currentNetworkOperatorName = getTelephonyString(telMan, "getNetworkOperatorName", subscription);
            
            // The literal string null is rejected as well as an empty name.
            if (currentNetworkOperatorName != null && currentNetworkOperatorName.length() != 0 && !(currentNetworkOperatorName.equalsIgnoreCase("null"))) {
                jsonObject.put("networkOperatorName", currentNetworkOperatorName);
            }

            // SIM operator name
            String simOperatorName = getTelephonyString(telMan, "getSimOperatorName", simIndex);

            // When the slot's operator name is empty, an alternate key with the per-subscription
            // name is added instead. If that lookup gives null, JSONObject.put with a null value
            // removes the key rather than storing it.
            if (simOperatorName != null && simOperatorName.length() != 0) {
                jsonObject.put("simOperatorName", simOperatorName);
            } else {
                // Add alternate sim operator name
                jsonObject.put("getSimOperatorNameForSubscription", getTelephonyString(telMan, "getSimOperatorNameForSubscription", subscription));
            }

            String currentNetworkOperator = getTelephonyString(telMan, "getNetworkOperator", simIndex);
            // An empty or literal null MCC/MNC is replaced by the alternate per-subscription key;
            // as above, a null lookup leaves that key absent.
            if (currentNetworkOperator != null && currentNetworkOperator.length() != 0 && !(currentNetworkOperator.equalsIgnoreCase("null"))) {
                jsonObject.put("currentMCCMNC", currentNetworkOperator);
            } else {
                // Add alternate MCC MNC
                jsonObject.put("getNetworkOperatorForSubscription", getTelephonyString(telMan, "getNetworkOperatorForSubscription", subscription));
            }

            String simOperator = getTelephonyString(telMan, "getSimOperator", subscription);
            if (simOperator != null && simOperator.length() != 0) {
                jsonObject.put("simMCCMNC", simOperator);
            }

            Integer networkType = (Integer) invokeTelephonyMethod(telMan, "getNetworkType", subscription);
            if (networkType != null) {
                jsonObject.put("networkType", networkType.intValue());
            }

            Integer simDataState = (Integer) invokeTelephonyMethod(telMan, "getDataState", subscription);

            if (simDataState != null) {
                jsonObject.put("simDataState", simDataState.intValue());
            } else if (simIndex == 0 && subscription == 0) {
                int dataState = telMan.getDataState();
                jsonObject.put("simDataState", dataState);
            }

            String imsi = getTelephonyString(telMan, "getSubscriberId", subscription);
            if (imsi != null) {
                jsonObject.put("imsi", imsi);
            }

            String iccid = getTelephonyString(telMan, "getSimSerialNumber", subscription);
            if (iccid != null) {
                jsonObject.put("iccid", iccid);
            }
        }
    }

    /**
     * True only for codes 1, 2, 4 and 6; 3, 5 and every other value give false.
     */
    public static boolean isMatchingCode(int code) {
        return code == 6 || code == 1 || code == 2 || code == 4;
    }

    /**
     * True only when navigation is three-button and a menu key is reported, and the model matches
     * no entry of threeButtonModels. A match is either the entry appearing in the lowercased model
     * name or Build.MODEL equal to the entry ignoring case. An ELE-L29 with a menu key therefore
     * gives false.
     */
    public static boolean isThreeButtonMenuDevice(Context context) {
        if (DeviceInfoUtils.getNavigationMode(context) == NavigationMode.THREE_BUTTON_NAVIGATION) {
            String deviceModel = DeviceInfoUtils.getDeviceModelName().toLowerCase(Locale.getDefault());
            // 82 is the menu key code
            if (KeyCharacterMap.deviceHasKey(82)) {
                for (int index = 0; index < 6; index++) {
                    String entry = threeButtonModels[index];
                    if (StringUtils.contains(deviceModel, entry.toLowerCase(Locale.getDefault()), false) || StringExtensions.equalsIgnoreCaseNullable(Build.MODEL, entry)) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps at most 19 characters, the digit count of Long.MAX_VALUE, before parsing, so a
     * 20-digit string is parsed from its first 19 digits. A 19-digit value above
     * 9223372036854775807, or any non-numeric text, still throws NumberFormatException.
     */
    public static long parseLongPrefix(String value) {
        return Long.parseLong(value.length() > 19 ? value.substring(0, 19) : value);
    }

    public static long saturatedMultiply(long a, long b) {
        // For each operand, the leading zeros of the value and of its complement together measure
        // its unused high bits. A total above 65 means the product fits: for 3 and 5 the total is
        // 62 + 61 = 123, so 15 is returned directly.
        int leadingZeros = Long.numberOfLeadingZeros(a) + Long.numberOfLeadingZeros(~a)
                + Long.numberOfLeadingZeros(b) + Long.numberOfLeadingZeros(~b);
        if (leadingZeros > 65) {
            return a * b;
        }
        // The limit is Long.MAX_VALUE when the signs agree; when they differ, MAX_VALUE + 1 wraps
        // to Long.MIN_VALUE.
        long limit = ((a ^ b) >>> 63) + Long.MAX_VALUE;
        // With exactly 64 or 65 leading bits the product may or may not fit, so it is computed and
        // checked by dividing back. Below 64 it always overflows: 2^62 * 4 totals 1 + 61 = 62 and
        // returns Long.MAX_VALUE. b == MIN_VALUE with a negative a always overflows, so that pair
        // goes straight to the limit.
        if (!(leadingZeros < 64 | (b == Long.MIN_VALUE & a < 0L))) {
            long result = a * b;
            if (a == 0L || result / a == b) {
                return result;
            }
        }
        return limit;
    }

    /**
     * Rethrows VirtualMachineError, ThreadDeath and LinkageError unchanged; any other Throwable
     * returns normally so the caller can handle it.
     */
    public static void throwIfFatal(Throwable error) {
        if (error instanceof VirtualMachineError) {
            throw (VirtualMachineError) error;
        }
        if (error instanceof ThreadDeath) {
            throw (ThreadDeath) error;
        }
        if (error instanceof LinkageError) {
            throw (LinkageError) error;
        }
    }

    /**
     * Shifts left and sets the low bit, so 5 becomes 11; encodeRaw leaves the low bit clear, so 5
     * becomes 10. The low bit then shows which encoder produced a value. The top bit of the input
     * is lost in both.
     */
    public static final long encodeInterval(long value) {
        return (value << 1) + 1L;
    }

    public static final long encodeRaw(long value) {
        return value << 1;
    }

    /**
     * Integer division with a chosen rounding mode. The / operator truncates toward zero, and when
     * a remainder exists the quotient is moved one step away from zero whenever the mode requires
     * it. A zero divisor throws ArithmeticException from /.
     */
    public static long divide(long dividend, long divisor, RoundingMode mode) {
        Objects.requireNonNull(mode);
        long quotient = dividend / divisor;
        long remainder = dividend - divisor * quotient;
        if (remainder != 0L) {
            // signum is +1 when dividend and divisor share a sign and -1 otherwise. For -7 / 2 the
            // quotient is -3, and FLOOR adds -1 to give -4.
            int signum = (int) ((dividend ^ divisor) >> 63) | 1;
            switch (mode) {
                case UNNECESSARY:
                    if (remainder != 0L) {
                        throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                    }
                    return quotient;
                case DOWN:
                    return quotient;
                case FLOOR:
                    if (signum < 0) {
                        break;
                    }
                    return quotient;
                case UP:
                    break;
                case CEILING:
                    if (signum > 0) {
                        break;
                    }
                    return quotient;
                case HALF_DOWN:
                case HALF_UP:
                case HALF_EVEN:
                    {
                        long absRemainder = Math.abs(remainder);
                        // Compares the remainder with half the divisor without dividing: positive
                        // means above half, zero means exactly half, negative means below. For 7 /
                        // 2, 1 - (2 - 1) = 0 is a tie. HALF_UP gives 4, HALF_EVEN also gives 4
                        // because 3 is odd, and HALF_DOWN gives 3.
                        long cmpRemToHalfDivisor = absRemainder - (Math.abs(divisor) - absRemainder);
                        if (cmpRemToHalfDivisor == 0L
                                ? mode == RoundingMode.HALF_UP || mode == RoundingMode.HALF_EVEN && (1L & quotient) != 0L
                                : cmpRemToHalfDivisor > 0L) {
                            break;
                        }
                        return quotient;
                    }
                default:
                    throw new AssertionError();
            }
            // Every branch that breaks out of the switch rounds away from zero by adding signum.
            return quotient + signum;
        }
        return quotient;
    }

    /**
     * Maps error codes to localized strings, with 7 and 9 sharing the lockout message. Unknown
     * codes are logged and get the generic message. A null context returns an empty string before
     * any lookup.
     */
    public static String getFingerprintErrorString(Context context, int errorCode) {
        if (context == null) {
            return "";
        }
        switch (errorCode) {
            case 1:
                return context.getString(R.string.fingerprint_error_hw_not_available);
            case 7:
            case 9:
                return context.getString(R.string.fingerprint_error_lockout);
            case 10:
                return context.getString(R.string.fingerprint_error_user_canceled);
            case 11:
                return context.getString(R.string.fingerprint_error_no_fingerprints);
            case 12:
                return context.getString(R.string.fingerprint_error_hw_not_present);
            default:
                Log.e("BiometricUtils", "Unknown error code: " + errorCode);
                return context.getString(R.string.default_error_msg);
        }
    }

    /**
     * Looks up a public method by name on the manager's runtime class with an int parameter,
     * retrying with a long parameter if none exists. It then invokes the method with param boxed
     * as an Integer, which invoke widens for a long parameter. Any failure, including a missing
     * method, a SecurityException or a wrong receiver, gives null.
     */
    public static Object invokeTelephonyMethod(TelephonyManager telMan, String methodName, int param) {
        Object result = null;
        try {
            Class<?> managerClass = Class.forName(telMan.getClass().getName());
            Class[] parameterTypes = {int.class};
            Method method;
            try {
                method = managerClass.getMethod(methodName, Arrays.copyOf(parameterTypes, 1));
            } catch (NoSuchMethodException e) {
                // some vendors declare the parameter as long
                parameterTypes[0] = long.class;
                method = managerClass.getMethod(methodName, Arrays.copyOf(parameterTypes, 1));
            }
            result = method.invoke(telMan, Arrays.copyOf(new Object[]{Integer.valueOf(param)}, 1));
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * The cast is to a type parameter erased at run time, so it does nothing, and any Throwable,
     * checked or not, leaves the method as is. Callers can write throw rethrowUnchecked(e) so the
     * compiler sees that path end; the declared RuntimeException is never produced.
     */
    static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
