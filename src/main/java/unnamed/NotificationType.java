package unnamed;

import android.util.SparseArray;

/**
 * Kind of an in-app notification banner, which sets its colour: primary, success, info, warning,
 * danger. The PICEA_NOTIFICATION broadcast names it by number ("type" extra, e.g. 4 = danger).
 */
public enum NotificationType {
    PRIMARY,
    SUCCESS,
    INFO,
    WARNING,
    DANGER;

    /** The types by number; an unknown number gives null. */
    public static final SparseArray<NotificationType> types = new SparseArray<>();

    static {
        for (NotificationType type : values()) {
            types.put(type.ordinal(), type);
        }
    }
}
