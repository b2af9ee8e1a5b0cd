/*
 * Serves one opcode of a binary request protocol. handle() reads the arguments from the
 * ByteReader, acts on the shared DiagnosticsServiceProxy, writes any reply to the TlvWriter and
 * returns 0 or a negative status. The opcodes cover lookups of names and types for device types
 * and test cases, staging options per device type or test case, opening and closing a session,
 * starting, cancelling, skipping or finishing test runs, draining stored results and reporting
 * device details. Options staged in pendingNotifications are used up by the start-operation
 * opcode. Session start and operation start both change sessionRegistry while holding its monitor,
 * and an operation started with no session yields the EDGS_NO_SESSION status.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.view.WindowMetrics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.syneto.piceaconnector.PiceaConnectorService;
import com.syneto.piceaconnector.enterprise.R;
import com.syneto.piceaconnector.ui.MainActivity;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Concrete implementation of a RequestHandler which has access to a Context and to a ByteReader and a
 * TlvWriter.
 */
public final class DgsRequestHandler implements RequestHandler2 {

	/* Returned when the requested value is not available */
	private static final int RESULT_NOT_AVAILABLE = -2146435037;
	/**
	 * Negative status codes returned by handle() and its helpers; 0 always means success.
	 */
	private static final int RESULT_NOT_SUPPORTED = -2146435053;
	private static final int RESULT_SESSION_ONGOING = -2146435058;
	private static final int RESULT_UNAUTHORIZED = -2146435047;
	private static final int RESULT_UNKNOWN = -2146434298;

	/**
	 * Fixed at construction, so each instance answers exactly one opcode and picks the same switch
	 * branch on every call.
	 */
	private final int opcode;
	/**
	 * Shared service state (session registry, staged options, stored results, context) that every
	 * branch reads or changes.
	 */
	private final DiagnosticsServiceProxy service;


	public DgsRequestHandler(DiagnosticsServiceProxy service, int opcode) {
		super();
		this.opcode = opcode;
		this.service = service;
	}

