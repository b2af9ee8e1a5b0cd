package unnamed;

/**
 * Marker interface placing mirror events under BaseEvent; it declares no members.
 */
public interface MirrorEvents extends BaseEvent {
}
