package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.syneto.piceaconnector.ui.ComposeSmsActivity;
import com.syneto.piceaconnector.ui.DefaultSmsAppChangerActivity;
import com.syneto.piceaconnector.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Commands 30 (is this the default SMS app) and 31 (make it so, or not), the request screen and event 0x80000004. */
@RunWith(RobolectricTestRunner.class)
public class DefaultSmsAppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pcAsksAndTheUserMakesThisTheDefaultSmsApp() throws Exception {
        RoleManager roles = app.getSystemService(RoleManager.class);
        shadowOf(roles).addAvailableRole(RoleManager.ROLE_SMS);
        ComponentName compose = new ComponentName(app, ComposeSmsActivity.class);
        PcSession pc = new PcSession(app);
        assertEquals(0, pc.call(30, new byte[0]).get());

        assertEquals(0, pc.result(31, new byte[]{1}));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DefaultSmsAppChangerActivity.class.getName(), started.getComponent().getClassName());
        DefaultSmsAppChangerActivity screen = Robolectric.buildActivity(DefaultSmsAppChangerActivity.class, started).setup().get();
        // the compose screen the role needs is turned on
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(compose));
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.intent.getAction());
        shadowOf(roles).addHeldRole(RoleManager.ROLE_SMS);
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pc.awaitEvent(0x80000004).get());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        assertEquals(1, pc.call(30, new byte[0]).get());
        assertEquals(0x8010000E, pc.result(31, new byte[]{1}));
        // giving the role up is the user's to do in the settings: the PC is told at once that it is not the default
        assertEquals(0, pc.result(31, new byte[]{0}));
        assertEquals(0x80000004, (int) pc.eventCodes.get(0));
        assertEquals(0, pc.events.get(0).get());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(compose));
        pc.close();
    }
}