	@Override
	public int handle(Context context, ByteReader input, TlvWriter output) {
		// Stays the answer when a branch writes nothing, e.g. opcode 0 with an unresolved type or
		// opcode 20 without a session.
		int result = RESULT_NOT_AVAILABLE;

		// Opcodes 11, 23 and 24 are answered as not supported; any value not listed, including
		// negatives and values above 25, falls to default and is served as a test-case description
		// request.
		switch (opcode) {
			case 0: {
				/* Test case type */
				final DiagnosticsServiceProxy dgs = service;

				// The request carries one int, the test case id, which is resolved to its enum
				// before the type lookup.
				final TestCaseType testCaseType = ImplementationFactory.findTestCase(input.readInt());
				TestType type = DeviceUtils.getTestCaseType(testCaseType);

				// A null type means nothing is written and the result stays RESULT_NOT_AVAILABLE.
				if (type != null) {
					try {
						output.writeInt(type.id);
						result = 0;
					} catch (IOException e) {
						dgs.reportException(e);
						result = RESULT_UNKNOWN;
					}
				}
				break;
			}
			case 1: {
				/* Test set name */
				final DiagnosticsServiceProxy dgs = service;

				final DeviceType testSetType = ImplementationFactory.findDeviceType(input.readInt());
				// The name may be null; appendNullableString takes null, so a missing name still
				// returns 0.
				String name = TestSuiteUtils.getName(dgs.context, testSetType);

				try {
					output.appendNullableString(name);
					result = 0;
				} catch (Exception e) {
					dgs.reportException(e);
					result = RESULT_UNKNOWN;
				}
				break;
			}
			case 2: {
				/* Test set description */
				final DiagnosticsServiceProxy dgs = service;

				final DeviceType testSetType = ImplementationFactory.findDeviceType(input.readInt());
				String description = TestSuiteUtils.getDescription(dgs.context, testSetType);

				try {
					output.appendNullableString(description);
					result = 0;
				} catch (Exception e) {
					dgs.reportException(e);
					result = RESULT_UNKNOWN;
				}
				break;
			}
			case 3: {
				/* Test set type */
				final DiagnosticsServiceProxy dgs = service;

				final DeviceType testSetType = ImplementationFactory.findDeviceType(input.readInt());
				TestType type = TestSuiteUtils.getType(testSetType);

				try {
					output.writeInt(type.id);
					result = 0;
				} catch (IOException e) {
					dgs.reportException(e);
					result = RESULT_UNKNOWN;
				}
				break;
			}
			case 4: {
				// Get all supported device revisions
				final DiagnosticsServiceProxy dgs = service;
				// A device type is listed only if it has at least one supported test case in the
				// service context, so types with an empty list are left out of the reply.
				final List<DeviceType> revisions = new ArrayList<>();

				for (DeviceType type : DeviceType.getEntries()) {
					final List<TestCaseType> testCases = TestSuiteUtils.getSupportedTestCases(dgs.context, type);
					if (!testCases.isEmpty()) {
						// This device type has supported test-cases
						revisions.add(type);
					}

				}

				// Reply layout: the count, then for each type its id, name, description, test type
				// id and icon name, in the order DeviceType.getEntries() gives them.
				try {
					/* Write device count. */
					output.writeInt(revisions.size());
					/* Ids. */
					for (DeviceType rev : revisions) {
						output.writeInt(rev.id);
						output.appendNullableString(TestSuiteUtils.getName(dgs.context, rev));
						output.appendNullableString(TestSuiteUtils.getDescription(dgs.context, rev));
						output.writeInt(TestSuiteUtils.getType(rev).id);

						/* Only the first 15 device types have an icon */
						if (rev.ordinal() > 14) {
							throw new kotlin.NoWhenBranchMatchedException();
						}
						// Builds the icon name from the enum constant's name, e.g. a constant FOO
						// gives "icon_foo"; Locale.ROOT keeps the lowercasing independent of the
						// device language.
						output.appendNullableString("icon_".concat(rev.toString().toLowerCase(Locale.ROOT)));
					}
					result = 0;
				} catch (IOException e) {
					dgs.reportException(e);
					result = RESULT_UNKNOWN;
				} catch (NullPointerException e) {
					dgs.reportException(e);
					result = RESULT_UNKNOWN;
				}
				break;
			}
			case 5: {
				// Get all supported test-cases (per device revision)
				final DiagnosticsServiceProxy dgs = service;
				// One int selects the device type; the reply is the count followed by id, name,
				// description, test type id and icon name for each supported test case.
				final DeviceType rev = ImplementationFactory.findDeviceType(input.readInt());
				final List<TestCaseType> testCases = TestSuiteUtils.getSupportedTestCases(dgs.context, rev);

				try {
					/* Write test case count. */
					output.writeInt(testCases.size());
					/* Ids. */
					for (TestCaseType tc : testCases) {
						output.writeInt(tc.id);
						output.appendNullableString(DeviceUtils.getTestCaseName(tc, dgs.context));
						output.appendNullableString(DeviceUtils.getTestCaseDescription(tc, dgs.context));
						output.writeInt(DeviceUtils.getTestCaseType(tc).id);
						output.appendNullableString(TestImageResolver.getIconName(tc));
					}
					result = 0;
				} catch (IOException e) {
					dgs.reportException(e);
					result = RESULT_UNKNOWN;
				} catch (NullPointerException e) {
					dgs.reportException(e);
					result = RESULT_UNKNOWN;
				}
				break;
			}
			case 6: {
				final DiagnosticsServiceProxy dgs = service;
				try {
					/* Prepare JSON object */
					String json = input.readString();
					JSONObject object = new JSONObject(json);
					JSONArray array = object.getJSONArray("sets");
					/* Parse and store settings */
					final int length = array.length();
					for (int i = 0; i < length; i++) {
						JSONObject tdObj = array.getJSONObject(i);
						// Each element is serialized again and parsed into a TestSetEntry, whose
						// test set gets the default client before it is staged.
						TestSetEntry entry = JsonUtil.fromJson(TestSetEntry.class, tdObj.toString());
						entry.getTestSet().setDefaultClient();
						// Staged per device type for a later opcode 8; entries stored before a
						// failing element stay stored, since nothing rolls them back.
						dgs.pendingNotifications.put(ImplementationFactory.findDeviceType(entry.getId()), entry.getTestSet());
					}
					/* Done, no error */
					result = 0;
				} catch (JSONException e) {
					/* Invalid record */
					dgs.reportException(e);
					result = RESULT_UNKNOWN;
				} catch (NullPointerException e) {
					dgs.reportException(e);
					result = RESULT_UNKNOWN;
				}
				break;
			}
			case 7: {
				final DiagnosticsServiceProxy dgs = service;
				// The device type id is read before the JSON. A null parse result makes
				// setDefaultClient throw NullPointerException, which is reported as
				// RESULT_UNKNOWN.
				final DeviceType deviceType = ImplementationFactory.findDeviceType(input.readInt());
				try {
					String json = input.readString();
					final TestSetOptions testConfig = JsonUtil.fromJson(TestSetOptions.class, json);
					testConfig.setDefaultClient();
					dgs.pendingNotifications.put(deviceType, testConfig);

					result = 0;
				} catch (NullPointerException e) {
					/* Invalid record */
					dgs.reportException(e);
					result = RESULT_UNKNOWN;
				}
				break;
			}
			case 8: {

				final DiagnosticsServiceProxy dgs = service;

				/* Wake up UI */
				Intent activatorIntent = new Intent(context, MainActivity.class);
				// Passes the current session flag to the activity so it can show the right state;
				// the activity starts whether or not the start request later succeeds.
				activatorIntent.putExtra("session_ongoing", dgs.sessionOngoing);
				// The two flags are separate bits, so adding them equals OR-ing them;
				// FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity.
				activatorIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(activatorIntent);

				/* Always clear earlier pending results. */
				dgs.storage.clear();


				// Payload: a count, then that many device type ids, each giving one test set of
				// the new operation.
				final int length = input.readInt();
				final List<TestSetEntry> sets = new ArrayList<>();
				for (int i = 0; i < length; i++) {
					/* Get the device type id */
					final int id = input.readInt();
					DeviceType ds = ImplementationFactory.findDeviceType(id);
					TestSetOptions options = null;
					/* Payload provided JSON structures */
					if (dgs.pendingNotifications.containsKey(ds)) {
						/* Fetch an entry */
						options = dgs.pendingNotifications.get(ds);
						/* Remove from array */
						dgs.pendingNotifications.remove(ds);
					}
					sets.add(new TestSetEntry(id, options));
				}
				// The operation is built from the collected sets and serialized into the crash
				// reporter's custom keys, so later crash reports carry this configuration.
				final OperationConfig config = new OperationConfig(0);
				config.setTestSets(sets);
				final CameraSession op = new CameraSession(3, config);

				/* Report operation config */
				final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
				final String operationConfig = JsonUtil.gson.toJson(op);
				crashlytics.setCustomKey("dgs_operation_config", operationConfig);

				final SessionManager sessionRegistry = dgs.sessionRegistry;
				final Context serviceContext = dgs.context;

				DiagnosticStatus code;
				// Holds the registry monitor, which startSession also takes, so the session check
				// and the updates to the active slot and the queue cannot interleave with a
				// session start.
				synchronized (sessionRegistry) {
					if (sessionRegistry.session == null) {
						Logger2.warn("DiagnosticsService", "startOperation()", "Session must be started before executing diagnostic tests!");
						code = DiagnosticStatus.EDGS_NO_SESSION;
					} else {
						final DiagnosticsOperation active = sessionRegistry.activeOperation;
						// A new operation is created only when its id differs from the active
						// operation's id (null when none is active) and is not already queued;
						// otherwise the call is answered EDGS_OK without doing anything.
						if (!java.util.Objects.equals(active != null ? active.config.getId() : null, op.getId())
								&& !sessionRegistry.queuedOperations.containsKey(op.getId())) {
							Logger2.d("DiagnosticsService", "startOperation()", "Starting new operation: " + op.getId());
							final DiagnosticsSession current = sessionRegistry.session;
							final String sessionJson = op.sessionJson;
							DiagnosticsSession operationSession;
							// The operation's session comes from its stored session JSON if that
							// exists and parses, otherwise from a copy of the current session with
							// connectionType carried over explicitly.
							if (sessionJson == null || (operationSession = JsonUtil.fromJson(DiagnosticsSession.class, sessionJson)) == null) {
								operationSession = DiagnosticsSession.copyOf(current);
								operationSession.connectionType = current.connectionType;
							}
							// Writes the chosen session back onto the config, so the operation and
							// its callback see the same session JSON.
							op.sessionJson = JsonUtil.gson.toJson(operationSession);
							final DiagnosticsOperation operation = new DiagnosticsOperation(serviceContext, operationSession, op);
							operation.listener = new OperationCallback(sessionRegistry, op, serviceContext, operation, 9);
							// Only one operation runs at a time: the first one fills the active
							// slot and executes at once, and later ones wait in the queue keyed by
							// their id.
							if (sessionRegistry.activeOperation == null) {
								sessionRegistry.activeOperation = operation;
								operation.execute();
								Logger2.d("DiagnosticsService", "startOperation()", "Started operation: " + op.getId());
							} else {
								Logger2.d("DiagnosticsService", "startOperation()", "Adding operation " + op.getId() + " to queue");
								sessionRegistry.queuedOperations.put(op.getId(), operation);
							}
							code = DiagnosticStatus.EDGS_OK;
						} else {
							Logger2.d("DiagnosticsService", "startOperation()", "Operation " + op.getId() + " is already running or queued");
							code = DiagnosticStatus.EDGS_OK;
						}
					}
				}

				result = DiagnosticsServiceProxy.getResultCode(code);
				// An unauthorized status also broadcasts a notification with the general
				// no-permissions message that does not fade on its own.
				if (result != 0 && result == RESULT_UNAUTHORIZED) {
					final Intent intent = new Intent("com.syneto.piceaconnector.enterprise.PICEA_NOTIFICATION");
					intent.putExtra("type", 4);
					intent.putExtra("title", "");
					intent.putExtra("message", context.getString(R.string.error_message_general_no_permissions));
					intent.putExtra("fade", false);

					BroadcastHub hub = BroadcastHub.getInstance(context);
					hub.sendBroadcast(intent);
				}
				break;
			}
			case 9: {
				final DiagnosticsServiceProxy dgs = service;
				final TestCaseType testCaseType = ImplementationFactory.findTestCase(input.readInt());
				try {
					String json = input.readString();
					final Options testConfig = JsonUtil.fromJson(Options.class, json);
					testConfig.setDefaultClient();
					dgs.pendingMessages.put(testCaseType, testConfig);

					result = 0;
				} catch (NullPointerException e) {
					/* Invalid record */
					dgs.reportException(e);
					result = RESULT_UNKNOWN;
				}
				break;
			}
			case 10:
				result = startSession(context, input, output);
				break;
			case 11:
				result = RESULT_NOT_SUPPORTED;
				break;
			case 12: {
				final DiagnosticsServiceProxy dgs = service;
				final SessionManager sessionRegistry = dgs.sessionRegistry;

				/* There can be only one diagnostics operation per session so stop one and only */
				Logger2.d("DiagnosticsService", "cancelOperation()", "Cancelling ongoing operation");
				// Only the active operation is cancelled and its slot cleared; queued operations
				// are not touched here.
				final DiagnosticsOperation op = sessionRegistry.activeOperation;
				if (op != null) {
					op.cancel();
					sessionRegistry.activeOperation = null;
				} else {
					Logger2.d("DiagnosticsService", "cancelOperation()", "No operation to be cancelled");
				}

				// Answers OK whether or not an operation existed.
				result = DiagnosticsServiceProxy.getResultCode(DiagnosticStatus.EDGS_OK);
				break;
			}
			case 13: {
				// Log service call
				final SessionManager session = service.sessionRegistry;
				final DiagnosticsOperation op = session.activeOperation;
				if (op != null) {
					Logger2.d("DiagnosticsService", "cancelOngoingTestSet()", "Cancel ongoing operation test set: " + op );
					// Cancels only the current test set; unlike opcode 12, activeOperation stays
					// assigned.
					session.activeOperation.cancelTestSet();
				} else {
					Logger2.warn("DiagnosticsService", "cancelOngoingTestSet()", "Cancel called for ongoing test set but no tests are running!");
				}

				result = DiagnosticsServiceProxy.getResultCode(DiagnosticStatus.EDGS_OK);
				break;
			}
			case 14: {
				result = cancelOngoingTestCase(context, input, output);
				break;
			}
			case 15: {
				result = skipOngoingTestSet(context, input, output);
				break;
			}
			case 16: {
				result = skipOngoingTestCase(context, input, output);
				break;
			}
			case 17: {
				result = sendPendingResults(context, input, output);
				break;
			}
			case 18: {
				result = finishOngoingTestCase(context, input, output);
				break;
			}
			case 19: {
				final DiagnosticsServiceProxy dgs1 = service;
				final SessionManager sessionRegistry = dgs1.sessionRegistry;
				// Closes the session, clears the flag and broadcasts the new status so listeners
				// can update; always returns 0.
				sessionRegistry.closeSession(dgs1.context);
				dgs1.sessionOngoing = false;

				Intent intent = new Intent("com.syneto.piceaconnector.enterprise.SESSION_STATUS_CHANGED");
				intent.putExtra("session_ongoing", dgs1.sessionOngoing);
				BroadcastHub.getInstance(context).sendBroadcast(intent);
				result = 0;
				break;
			}
			case 20: {
				final DiagnosticsServiceProxy dgs2 = service;
				final SessionManager sessionRegistry = dgs2.sessionRegistry;
				final DiagnosticsSession session = sessionRegistry.session;
				// No session or no UUID leaves nothing written and the result at
				// RESULT_NOT_AVAILABLE.
				UUID uuid = null;
				if (session != null) {
					uuid = session.getUuid();
				}
				if (uuid != null) {
					try {
						output.appendNullableString(uuid.toString());
						result = 0;
					} catch (Exception e) {
						dgs2.reportException(e);
						result = RESULT_UNKNOWN;
					}
				}
				break;
			}
			case 21: {
				result = collectDeviceInfo(context, input, output);
				break;
			}
			case 22: {
				/* Service version */
				final DiagnosticsServiceProxy dgs = service;

				try {
					// The reported service version is a fixed string, not read from the package.
					output.appendNullableString("1.0");
					result = 0;
				} catch (Exception e) {
					dgs.reportException(e);
					result = RESULT_UNKNOWN;
				}
				break;
			}
			case 23:
			case 24:
				result = RESULT_NOT_SUPPORTED;
				break;
			case 25: {
				/* Test case name */
				final DiagnosticsServiceProxy dgs = service;

				final TestCaseType testCaseType = ImplementationFactory.findTestCase(input.readInt());
				String name = DeviceUtils.getTestCaseName(testCaseType, dgs.context);

				try {
					output.appendNullableString(name);
					result = 0;
				} catch (Exception e) {
					dgs.reportException(e);
					result = RESULT_UNKNOWN;
				}
				break;
			}
			default: {
				/* Test case description */
				final DiagnosticsServiceProxy dgs = service;

				final TestCaseType testCaseType = ImplementationFactory.findTestCase(input.readInt());
				String name = DeviceUtils.getTestCaseDescription(testCaseType, dgs.context);

				try {
					output.appendNullableString(name);
					result = 0;
				} catch (Exception e) {
					dgs.reportException(e);
					result = RESULT_UNKNOWN;
				}
				break;
			}
		}

		return result;
	}

