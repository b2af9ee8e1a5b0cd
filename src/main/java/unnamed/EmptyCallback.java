package unnamed;

public final class EmptyCallback implements ParameterSource.Listener {
}
