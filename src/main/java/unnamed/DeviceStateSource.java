package unnamed;

public interface DeviceStateSource {
    /**
     * Returns a value for the key, using the given time source.
     */
    Object emitValue(MetadataKey key, TimeSource timeSource);

    Object loadState(MetadataKey key);
}
