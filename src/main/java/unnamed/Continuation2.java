package unnamed;

/**
 * Receives a completion result as a plain Object; getContext exposes its ParameterSource.
 */
public interface Continuation2<T> {
    ParameterSource getContext();

    void resumeWith(Object result);
}
