package com.syneto.piceaconnector;

import android.content.Context;
import android.content.Intent;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.AppLog;
import unnamed.CrashlyticsWrapper;
import unnamed.ServiceStarter;
import unnamed.WorkFailure;
import unnamed.WorkResult;
import unnamed.WorkRetry;
import unnamed.WorkSuccess;

/**
 * Reads the "relatedAction" input string and may start PiceaConnectorService from background work.
 */
public final class PiceaConnectorWorker extends Worker {
    @Override
    public final WorkResult c() {
        Context context = this.a;
        Object value = b.b.a.get("relatedAction");
        String action;
        if (value instanceof String) {
            action = (String) value;
        } else {
            action = null;
        }
        // A missing or non-string action asks for a retry instead of a failure.
        if (action == null) {
            return new WorkRetry();
        }
        try {
            // Only the power-connected and USBSTARTED actions start the service. Any other action
            // still ends as success.
            if ("android.intent.action.ACTION_POWER_CONNECTED".equals(action) || "com.syneto.piceaconnector.USBSTARTED".equals(action)) {
                AppLog.log("PiceaConnectorWorker", "Starting PiceaConnectorService from Worker");
                ServiceStarter.start(context, new Intent(context, PiceaConnectorService.class));
            }
            return new WorkSuccess();
        } catch (Exception e) {
            CrashlyticsWrapper.getInstance().recordException(e);
            return new WorkFailure();
        }
    }

    public PiceaConnectorWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }
}
