/*
 * Serves the erase service's binder interface, both in-process and across processes through
 * onTransact, which reads each call's arguments from the Parcel, dispatches by transaction code to
 * the methods here and writes the reply. executeCommand parses a JSON command and resets every
 * registered callback's state. If the service is not yet running, it also launches the Eraser16
 * activity and starts an EraseThread stored in service.stateListener. getStatus reports that
 * thread's state and report together with file handler state as JSON, and startErase asks the same
 * thread to stop. Callbacks live in the RemoteCallbackList held by service.callbackHolder.
 */
package unnamed;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.syneto.eraser16library.Eraser16;
import com.syneto.eraser16library.IEraseService;
import com.syneto.eraser16library.eraseService;
import com.syneto.eraser16library.util.EraserStateUtils;
import com.syneto.eraser16library.util.ShellUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class EraseServiceBinder extends Binder implements IEraseService {
	public final eraseService service;
	public static final int DEFAULT_FLAG = 0;

	public EraseServiceBinder(final eraseService erase_service) {
		service = erase_service;
		// Registers this object under the descriptor so queryLocalInterface on this binder returns
		// it, letting asInterface skip the proxy in-process.
		attachInterface(this, "com.syneto.eraser16library.IEraseService");
	}

	/**
	 * The erase service interface of a binder: the binder itself when the service runs in this
	 * process, otherwise a proxy to it; null for a null binder.
	 */
	public static IEraseService asInterface(final IBinder binder) {
		if (binder == null) {
			return null;
		}
		final IInterface local = binder.queryLocalInterface("com.syneto.eraser16library.IEraseService");
		if (local instanceof IEraseService) {
			return (IEraseService) local;
		}
		return new EraseServiceProxy(binder);
	}

	@Override
	public final IBinder asBinder() {
		return this;
	}

	@Override
	public final synchronized int executeCommand(final String command) {
		Logger2.info("eraseService", "startErasing ENTER pid=" + Binder.getCallingPid());
		final JSONObject json;

		try {
			Logger2.debug("eraseService", "startErasing params=" + command);
			// A null command gives a null JSON object and skips the start block below; malformed
			// JSON returns 0 before any callback or directory work.
			json = command != null ? new JSONObject(command) : null;
		} catch (JSONException e) {
			Logger2.error("eraseService", "startErasing crashed: " + e);
			return DEFAULT_FLAG;
		}

		Logger2.debug("eraseService", "doStart mErasing=" + service.running);
		Logger2.debug("eraseService", "doStart jsonParams=" + command);

		try {
			service.callbackHolder.broadcastEvent(0, 0, 0L, "", "");
			final RemoteCallbackList rcl = (RemoteCallbackList) service.callbackHolder.value;

			// Walks broadcast indices from count-1 down to 0; a callback that throws is skipped so
			// the rest still receive state 0.
			for (int i = rcl.beginBroadcast(); i > 0; ) {
				--i;
				try {
					((EraseCallback) rcl.getBroadcastItem(i)).setState(DEFAULT_FLAG);
				} catch (Exception ex) {
				}
			}

			rcl.finishBroadcast();
		} catch (Exception e) {
			Logger2.debug("eraseService", "valueChanged failed");
		}

		ShellUtils.runCommand("mkdir /data/data/com.syneto.piceaconnector.enterprise/files/eraser16library");
		ShellUtils.runCommand("chmod 777 /data/data/com.syneto.piceaconnector.enterprise/files/eraser16library");

		// Once running is true, later commands skip this block and only reset callbacks and run
		// the directory commands.
		if (!service.running && command != null) {
			final Intent intent = new Intent("android.intent.action.MAIN");
			intent.setClassName(service.getPackageName(), Eraser16.class.getName());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			intent.putExtra("loadWipingPhase", true);
			intent.putExtra("jsonparams", command);

			service.startActivity(intent);

			service.running = true;
			Logger2.debug("eraseService", "start erasing");

			EraseConfig.load(json);

			service.stateListener = new EraseThread(service.callbackHolder, service.service);
			service.stateListener.start();
		}

		// Every path returns 0, whether or not an erase was started.
		return 0;
	}

	@Override
	public final void registerCallback(final EraseCallback callback) {
		final String TAG = "eraseService";
		Logger2.debug(TAG, "registerCallback");
		if (callback != null) {
			((RemoteCallbackList) service.callbackHolder.value).register(callback);
		}
	}

	@Override
	public final synchronized void startErase() {
		// Reads stateListener once so the null check and the stop call use the same thread; with
		// no thread this does nothing.
		final EraseThread thread = service.stateListener;
		if (thread != null) {
			thread.requestStop();
		}
	}

	@Override
	public final void unregisterCallback(final EraseCallback callback) {
		final String TAG = "eraseService";
		Logger2.debug(TAG, "unregisterCallback");
		if (callback != null) {
			((RemoteCallbackList) service.callbackHolder.value).unregister(callback);
		}
	}

	@Override
	public final synchronized String getStatus() {
		final JSONObject json = new JSONObject();

		try {
			final EraseThread thread = service.stateListener;
			if (thread != null) {
				// Map the erase thread state to the reported eraser state
				switch (thread.getEraseState()) {
					case 0:
						json.put("eraser_state", "EerAceInitialising");
						break;

					case 2:
						json.put("eraser_state", "EerAceErasing");
						break;

					case 3:
						json.put("eraser_state", "EerAceWaitReportDeletion");
						break;

					case 4:
						json.put("eraser_state", "EerAceErased");
						break;
				}

				// The report is added for any thread state, including values the switch does not
				// name, for which eraser_state is left out.
				json.put("eraser_report", service.stateListener.toJson());
				// JSON escapes slashes as \/, so replace restores plain slashes for the log line.
				Logger2.log("ERASER_REPORT - report: " + service.stateListener.toJson().toString().replace("\\/", "/"));
			} else {
				json.put("eraser_state", "EerAceNotRunning");
			}

			// File handler fields are added whether or not a thread exists; a JSONException skips
			// the remaining puts and the partial object is still returned.
			json.put("filehandler_state", EraserStateUtils.readState(service.getApplicationContext()));
			json.put("filehandler_report", EraserStateUtils.readReport(service.getApplicationContext()));
			json.put("filehandler_failed_pkg_name", EraserStateUtils.readFailedPackage());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return json.toString();
	}

	@Override
	public final boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
		// Codes 1 through 16777215 are user transactions, so the caller must have written the
		// interface token first; enforceInterface throws SecurityException on a mismatch.
		if (code >= 1 && code <= 16777215) {
			data.enforceInterface("com.syneto.eraser16library.IEraseService");
		}

		EraseCallback callback = null;

		switch (code) {
			case 1:
				// A binder from this process yields its EraseCallback directly and a remote one is
				// wrapped in a CallbackProxy; a null binder passes null, which registerCallback
				// ignores.
				IBinder binder = data.readStrongBinder();
				if (binder != null) {
					IInterface iface = binder.queryLocalInterface("com.syneto.eraser16library.IEraseServiceCallback");
					if (iface != null && iface instanceof EraseCallback) {
						callback = (EraseCallback) iface;
					} else {
						CallbackProxy proxy = new CallbackProxy();
						proxy.remote = binder;
						callback = proxy;
					}
				}

				registerCallback(callback);
				reply.writeNoException();
				return true;
			case 2:
				// Same callback lookup as case 1; a null result is ignored by unregisterCallback.
				binder = data.readStrongBinder();
				if (binder != null) {
					IInterface iface = binder.queryLocalInterface("com.syneto.eraser16library.IEraseServiceCallback");
					if (iface != null && iface instanceof EraseCallback) {
						callback = (EraseCallback) iface;
					} else {
						CallbackProxy proxy = new CallbackProxy();
						proxy.remote = binder;
						callback = proxy;
					}
				}

				unregisterCallback(callback);
				reply.writeNoException();
				return true;
			case 3:
				String arg1 = data.readString();
				executeCommand(arg1);
				reply.writeNoException();
				// The reply always carries 0, independent of what executeCommand returned.
				reply.writeInt(0);
				return true;
			case 4:
				String string = getStatus();
				reply.writeNoException();
				reply.writeString(string);
				return true;
			case 5:
				startErase();
				reply.writeNoException();
				return true;
			case 6:
				// Focus arrives as an int, nonzero meaning true, and is only logged.
				boolean focus = data.readInt() != 0;
				Logger2.debug("eraseService", "focus(" + focus + ")");
				reply.writeNoException();
				return true;
			case 1598968902:
				// Interface descriptor query
				reply.writeString("com.syneto.eraser16library.IEraseService");
				return true;
			default:
				// Any other code, including Binder's own system transactions, goes to the default
				// handling.
				return super.onTransact(code, data, reply, flags);
		}
	}
}
