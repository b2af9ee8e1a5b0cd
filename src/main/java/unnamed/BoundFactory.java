package unnamed;

/**
 * Produces a SuspendCallback from the given parameter source, int value and BufferOverflow.
 */
public interface BoundFactory extends SuspendCallback {
    SuspendCallback create(ParameterSource parameterSource, int i, BufferOverflow bufferOverflow);
}
