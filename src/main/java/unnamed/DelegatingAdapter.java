/*
 * Forwards read, write and delegate to the adapter field once it is assigned. Until then each of
 * the three calls Assertions.fail with the same message instead of forwarding, so the field must
 * be set before first use.
 */
package unnamed;

/**
 * Stand-in adapter whose delegate is set once a cyclic type dependency has been resolved.
 */
public class DelegatingAdapter extends DelegatingFormatter {
  public TypeAdapter adapter = null;

  @Override
  public final Object read(JsonReader in) {
    // The field is copied to a local once, so the null check and the call use the same adapter.
    TypeAdapter adapter = this.adapter;
    if (adapter != null) {
      return adapter.read(in);
    }
    Assertions.fail("Adapter for type with cyclic dependency has been used"
            + " before dependency has been resolved");
    return null;
  }

  @Override
  public final void write(JsonWriter out, Object value) {
    TypeAdapter adapter = this.adapter;
    if (adapter != null) {
      adapter.write(out, value);
      return;
    }
    Assertions.fail("Adapter for type with cyclic dependency has been used"
            + " before dependency has been resolved");
  }

  @Override
  public final TypeAdapter delegate() {
    TypeAdapter adapter = this.adapter;
    if (adapter != null) {
      return adapter;
    }
    Assertions.fail("Adapter for type with cyclic dependency has been used"
            + " before dependency has been resolved");
    return null;
  }
}
