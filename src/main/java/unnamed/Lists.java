package unnamed;

import androidx.core.graphics.ColorUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Small lists, and the colour between two colours. */
public final class Lists {

    /** A fixed-size list view of the array. */
    public static List asList(Object[] items) {
        return Arrays.asList(items);
    }

    /** A new list holding the texts. */
    public static ArrayList arrayListOf(String[] items) {
        return new ArrayList(Arrays.asList(items));
    }

    /** An unmodifiable list holding one text. */
    public static List listOf(String item) {
        return Collections.singletonList(item);
    }

    /** The colour at {@code ratio} of the way from the first colour to the second. */
    public static int blendColors(int from, int to, float ratio) {
        return ColorUtils.blendARGB(from, to, ratio);
    }
}
