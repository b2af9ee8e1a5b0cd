package unnamed;

/**
 * Builds a DatabaseOpenHelper from the given helper configuration.
 */
public interface Transformer {

  DatabaseOpenHelper transform(HelperConfiguration configuration);
}
