/*
 * Runs an NFC test case that waits for a tag to be read while this activity is in front, then
 * reports the tag's NDEF records as JSON. onCreate registers a receiver for adapter state changes
 * and gets the default NfcAdapter. With no adapter it files a major operating-system API issue and
 * fails straight away. onResume and onWindowFocusChanged send tag intents to this activity through
 * foreground dispatch, and onPause turns that off again. onResume also switches the screen between
 * an enable-NFC prompt and a waiting state. onNewIntent turns the first NDEF message into JSON and
 * passes the test. The finishRequested flag makes sure this finishing happens only once.
 */
package com.syneto.diagnosticsservice.ui;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.syneto.piceaconnector.enterprise.R;

import java.nio.charset.StandardCharsets;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CompatHelpers2;
import unnamed.DispatchRunnable;
import unnamed.ErrorCode;
import unnamed.Intrinsics;
import unnamed.Logger2;
import unnamed.ResultSource;
import unnamed.ResultType;
import unnamed.Severity;
import unnamed.StringBuilders;
import unnamed.TestBaseActivity;
import unnamed.TestCaseData;
import unnamed.TestCaseResult;
import unnamed.TestReceiver;

public final class NfcTestActivity extends TestBaseActivity {
    public static final int DEFAULT_FLAGS = 0;
    public final String logTag = "NfcTestActivity";
    public NfcAdapter nfcAdapter;
    public ProgressBar progressBar;
    /**
     * The receiver is built with this activity and the integer 13. It is registered in onCreate
     * and unregistered in onDestroy.
     */
    public final TestReceiver nfcStateReceiver = new TestReceiver(this, 13);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here also skips registering the receiver. onDestroy checks the same flag so
        // that it unregisters only a receiver that was actually registered.
        if (this.closingRestore) {
            return;
        }

        String suffix = this.logTag;
        this.setLogSuffix(suffix);
        Logger2.log(suffix, "onCreate()", "register mNFCState Receiver, and setting up UI.");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.nfc.action.ADAPTER_STATE_CHANGED");
        this.registerReceiver(this.nfcStateReceiver, intentFilter);
        // getDefaultAdapter returns null on devices without NFC hardware, and that case becomes
        // the failure branch below.
        this.nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (this.nfcAdapter == null) {
            Logger2.log(suffix, "onCreate()", "mNFCAdapter = null, TI_OPERATING_SYSTEM_API_ERROR, Could not initialize NfcAdapter class.");
            // The issue details pair the NfcAdapter class with a readable reason. They go into a
            // major-severity issue before the test ends.
            TestCaseData issueDetails = instanceToResult(NfcAdapter.class, "Could not initialize NfcAdapter class.");
            this.createIssue(ErrorCode.TI_OPERATING_SYSTEM_API_ERROR, Severity.MAJOR, issueDetails);
            String resultMessage = this.getString(R.string.test_case_result_general_TCR_FAILURE, this.testCaseName);
            // The failure is reported with ResultSource.SERVICE and without any user action, so on
            // such devices the test never reaches the waiting screen.
            this.finishTestCase2(TestCaseResult.TCR_FAILURE, resultMessage, ResultSource.SERVICE);
        } else {
            // With an adapter present, the rest of setup is posted to the UI thread as
            // DispatchRunnable case 27.
            this.runOnUiThread(new DispatchRunnable(this, 27));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered. Because of that, the check mirrors the early return in onCreate.
        if (!this.closingRestore) {
            Logger2.log(this.logTag, "onDestroy()", "Unregistering mNFCStateReceiver");
            this.unregisterReceiver(this.nfcStateReceiver);
        }
    }

