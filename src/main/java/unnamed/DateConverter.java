/*
 * Base for Date conversions, with one shared IdentityDateAdapter for Date created statically; the
 * constructor ignores its class argument.
 */
package unnamed;

import java.util.Date;

public abstract class DateConverter {
    public static final IdentityDateAdapter DATE_ADAPTER = new IdentityDateAdapter(Date.class);

    public DateConverter(Class type) {
    }

    public abstract Date convert(Date date);
}
