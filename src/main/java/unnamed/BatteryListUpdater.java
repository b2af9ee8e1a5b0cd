/*
 * Rebuilds the battery stress test's on-screen list each time it runs. It empties the activity's
 * shared stressTestItems list and hands message, level, mode, label and state to a
 * BatteryStatusUpdater run through runOnUiThread. It then appends two HTML-formatted lines, the
 * current value and the average current, and tells stressTestAdapter to redraw. Every value is
 * captured at construction, so one instance always shows the same snapshot.
 */
package unnamed;

import android.text.Spanned;
import android.widget.ArrayAdapter;

import com.syneto.diagnosticsservice.ui.BatteryStressTestActivity;
import com.syneto.piceaconnector.enterprise.R;

import java.util.ArrayList;

public final class BatteryListUpdater implements Runnable {
    public final BatteryStressTestActivity activity;
    public final int level;
    public final int state;
    public final int mode;
    public final String label;
    public final String message;
    public final int value;
    public final int averageCurrent;

    public BatteryListUpdater(BatteryStressTestActivity activity, int level, int state, int mode, String label, String message, int value, int averageCurrent) {
        this.activity = activity;
        this.level = level;
        this.state = state;
        this.mode = mode;
        this.label = label;
        this.message = message;
        this.value = value;
        this.averageCurrent = averageCurrent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BatteryStressTestActivity activity = this.activity;
        // Clearing first means each run replaces the previous snapshot's rows instead of adding to
        // them.
        activity.stressTestItems.clear();
        Logger2.log("BatteryStressActivity", "setListData()");
        int level = this.level;
        int state = this.state;
        int mode = this.mode;
        String label = this.label;
        // runOnUiThread runs the status update at once if this is already the UI thread, and
        // otherwise queues it, so it may finish before or after the rows below are built.
        this.activity.runOnUiThread(new BatteryStatusUpdater(activity, message, level, mode, label, state));
        Spanned htmlText = DeviceHelper.fromHtmlCompat(activity.getString(R.string.tc_battery_stress_list_battery_current, Integer.valueOf(this.value)));
        activity.stressTestItems.add(htmlText);
        Spanned avgText = DeviceHelper.fromHtmlCompat(activity.getString(R.string.tc_battery_stress_list_battery_current_avg, Integer.valueOf(this.averageCurrent)));
        ArrayList<Spanned> arrayList = activity.stressTestItems;
        arrayList.add(avgText);
        ArrayAdapter<Spanned> arrayAdapter = activity.stressTestAdapter;
        // Without this call the list view keeps drawing the old rows even though stressTestItems
        // has changed.
        arrayAdapter.notifyDataSetChanged();
    }
}
