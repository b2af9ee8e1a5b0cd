package unnamed;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The grading service's answer to a battery grade request: grade, its accuracy and algorithm,
 * a comment, the performance level in percent, an optional graph and the issues it found.
 */
public final class BatteryGradeResult {
    public final JSONObject json;

    public BatteryGradeResult(JSONObject json) {
        this.json = json;
    }

    public int getGrade() throws JSONException {
        return this.json.getInt("grade");
    }

    public int getGradeAccuracy() throws JSONException {
        return this.json.getInt("grade_accuracy");
    }

    public int getGradeAlgorithm() throws JSONException {
        return this.json.getInt("grade_algorithm");
    }

    public String getComment() throws JSONException {
        return this.json.getString("comment");
    }

    public float getPerformanceLevel() throws JSONException {
        return (float) this.json.getDouble("performance_level");
    }

    /** The graph the service drew, or null when it sent none. */
    public GraphData getGraphData() {
        JSONObject graph = this.json.optJSONObject("graph");
        return graph == null ? null : new Gson().fromJson(graph.toString(), GraphData.class);
    }

    /** The issues the service found; empty when it sent none. */
    public List getIssues() throws JSONException {
        ArrayList<BatteryIssue> issues = new ArrayList<>();
        JSONArray array = this.json.optJSONArray("issues");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject issue = array.getJSONObject(i);
            issues.add(new BatteryIssue(issue.getInt("issue_id"), issue.getInt("severity")));
        }
        return issues;
    }
}
