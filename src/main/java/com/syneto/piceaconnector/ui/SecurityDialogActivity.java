/*
 * Shows a lock-screen-capable Allow/Cancel prompt that names a display name from the launching
 * intent, and broadcasts the user's choice through BroadcastHub under the SECURITYRESPONSE action.
 * onCreate plays the default notification sound, vibrates for 500 ms, wakes the screen and builds
 * the dialog. onResume shows the dialog, and onPause, onStop and onDestroy dismiss it. The
 * responded flag links these paths: the first answer sets it, and leaving the screen unanswered
 * sends a refusal.
 */
package com.syneto.piceaconnector.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.Window;
import android.view.WindowManager;

import com.syneto.piceaconnector.enterprise.R;

import unnamed.BroadcastHub;

public final class SecurityDialogActivity extends Activity {

    /**
     * Built once in onCreate and reused: shown on each resume and dismissed on each pause, stop
     * and destroy.
     */
    public AlertDialog dialog;

    public String displayName;

    /**
     * Set before any broadcast, so onStop and onDestroy send the default refusal only if neither
     * button has answered first.
     */
    public boolean responded;

    public static final String RESULT = "com.syneto.piceaconnector.SecurityDialogActivity.Result";
    public static final int DEFAULT_RESULT = 0;

    public static final String RESULT_DISPLAYNAME = "com.syneto.piceaconnector.SecurityDialogActivity.Displayname";

    /**
     * Encodes the choice as 1 for allow and DEFAULT_RESULT (0) otherwise, broadcasts it, then
     * finishes; for example Cancel sends 0 and closes the screen.
     */
    public final void sendResponse(boolean result) {
        responded = true;
        Intent intent = new Intent("com.syneto.piceaconnector.SECURITYRESPONSE");
        intent.putExtra(RESULT, result ? 1 : DEFAULT_RESULT);
        BroadcastHub.getInstance(this).sendBroadcast(intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Stays null when the intent has no extras; the message then ends in the text null,
            // because Java string concatenation prints null that way.
            displayName = bundle.getString(RESULT_DISPLAYNAME);
        }

        Uri defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), defaultRingtoneUri);
        ringtone.play();

        Vibrator v = getSystemService(Vibrator.class);
        // VibrationEffect exists only from API 26, so older devices use the millisecond overload
        // with the same 500 ms length.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (v != null) {
                v.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            }
        } else {
            if (v != null) {
                v.vibrate(500);
            }
        }

        Window window = getWindow();
        // setShowWhenLocked, setTurnScreenOn and requestDismissKeyguard need API 27; older
        // releases get the equivalent window flags instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
            KeyguardManager keyguardManager = getSystemService(KeyguardManager.class);
            if (keyguardManager != null) {
                keyguardManager.requestDismissKeyguard(this, null);
            }
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.app.AlertDialog.THEME_HOLO_LIGHT);
        String messageFormat = getResources().getString(R.string.securitydialogMessage);
        // The resource text is used as a prefix, not a format pattern: the name is appended after
        // one space.
        String message = messageFormat + " " + this.displayName;
        builder.setTitle(R.string.securitydialogTitle)
               .setMessage(message)
               .setPositiveButton(R.string.securitydialogAllow, (d, id) -> {
                   d.dismiss();
                   // Both buttons mark the prompt as answered before finishing, so the stop and
                   // destroy callbacks that follow finish() do not send a second response.
                   responded = true;
                   sendResponse(true);
               })
               .setNegativeButton(R.string.securitydialogCancel, (d, id) -> {
                   d.dismiss();
                   responded = true;
                   sendResponse(false);
               });
        // Only created here; showing waits for onResume, so the dialog comes back after every
        // pause.
        dialog = builder.create();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        dialog.dismiss();
        if (!responded) {
            sendResponse(false);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Dismissed on pause so it is not left showing while the activity is in the background;
        // onResume shows it again.
        dialog.dismiss();
    }

    @Override
    public final void onResume() {
        super.onResume();
        dialog.show();
    }

    @Override
    public final void onStop() {
        super.onStop();
        dialog.dismiss();
        // Leaving the screen unanswered, for example by switching apps, counts as a refusal;
        // onDestroy repeats the same check.
        if (!responded) {
            sendResponse(false);
        }
    }
}
