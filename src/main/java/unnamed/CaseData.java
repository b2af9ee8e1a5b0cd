package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * How the display looked when a display test finished: window size, orientation and, on a
 * foldable phone, the fold's state.
 */
public final class CaseData {
    @SerializedName("screen_resolution")
    public String screenResolution;
    @SerializedName("orientation")
    public String orientation;
    @SerializedName("state")
    public String state;
    @SerializedName("occlusion_type")
    public String occlusionType;
    @SerializedName("is_separating")
    public Boolean isSeparating;
    @SerializedName("fold_state")
    public String foldState;

    public CaseData(int kind) {
    }
}
