package unnamed;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SIM slot readings of the SIM, eSIM and mobile-data test cases: the state of a slot or of the
 * data subscription's slot, and the result data that goes with a SIM-state issue.
 */
public final class SimSlotStates {

    private SimSlotStates() {
    }

    /** TelephonyManager.SIM_STATE_* of the slot; the default SIM's state before API 26. */
    public static int readSimState(TelephonyManager telephonyManager, int slotIndex) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? telephonyManager.getSimState(slotIndex) : telephonyManager.getSimState();
    }

    /** The default data subscription id (SubscriptionManager.INVALID_SUBSCRIPTION_ID if none). */
    public static int getDataSubscriptionId(Context context) {
        return SubscriptionManager.getDefaultDataSubscriptionId();
    }

    /** The SIM state of the slot that holds the subscription (slot 0 when it is not known). */
    public static int readSubscriptionSimState(TelephonyManager telephonyManager, int subscriptionId) {
        int slotIndex = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? SubscriptionManager.getSlotIndex(subscriptionId) : 0;
        return readSimState(telephonyManager, slotIndex < 0 ? 0 : slotIndex);
    }

    /** Result data of a SIM-state issue: slot, state, the issue and the network operator. */
    public static TestCaseData createSimStateFromSlot(Context context, TelephonyManager telephonyManager, int slotIndex, int simState, TestCaseIssueData issue) {
        JSONObject json = new JSONObject();
        try {
            json.put("sim_slot_index", slotIndex);
            json.put("sim_state", simState);
            json.put("issue_id", issue.getIssueId());
            json.put("description", issue.getDescription());
            json.put("network_operator", telephonyManager.getNetworkOperatorName());
        } catch (JSONException e) {
            Logger2.error("SimSlotStates", "JSONException: " + e);
        }
        return AttachmentFactory.createFromJson(ResultType.RESULT_JSON, json);
    }

    /** Result data of a SIM-state issue of the data subscription. */
    public static TestCaseData createSimStateFromSubscription(Context context, TelephonyManager telephonyManager, int subscriptionId, int simState, TestCaseIssueData issue) {
        int slotIndex = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? SubscriptionManager.getSlotIndex(subscriptionId) : 0;
        return createSimStateFromSlot(context, telephonyManager, slotIndex, simState, issue);
    }
}
