/*
 * Reads and writes DiagnosticsSession objects as fourteen named fields through a single static
 * descriptor. Writing opens the descriptor on the encoder, lets DiagnosticsSession.writeSelf emit
 * the fields, then closes it. Reading pulls fields by index until the decoder reports -1, records
 * which ones appeared in a bit mask, and hands the mask and values to the DiagnosticsSession
 * constructor. The child serializer list from c() must follow the same index order as the
 * descriptor.
 */
package unnamed;

public final class DiagnosticsSessionConfigSerializer implements qf1 {
   public static final DiagnosticsSessionConfigSerializer INSTANCE = new DiagnosticsSessionConfigSerializer();
   private static final lz2 descriptor;

   static {
      // The last argument is the element count and must equal the number of l calls below; the
      // order of the calls fixes each field's index.
      hi2 builder = new hi2("com.syneto.helpermodule.model.workflowConfig.DiagnosticsSessionConfig", INSTANCE, 14);
      // Only session_id is registered with false; every other element is registered with true.
      builder.l("session_id", false);
      builder.l("workflow_id", true);
      builder.l("workflow_name", true);
      builder.l("language", true);
      builder.l("site", true);
      builder.l("user", true);
      builder.l("workflow_type", true);
      builder.l("sensitive_data_policy", true);
      builder.l("license", true);
      builder.l("reporting", true);
      builder.l("device_database", true);
      builder.l("graph_api", true);
      builder.l("tradein", true);
      builder.l("diagnosticsType", true);
      descriptor = builder;
   }

   /**
    * Element order and content are left to DiagnosticsSession.writeSelf; w(descriptor) ends the
    * structure opened by encoder.a.
    */
   @Override
   public final void a(g93 encoder, Object value) {
      DiagnosticsSession session = (DiagnosticsSession) value;
      lz2 descriptor = DiagnosticsSessionConfigSerializer.descriptor;
      g93 output = encoder.a(descriptor);
      DiagnosticsSession.writeSelf(session, output, descriptor);
      output.w(descriptor);
   }

   /**
    * Fields may arrive in any order; each read stores its value and sets the mask bit for its
    * index, 1 shifted left by the index. For example, reading only session_id (0) and site (4)
    * leaves mask 0x11, and every other field stays null. String fields 0, 1, 2 and 6 are read with
    * j, nullable ones with w and the previous value, and index 13 with p using the serializer held
    * at childSerializers[13].
    */
   @Override
   public final Object b(vl0 decoder) {
      lz2 descriptor = DiagnosticsSessionConfigSerializer.descriptor;
      qa0 input = decoder.s(descriptor);
      zv1[] serializers = DiagnosticsSession.childSerializers;
      ConfigCredentials graphApi = null;
      ConfigCredentials deviceDatabase = null;
      ConfigCredentials reporting = null;
      ProductConfig license = null;
      Credentials tradein = null;
      Boolean sensitiveDataPolicy = null;
      int mask = 0;
      ConnectionType diagnosticsType = null;
      String workflowId = null;
      String workflowName = null;
      String language = null;
      SiteInfo site = null;
      UserInformation user = null;
      String workflowType = null;
      int reading = 1;
      String sessionId = null;
      while (reading != 0) {
         int index = input.f(descriptor);
         switch (index) {
            case -1:
               reading = 0;
               break;
            case 0:
               sessionId = input.j(descriptor, 0);
               mask |= 1;
               break;
            case 1:
               workflowId = input.j(descriptor, 1);
               mask |= 2;
               break;
            case 2:
               workflowName = input.j(descriptor, 2);
               mask |= 4;
               break;
            case 3:
               language = (String) input.w(descriptor, 3, n93.a, language);
               mask |= 8;
               break;
            case 4:
               site = (SiteInfo) input.w(descriptor, 4, SiteInfoSerializer.INSTANCE, site);
               mask |= 0x10;
               break;
            case 5:
               user = (UserInformation) input.w(descriptor, 5, UserInformationSerializer.INSTANCE, user);
               mask |= 0x20;
               break;
            case 6:
               workflowType = input.j(descriptor, 6);
               mask |= 0x40;
               break;
            case 7:
               sensitiveDataPolicy = (Boolean) input.w(descriptor, 7, ar.a, sensitiveDataPolicy);
               mask |= 0x80;
               break;
            case 8:
               license = (ProductConfig) input.w(descriptor, 8, ProductConfigSerializer.INSTANCE, license);
               mask |= 0x100;
               break;
            case 9:
               reporting = (ConfigCredentials) input.w(descriptor, 9, ConfigSerializer.INSTANCE, reporting);
               mask |= 0x200;
               break;
            case 10:
               deviceDatabase = (ConfigCredentials) input.w(descriptor, 10, ConfigSerializer.INSTANCE, deviceDatabase);
               mask |= 0x400;
               break;
            case 11:
               graphApi = (ConfigCredentials) input.w(descriptor, 11, ConfigSerializer.INSTANCE, graphApi);
               mask |= 0x800;
               break;
            case 12:
               tradein = (Credentials) input.w(descriptor, 12, CredentialsSerializer.INSTANCE, tradein);
               mask |= 0x1000;
               break;
            case 13:
               diagnosticsType = (ConnectionType) input.p(descriptor, 13, (gv1) serializers[13].getValue(), diagnosticsType);
               mask |= 0x2000;
               break;
            // Any index outside 0..13 is passed to st2.c and decoding returns null without calling
            // m on the input.
            default:
               st2.c(index);
               return null;
         }
      }
      // Reaching here requires the -1 index; m closes the structure before the object is built.
      input.m(descriptor);
      return new DiagnosticsSession(mask, sessionId, workflowId, workflowName, language, site, user, workflowType,
              sensitiveDataPolicy, license, reporting, deviceDatabase, graphApi, tradein, diagnosticsType);
   }

   /**
    * Entries line up with descriptor indices: plain string serializers for indices 0, 1, 2 and 6,
    * jk0.B-wrapped serializers for the others except 13, which reuses the lazily held value from
    * DiagnosticsSession.childSerializers.
    */
   @Override
   public final gv1[] c() {
      zv1[] serializers = DiagnosticsSession.childSerializers;
      Object[] result = new gv1[14];
      n93 stringSerializer = n93.a;
      result[0] = stringSerializer;
      result[1] = stringSerializer;
      result[2] = stringSerializer;
      result[3] = jk0.B(stringSerializer);
      result[4] = jk0.B(SiteInfoSerializer.INSTANCE);
      result[5] = jk0.B(UserInformationSerializer.INSTANCE);
      result[6] = stringSerializer;
      result[7] = jk0.B(ar.a);
      result[8] = jk0.B(ProductConfigSerializer.INSTANCE);
      ConfigSerializer configSerializer = ConfigSerializer.INSTANCE;
      result[9] = jk0.B(configSerializer);
      result[10] = jk0.B(configSerializer);
      result[11] = jk0.B(configSerializer);
      result[12] = jk0.B(CredentialsSerializer.INSTANCE);
      result[13] = serializers[13].getValue();
      return (gv1[]) result;
   }

   @Override
   public final lz2 d() {
      return descriptor;
   }
}
