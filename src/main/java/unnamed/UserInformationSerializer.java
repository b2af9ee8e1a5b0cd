/*
 * Serializer for UserInformation over five elements named id, name, user_id, original_user_id and
 * client_id. One descriptor, built in the static block, is shared by every call. serialize opens a
 * structure, lets UserInformation.writeSelf write the fields and closes it; deserialize reads
 * elements by index into locals, sets one mask bit per element read and passes the mask and values
 * to the UserInformation constructor.
 */
package unnamed;

public final class UserInformationSerializer implements GeneratedSerializer {
   public static final UserInformationSerializer INSTANCE;
   private static final SerialDescriptor descriptor;

   static {
      UserInformationSerializer serializer = new UserInformationSerializer();
      INSTANCE = serializer;
      // The order of addElement calls fixes element indices 0 to 4, which deserialize and
      // childSerializers both follow.
      ClassDescriptorBuilder builder = new ClassDescriptorBuilder("com.syneto.helpermodule.model.workflowConfig.UserInformation", serializer, 5);
      builder.addElement("id", true);
      builder.addElement("name", true);
      builder.addElement("user_id", true);
      builder.addElement("original_user_id", true);
      builder.addElement("client_id", true);
      descriptor = builder;
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(CompositeEncoder encoder, Object value) {
      UserInformation userInformation = (UserInformation)value;
      // Throws on a null value before anything is written.
      userInformation.getClass();
      SerialDescriptor serialDescriptor = descriptor;
      CompositeEncoder output = encoder.beginStructure(serialDescriptor);
      UserInformation.writeSelf(userInformation, output, serialDescriptor);
      output.endStructure(serialDescriptor);
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      SerialDescriptor serialDescriptor = descriptor;
      CompositeDecoder input = decoder.beginStructure(serialDescriptor);
      boolean reading = true;
      int seenMask = 0;
      String id = null;
      String name = null;
      String userId = null;
      String originalUserId = null;
      String clientId = null;

      while(reading) {
         // -1 signals no more elements and ends the loop.
         int index = input.decodeElementIndex(serialDescriptor);
         switch (index) {
            case -1:
               reading = false;
               break;
            case 0:
               // Elements 0, 2 and 4 are nullable and decoded with the previous value passed in; 1
               // and 3 are plain strings.
               id = (String)input.decodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, id);
               // Bit 1 shifted by the index; e.g. reading id, name and client_id gives mask 1 + 2
               // + 16 = 19.
               seenMask |= 1;
               break;
            case 1:
               name = input.decodeStringElement(serialDescriptor, 1);
               seenMask |= 2;
               break;
            case 2:
               userId = (String)input.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, userId);
               seenMask |= 4;
               break;
            case 3:
               originalUserId = input.decodeStringElement(serialDescriptor, 3);
               seenMask |= 8;
               break;
            case 4:
               clientId = (String)input.decodeNullableSerializableElement(serialDescriptor, 4, StringSerializer.INSTANCE, clientId);
               seenMask |= 16;
               break;
            default:
               // An index outside 0 to 4 goes to unknownField; should that return, deserialize
               // returns null.
               SerializationErrors.unknownField(index);
               return null;
         }
      }

      input.endStructure(serialDescriptor);
      return new UserInformation(seenMask, id, name, userId, originalUserId, clientId);
   }

   @Override
   public final Serializer[] childSerializers() {
      StringSerializer stringSerializer = StringSerializer.INSTANCE;
      return new Serializer[]{DeviceHelper.nullable(stringSerializer), stringSerializer, DeviceHelper.nullable(stringSerializer), stringSerializer, DeviceHelper.nullable(stringSerializer)};
   }
}
