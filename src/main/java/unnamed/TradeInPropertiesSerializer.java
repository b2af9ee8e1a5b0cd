/*
 * Serializes and deserializes TradeInConfig objects through a fixed descriptor of five elements.
 * Writing hands the field output to TradeInConfig.write inside one structure. Reading walks
 * element indices until the decoder signals the end, records in a bit mask which elements
 * appeared, and passes that mask with the values to the TradeInConfig constructor.
 */
package unnamed;

public final class TradeInPropertiesSerializer implements GeneratedSerializer {
   public static final TradeInPropertiesSerializer INSTANCE;
   private static final SerialDescriptor descriptor;

   static {
      TradeInPropertiesSerializer serializer = new TradeInPropertiesSerializer();
      INSTANCE = serializer;
      // The element order here fixes the indices used by deserialize and childSerializers: title
      // 0, message 1, image 2, action_continue 3, action_continue_url 4. true is passed only for
      // image and action_continue.
      ClassDescriptorBuilder builder = new ClassDescriptorBuilder("com.syneto.helpermodule.model.workflowConfig.TradeInProperties", serializer, 5);
      builder.addElement("title", false);
      builder.addElement("message", false);
      builder.addElement("image", true);
      builder.addElement("action_continue", true);
      builder.addElement("action_continue_url", false);
      descriptor = builder;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      TradeInConfig config = (TradeInConfig)value;
      SerialDescriptor desc = descriptor;
      Encoder structure = encoder.beginStructure(desc);
      TradeInConfig.write(config, structure, desc);
      structure.endStructure(desc);
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      SerialDescriptor desc = descriptor;
      CompositeDecoder structure = decoder.beginStructure(desc);
      int reading = 1;
      int seenMask = 0;
      String title = null;
      String message = null;
      String image = null;
      String actionContinue = null;
      String actionContinueUrl = null;

      // Loops until decodeElementIndex returns -1. Elements may arrive in any order, and a later
      // occurrence of the same index overwrites the earlier value.
      while(reading != 0) {
         int index = structure.decodeElementIndex(desc);
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  if (index != 2) {
                     if (index != 3) {
                        if (index != 4) {
                           // An index outside 0 to 4 reports an unknown field and returns null
                           // before endStructure is called.
                           SerializationErrors.unknownField(index);
                           return null;
                        }

                        actionContinueUrl = structure.decodeStringElement(desc, 4);
                        // Each element sets bit 1 << index; for example, a record with only title
                        // and action_continue_url gives 1 | 16 = 17.
                        seenMask |= 16;
                     } else {
                        // The nullable elements are decoded through the string serializer and are
                        // given their previous value, so unlike the three required strings they
                        // can end up null.
                        actionContinue = (String)structure.decodeNullableSerializableElement(desc, 3, StringSerializer.INSTANCE, actionContinue);
                        seenMask |= 8;
                     }
                  } else {
                     image = (String)structure.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, image);
                     seenMask |= 4;
                  }
               } else {
                  message = structure.decodeStringElement(desc, 1);
                  seenMask |= 2;
               }
            } else {
               title = structure.decodeStringElement(desc, 0);
               seenMask |= 1;
            }
         } else {
            reading = 0;
         }
      }

      structure.endStructure(desc);
      return new TradeInConfig(seenMask, title, message, image, actionContinue, actionContinueUrl);
   }

   @Override
   public final Serializer[] childSerializers() {
      StringSerializer string = StringSerializer.INSTANCE;
      // The order matches the element indices, and slots 2 and 3 use the wrapped string
      // serializer, matching their nullable decoding.
      return new Serializer[]{string, string, DeviceHelper.toSafeFlow(string), DeviceHelper.toSafeFlow(string), string};
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }
}
