package unnamed;

/**
 * Four separate stateless instances that differ only by identity.
 */
public final class Singletons implements MapProvider {

   public static final Singletons FIRST = new Singletons();
   public static final Singletons SECOND = new Singletons();
   public static final Singletons THIRD = new Singletons();
   public static final Singletons FOURTH = new Singletons();
}