	/**
	 * Opens a session. The request holds a device-info JSON string and optional metadata in the
	 * remaining bytes. On success it writes the new session UUID as the reply and returns 0. It
	 * returns RESULT_SESSION_ONGOING when a session with another id already exists, and
	 * RESULT_UNKNOWN when the device info does not parse or the reply cannot be written.
	 */
	private int startSession(Context context, ByteReader input, TlvWriter output) {
		final DiagnosticsServiceProxy dgs = service;

		// A fresh random UUID names the session and is what the caller gets back.
		UUID uuid = UUID.randomUUID();
		final DiagnosticsSession session = new DiagnosticsSession(uuid.toString());
		session.connectionType = ConnectionType.PC_USB;
		// The language is set only when the service has a current locale; otherwise the session
		// keeps its default.
		final Locale currentLocale = PiceaConnectorService.currentLocale;
		if (currentLocale != null) {
			session.setLanguage(currentLocale.getLanguage());
		}

		/* Log service call containing meta data (e.g., device serial number and platform) */
		final String deviceInfo = input.readString();
		final String message = "------- device info response: " + deviceInfo + " ----------";
		// Creates the logger instance on first use before the log call below.
		if (DiagnosticsLogger.instance == null) {
			DiagnosticsLogger.instance = new DiagnosticsLogger();
		}
		Logger2.d("DgsRequestHandler", "method()", message);

		/* Write device info into diagnostic session object */
		try {
			// A null parse result is turned into NullPointerException by requireNonNull and
			// answered RESULT_UNKNOWN before any session state is touched, though
			// ConnectedDevice.info is assigned on success even if the session is later refused.
			final DeviceInfoRequest request = JsonUtil.fromJson(DeviceInfoRequest.class, deviceInfo);
			java.util.Objects.requireNonNull(request);
			final DeviceInfoResponse deviceInfo1 = request.getDeviceInfo();
			ConnectedDevice.info = deviceInfo1.getInfo();
		} catch (NullPointerException e) {
			dgs.reportException(e);
			return RESULT_UNKNOWN;
		}

		/* Meta data (optional) */
		if (input.remaining() > 0) {
			String metadata = input.readRemainingString();
			session.setMetadata(metadata);
		}

		/* Report session config */
		final FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
		final String sessionConfig = JsonUtil.gson.toJson(session);
		crashlytics.setCustomKey("dgs_session_config", sessionConfig);

		final SessionManager sessionRegistry = dgs.sessionRegistry;
		final Context serviceContext = dgs.context;

		DiagnosticStatus code;
		synchronized (sessionRegistry) {
			final DiagnosticsSession current = sessionRegistry.session;
			if (current != null) {
				// Matching ids count as success and go on to write the UUID and broadcast just
				// like a new session.
				if (java.util.Objects.equals(current.getId(), session.getId())) {
					code = DiagnosticStatus.EDGS_OK;
				} else {
					Logger2.warn("DiagnosticsService", "startSession()", "Session is already ongoing. Close the session before starting new one.");
					code = DiagnosticStatus.EDGS_SESSION_ONGOING;
				}
			} else {
				// The registry keeps its own copy, so the local session object can change without
				// affecting it; the copy's language also sets the locale used to resolve test
				// images.
				final DiagnosticsSession copy = DiagnosticsSession.copyOf(session);
				copy.connectionType = session.connectionType;
				sessionRegistry.session = copy;
				TestImageResolver.applyLocale(serviceContext, TestImageResolver.parseLocale(copy.getLanguage()));
				Logger2.d("DiagnosticsService", "startSession()", "Started session: " + sessionRegistry.session.getId());
				code = DiagnosticStatus.EDGS_OK;
			}
		}

		// A refused start returns before anything is written, so the caller gets no UUID.
		if (code == DiagnosticStatus.EDGS_SESSION_ONGOING) {
			return RESULT_SESSION_ONGOING;
		}
		try {
			output.appendNullableString(uuid.toString());
		} catch (Exception e) {
			dgs.reportException(e);
			return RESULT_UNKNOWN;
		}

		// TODO when do we clear this ? At the end ?
		dgs.sessionRegistry.registerOperationListener(dgs);
		dgs.sessionOngoing = true;

		Intent intent = new Intent("com.syneto.piceaconnector.enterprise.SESSION_STATUS_CHANGED");
		intent.putExtra("session_ongoing", dgs.sessionOngoing);
		BroadcastHub.getInstance(context).sendBroadcast(intent);
		return 0;
	}

