/*
 * Single-method contract mapping an input object to a result, given a Continuation2.
 */
package unnamed;

public interface Mapper {

    Object apply(Object input, Continuation2 continuation);
}
