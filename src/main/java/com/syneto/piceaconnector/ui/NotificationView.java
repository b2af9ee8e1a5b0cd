/*
 * A full-size LinearLayout that inflates a title and message TextView pair and returns their
 * current text. A main-looper Handler and an optional HideRunnable are kept so a pending hide can
 * be cancelled when the view leaves the window.
 */
package com.syneto.piceaconnector.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syneto.piceaconnector.enterprise.R;

import unnamed.HideRunnable;
import unnamed.NullChecks;

public final class NotificationView extends LinearLayout {
    public static final int defaultValue = 0;
    public TextView titleTextView;
    public TextView messageTextView;
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * In this class it is only read and cleared. null means no hide is pending.
     */
    public HideRunnable hideRunnable = null;

    public NotificationView(Context context) {
        super(context);
        initViews();
    }


    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.notification_view_layout, this);
        // -1 is MATCH_PARENT for both width and height.
        setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        View titleView = findViewById(R.id.notification_title_text_view);
        titleView.getClass();
        titleTextView = (TextView) titleView;
        View messageView = findViewById(R.id.notification_message_text_view);
        messageView.getClass();
        messageTextView = (TextView) messageView;
    }


    /**
     * Fails through NullChecks if initViews has not bound the view. If throwUninitialized returns,
     * throw null raises a NullPointerException.
     */
    public final String getTitle() {
        TextView textView = titleTextView;
        if (textView == null) {
            NullChecks.throwUninitialized("notificationTitleTextView");
            throw null;
        }
        return textView.getText().toString();
    }

    public final String getMessage() {
        TextView textView = messageTextView;
        if (textView == null) {
            NullChecks.throwUninitialized("notificationMessageTextView");
            throw null;
        }
        return textView.getText().toString();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Removes the pending hide before detaching so it cannot run on a detached view, then
        // stops any running animation.
        HideRunnable runnable = hideRunnable;
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        hideRunnable = null;
        clearAnimation();
        super.onDetachedFromWindow();
    }

    public NotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
}
