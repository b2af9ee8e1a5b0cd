/*
 * Runs a vibration diagnostic in automatic or manual mode. In automatic mode it plays 3 to 6 short
 * bursts, and if a gyroscope is present it first waits for the device to lie still. It then
 * calibrates a per-axis noise limit from accelerometer deltas, counts bursts, and passes when the
 * count is within one of the target; when the count misses, and in manual mode, the device
 * vibrates repeatedly until the user presses pass or fail. runTest fetches the vibrator, attach
 * binds the VibrateTestActivity and picks the mode, and onSensorEvent moves through the stages
 * using the calibrating and axisCalibrated flags. Sensor samples and calibration limits collect in
 * JSON fields guarded by the static lock.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

import com.syneto.diagnosticsservice.ui.VibrateTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VibrateTestCase extends BaseTestCase implements ResultListener2 {
    /**
     * Points at the most recently constructed test case, because the constructor overwrites it.
     */
    public static VibrateTestCase instance;
    /**
     * Guards sensorJsonArray and calibrationJson, which the sensor callback,
     * writeCalibrationValues and getSensorJson all read or write.
     */
    public static final Object lock = new Object();
    public final JSONArray sensorJsonArray;
    /**
     * Only index 0 is used: the nanoseconds from the start of the current movement burst to the
     * latest quiet sample.
     */
    public final long[] stillDurations;
    /**
     * A repeat index of -1 makes the waveform play once instead of looping.
     */
    public final int vibrationRepeat;
    /**
     * Set only by the first accelerometer event, so deltaT in onSensorEvent is the time since that
     * first event, not since the previous one.
     */
    public long lastAccelTimestamp;
    public int shakeCount;
    /**
     * The elapsed time, in seconds, of the last stored sample; it throttles sample storage to
     * about one every 0.2 s.
     */
    public double lastLogTime;
    /**
     * Set by beginCalibration. Once true, the gyroscope stillness check stops and accelerometer
     * events are processed even when a gyroscope is present.
     */
    public boolean calibrating;
    public ExecutionType executionType;
    /**
     * Counts quiet accelerometer samples since the last movement; any movement resets it to 0.
     */
    public int consecutiveCount;
    /**
     * prevX, prevY and prevZ hold the previous accelerometer reading. A sum of 0 is read as no
     * reading yet, which is also the state before the first event.
     */
    public double prevX;
    public double prevY;
    public double prevZ;

    public Vibrator vibrator;
    /**
     * Built in attach only for automatic mode, as an initial 0 ms delay followed by alternating
     * 200 ms bursts and 500 ms pauses.
     */
    public long[] vibrationPattern;
    /**
     * Only index 0 is used: the timestamp of the first moving sample in the current burst, or 0
     * when no burst is open.
     */
    public final long[] stillStartTimes;
    /**
     * The per-axis noise thresholds. Each starts at 0 and grows by 0.005 for every sample whose
     * delta reaches it.
     */
    public final float[] calibrationLimits;

    public final boolean[] axisCalibrated;
    public final long[] axisStableSince;
    public TestCaseData result;
    /**
     * Cleared by writeCalibrationValues, so the burst count is judged once and no samples are
     * stored afterwards.
     */
    public boolean collectingSamples;
    public boolean gyroscopeActive;
    public boolean accelerometerActive;

    public final JSONObject calibrationJson;
    public long lastStillTimestamp;
    /**
     * The number of bursts in the pattern, drawn from 3 to 6 in automatic mode; bursts detected
     * are compared against it.
     */
    public int targetCount;

    public VibrateTestCase(Context context, DiagnosticsSession session) {
        super(context, session);
        this.collectingSamples = true;
        this.calibrationJson = new JSONObject();
        this.sensorJsonArray = new JSONArray();
        this.vibrationRepeat = -1;
        this.stillDurations = new long[3];
        this.stillStartTimes = new long[3];
        this.axisCalibrated = new boolean[3];
        this.axisStableSince = new long[3];
        this.calibrationLimits = new float[3];
        this.executionType = ExecutionType.AUTOMATIC;
        instance = this;
        this.logTag = "VibrateTest";
        this.testCaseType = TestCaseType.TC_VIBRATE;
        this.argument = context.getString(R.string.tc_vibrate_name);
        this.subject = context.getString(R.string.tc_vibrate_description);
        createStatus();
        this.testName = context.getString(R.string.tc_vibrate_help_instructions);
        this.testDescription = context.getString(R.string.tc_vibrate_help_additional_information);
        this.testTarget = context.getString(R.string.tc_vibrate_help_tips);
        this.simCardIndex = 4;
        this.testFinished = true;
        this.testResultFlag = Boolean.FALSE;
        this.testSkippedFlag = Boolean.TRUE;
        this.testPassedFlag = Boolean.TRUE;
        // The test case registers itself as the listener for its own results.
        this.testResultInfo = this;
    }

    public final void vibratePattern() {
        Vibrator currentVibrator = this.vibrator;
        // A missing vibrator ends the test as failed, with an operating-system API error.
        if (currentVibrator == null) {
            this.failTest();
            return;
        }
        // Android 8.0 and later take a VibrationEffect waveform; older releases use the long[]
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            currentVibrator.vibrate(VibrationEffect.createWaveform(this.vibrationPattern, this.vibrationRepeat));
        } else {
            currentVibrator.vibrate(this.vibrationPattern, this.vibrationRepeat);
        }

        Logger2.debug(this.logTag, "vibrate()", "Device has started to vibrate!");
        // The pattern length sets when the count is judged. For example, a target of 3 gives
        // {0,200,500,200,500,200}, which sums to 1600 ms, so the judgement runs at 2600 ms.
        long patternMillis = 0L;
        for (long step : this.vibrationPattern) {
            patternMillis += step;
        }
        // Once the pattern has played (and a second more for the last burst to be seen), the
        // count is judged even if no burst was detected.
        new Handler(Looper.getMainLooper()).postDelayed(this::onPatternPlayed, patternMillis + 1000L);
    }

    /** Judges the burst count after the pattern unless a result or a judgement came already. */
    public final void onPatternPlayed() {
        // The status check also skips the judgement once a pass or fail has already been recorded
        // through another route.
        if (!this.stopped && this.collectingSamples && this.testCaseStatus.statusType == TestCaseResult.TCR_UNEXECUTED) {
            this.writeCalibrationValues();
        }
    }

    // Raises the noise limit of an axis while it still moves; the axis counts as calibrated after 2 s below the limit.
    public final void updateCalibration(int index, double currentDelta, long timestamp) {
        // Limits start at 0 and the test uses >=, so the first call for each axis always lands
        // here and sets axisStableSince to a non-zero time.
        if (Math.abs(currentDelta) >= (double) this.calibrationLimits[index]) {
            this.axisCalibrated[index] = false;
            // For example, 20 noisy samples on one axis raise its limit from 0 to 0.1.
            this.calibrationLimits[index] += 0.005F;
            // A noisy sample restarts the 2 s stable window and clears any earlier calibrated
            // state for the axis.
            this.axisStableSince[index] = timestamp;
        } else {
            long stableSince = this.axisStableSince[index];
            if (stableSince != 0L) {
                // Sensor timestamps are in nanoseconds. For example, stable since 1.0e9 and now
                // 3.1e9 gives 2.1 s, which marks the axis calibrated.
                double elapsedSeconds = (double) (timestamp - stableSince) * Math.pow(10.0, -9.0);
                if (elapsedSeconds >= 2.0) {
                    this.axisCalibrated[index] = true;
                }
            }
        }

    }

    @Override
    public final void attach(TestBaseActivity activity) {
        this.activity = activity;
        // The cast requires the bound activity to be a VibrateTestActivity; any other type throws
        // ClassCastException.
        VibrateTestActivity vibrateActivity = (VibrateTestActivity) activity;
        Logger2.debug(vibrateActivity.logTag23, "setListener()", "Setting listener.");
        vibrateActivity.vibrateController = this;
        // A run that opens the screen straight away (not through runTest) gets its vibrator here.
        this.vibrator = context.getSystemService(Vibrator.class);
        // Without initialized sensors the test cannot count bursts, so it switches to manual mode;
        // otherwise sensor delivery starts alongside the test.
        if (!SensorOrchestrator.initialized) {
            this.executionType = ExecutionType.MANUAL;
        } else {
            this.startParallelSensorTest();
        }

        String tag = this.logTag;
        if (this.executionType == ExecutionType.AUTOMATIC) {
            Logger2.debug(tag, "onActivityStarted", "ExecutionType = AUTOMATIC");
            // nextInt(4) returns 0 to 3, so the target is 3 to 6 bursts.
            this.targetCount = new Random().nextInt(4) + 3;
            DebugLog2.logInt(this.targetCount, "Vibration cycles: ", this.logTag, "automaticTestRun()");
            // Pattern alternates 200 ms of vibration with 500 ms of pause.
            int patternLength = this.targetCount * 2;
            this.vibrationPattern = new long[patternLength];
            // Index 0 is the initial delay, so the bursts sit at the odd indices and their number
            // equals targetCount.
            this.vibrationPattern[0] = 0L;

            for (int index = 1; index < patternLength; ++index) {
                if (index % 2 != 0) {
                    this.vibrationPattern[index] = 200L;
                } else {
                    this.vibrationPattern[index] = 500L;
                }
            }

            boolean hasAccelerometer = false;
            // Both sensor lookups require SensorOrchestrator to be initialized; when it is not,
            // both flags stay false.
            if (SensorOrchestrator.initialized) {
                SensorManager sensorManager = SensorOrchestrator.sensorManager;
                if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
                    hasAccelerometer = true;
                }
            }

            boolean hasGyroscope = false;
            if (SensorOrchestrator.initialized) {
                SensorManager sensorManager = SensorOrchestrator.sensorManager;
                if (sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null) {
                    hasGyroscope = true;
                }
            }

            if (hasAccelerometer) {
                // accelerometerActive turns on the per-axis calibration stage before detection in
                // onSensorEvent.
                this.accelerometerActive = true;
            }

            // With a gyroscope, calibration waits until onSensorEvent sees 2 s of stillness;
            // without one it starts now.
            if (hasGyroscope) {
                this.gyroscopeActive = true;
            } else {
                this.beginCalibration();
            }
        } else {
            Logger2.debug(tag, "onActivityStarted", "ExecutionType = Manual");
            TestBaseActivity currentActivity = this.activity;
            if (currentActivity != null) {
                String instructions = this.context.getString(R.string.tc_vibrate_enable_instructions);
                // The help title is set only when the string resource resolves.
                if (instructions != null) {
                    currentActivity.setHelpTitle(instructions);
                }
            }

            if (this.activity != null) {
                this.activity.setHelpDescription("-");
            }

            // Manual mode starts a looping vibration and asks the user to judge it.
            this.showManualTestResult();
        }

    }

    @Override
    public final void detach() {
        // Releases the sensors and cancels any vibration, including the looping patterns of manual
        // mode and the fallback.
        SensorOrchestrator.release();
        Vibrator currentVibrator = this.vibrator;
        if (currentVibrator != null) {
            currentVibrator.cancel();
        }

    }

    @Override
    public final void onSensorEvent(int accuracy, SensorEvent event) {
        // Waits until the gyroscope reports the device lying still for 2 s before starting.
        if (this.gyroscopeActive && !this.calibrating && event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            float[] rotation = event.values;
            long timestamp = event.timestamp;
            long lastStill = this.lastStillTimestamp;
            // The first event, or any axis reading above 0.1 in magnitude, restarts the 2 s window.
            if (lastStill != 0L && !(Math.abs(rotation[0]) > 0.1) && !(Math.abs(rotation[1]) > 0.1) && !(Math.abs(rotation[2]) > 0.1)) {
                // Converts the nanosecond gap since the window opened into seconds.
                double stillSeconds = (double) (timestamp - lastStill) * Math.pow(10.0, -9.0);
                if (stillSeconds >= 2.0) {
                    // beginCalibration sets calibrating only when an activity is present and not
                    // finishing. Otherwise this block keeps running and retries on later still
                    // events.
                    this.beginCalibration();
                }
            } else {
                this.lastStillTimestamp = timestamp;
            }
        }

        // Accelerometer events are handled when there is no gyroscope, or after calibration has
        // begun.
        if ((!this.gyroscopeActive || this.calibrating) && event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float[] acceleration = event.values;
            double currentX = (double) acceleration[0];
            double currentY = (double) acceleration[1];
            double currentZ = (double) acceleration[2];
            long lastTimestamp = this.lastAccelTimestamp;
            long timestamp = event.timestamp;
            double deltaT;
            // The first event fixes the time base and yields deltaT 0.
            if (lastTimestamp == 0L) {
                this.lastAccelTimestamp = timestamp;
                deltaT = 0.0;
            } else {
                deltaT = (double) (timestamp - lastTimestamp) * Math.pow(10.0, -9.0);
            }

            double previousX = this.prevX;
            double previousY = this.prevY;
            double previousZ = this.prevZ;
            // The first event only records prevX, prevY and prevZ at the end of the method,
            // because there is no earlier reading to take a delta from.
            if (previousX + previousY + previousZ != 0.0) {
                double deltaX = currentX - previousX;
                double deltaY = currentY - previousY;
                double deltaZ = currentZ - previousZ;
                // Detection runs only after all three axes are calibrated, or at once when the
                // accelerometer stage is off; otherwise the event feeds calibration.
                if (!this.accelerometerActive || (this.axisCalibrated[0] && this.axisCalibrated[1] && this.axisCalibrated[2])) {
                    // A delta at or below its axis limit counts as no movement on that axis.
                    double filteredX = Math.abs(deltaX) > (double) this.calibrationLimits[0] ? deltaX : 0.0;
                    double filteredY = Math.abs(deltaY) > (double) this.calibrationLimits[1] ? deltaY : 0.0;
                    double filteredZ = Math.abs(deltaZ) > (double) this.calibrationLimits[2] ? deltaZ : 0.0;
                    double movementSum = Math.abs(filteredX) + Math.abs(filteredY) + Math.abs(filteredZ);
                    if (movementSum > 0.0) {
                        // The first moving sample opens a burst and records when it began; later
                        // moving samples keep the same start time.
                        if (this.stillStartTimes[0] == 0L) {
                            this.stillStartTimes[0] = event.timestamp;
                        }

                        this.consecutiveCount = 0;
                    } else if (this.stillStartTimes[0] != 0L) {
                        ++this.consecutiveCount;
                        this.stillDurations[0] = event.timestamp - this.stillStartTimes[0];
                        long movementDuration = this.stillDurations[0];
                        // A burst counts once more than 475 ms have passed since it began and 5
                        // quiet samples in a row have followed. For example, a burst starting at
                        // t=0 counts at the fifth consecutive quiet sample after t=475 ms.
                        if (movementDuration > 475000000L && this.consecutiveCount >= 5) {
                            ++this.shakeCount;
                            this.stillStartTimes[0] = 0L;
                            this.consecutiveCount = 0;
                            // Reports progress as a percentage. For example, 2 of 4 bursts reports
                            // 50.
                            this.testCaseProgress((int) ((double) this.shakeCount / this.targetCount * 100.0));
                            // Reaching the target judges the count at once, without waiting for
                            // onPatternPlayed.
                            if (this.collectingSamples && this.shakeCount >= this.targetCount) {
                                this.writeCalibrationValues();
                            }
                        } else if (this.consecutiveCount >= 5) {
                            this.consecutiveCount = 0;
                        }
                    }

                    // The 0.2f literal is widened to a double, so samples are stored at intervals
                    // of at least about 0.2 s, the first at or after 0.2 s.
                    if (this.lastLogTime + 0.20000000298023224 <= deltaT) {
                        this.lastLogTime = deltaT;
                        if (this.collectingSamples) {
                            JSONObject sample = new JSONObject();

                            try {
                                sample.put("elapsed_time", deltaT);
                                sample.put("sum", movementSum);
                                sample.put("x", currentX);
                                sample.put("y", currentY);
                                sample.put("z", currentZ);
                                synchronized (lock) {
                                    this.sensorJsonArray.put(sample);
                                }
                            } catch (JSONException exception) {
                                Logger2.error(this.logTag, "addSensorEvent()", "JSONException: " + exception);
                                exception.printStackTrace();
                            }
                        }
                    }
                } else {
                    this.updateCalibration(0, deltaX, event.timestamp);
                    this.updateCalibration(1, deltaY, event.timestamp);
                    this.updateCalibration(2, deltaZ, event.timestamp);
                    // Calibration flags change only in this branch, so once all three are true
                    // later events take the detection branch, and this start runs once.
                    if (this.accelerometerActive && this.axisCalibrated[0] && this.axisCalibrated[1] && this.axisCalibrated[2]) {
                        if (this.activity != null && !this.activity.isFinishing()) {
                            VibrateTestActivity hideActivity = (VibrateTestActivity) this.activity;
                            Logger2.debug(hideActivity.logTag23, "hideManualButton()", "");
                            hideActivity.runOnUiThread(new ActivityAction(hideActivity, 2));
                            VibrateTestActivity startedActivity = (VibrateTestActivity) this.activity;
                            Logger2.debug(startedActivity.logTag23, "vibrateTestStarted()", "");
                            startedActivity.runOnUiThread(new ActivityAction(startedActivity, 1));
                        }

                        // The pattern starts only after calibration, so the noise limits are fixed
                        // before any burst is counted.
                        this.vibrateWhenFocused();
                    }
                }
            }

            // The previous reading advances on every accelerometer event, including the first and
            // those seen during calibration.
            this.prevX = currentX;
            this.prevY = currentY;
            this.prevZ = currentZ;
        }

    }

    public final void onDestroy() {
    }

    /**
     * Both paths set calibrating. With an accelerometer the calibration UI is shown and the pattern
     * plays once calibration completes; otherwise the running UI appears at once and the pattern
     * plays. Nothing happens while the activity is absent or
     * finishing.
     */
    public final void beginCalibration() {
        if (this.accelerometerActive) {
            if (this.activity != null && !this.activity.isFinishing()) {
                VibrateTestActivity calibrationActivity = (VibrateTestActivity) this.activity;
                Logger2.debug(calibrationActivity.logTag23, "calibrationStarted()", "");
                calibrationActivity.runOnUiThread(new ActivityAction(calibrationActivity, 4));
                this.calibrating = true;
            }
        } else if (this.activity != null && !this.activity.isFinishing()) {
            VibrateTestActivity hideActivity = (VibrateTestActivity) this.activity;
            Logger2.debug(hideActivity.logTag23, "hideManualButton()", "");
            hideActivity.runOnUiThread(new ActivityAction(hideActivity, 2));
            VibrateTestActivity startedActivity = (VibrateTestActivity) this.activity;
            Logger2.debug(startedActivity.logTag23, "vibrateTestStarted()", "");
            startedActivity.runOnUiThread(new ActivityAction(startedActivity, 1));
            this.calibrating = true;
            // Without an accelerometer no burst is ever counted, so onPatternPlayed later judges a
            // count of 0 against a target of at least 3 and shows the fallback selection.
            this.vibratePattern();
        }

    }

    @Override
    public final void onPassButtonClicked() {
        Logger2.debug(this.logTag, "onPassButtonClicked()", "User clicked on the pass button.");
        Vibrator currentVibrator = this.vibrator;
        if (currentVibrator != null) {
            currentVibrator.cancel();
        }

        TestBaseActivity currentActivity = this.activity;
        if (currentActivity != null) {
            // The activity is marked finished before the result is reported, and the result is
            // attributed to the user.
            currentActivity.markFinished(TestCaseResult.TCR_PASSED);
        }

        Object[] formatArgs = new Object[]{this.argument};
        String result = this.context.getString(R.string.test_case_result_general_TCR_PASSED, formatArgs);
        this.testCaseFinished2(TestCaseResult.TCR_PASSED, result, ResultSource.USER, DiagnosticStatus.EDGS_OK, "");
    }

    @Override
    public final void onFailButtonClicked() {
        Vibrator currentVibrator = this.vibrator;
        if (currentVibrator != null) {
            currentVibrator.cancel();
        }

        TestBaseActivity currentActivity = this.activity;
        if (currentActivity != null) {
            currentActivity.markFinished(TestCaseResult.TCR_FAILURE);
        }

        Logger2.error(this.logTag, "onFailButtonClicked()", "User clicked on the fail button.");
        // this.result holds the sensor JSON attachment only if writeCalibrationValues ran first;
        // in manual mode it is still null here.
        this.addMeasurement(ErrorCode.TI_VIBRATIONS_NOT_DETECTED, Severity.MAJOR, this.result);
        Object[] formatArgs = new Object[]{this.argument};
        String result = this.context.getString(R.string.test_case_result_general_TCR_FAILURE, formatArgs);
        this.testCaseFinished2(TestCaseResult.TCR_FAILURE, result, ResultSource.USER, DiagnosticStatus.EDGS_OK, "");
    }

    @Override
    public final void onParallelStart() {
        // Starts the sensors ahead of the test when it runs in parallel with others.
        BaseTestCase.initializeSensors(this.context);
    }

    @Override
    public final List getSensorTypes() {
        // Accelerometer for detection, gyroscope for the stillness check.
        return CollectionUtils.listOf(new Integer[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE});
    }

    @Override
    public final void parseOptions() {
        super.parseOptions();
        Options config = this.testCaseOptions;
        if (config != null) {
            String mode = config.getExecutionType();
            ExecutionType parsedType;
            // Matching is case-sensitive. Any value other than "automatic" or "manual" keeps the
            // current mode, which is AUTOMATIC unless set earlier.
            if (mode.equals("automatic")) {
                parsedType = ExecutionType.AUTOMATIC;
            } else if (mode.equals("manual")) {
                parsedType = ExecutionType.MANUAL;
            } else {
                parsedType = ExecutionType.UNKNOWN;
            }
            if (parsedType != ExecutionType.UNKNOWN) {
                this.executionType = parsedType;
            }
        }
    }

    @Override
    public final void runTest(Context context) {
        MessageLog.debug("Start '", this.argument, "' for device", this.logTag, "run()");
        this.testCaseStarted2();
        this.vibrator = context.getSystemService(Vibrator.class);
        Vibrator currentVibrator = this.vibrator;
        // A missing vibrator service, or a device with no vibrator hardware, fails the test at
        // once.
        if (currentVibrator != null && currentVibrator.hasVibrator()) {
            // Without sensors the run falls back to manual mode before the delayed start.
            if (!SensorOrchestrator.initialized) {
                Logger2.error(this.logTag, "run()", "mSensorManager = null, switch to Manuel Execution for vibration test");
                this.executionType = ExecutionType.MANUAL;
            }

            this.postDelayedStart();
        } else {
            this.failTest();
        }

    }

    public final boolean requiresActivity() {
        return true;
    }

    @Override
    public final boolean isSupported() {
        Context currentContext = this.context;
        boolean supported = true;
        // Android 12 and later check the default vibrator from VibratorManager; older releases
        // look up VIBRATOR_SERVICE. In both cases the test is supported only when hasVibrator
        // returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            VibratorManager vibratorManager = currentContext.getSystemService(VibratorManager.class);
            if (vibratorManager != null) {
                Vibrator defaultVibrator = vibratorManager.getDefaultVibrator();
                if (defaultVibrator == null || !defaultVibrator.hasVibrator()) {
                    supported = false;
                }
            } else {
                supported = false;
            }
        } else {
            Object service = currentContext.getSystemService(Context.VIBRATOR_SERVICE);
            Vibrator serviceVibrator = service instanceof Vibrator ? (Vibrator) service : null;
            if (serviceVibrator == null || !serviceVibrator.hasVibrator()) {
                supported = false;
            }
        }

        DebugLog2.logBoolean("isSupported: ", this.logTag, "isSupported", supported);
        return supported;
    }

    @Override
    public final Class getTestClass() {
        return VibrateTestActivity.class;
    }

    public final void failTest() {
        // Records an operating-system API error measurement and reports the failure as coming from
        // the service rather than the user.
        Logger2.error(this.logTag, "failTest()", "TI_OPERATING_SYSTEM_API_ERROR, mVibrator = null, Could not initialize Vibrator class.");
        TestCaseData instanceResult = this.buildInstanceResult(Vibrator.class, "Could not initialize Vibrator class.");
        this.addMeasurement(ErrorCode.TI_OPERATING_SYSTEM_API_ERROR, Severity.MAJOR, instanceResult);
        Object[] formatArgs = new Object[]{this.argument};
        String result = this.context.getString(R.string.test_case_result_general_TCR_FAILURE, formatArgs);
        this.testCaseFinished2(TestCaseResult.TCR_FAILURE, result, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
    }

    public final void showManualTestResult() {
        TestBaseActivity currentActivity = this.activity;
        if (currentActivity != null) {
            VibrateTestActivity activity = (VibrateTestActivity) currentActivity;
            Logger2.debug(activity.logTag23, "showManualTestResultSelection()", "");
            activity.runOnUiThread(new ActivityAction(activity, 6));
        }

        Vibrator currentVibrator = this.vibrator;
        if (currentVibrator != null) {
            // The pattern repeats from index 0, giving 400 ms on and 400 ms off until pass, fail
            // or detach cancels it.
            long[] pattern = new long[]{0L, 400L, 400L, 400L};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                currentVibrator.vibrate(VibrationEffect.createWaveform(pattern, 0));
            } else {
                currentVibrator.vibrate(pattern, 0);
            }

            // Manual mode needs no sensor data, so the sensors are released once vibration starts.
            SensorOrchestrator.release();
        } else {
            this.failTest();
        }

    }

    public final void writeCalibrationValues() {
        // Does nothing once the test is stopped, which leaves collectingSamples true.
        if (!this.stopped) {
            // Clearing this first keeps onPatternPlayed and later bursts from judging the count a
            // second time.
            this.collectingSamples = false;
            synchronized (lock) {
                try {
                    this.calibrationJson.put("x_calibration_limit", (double) this.calibrationLimits[0]);
                    this.calibrationJson.put("y_calibration_limit", (double) this.calibrationLimits[1]);
                    this.calibrationJson.put("z_calibration_limit", (double) this.calibrationLimits[2]);
                } catch (JSONException exception) {
                    Logger2.error(this.logTag, "writeSensorCalibrationValues()", "JSONException: " + exception);
                    exception.printStackTrace();
                }
            }

            // The attachment holds copies of the samples and the limits just written, as built by
            // getSensorJson.
            this.result = AttachmentFactory.createFromJson(ResultType.RESULT_JSON, this.getSensorJson());
            this.addResult(this.result);

            // One cycle more or less than vibrated still counts as passed.
            if (this.shakeCount >= this.targetCount - 1 && this.shakeCount <= this.targetCount + 1) {
                if (this.activity != null) {
                    this.activity.markFinished(TestCaseResult.TCR_PASSED);
                }

                TestCaseResult passed = TestCaseResult.TCR_PASSED;
                String result = this.context.getString(R.string.test_case_result_general_TCR_PASSED, this.argument);
                this.testCaseFinished2(passed, result, ResultSource.SERVICE, DiagnosticStatus.EDGS_OK, "");
            } else {
                // When the count misses, the user gets pass and fail buttons while the same
                // pattern loops from index 0, so the result falls to manual judgement.
                if (this.activity != null && !this.activity.isFinishing()) {
                    VibrateTestActivity fallbackActivity = (VibrateTestActivity) this.activity;
                    Logger2.debug(fallbackActivity.logTag23, "showFallbackResultSelection()", "");
                    fallbackActivity.runOnUiThread(new ActivityAction(fallbackActivity, 5));
                }

                Vibrator currentVibrator = this.vibrator;
                if (currentVibrator != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        currentVibrator.vibrate(VibrationEffect.createWaveform(this.vibrationPattern, 0));
                    } else {
                        currentVibrator.vibrate(this.vibrationPattern, 0);
                    }
                } else {
                    this.failTest();
                }
            }
        }
    }

    public final void vibrateWhenFocused() {
        TestBaseActivity currentActivity = this.activity;
        // Requires a bound activity. Vibration starts only while its window has focus; otherwise a
        // task is posted to the main looper after 150 ms.
        if (currentActivity.hasWindowFocus()) {
            this.vibratePattern();
        } else {
            (new Handler(Looper.getMainLooper())).postDelayed(new TaskRunnable4(this, 22), 150L);
        }

    }

    public final JSONObject getSensorJson() {
        synchronized (lock) {
            JSONObject sensorJson = new JSONObject();

            try {
                // Round-tripping through toString builds new JSON objects, so the result does not
                // share arrays with the fields that onSensorEvent keeps writing.
                sensorJson.put("vibrate_sensor_values", new JSONArray(this.sensorJsonArray.toString()));
                sensorJson.put("vibrate_calibration_values", new JSONObject(this.calibrationJson.toString()));
                return sensorJson;
            } catch (JSONException exception) {
                Logger2.error(this.logTag, "getSensorJSON()", "JSONException: " + exception);
                exception.printStackTrace();
                // On a JSON error it returns whatever was added before the failure.
                return sensorJson;
            }
        }
    }

    @Override
    public final void onStart() {
    }
}
