/*
 * Base for random generators whose subclasses supply the java.util.Random to use.
 */
package unnamed;

import java.util.Random;

public abstract class RandomBase extends AbstractRandom {
    public abstract Random getRandom();

    public RandomBase() {
        super(0);
    }
}
