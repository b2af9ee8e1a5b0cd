package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at runtime so the kind can be read reflectively.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Metadata {

  MetadataKind value();
}
