/*
 * Parcelable list entry for one test case: its type, label, result status, position index and a
 * flagged bit, plus two drawable ids. id comes from TestImageResolver for the type, and iconResId
 * is chosen from the status while the constructor runs.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.syneto.piceaconnector.enterprise.R;

public final class TcrStatusItem implements Parcelable {
    public boolean flagged;
    public final TestCaseType type;
    public final int id;
    public final int iconResId;
    public final String label;
    public TestCaseResult status;
    public int index;

    public TcrStatusItem(TestCaseType type, String label) {
        type.getClass();
        // Status starts as TCR_UNEXECUTED, so the icon switch below always sees that value; later
        // assignments to status do not change iconResId.
        this.status = TestCaseResult.TCR_UNEXECUTED;
        this.type = type;
        this.label = label;
        this.id = TestImageResolver.getIconResId(type);
        TestCaseResult status = this.status;
        status.getClass();
        int icon;
        switch (status.ordinal()) {
            case 1:
                icon = R.drawable.ic_done;
                break;
            case 2:
                icon = R.drawable.ic_close;
                break;
            case 3:
                icon = R.drawable.ic_priority_high;
                break;
            case 4:
                icon = R.drawable.ic_cancel;
                break;
            case 5:
            case 7:
            // Ordinals 5 and 7 and any unlisted ordinal fall back to the help icon.
            default:
                icon = R.drawable.ic_help;
                break;
            case 6:
                icon = R.drawable.ic_warning;
                break;
            case 8:
                icon = R.drawable.ic_not_supported_by_device;
                break;
            case 9:
                icon = R.drawable.ic_priority_high;
                break;
        }
        this.iconResId = icon;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.getClass();
        // Write order is flagged, index, id, iconResId, label, type ordinal, status ordinal;
        // createFromParcel reads in exactly this order.
        out.writeByte((byte) (this.flagged ? 1 : 0));
        out.writeInt(this.index);
        out.writeInt(this.id);
        out.writeInt(this.iconResId);
        out.writeString(this.label);
        // Enums travel as ordinals, so reordering TestCaseType or TestCaseResult changes what
        // parceled data decodes to.
        out.writeInt(this.type.ordinal());
        out.writeInt(this.status.ordinal());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TcrStatusItem> CREATOR = new Parcelable.Creator<TcrStatusItem>() {
        @Override
        public TcrStatusItem createFromParcel(Parcel in) {
            boolean flagged = in.readByte() != 0;
            int index = in.readInt();
            // The two drawable ids are read only to advance the parcel; the constructor recomputes
            // them.
            in.readInt();
            in.readInt();
            String label = in.readString();
            TestCaseType type = TestCaseType.values()[in.readInt()];
            TestCaseResult status = TestCaseResult.values()[in.readInt()];
            TcrStatusItem item = new TcrStatusItem(type, label);
            item.flagged = flagged;
            item.index = index;
            // Status is restored after construction, so the rebuilt iconResId still reflects
            // TCR_UNEXECUTED rather than the restored status.
            item.status = status;
            return item;
        }

        @Override
        public TcrStatusItem[] newArray(int size) {
            return new TcrStatusItem[size];
        }
    };

}