	/**
	 * Cancels the running test cases of the current test set; the request bytes are not read. It
	 * always answers EDGS_OK, even with no operation or no running test set.
	 */
	private int cancelOngoingTestCase(Context context, ByteReader input, TlvWriter output) {
		/* Log service call */
		final DiagnosticsServiceProxy dgs = service;
		final SessionManager sessionRegistry = dgs.sessionRegistry;
		final DiagnosticsOperation op = sessionRegistry.activeOperation;
		if (op != null) {
			Logger2.d("DiagnosticsService", "cancelOngoingTestCase()", "Cancel ongoing operation test case(s): " + op );
			final DiagnosticsOperation operation = sessionRegistry.activeOperation;
			// Locks the operation object so reading its runner and cancelling are serialized with
			// other code that synchronizes on the same operation.
			synchronized (operation) {
				Logger2.d("DiagnosticsOperation", "cancelTestCases()", "Cancelling ongoing test case(s)");
				final TestSetRunner runner = operation.currentTestSetRunner;
				// The runner is null when no test set is running; then nothing happens.
				if (runner != null) {
					runner.cancelCases();
				}
			}
		} else {
			Logger2.warn("DiagnosticsService", "cancelOngoingTestCase()", "Cancel called for ongoing test set but no tests are running!");
		}

		return DiagnosticsServiceProxy.getResultCode(DiagnosticStatus.EDGS_OK);
	}

