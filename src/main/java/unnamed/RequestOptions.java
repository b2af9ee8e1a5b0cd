package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The options of a battery grade request: the language tag the grading service answers in.
 */
public final class RequestOptions {
    @SerializedName("language")
    public final String language;

    public RequestOptions(String language) {
        this.language = language;
    }
}
