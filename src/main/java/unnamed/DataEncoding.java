package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime annotation holding a value and an encoding name, "binary" by default.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface DataEncoding {

    String value() default "";

    /**
     * How string content is interpreted. Defaults to "binary".
     */
    String encoding() default "binary";
}
