/*
 * Declares no members; it is only an abstract type extending ur0.
 */
package unnamed;

public abstract class SharedBaseComponent extends ur0 {
}
