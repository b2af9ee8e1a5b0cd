package unnamed;

import android.text.Spannable;

/**
 * This is the abstract base class for {@link Spannable} implementations.
 */
public abstract class BaseSpannable implements Spannable {
}
