/*
 * Keeps a TextView behaving as focused at all times: isFocused always returns true and focus-loss
 * callbacks are dropped, so focus-dependent behaviour such as marquee scrolling does not stop.
 */
package com.samsung.android.sdk.pen.settingui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

class SpenMarqueeTextView extends TextView {

    @Override
    public boolean isFocused() {
        return true;
    }

    public SpenMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpenMarqueeTextView(Context context) {
        super(context);
    }

    @Override
    protected void onFocusChanged(boolean focus, int direction, Rect previouslyFocusedRect) {
        // Only gaining focus reaches TextView; a loss is swallowed.
        if (focus) {
            super.onFocusChanged(focus, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean focus) {
        // Losing window focus is ignored the same way.
        if (focus) {
            super.onWindowFocusChanged(focus);
        }
    }
}
