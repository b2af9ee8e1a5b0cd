/*
 * Singleton Encoder2 whose static block builds a "clientMetrics" field descriptor, while encode
 * throws for every input: NullPointerException (from throw null) when obj is null and
 * ClassCastException otherwise.
 */
package unnamed;

public final class ClientMetricsEncoder2 implements Encoder2 {
  public static final ClientMetricsEncoder2 INSTANCE = new ClientMetricsEncoder2();

  static {
    FieldDescriptor.of("clientMetrics");
  }

  @Override
  public final void encode(Object obj, Object dataEncoderContext) {
    if (obj == null) {
      EncoderContext context = (EncoderContext) dataEncoderContext;
      throw null;
    }
    throw new ClassCastException();
  }
}
