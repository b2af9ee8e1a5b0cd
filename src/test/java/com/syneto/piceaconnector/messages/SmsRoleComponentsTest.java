package com.syneto.piceaconnector.messages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Telephony;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.Robolectric;

/** What the SMS role asks of an app besides the compose screen: the SMS and MMS receivers and the respond-via-message service. */
@RunWith(RobolectricTestRunner.class)
public class SmsRoleComponentsTest {
    @Test
    public void receiversAndRespondServiceAnswerTheRoleIntents() {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        assertEquals(SmsReceiver.class.getName(), pm.queryBroadcastReceivers(
                new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION).setPackage(app.getPackageName()), 0).get(0).activityInfo.name);
        Intent push = new Intent(Telephony.Sms.Intents.WAP_PUSH_DELIVER_ACTION).setType("application/vnd.wap.mms-message")
                .setPackage(app.getPackageName());
        assertEquals(MmsReceiver.class.getName(), pm.queryBroadcastReceivers(push, 0).get(0).activityInfo.name);
        Intent respond = new Intent("android.intent.action.RESPOND_VIA_MESSAGE", Uri.parse("smsto:+15550007")).setPackage(app.getPackageName());
        assertEquals(RespondViaMessageService.class.getName(), pm.queryIntentServices(respond, 0).get(0).serviceInfo.name);

        // an MMS push is taken (and only logged); a respond request stops the service again
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        ServiceController<RespondViaMessageService> service = Robolectric.buildService(RespondViaMessageService.class, respond).create().startCommand(0, 1);
        assertEquals(true, shadowOf(service.get()).isStoppedBySelf());
    }
}
