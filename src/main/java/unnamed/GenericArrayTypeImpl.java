/*
 * Implements java.lang.reflect.GenericArrayType around a stored component type, so it can be
 * compared and printed like reflection's own array types. The variant decides both construction
 * and behavior: the constructor treats 1 specially, while equals and toString treat 0 specially.
 * As a result, variant 0 canonicalizes and compares with ConnectionUtils, variant 1 stores the raw
 * type and uses TypeSupport, and any other value canonicalizes with ConnectionUtils but compares
 * and prints with TypeSupport.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Objects;

/** an array type whose element type is a parameterized type or a type variable. */
public final class GenericArrayTypeImpl implements GenericArrayType {
  // Selects which type helper handles canonicalization, equality and formatting.
  public final int variant;
  public final Type componentType;

  public GenericArrayTypeImpl(int variant, Type componentType) {
    this.variant = variant;
    // Variant 1 keeps the component exactly as given, possibly null; every other variant rejects
    // null and stores the canonical form from ConnectionUtils.
    switch (variant) {
      case 1:
        this.componentType = componentType;
        return;
      default:
        Objects.requireNonNull(componentType);
        this.componentType = ConnectionUtils.toCanonicalType(componentType);
        return;
    }
  }

  @Override
  public Type getGenericComponentType() {
    return componentType;
  }

  @Override
  public boolean equals(Object o) {
    switch (variant) {
      case 0:
        return o instanceof GenericArrayType && ConnectionUtils.typesEqual(this, (GenericArrayType) o);
      default:
        return o instanceof GenericArrayType && TypeSupport.typesEqual(this, (GenericArrayType) o);
    }
  }

  @Override
  public int hashCode() {
    // The hash depends only on the component type, so equal arrays with equal components hash
    // alike; a null component from variant 1 throws here.
    return componentType.hashCode();
  }

  @Override
  public String toString() {
    switch (variant) {
      case 0:
        // Prints the component's text followed by [], e.g. a List<String> component gives
        // List<String>[].
        return ConnectionUtils.typeToString(componentType) + "[]";
      default:
        return TypeSupport.typeToString(componentType) + "[]";
    }
  }
}
