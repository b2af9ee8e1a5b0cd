package unnamed;

/**
 * Called with the registry, so an implementation can add its entries to it.
 */
public interface Configurer {
    void configure(EncoderRegistry builder);
}
