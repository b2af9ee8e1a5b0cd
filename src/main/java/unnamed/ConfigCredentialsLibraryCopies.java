package unnamed;

/**
 * Members moved out of ConfigCredentials: the kotlinx.serialization companion, the generated
 * constructor that checks the decoded fields and the generated writer. They need the renamed
 * serialization runtime and ConfigSerializer, which exist nowhere; the session config is read by
 * Gson, which calls none of them. Not built.
 */
final class ConfigCredentialsLibraryCopies {
   /** The moved members of ConfigCredentials. */
   static final class ConfigCredentials {
      public static final ConfigCompanion Companion = new ConfigCompanion();

      private final String key;

      private final String clientId;

      public ConfigCredentials(int seenMask, String key, String clientId) {
         // Bit 0 marks key and bit 1 marks clientId as decoded; both are required. For example, mask
         // 1 means clientId is missing.
         if (3 != (seenMask & 3)) {
            RuntimeSupport.throwMissingFields(seenMask, 3, ConfigCredentialsSerializer.INSTANCE.getDescriptor());
            // If throwMissingFields returns, this still aborts construction with a
            // NullPointerException.
            throw null;
         }

         this.key = key;
         this.clientId = clientId;
      }

      public static final void write(ConfigCredentials var0, ElementEncoder var1, FieldDescriptor var2) {
         // Element indices 0 and 1 must match the descriptor order and the seenMask bits checked in
         // the constructor.
         var1.encodeStringElement(var2, 0, var0.key);
         var1.encodeStringElement(var2, 1, var0.clientId);
      }
   }
}