	/**
	 * Same pattern as cancelOngoingTestCase, but asks the runner to skip its current test cases;
	 * always answers EDGS_OK.
	 */
	private int skipOngoingTestCase(Context context, ByteReader input, TlvWriter output) {
		/* Log service call */
		final DiagnosticsServiceProxy dgs = service;
		final SessionManager sessionRegistry = dgs.sessionRegistry;
		final DiagnosticsOperation op = sessionRegistry.activeOperation;
		if (op != null) {
			Logger2.d("DiagnosticsService", "skipOngoingTestCase()", "Skip ongoing operation test case(s): " + op );
			final DiagnosticsOperation operation = sessionRegistry.activeOperation;
			synchronized (operation) {
				Logger2.d("DiagnosticsOperation", "skipTestCases()", "Skipping ongoing test case(s)");
				final TestSetRunner runner = operation.currentTestSetRunner;
				if (runner != null) {
					runner.skipCases();
				}
			}
		} else {
			Logger2.warn("DiagnosticsService", "skipOngoingTestCase()", "Skip called for ongoing test set but no tests are running!");
		}

		return DiagnosticsServiceProxy.getResultCode(DiagnosticStatus.EDGS_OK);
	}

	/**
	 * Same pattern again, but skips the whole current test set through runner.skip(); always
	 * answers EDGS_OK.
	 */
	private int skipOngoingTestSet(Context context, ByteReader input, TlvWriter output) {
		/* Log service call */
		final DiagnosticsServiceProxy dgs = service;
		final SessionManager sessionRegistry = dgs.sessionRegistry;
		final DiagnosticsOperation op = sessionRegistry.activeOperation;
		if (op != null) {
			Logger2.d("DiagnosticsService", "skipOngoingTestSet()", "Skip ongoing operation test set: " + op);
			final DiagnosticsOperation operation = sessionRegistry.activeOperation;
			synchronized (operation) {
				Logger2.d("DiagnosticsOperation", "skipTestSet()", "Skipping ongoing test set");
				final TestSetRunner runner = operation.currentTestSetRunner;
				if (runner != null) {
					runner.skip();
				}
			}
		} else {
			Logger2.warn("DiagnosticsService", "skipOngoingTestSet()", "Skip called for ongoing test set but no tests are running!");
		}

		return DiagnosticsServiceProxy.getResultCode(DiagnosticStatus.EDGS_OK);
	}

