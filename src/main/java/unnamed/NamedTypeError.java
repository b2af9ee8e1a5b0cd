/*
 * A TypedError that passes its FragmentState and message to the parent constructor.
 */
package unnamed;

public final class NamedTypeError extends TypedError {
    public NamedTypeError(FragmentState fragmentState, String message) {
        super(fragmentState, message);
    }
}
