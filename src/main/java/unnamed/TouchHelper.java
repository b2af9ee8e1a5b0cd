/*
 * Holds a Context for touch handling. The two-argument constructor keeps the given context and
 * creates a GestureDetector with a DoubleTapListener bound to this helper. The one-argument form
 * keeps the application context instead.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.ViewConfiguration;

public final class TouchHelper {

    public final Context context;

    public TouchHelper(final Context context, final ErrorReporter errorReporter) {
        ViewConfiguration.get(context).getScaledTouchSlop();
        this.context = context;
        new GestureDetector(context, new DoubleTapListener(this));
    }

    public TouchHelper(Context context) {
        super();
        this.context = context.getApplicationContext();
    }
}