	/**
	 * Returns stored results. It writes an empty JSON object as the direct reply, then sends each
	 * stored entry as its own buffer through the proxy. Returns 0, or RESULT_UNKNOWN if anything
	 * in the block throws.
	 */
	private int sendPendingResults(Context context, ByteReader input, TlvWriter output) {
		final DiagnosticsServiceProxy dgs = service;
		int result;
		try {
			/* Applications should now go through stored data collection */
			final PendingResults storage = dgs.storage;
			final List<CaptureKeyValue> pending;
			// Snapshot and clear happen under the same lock, so entries added afterwards are kept
			// for the next call rather than lost between copy and clear.
			synchronized (PendingResults.LOCK) {
				pending = new ArrayList<>(storage.entries);
				/* Other, storage based approach, nothing to do anymore */
				dgs.storage.clear();
			}

			/* Dummy, should be always set */
			output.appendNullableString(new JSONObject().toString());

			if (!pending.isEmpty()) {
				for (CaptureKeyValue entry : pending) {
					// Entries are sent only while a listener is attached, yet storage is cleared
					// above either way, so without a listener the pending results are discarded.
					if (dgs.commandHost != null) {
						ByteBuffer buffer = null;
						try {
							// Each value must be a JSONObject and each key a Number. A
							// serialization failure leaves buffer null and sendBuffer is still
							// called with it, while a wrong key type reaches the outer catch after
							// storage was already cleared.
							TlvWriter baos = CompatHelpers.createByteArrayStream();
							baos.appendJson((JSONObject) entry.value);
							buffer = baos.toByteBuffer();
						} catch (Exception e) {
							dgs.reportException(e);
						}
						dgs.sendBuffer(((Number) entry.key).intValue(), buffer);
					}
				}
			}

			result = 0;
		} catch (Exception e) {
			dgs.reportException(e);
			result = RESULT_UNKNOWN;
		}
		return result;
	}

