package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at runtime so that reflection can read it; encoded defaults to false when not given.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Encoded {
    String value();

    boolean encoded() default false;
}
