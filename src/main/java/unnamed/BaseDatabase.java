package unnamed;

/**
 * Abstract base that adds nothing to Database.
 */
public abstract class BaseDatabase extends Database {
}