	/**
	 * Ends the running test cases early, passing an optional JSON object of extra data to the
	 * runner; always answers EDGS_OK.
	 */
	private int finishOngoingTestCase(Context context, ByteReader input, TlvWriter output) {
		final DiagnosticsServiceProxy dgs = service;
		/* Integration Services support test-cases to be ended now */
		JSONObject extra = null;
		// Unreadable or malformed JSON is reported and leaves extra null, which is still passed to
		// interruptCases.
		try {
			final String json = input.readString();
			extra = new JSONObject(json);
		} catch (Exception e) {
			dgs.reportException(e);
		}

		/* Log service call */
		final SessionManager sessionRegistry = dgs.sessionRegistry;
		final DiagnosticsOperation op = sessionRegistry.activeOperation;
		if (op != null) {
			Logger2.d("DiagnosticsService", "finishOngoingTestCase()", "Finish ongoing operation test case(s): " + op );
			final DiagnosticsOperation operation = sessionRegistry.activeOperation;
			synchronized (operation) {
				Logger2.d("DiagnosticsOperation", "finishTestCases()", "Finishing ongoing test case(s)");
				final TestSetRunner runner = operation.currentTestSetRunner;
				if (runner != null) {
					runner.interruptCases(extra);
				}
			}
		} else {
			Logger2.warn("DiagnosticsService", "finishOngoingTestCase()", "Finish called for ongoing test set but no tests are running!");
		}

		return DiagnosticsServiceProxy.getResultCode(DiagnosticStatus.EDGS_OK);
	}