    /**
     * Hides the progress bar, then sets the icon and tint from the result's ordinal and reports
     * through finishTestCase2. It is called by onNewIntent when a tag is read.
     */
    public final void finishTestCase(TestCaseResult resultCode, ResultSource resultProcessMode) {
        String tag = this.logTag;
        Logger2.trace(tag, "finishTestCase()");
        View progressView = this.progressBar;
        progressView.setVisibility(View.INVISIBLE);

        ImageView resultIcon = this.findViewById(R.id.test_case_result_image_view);
        // The mapping works like this. Ordinal 1 gives ic_done with the passed color, 2 gives
        // ic_close with the failed color, and 3 and 9 both give ic_priority_high with the skipped
        // color. An unlisted ordinal such as 5 or 7 falls through to ic_help with the
        // not-implemented color.
        int switcher = resultCode.ordinal();
        int imageResId;
        if (switcher != 1) {
            if (switcher != 2) {
                if (switcher != 3) {
                    if (switcher != 4) {
                        if (switcher != 6) {
                            if (switcher != 8) {
                                imageResId = switcher != 9 ? R.drawable.ic_help : R.drawable.ic_priority_high;
                            } else {
                                imageResId = R.drawable.ic_not_supported_by_device;
                            }
                        } else {
                            imageResId = R.drawable.ic_warning;
                        }
                    } else {
                        imageResId = R.drawable.ic_cancel;
                    }
                } else {
                    imageResId = R.drawable.ic_priority_high;
                }
            } else {
                imageResId = R.drawable.ic_close;
            }
        } else {
            imageResId = R.drawable.ic_done;
        }

        resultIcon.setImageResource(imageResId);

        switcher = resultCode.ordinal();
        int colorResId;
        if (switcher != 1) {
            if (switcher != 2) {
                if (switcher != 3) {
                    if (switcher != 4) {
                        if (switcher != 6) {
                            if (switcher != 8) {
                                colorResId = switcher != 9 ? R.color.dgslibrary_test_result_not_implemented : R.color.dgslibrary_test_result_skipped;
                            } else {
                                colorResId = R.color.dgslibrary_test_result_not_supported_by_the_device;
                            }
                        } else {
                            colorResId = R.color.dgslibrary_test_result_warning;
                        }
                    } else {
                        colorResId = R.color.dgslibrary_test_result_canceled;
                    }
                } else {
                    colorResId = R.color.dgslibrary_test_result_skipped;
                }
            } else {
                colorResId = R.color.dgslibrary_test_result_failed;
            }
        } else {
            colorResId = R.color.dgslibrary_test_result_passed;
        }

        // The tint is applied after the image resource is set, and it colors whichever icon was
        // chosen above.
        resultIcon.setColorFilter(this.getColor(colorResId));

        String resultMessage;
        // Only TCR_FAILURE chooses the failure message. Every other outcome is logged and worded
        // as passed.
        if (resultCode == TestCaseResult.TCR_FAILURE) {
            Logger2.log(tag, "finishTestCase()", "Test failed");
            resultMessage = this.getString(R.string.test_case_result_general_TCR_FAILURE, this.testCaseName);
        } else {
            Logger2.log(tag, "finishTestCase()", "Test passed");
            resultMessage = this.getString(R.string.test_case_result_general_TCR_PASSED, this.testCaseName);
        }

        this.finishTestCase2(resultCode, resultMessage, resultProcessMode);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String logTag = this.logTag;
        Logger2.trace(logTag, "onNewIntent()");
        String action = intent.getAction();
        // Only the three NFC discovery actions are handled. Any other intent delivered here is
        // traced and then ignored.
        if ("android.nfc.action.TAG_DISCOVERED".equals(action) || "android.nfc.action.TECH_DISCOVERED".equals(action) || "android.nfc.action.NDEF_DISCOVERED".equals(action)) {
            Parcelable[] rawMsgs;
            // From Android 13 on, the messages are read through CompatHelpers2. Earlier versions
            // use the untyped getParcelableArrayExtra, which Android 13 deprecates.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                rawMsgs = (Parcelable[]) CompatHelpers2.getNdefMessages(intent);
            } else {
                rawMsgs = intent.getParcelableArrayExtra("android.nfc.extra.NDEF_MESSAGES");
            }

            JSONObject resultJson = new JSONObject();
            // Tags that carry no NDEF messages produce no JSON result, but they still fall through
            // to the pass below.
            if (rawMsgs != null) {
                NdefMessage[] msgs = new NdefMessage[rawMsgs.length];
                int count = rawMsgs.length;

                int index;
                for (index = 0; index < count; ++index) {
                    msgs[index] = (NdefMessage) rawMsgs[index];
                }

                // Only the records of the first message are read. Any further messages are cast
                // into msgs but never used.
                NdefMessage message = msgs[0];
                count = message.getRecords().length;

                for (index = 0; index < count; ++index) {
                    message = msgs[0];
                    NdefRecord record = message.getRecords()[index];
                    byte[] payload = record.getPayload();
                    // toMimeType returns text/plain for well-known text records, the MIME type for
                    // MIME-media records and null otherwise. Records with any other MIME type are
                    // therefore skipped, and null-typed records, such as URIs, are stored as raw
                    // UTF-8.
                    if (record.toMimeType() != null) {
                        if (Intrinsics.areEqual(record.toMimeType(), "text/plain")) {
                            Objects.requireNonNull(payload);
                            String text;
                            if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN && payload.length > 0) {
                                // skip the text record's status byte and language code
                                int start = Math.min(payload.length, 1 + (payload[0] & 0x3F));
                                text = new String(payload, start, payload.length - start, (payload[0] & 0x80) != 0 ? StandardCharsets.UTF_16 : StandardCharsets.UTF_8);
                            } else {
                                // A MIME-media text/plain record has no status byte, so its whole
                                // payload is decoded as UTF-8.
                                text = new String(payload, StandardCharsets.UTF_8);
                            }

                            try {
                                // Keys use the record's index, so skipped records leave gaps such
                                // as content0 and content2. A failed put drops only that key.
                                resultJson.put("content" + index, text);
                            } catch (JSONException exception) {
                            }
                        }
                    } else {
                        String text = new String(Objects.requireNonNull(payload), StandardCharsets.UTF_8);

                        try {
                            resultJson.put("content" + index, text);
                        } catch (JSONException exception) {
                        }
                    }
                }

                // The object is sent even when no record matched, in which case it is empty.
                this.sendResultObject(ResultType.RESULT_JSON, resultJson);
            }

