package stubs.system;

import android.app.IActivityManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.lang.reflect.Proxy;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in (tests and the start command, set in robolectric.properties) for the system's activity
 * manager as the hidden ActivityManagerNative.getDefault() gives it: Robolectric's answers every call
 * with null. This one answers getConfiguration with a copy of the current system configuration and
 * applies updateConfiguration as the system does: to the system's and the app's resources and the
 * default locales. Any other call answers as Robolectric's does.
 */
@Implements(className = "android.app.ActivityManagerNative", isInAndroidSdk = false)
public class ShadowSystemConfiguration {
    private static final IActivityManager NULL_MANAGER = ReflectionHelpers.createNullProxy(IActivityManager.class);

    @Implementation
    protected static IActivityManager getDefault() {
        return (IActivityManager) Proxy.newProxyInstance(IActivityManager.class.getClassLoader(),
                new Class<?>[]{IActivityManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getConfiguration")) {
                        return new Configuration(Resources.getSystem().getConfiguration());
                    }
                    if (method.getName().equals("updateConfiguration") && args[0] != null) {
                        Configuration configuration = (Configuration) args[0];
                        Resources.getSystem().updateConfiguration(configuration, Resources.getSystem().getDisplayMetrics());
                        Resources app = RuntimeEnvironment.getApplication().getResources();
                        app.updateConfiguration(configuration, app.getDisplayMetrics());
                        LocaleList.setDefault(configuration.getLocales());
                        return true;
                    }
                    return method.invoke(NULL_MANAGER, args);
                });
    }
}
