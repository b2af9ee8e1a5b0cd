/*
 * Builds parcelable objects from a Parcel for one of several types chosen by the integer given at
 * construction, and creates typed arrays of that same type. Each case reads fields in a fixed
 * order that must mirror the order the matching writer used; otherwise values come out wrong or
 * reading fails. Ids 0 to 10 map to specific types, and every other id, including negatives, falls
 * through to a SafeParcelable-format reader that yields a MessageBundle in both methods.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;
import java.util.Objects;

public final class ParcelCreator implements Parcelable.Creator {

    /**
     * Fixed for the creator's life; createFromParcel and newArray both switch on it and must agree
     * on the type for each id.
     */
    public final int typeId;

    public ParcelCreator(int i) {
        this.typeId = i;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        Bundle bundle = null;
        switch (typeId) {
            case 0:
                return new ParcelableEntry(in);
            case 1:
                ParcelableFlag parcelableFlag = new ParcelableFlag(in);
                // The constructor consumes its own fields first; the flag byte follows, and any
                // non-zero byte means true.
                parcelableFlag.enabled = in.readByte() != 0;
                return parcelableFlag;
            case 2:
                return new ParcelableSegment(in);
            case 3:
                return new ParcelableBlock(in);
            case 4:
                ParcelableCounter parcelableCounter = new ParcelableCounter();
                parcelableCounter.name = in.readString();
                parcelableCounter.count = in.readInt();
                return parcelableCounter;
            case 5:
                ParcelableGroup parcelableGroup = new ParcelableGroup();
                parcelableGroup.summary = null;
                parcelableGroup.notes = new ArrayList<>();
                parcelableGroup.cards = new ArrayList<>();
                // The defaults set just above are replaced by these reads; nested segments, blocks
                // and counters go through their own creators in this fixed order.
                parcelableGroup.names = in.createStringArrayList();
                parcelableGroup.tags = in.createStringArrayList();
                parcelableGroup.entries = in.createTypedArray(ParcelableSegment.CREATOR);
                parcelableGroup.count = in.readInt();
                parcelableGroup.summary = in.readString();
                parcelableGroup.notes = in.createStringArrayList();
                parcelableGroup.cards = in.createTypedArrayList(ParcelableBlock.CREATOR);
                parcelableGroup.extras = in.createTypedArrayList(ParcelableCounter.CREATOR);
                return parcelableGroup;
            case 6:
                return new ParcelableResult(in);
            case 7:
                Parcelable readParcelable = in.readParcelable(IntentSender.class.getClassLoader());
                // A null sender aborts with NullPointerException, whereas a null Intent is passed
                // on unchecked.
                Objects.requireNonNull(readParcelable);
                IntentSender intentSender = (IntentSender) readParcelable;
                ClassLoader classLoader = Intent.class.getClassLoader();
                Intent intent = (Intent) in.readParcelable(classLoader);
                int flags = in.readInt();
                int flagsMask = in.readInt();
                return new SenderIntentRequest(intentSender, intent, flags, flagsMask);
            case 8:
                ParcelableValue parcelableValue = new ParcelableValue(in);
                // readValue returns whatever boxed value was written; anything other than an
                // Integer or null makes this cast throw ClassCastException.
                parcelableValue.value = (Integer) in.readValue(ParcelableValue.class.getClassLoader());
                return parcelableValue;
            case 9:
                ParcelableIndex parcelableIndex = new ParcelableIndex(in);
                parcelableIndex.index = in.readInt();
                return parcelableIndex;
            case 10:
                return new ParcelImpl(in);
            default:
                // Reads the object header and returns the position where this object's data ends;
                // the loop walks field headers up to that position.
                int validateObjectHeader = SafeParcelReader.validateObjectHeader(in);

                while (in.dataPosition() < validateObjectHeader) {
                    int header = SafeParcelReader.readHeader(in);

                    if (SafeParcelReader.getFieldId(header) != 2) {
                        SafeParcelReader.skipUnknownField(in, header);
                    } else {
                        // Field 2 holds the bundle and every other field is skipped by its encoded
                        // size; if field 2 repeats, the later bundle wins, and if it is absent the
                        // result wraps null.
                        bundle = SafeParcelReader.createBundle(in, header);
                    }
                }

                // Throws if the reads did not stop exactly at the end position.
                SafeParcelReader.ensureAtEnd(in, validateObjectHeader);
                return new MessageBundle(bundle);

        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (typeId) {
            case 0:
                return new ParcelableEntry[size];
            case 1:
                return new ParcelableFlag[size];
            case 2:
                return new ParcelableSegment[size];
            case 3:
                return new ParcelableBlock[size];
            case 4:
                return new ParcelableCounter[size];
            case 5:
                return new ParcelableGroup[size];
            case 6:
                return new ParcelableResult[size];
            case 7:
                return new SenderIntentRequest[size];
            case 8:
                return new ParcelableValue[size];
            case 9:
                return new ParcelableIndex[size];
            case 10:
                return new ParcelImpl[size];
            default:
                return new MessageBundle[size];
        }
    }
}