            // The flag is set before finishTestCase runs, so later tag intents neither finish the
            // test again nor change the on-screen state.
            if (!this.finishRequested) {
                Logger2.log(logTag, "onNewIntent()", "Test passed");
                this.finishRequested = true;
                this.finishTestCase(TestCaseResult.TCR_PASSED, ResultSource.SERVICE);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        String logTag = this.logTag;
        Logger2.trace(logTag, "onPause()");
        // Foreground dispatch may only be active while the activity is resumed, so it is switched
        // off here and switched back on in onResume.
        if (this.nfcAdapter != null) {
            Logger2.log(logTag, "onPause()", "mNFCAdapter disable foreground dispatch.");
            NfcAdapter adapter = this.nfcAdapter;
            adapter.disableForegroundDispatch(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        String logTag = this.logTag;
        Logger2.log(logTag, "onResume()", "");
        NfcAdapter adapter = this.nfcAdapter;
        if (adapter != null) {
            // With NFC switched off, the method shows the enable prompt and returns before
            // foreground dispatch is enabled.
            if (!adapter.isEnabled()) {
                Logger2.log(logTag, "onResume()", "nfc disabled.");
                this.showNfcDisabled();
                return;
            }
        }

        if (this.nfcAdapter != null) {
            // single-top activity intent, mutable pending intent
            Intent nfcIntent = new Intent(this, NfcTestActivity.class);
            nfcIntent = nfcIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent intent = PendingIntent.getActivity(this, 0, nfcIntent, PendingIntent.FLAG_MUTABLE);
            Logger2.log(logTag, "onPause()", "mNFCAdapter enable foreground dispatch.");
            adapter = this.nfcAdapter;
            // Passing null filters and tech lists sends every discovered tag to this activity
            // while it is in the foreground.
            adapter.enableForegroundDispatch(this, intent, null, null);
            Logger2.log(logTag, "onResume()", "nfc enabled.");
            this.showNfcEnabled();
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        String logTag = this.logTag;
        StringBuilders.logBoolean("hasFocus = ", logTag, "onWindowFocusChanged()", hasFocus);
        // Dispatch is enabled again each time the window regains focus, and unlike onResume this
        // does not check isEnabled. enableForegroundDispatch throws IllegalStateException when the
        // activity is not resumed, and that exception is ignored here.
        if (this.nfcAdapter != null && hasFocus) {
            try {
                Intent nfcIntent = new Intent(this, NfcTestActivity.class);
                nfcIntent = nfcIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent intent = PendingIntent.getActivity(this, 0, nfcIntent, PendingIntent.FLAG_MUTABLE);
                Logger2.log(logTag, "onWindowFocusChanged()", "enable foreground dispatch for mNFCAdapter");
                NfcAdapter adapter = this.nfcAdapter;
                adapter.enableForegroundDispatch(this, intent, null, null);
            } catch (IllegalStateException exception) {
            }
        }
    }

    /**
     * Hides the progress bar and asks the user to turn NFC on. It leaves the screen unchanged once
     * finishRequested is set.
     */
    public final void showNfcDisabled() {
        Logger2.trace(this.logTag, "nfcDisabled()");
        if (!this.finishRequested) {
            View progressView = this.progressBar;
            progressView.setVisibility(View.INVISIBLE);
            this.setTestCaseInstructions2(this.getString(R.string.tc_nfc_enable_action));
            this.showInstructions(this.getString(R.string.action_fail_if_component_malfunction));
            this.setButtonsEnabled(false, true, false);
        }
    }

    /**
     * Shows the progress bar and the tap-a-tag instructions while waiting, with the same button
     * states as the disabled view. It changes nothing after the test has finished.
     */
    public final void showNfcEnabled() {
        Logger2.trace(this.logTag, "nfcEnabled()");
        if (!this.finishRequested) {
            View progressView = this.progressBar;
            progressView.setVisibility(View.VISIBLE);
            this.setTestCaseInstructions2(this.getString(R.string.tc_nfc_instructions));
            this.showInstructions(this.getString(R.string.action_fail_if_component_malfunction));
            this.setButtonsEnabled(false, true, false);
        }
    }
}
