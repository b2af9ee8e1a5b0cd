/*
 * Single-method interface that maps one object to another object.
 */
package unnamed;

public interface Transformer3 {
  Object transform(Object paramObject);
}
