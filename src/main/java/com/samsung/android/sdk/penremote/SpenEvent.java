/*
 * Carries a timestamp and a float array of readings across processes as a Parcelable, and CREATOR
 * rebuilds an instance through the Parcel constructor.
 */
package com.samsung.android.sdk.penremote;

import android.os.Parcel;
import android.os.Parcelable;

public class SpenEvent implements Parcelable {

    public static final Creator<SpenEvent> CREATOR = new Creator<SpenEvent>() {
        @Override
        public SpenEvent createFromParcel(Parcel source) {
            return new SpenEvent(source);
        }

        @Override
        public SpenEvent[] newArray(int size) {
            return (new SpenEvent[size]);
        }
    };
    public static final int TYPE_AIR_MOTION = 1;
    public static final int TYPE_BUTTON = 0;

    private long mTimeStamp;

    private float[] mValues;

    public SpenEvent(int type) {
        // The argument becomes the array length, so TYPE_BUTTON (0) gives an empty array and
        // TYPE_AIR_MOTION (1) gives one slot.
        mValues = new float[type];
    }

    public SpenEvent(Parcel source) {
        readFromParcel(source);
    }

    private void readFromParcel(Parcel source) {
        mTimeStamp = source.readLong();
        int size = source.readInt();
        mValues = new float[size];
        source.readFloatArray(mValues);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public float getValue(int index) {
        if (mValues.length <= index) {
            // An index past the end returns this fixed sentinel instead of throwing, but a
            // negative index still throws ArrayIndexOutOfBoundsException.
            return -987654336;
        }
        return mValues[index];
    }

    public void setTimeStamp(long timestamp) {
        mTimeStamp = timestamp;
    }

    public void setValue(int index, float value) {
        mValues[index] = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is timestamp, then length, then values, and readFromParcel reads in the same
        // order, so both sides must change together.
        dest.writeLong(mTimeStamp);
        dest.writeInt(mValues.length);
        dest.writeFloatArray(mValues);
    }
}
