/*
 * WorkManager worker that reads the "relatedAction" string from its input data. For a
 * power-connected or USB-started action, it starts PiceaConnectorService as a foreground service.
 * A missing or non-string action asks for a retry, other actions succeed with nothing done, and an
 * exception while starting is recorded in Crashlytics and reported as failure.
 */
package com.syneto.piceaconnector;

import android.content.Context;
import android.content.Intent;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import unnamed.AppLog;

public final class PiceaConnectorWorker extends Worker {
    @Override
    public final Result doWork() {
        Context context = getApplicationContext();
        Object value = getInputData().getKeyValueMap().get("relatedAction");
        String action;
        if (value instanceof String) {
            action = (String) value;
        } else {
            action = null;
        }
        if (action == null) {
            // WorkManager runs the work again later under its backoff policy, instead of dropping
            // it.
            return Result.retry();
        }
        try {
            if ("android.intent.action.ACTION_POWER_CONNECTED".equals(action) || "com.syneto.piceaconnector.USBSTARTED".equals(action)) {
                AppLog.log("PiceaConnectorWorker", "Starting PiceaConnectorService from Worker");
                // On Android O and above the started service must call startForeground soon after
                // it starts; ContextCompat uses a plain startService on older versions.
                ContextCompat.startForegroundService(context, new Intent(context, PiceaConnectorService.class));
            }
            return Result.success();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return Result.failure();
        }
    }

    public PiceaConnectorWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }
}
