/*
 * Date converter whose conversion returns the same Date object it is given.
 */
package unnamed;

import java.util.Date;

public final class IdentityDateAdapter extends DateConverter
{
    public IdentityDateAdapter(final Class type) {
        super(type);
    }
    
    @Override
    public final Date convert(final Date date) {
        return date;
    }
}
