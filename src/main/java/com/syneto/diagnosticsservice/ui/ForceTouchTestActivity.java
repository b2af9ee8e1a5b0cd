/*
 * Logs the pressure of each touch event that reaches the activity and otherwise relies on the base
 * activity; onCreate only sets the log suffix, unless a closing restore ends it early.
 */
package com.syneto.diagnosticsservice.ui;

import android.os.Bundle;
import android.view.MotionEvent;

import unnamed.Logger2;
import unnamed.TestBaseActivity;

/**
 * The ForceTouchTestActivity measures the pressure.
 */
public final class ForceTouchTestActivity extends TestBaseActivity {
	/**
	 * A String that specifies the log tag used for logging.
	 */
	public final String logTag7 = "ForceTouchTestActivity";

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		if (closingRestore) return;
		this.setLogSuffix(logTag7);
		Logger2.debug(logTag7, "onCreate()", "");
		logSuffix = logTag7;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// getPressure reports the first pointer only, and touches consumed by child views never
		// reach this method.
		Logger2.debug(logTag7, "onTouchEvent()", "Pressure: " + event.getPressure());
		return super.onTouchEvent(event);
	}
}
