/*
 * Turns an incoming SMS broadcast into one row in the system SMS provider. The message parts in
 * the intent are merged into a single ContentValues: sender, receive and sent times, protocol,
 * unread flags, optional subject, reply path, service centre, and a body joined from every part.
 * The row is inserted through a ContentProviderClient, which is then closed or released depending
 * on its type.
 */
package com.syneto.piceaconnector.messages;

import android.content.BroadcastReceiver;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.GregorianCalendar;
import java.util.concurrent.ExecutorService;

import unnamed.DebugLog;
import unnamed.ExecutorUtils;
import unnamed.Logger;
import unnamed.SmsMmsProvider;

public final class SmsReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger.d(
                "SmsReceiver",
                "onReceive()",
                DebugLog.concat(
                        "Action:",
                        intent.getAction(),
                        "format: ", intent.getStringExtra("format")));
        // Each part of a multipart message is one entry in this array, and the header fields below
        // come from the first entry only.
        SmsMessage[] msgs = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (msgs != null) {
            String[] projection = SmsMmsProvider.PROJECTION_READ;
            SmsMessage smsMsg1 = msgs[0];
            ContentValues contentValues = new ContentValues();
            contentValues.put("address", smsMsg1.getDisplayOriginatingAddress());
            // The stored date is normally this device's receive time. Only when the device clock
            // reads earlier than this fixed cutoff is the PDU timestamp used instead.
            GregorianCalendar gregorianCalendar = new GregorianCalendar(2011, 8, 18);
            GregorianCalendar calendar = new GregorianCalendar();
            long currentTimeMillis = System.currentTimeMillis();
            calendar.setTimeInMillis(currentTimeMillis);
            if (calendar.before(gregorianCalendar)) {
                currentTimeMillis = smsMsg1.getTimestampMillis();
            }
            contentValues.put("date", Long.valueOf(currentTimeMillis));
            // date_sent always keeps the PDU timestamp, whatever was chosen for date above.
            contentValues.put("date_sent", Long.valueOf(smsMsg1.getTimestampMillis()));
            contentValues.put("protocol", Integer.valueOf(smsMsg1.getProtocolIdentifier()));
            // Reused further down as the index of the loop that joins message parts.
            int i = 0;
            // New rows start as unread and unseen.
            contentValues.put("read", 0);
            contentValues.put("seen", 0);
            String pseudoSubject = smsMsg1.getPseudoSubject();
            // Throws NullPointerException when the PDU has no subject, before the length test is
            // reached.
            pseudoSubject.getClass();
            if (pseudoSubject.length() > 0) {
                contentValues.put("subject", smsMsg1.getPseudoSubject());
            }
            contentValues.put("reply_path_present", Integer.valueOf(smsMsg1.isReplyPathPresent() ? 1 : 0));
            contentValues.put("service_center", smsMsg1.getServiceCenterAddress());
            // A single part has a null body mapped to an empty string, while several parts are
            // concatenated in array order. Both paths turn form feeds into newlines.
            if (msgs.length == 1) {
                String displayMessageBody = smsMsg1.getDisplayMessageBody();
                String g = displayMessageBody != null ? displayMessageBody.replace('\f', '\n') : null;
                if (g == null)
                    g = "";
                contentValues.put("body", g);
            } else {
                StringBuilder sb = new StringBuilder();
                int length = msgs.length;
                while (i < length) {
                    SmsMessage smsMsg = msgs[i];
                    String displayMessageBody2 = smsMsg.getDisplayMessageBody();
                    sb.append(displayMessageBody2);
                    i++;
                }
                String sb2 = sb.toString();
                sb2 = sb2.replace('\f', '\n');
                contentValues.put("body", sb2);
            }
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = Telephony.Sms.CONTENT_URI;
            // When no client can be acquired for the SMS provider, nothing is inserted and the
            // broadcast ends quietly.
            ContentProviderClient acquireContentProviderClient = contentResolver.acquireContentProviderClient(uri);
            if (acquireContentProviderClient != null) {
                try {
                    // A RemoteException from the provider is swallowed so that the client is still
                    // closed or released below.
                    acquireContentProviderClient.insert(uri, contentValues);
                } catch (RemoteException unused) {
                }
                // ContentProviderClient implements AutoCloseable on current platforms, so close()
                // is the usual path, and any exception it throws propagates unchanged through
                // rethrowUnchecked. The remaining branches fall back to other ways of releasing
                // the client.
                if (acquireContentProviderClient instanceof AutoCloseable) {
                    try {
                        ((AutoCloseable) acquireContentProviderClient).close();
                    } catch (Exception e) {
                        throw rethrowUnchecked(e);
                    }
                } else if (acquireContentProviderClient instanceof ExecutorService) {
                    ExecutorUtils.shutdown((ExecutorService) acquireContentProviderClient);
                } else {
                    acquireContentProviderClient.release();
                }
            }
        }
    }

    // Rethrows a checked exception as is, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked exception leaves a method that declares
        // none. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
