/*
 * Closes the app on creation. finishAffinity ends this activity and the activities below it in the
 * task that share its affinity, then a task is posted to the main looper to run 200 ms later.
 */
package com.syneto.diagnosticsservice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.InitTask;
import unnamed.Logger2;

public final class ExitActivity extends AppCompatActivity {
    public static final int INITIAL_STATE = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Logger2.c("ExitActivity", "onCreate()");
        this.finishAffinity();
        new Handler(Looper.getMainLooper()).postDelayed(new InitTask(21), 200L);
    }
}
