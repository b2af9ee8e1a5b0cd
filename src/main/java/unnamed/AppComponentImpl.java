package unnamed;

import android.content.Context;

import com.syneto.piceaconnector.enterprise.R;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * The app component: holds the application context and makes the objects the app's classes are
 * built with. {@link EntryPointHelper} hands it out.
 */
public final class AppComponentImpl implements DeviceInfoEntryPoint {
    public final Context context;
    public final TokenProvider tokenProvider;
    /**
     * Makes a Device Info API client for the base URL in the setting device_info_api_base_url
     * (this machine by default).
     */
    public final Provider deviceInfoApiProvider;

    public AppComponentImpl(Context context) {
        this.context = context;
        this.tokenProvider = new TokenProvider();
        this.deviceInfoApiProvider = () -> new Retrofit.Builder()
                .baseUrl(context.getString(R.string.device_info_api_base_url))
                .build()
                .create(DeviceInfoApi.class);
    }

    @Override
    public final TokenProvider tokenProvider() {
        return this.tokenProvider;
    }
}
