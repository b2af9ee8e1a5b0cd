package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON for the diagnostics records the PC sends and receives, through Gson: fields are named by
 * their SerializedName annotations and transient fields are left out.
 */
public final class JsonUtil {
    public static final Gson gson = new Gson();

    private JsonUtil() {
    }

    /** The object json describes, or null when json is null or does not parse as a type. */
    public static <T> T fromJson(Class<T> type, String json) {
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** The fields of value as a JSONObject. */
    public static JSONObject toJson(Object value) {
        try {
            return new JSONObject(gson.toJson(value));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A test case's status as the JSON the PC receives: fields at their defaults are left out. */
    public static JSONObject convertTestCaseResultToJsonObject(TestCaseStatus testCaseStatus) {
        JsonObject tree = new JsonObject();
        TestCaseStatus.write(testCaseStatus, tree, false);
        try {
            return new JSONObject(tree.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
