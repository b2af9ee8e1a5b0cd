package unnamed;

import android.widget.ArrayAdapter;

import com.syneto.diagnosticsservice.ui.BatteryStressTestActivity;
import com.syneto.piceaconnector.enterprise.R;

/**
 * Writes the battery stress screen's list, run on its UI thread: level, start and current
 * temperature (whole degrees), elapsed and remaining time.
 */
public final class BatteryStatusUpdater implements Runnable {
    public final BatteryStressTestActivity activity;
    public final String remaining;
    public final int level;
    public final int temperature;
    public final String elapsed;
    public final int startTemperature;

    public BatteryStatusUpdater(BatteryStressTestActivity activity, String remaining, int level, int temperature, String elapsed, int startTemperature) {
        this.activity = activity;
        this.remaining = remaining;
        this.level = level;
        this.temperature = temperature;
        this.elapsed = elapsed;
        this.startTemperature = startTemperature;
    }

    @Override
    public void run() {
        BatteryStressTestActivity activity = this.activity;
        activity.stressTestItems.clear();
        activity.stressTestItems.add(DeviceHelper.fromHtmlCompat(activity.getString(R.string.tc_battery_stress_list_level, this.level)));
        activity.stressTestItems.add(DeviceHelper.fromHtmlCompat(activity.getString(R.string.tc_battery_stress_list_temperature,
                this.startTemperature, this.temperature)));
        activity.stressTestItems.add(DeviceHelper.fromHtmlCompat(activity.getString(R.string.tc_battery_stress_list_elapsed_time, this.elapsed)));
        activity.stressTestItems.add(DeviceHelper.fromHtmlCompat(activity.getString(R.string.tc_battery_stress_list_remaining_time, this.remaining)));
        ArrayAdapter adapter = activity.stressTestAdapter;
        adapter.notifyDataSetChanged();
    }
}