	/**
	 * Writes one JSON object with DEVICE, DEVICE_MODEL, CAMERA_INFO, USER and POWER_PROFILE
	 * sections. The result stays 0 unless writing the reply fails.
	 */
	private int collectDeviceInfo(Context context, ByteReader input, TlvWriter output) {
		int result = 0;
		JSONObject obj = new JSONObject();
		// A JSONException in any put stops the remaining fields; the object keeps what was added
		// so far and is still sent.
		try {
			JSONObject deviceInfo = new JSONObject();

			deviceInfo.put("serialnumber", DeviceInfo.serialNumber);
			String osVers = DeviceInfoUtils.osVersion;
			deviceInfo.put("os_version", osVers);
			// Both version keys get the same OS version value.
			deviceInfo.put("sw_version", osVers);
			deviceInfo.put("device_id", DeviceInfo.deviceId());

			/* Root status: look for an su binary in the usual locations */
			final String[] suPaths = {"/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/",
					"/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/"};
			boolean rooted = false;
			for (String path : suPaths) {
				// Counts the device as rooted if any listed directory holds a file named "su"; the
				// first hit ends the search.
				if (new File(path + "su").exists()) {
					rooted = true;
					break;
				}
			}
			deviceInfo.put("root_status", rooted);
			deviceInfo.put("imei", DeviceInfo.imei);
			deviceInfo.put("imei2", DeviceInfo.imei2);
			/* ID (MEID in CDMA phones) */
			deviceInfo.put("meid", DeviceInfo.meid);
			// The two service-id keys are present only when that id is non-empty.
			if (DeviceInfo.serviceId.length() > 0) {
				deviceInfo.put("public_id", DeviceInfo.publicId);
				deviceInfo.put("picea_id", DeviceInfo.serviceId);
			}

			JSONObject deviceModel = new JSONObject();
			deviceModel.put("manufacturer_online", DeviceInfo.getManufacturer());
			// Both manufacturer keys get the same value and both model-name keys stay empty
			// strings.
			deviceModel.put("manufacturer_offline", DeviceInfo.getManufacturer());
			deviceModel.put("model_name_online", "");
			deviceModel.put("model_name_offline", "");
			deviceModel.put("hw_id", DeviceInfoUtils.getBuildSignature());
			deviceModel.put("major_os_version", DeviceInfoUtils.getMajorOsVersion());
			deviceModel.put("model_number", DeviceInfoUtils.getDeviceModelName());

			/* Sensors */
			JSONArray array = new JSONArray();
			final SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
			if (sensorManager != null) {
				for (Sensor sensor : sensorManager.getSensorList(Sensor.TYPE_ALL)) {
					array.put(sensor.getName());
				}
			}
			deviceModel.put("sensors", array);

			// Reports whether the platform declares the multitouch touchscreen feature.
			deviceModel.put("has_multitouch_support", context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH));

			/* RAM */
			final Object activityService = context.getSystemService(Context.ACTIVITY_SERVICE);
			final ActivityManager activityManager = activityService instanceof ActivityManager ? (ActivityManager) activityService : null;

			if (activityManager != null) {
				ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
				activityManager.getMemoryInfo(info);
				// Total memory in bytes divided by 1024*1024 gives MiB, e.g. 4294967296 bytes
				// gives 4096.0, which is then rounded.
				final float bytes = info.totalMem;
				final float MB = 1024 * 1024;
				final float ram = bytes / MB;

				deviceModel.put("ram", CompatHelpers.roundDouble(ram));
			}
			/* Internal memory */
			deviceModel.put("memory", DeviceInfoUtils.getStorageGb());

			// The two cpu keys take the "Processor" and "Hardware" entries of a cpuinfo map read
			// separately for each key.
			deviceModel.put("cpu_manufacturer", DeviceInfoUtils.readCpuInfo().get("Processor"));
			deviceModel.put("cpu_model", DeviceInfoUtils.readCpuInfo().get("Hardware"));
			deviceModel.put("cpu_architecture", System.getProperty("os.arch"));
			deviceModel.put("cpu_cores", Runtime.getRuntime().availableProcessors());

			deviceModel.put("battery_capacity", DeviceInfoUtils.getBatteryCapacity());

			DisplayMetrics dm;

			final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			if (windowManager != null) {
				// From API 30 the size comes from the maximum window bounds; earlier releases use
				// the default display's real metrics. Without a WindowManager both screen keys are
				// absent.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					/* Update real metrics. */
					WindowMetrics metrics = windowManager.getMaximumWindowMetrics();
					Rect r = metrics.getBounds();
					deviceModel.put("screenX", r.width());
					deviceModel.put("screenY", r.height());
				} else {
					dm = new DisplayMetrics();
					final Display display = windowManager.getDefaultDisplay();
					display.getRealMetrics(dm);
					deviceModel.put("screenX", dm.widthPixels);
					deviceModel.put("screenY", dm.heightPixels);
				}
			}
			/* CPU -- maximum frequency */
			try {
				RandomAccessFile reader = new RandomAccessFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "r");
				String maxFreqStr = reader.readLine();
				// The value read is divided by 1,000,000, e.g. "2841600" gives 2.8416, formatted
				// with at most two fraction digits to "2.84".
				Float maxFreq = 1f * Float.parseFloat(maxFreqStr) / 1000000f;
				DecimalFormat df = new DecimalFormat();
				df.setMaximumFractionDigits(2);

				String max = df.format(maxFreq);
				/* Normalize the decimal separator. */
				max = StringUtils.replace(max, ",", ".", false);
				deviceModel.put("cpu_speed", Float.valueOf(max));
				reader.close();
			} catch (Exception e) {
				/* In case frequency cannot be parsed it is left out. */
			}

			JSONObject camera = DeviceInfoUtils.getCameraFeatures();

			/* High level object */
			obj.put("DEVICE", deviceInfo);
			obj.put("DEVICE_MODEL", deviceModel);
			obj.put("CAMERA_INFO", camera);
			/* Empty fields for future use */
			obj.put("USER", new JSONObject());
			obj.put("POWER_PROFILE", new PowerProfiler(context).toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			output.appendJson(obj);
		} catch (Exception e) {
			service.reportException(e);
			result = RESULT_UNKNOWN;
		}

		return result;
	}

}
