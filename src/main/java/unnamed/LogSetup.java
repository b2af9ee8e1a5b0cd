/*
 * Runs as a coroutine body with two jobs, chosen by `switching`. Mode 0 opens an appending log
 * file under the app's external documents folder and stores the folder, the file and the writer in
 * static fields of `DebugLog3`. Any other mode writes the device details as JSON through
 * `DebugLog2`. `create` builds a fresh instance with the same application. `invoke` runs that
 * instance's `invokeSuspend` at once and returns `Unit`, and neither branch suspends.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import com.syneto.piceaconnector.PiceaApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LogSetup extends ContinuationImpl3 implements Function2<Object, Object, Object> {
  // 0 opens the file log, any other value logs the device details
  public final int switching;
  public final PiceaApplication application;

  public LogSetup(PiceaApplication application, Continuation completion, final int switching) {
    super(2, completion);
    this.switching = switching;
    this.application = application;
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    int mode = this.switching;
    PiceaApplication app = this.application;
    // Any nonzero mode becomes 1 in the copy; for example, 7 becomes 1. `invokeSuspend` only tests
    // for zero, so the behaviour does not change.
    if (mode != 0) {
      return new LogSetup(app, completion, 1);
    } else {
      return new LogSetup(app, completion, 0);
    }
  }

  @Override
  public final Object invoke(Object scopeArg, Object continuationArg) {
    int mode = this.switching;
    Unit unit = Unit.INSTANCE;
    if (mode != 0) {
      CoroutineScope scope = (CoroutineScope)scopeArg;
      Continuation continuation = (Continuation)continuationArg;
      ((LogSetup)this.create(scope, continuation)).invokeSuspend(unit);
      return unit;
    } else {
      CoroutineScope scope = (CoroutineScope)scopeArg;
      Continuation continuation = (Continuation)continuationArg;
      ((LogSetup)this.create(scope, continuation)).invokeSuspend(unit);
      return unit;
    }
  }

  @Override
  public final Object invokeSuspend(Object result) {
    int mode = this.switching;
    IntrinsicsKt.getCOROUTINE_SUSPENDED();
    PiceaApplication app = this.application;
    if (mode == 0) {
      // This rethrows if the incoming result holds a failure, before any file or logging work
      // starts.
      ResultKt.throwOnFailure(result);
      File externalDir = app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
      // When external storage is unavailable this is null; the old writer and file fields are then
      // left as they were.
      if (externalDir == null) {
        Logger2.error("FileLog", "App path is null. Cannot initialize logging.");
      } else {
        DebugLog3.logDirectory = externalDir;
        File logDir = new File(DebugLog3.logDirectory, "piceaOne");
        // The existence check comes first because `mkdirs` returns false for a folder that already
        // exists, which would otherwise be reported as a failure.
        if (logDir.exists() || logDir.mkdirs()) {
          File logFile = new File(logDir, "mobile.log");
          DebugLog3.logFile = logFile;

          try {
            if (!logFile.exists()) {
              logFile.createNewFile();
            }

            // The previous writer is closed before it is replaced, so running setup again does not
            // leave the old file handle open.
            PrintWriter oldWriter = DebugLog3.logWriter;
            if (oldWriter != null) {
              oldWriter.close();
            }

            // Passing `true` opens the file in append mode, so entries from earlier runs are kept.
            PrintWriter writer = new PrintWriter(new FileWriter(logFile, true));
            DebugLog3.logWriter = writer;
          } catch (Exception e) {
            StringBuilder message = new StringBuilder("Failed to open log file or writer: ");
            message.append(e.getMessage());
            Logger2.error("FileLog", message.toString());
            // After a failure the writer is null, but `logFile` still points at the new path.
            DebugLog3.logWriter = null;
          }
        } else {
          StringBuilder message = new StringBuilder("Could not create log directory: ");
          message.append(logDir);
          Logger2.error("FileLog", message.toString());
        }
      }

      return Unit.INSTANCE;
    } else {
      ResultKt.throwOnFailure(result);
      String osVersion = DeviceInfoUtils.osVersion;
      Context appContext = app.getApplicationContext();
      DeviceData details = DeviceInfoUtils.buildDeviceInfo(appContext);
      // The JSON from Gson is framed by separator lines; the last two arguments label the source
      // class and method.
      DebugLog2.log("\n====================================================================================================\n\nDevice Details: ", JsonUtil.gson.toJson(details), "\n\n====================================================================================================\n", "PiceaApplication", "setCommonData()");
      return Unit.INSTANCE;
    }
  }
}
