package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.internal.compat.quirk.BackportedFixQuirk;

import dev.skomlach.biometric.compat.utils.hardware.BiometricPromptHardware;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The branches moved out of LazyInitializer.get(): library serializer descriptors, CameraX stream
 * combinations, SQLite reflection, the biometric hardware check and the other kinds that nothing
 * constructs, and kind 8, whose lazy value (ThreadUtils.workerHandler) nothing reads. Not built.
 * Most branches build a new object per get() call, while 14 to 20 return shared instances.
 */
final class LazyInitializerLibraryCopies {
   /** The moved cases of LazyInitializer.get(), every kind but 7. */
   static Object get(int i) {
      Privacy privacy = Privacy.PRIV;
      UnitValue unit = UnitValue.INSTANCE;
      Object obj = null;
      switch (i) {
         case 0:
            LazyValue2 lazyValue2 = BackportedFixQuirk.a;
            return new ProviderFactory();
         case 1:
            return BiometricPromptHardware.a();
         case 2:
            return new ItemFactory();
         case 3:
            ConfigHolderCompanion companion2 = ConfigHolder.Companion;
            return new ObjectWrapper(PrimitiveKinds.INSTANCE);
         case 4:
            CheckConfigCompanion companion3 = CheckConfig.Companion;
            CheckType[] checkTypeArrValues = CheckType.values();
            checkTypeArrValues.getClass();
            return new EnumDescriptorFactory("com.syneto.helpermodule.constants.VerifyConstants.CheckType", checkTypeArrValues);
         case 5:
            // Works on a copy, so the size check and get(0) see one snapshot of
            // ModeRegistry.modes.
            ArrayList arrayList = new ArrayList(ModeRegistry.modes);
            if (arrayList.size() > 0) {
                // Throws NullPointerException when the first mode is null.
                arrayList.get(0).getClass();
                AudioLogger.flush();
                // Any registered mode makes this branch return null instead of UnitValue.INSTANCE.
                unit = null;
            }
            return unit;
         case 6:
            DiagnosticsSessionCompanion companion4 = DiagnosticsSession.Companion;
            ConnectionType[] diagnosticsTypeArrValues = ConnectionType.values();
            diagnosticsTypeArrValues.getClass();
            return new EnumDescriptorFactory("com.syneto.helpermodule.constants.DiagnosticsConstants.DiagnosticsType", diagnosticsTypeArrValues);
         case 8:
            return new TaskQueue(3);
         case 9:
            return new DeviceMonitor();
         case 10:
            // Hidden SQLiteDatabase method, looked up reflectively; null when unavailable.
            try {
               // A null parameter array selects the overload with no parameters.
               AccessibleObject declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", null);
               // Needed to invoke a non-public method; a refusal here also ends in the catch and a
               // null result.
               declaredMethod.setAccessible(true);
               obj = declaredMethod;
               return obj;
            } catch (Throwable th) {
               return null;
            }
         case 11:
            try {
               Method method = (Method) DatabaseReflection.methodLazy.getValue();
               // A null method from methodLazy skips the lookup, so null is returned.
               if (method != null) {
                  Class<?> returnType = method.getReturnType();
                  if (returnType != null) {
                     // Integer.TYPE is primitive int; Integer.class would not match the int
                     // parameters.
                     Class<?> clsType = Integer.TYPE;
                     // The signature must match exactly (int, SQLiteTransactionListener, int,
                     // CancellationSignal); any mismatch throws NoSuchMethodException and obj
                     // stays null.
                     obj = returnType.getDeclaredMethod("beginTransaction", clsType, SQLiteTransactionListener.class, clsType, CancellationSignal.class);
                  }
               }
            } catch (Throwable th2) {
               // Lookup failed; null is returned.
            }
            return obj;
         case 12:
            {
               LazyValue2 combinationsValue = StreamCombinations.lazyValue;
               // Two single-stream combinations (1080p, then 720p) come first, followed by the
               // results of nine forSizes calls in this fixed order.
               ArrayList list = new ArrayList<>();
               StreamCombination combination = new StreamCombination();
               Size size = Size.S1080P_16_9;
               Codec codec = Codecs.DEFAULT;
               combination.addConfig(StreamConfig.create(privacy, size, codec));
               list.add(combination);
               StreamCombination combination2 = new StreamCombination();
               Size size720 = Size.S720P_16_9;
               combination2.addConfig(StreamConfig.create(privacy, size720, codec));
               list.add(combination2);
               Size maximum = Size.MAXIMUM_16_9;
               list.addAll(StreamCombinations.forSizes(size, maximum));
               Size uhd = Size.UHD;
               list.addAll(StreamCombinations.forSizes(size, uhd));
               list.addAll(StreamCombinations.forSizes(size, Size.S1440P_16_9));
               list.addAll(StreamCombinations.forSizes(size, size));
               list.addAll(StreamCombinations.forSizes(size720, maximum));
               list.addAll(StreamCombinations.forSizes(size720, uhd));
               list.addAll(StreamCombinations.forSizes(size720, size));
               Size xVga = Size.X_VGA;
               Size maximum43 = Size.MAXIMUM_4_3;
               list.addAll(StreamCombinations.forSizes(xVga, maximum43));
               list.addAll(StreamCombinations.forSizes(Size.S1080P_4_3, maximum43));
               return list;
            }
         case 13:
            {
               // Second is whatever addAndCreateNext returns; it then gets 1080p and 1440p
               // configs.
               ArrayList list = new ArrayList<>();
               StreamCombination first = new StreamCombination();
               Size size = Size.S1080P_16_9;
               Codec codec = Codecs.DEFAULT;
               CombinationHelpers.addConfigs(first, StreamConfig.create(privacy, size, codec), privacy, size, codec);
               StreamCombination second = CombinationHelpers.addAndCreateNext(list, first);
               second.addConfig(StreamConfig.create(privacy, size, codec));
               second.addConfig(StreamConfig.create(privacy, Size.S1440P_16_9, codec));
               list.add(second);
               StreamCombination third = new StreamCombination();
               third.addConfig(StreamConfig.create(privacy, size, codec));
               third.addConfig(StreamConfig.create(privacy, Size.UHD, codec));
               list.add(third);
               StreamCombination fourth = new StreamCombination();
               fourth.addConfig(StreamConfig.create(privacy, size, codec));
               // The only YUV config built in this branch; every other config here uses PRIV.
               CombinationHelpers.addConfigs(fourth, StreamConfig.create(Privacy.YUV, size, codec), privacy, size, codec);
               list.add(fourth);
               return list;
            }
         case 14:
            return unit;
         case 15:
            return unit;
         case 16:
            return JsonPrimitiveDescriptors.descriptor;
         case 17:
            return JsonNullDescriptors.descriptor;
         case 18:
            return JsonObjectDescriptors.descriptor;
         case 19:
            return JsonLiteralDescriptors.descriptor;
         case 20:
            return ListDescriptors.descriptor;
         case 21:
            // Exact, case-sensitive brand match; Build.BRAND is read on every call.
            return Boolean.valueOf(Build.BRAND.equals("google"));
         case 22:
            {
               SerialKinds serialKinds = SerialKinds.OBJECT;
               ElementDescriptor[] serialDescriptorArr = new ElementDescriptor[0];
               // Problems are logged, not thrown; either check leaves obj null, so the caller gets
               // null.
               if (StringChecks.isBlank("kotlin.Unit")) {
                  AudioLogger.warn("Blank serial names are prohibited");
               } else if (serialKinds == SerialKinds.CLASS) {
                  AudioLogger.warn("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
               } else {
                  ElementRegistry elementRegistry = new ElementRegistry("kotlin.Unit");
                  elementRegistry.values = EmptyElements.INSTANCE;
                  // The element count is read from elementRegistry.elementNames.
                  obj = new StructureDescriptor("kotlin.Unit", serialKinds, elementRegistry.elementNames.size(), ArrayConversions.toSet(serialDescriptorArr), elementRegistry);
               }
               return obj;
            }
         case 23:
            return new ObjectWrapper(StringValueSerializer.INSTANCE);
         case 24:
            // Types 24 to 28 each build a fresh serializer for Payload with no type-argument
            // serializers.
            return new ClassSerializer(ClassReflection.getOrCreateKotlinClass(Payload.class), null, new ValueSerializer[0]);
         case 25:
            return new ClassSerializer(ClassReflection.getOrCreateKotlinClass(Payload.class), null, new ValueSerializer[0]);
         case 26:
            return new ClassSerializer(ClassReflection.getOrCreateKotlinClass(Payload.class), null, new ValueSerializer[0]);
         case 27:
            return new ClassSerializer(ClassReflection.getOrCreateKotlinClass(Payload.class), null, new ValueSerializer[0]);
         case 28:
            return new ClassSerializer(ClassReflection.getOrCreateKotlinClass(Payload.class), null, new ValueSerializer[0]);
         default:
            // Any type outside 0 to 28, negatives included, lands here.
            return new ObjectWrapper(ObjectKinds.INSTANCE);
      }
   }
}
