/*
 * A single Parcelable creator serves eleven saved-state types, chosen by a typeId fixed at
 * construction. Id 0 is SavedStateBase, ids 1 to 9 are FirstSavedState through NinthSavedState,
 * and any other id, negatives included, gives TenthSavedState. newArray and both createFromParcel
 * overloads switch on the same id, so one creator always builds arrays and instances of a single
 * type. The one-argument overload reads with a null class loader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TypedParcelCreator implements Parcelable.ClassLoaderCreator {
    /**
     * Set once in the constructor. Values outside 0 to 9 are not rejected; they select
     * TenthSavedState.
     */
    public final int typeId;

    public TypedParcelCreator(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public final Object newArray(int size) {
        switch (this.typeId) {
            case 0:
                return new SavedStateBase[size];
            case 1:
                return new FirstSavedState[size];
            case 2:
                return new SecondSavedState[size];
            case 3:
                return new ThirdSavedState[size];
            case 4:
                return new FourthSavedState[size];
            case 5:
                return new FifthSavedState[size];
            case 6:
                return new SixthSavedState[size];
            case 7:
                return new SeventhSavedState[size];
            case 8:
                return new EighthSavedState[size];
            case 9:
                return new NinthSavedState[size];
            default:
                // Example: typeId 10 or -1 both end here and produce TenthSavedState arrays.
                return new TenthSavedState[size];
        }
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        switch (this.typeId) {
            case 0:
                // For type 0 the parcel carries only a nested super state, which must be null. A
                // null read yields the shared EMPTY instance rather than a new object.
                Parcelable superState = source.readParcelable(null);
                if (superState == null) {
                    return SavedStateBase.EMPTY;
                }
                // A non-null super state is reported through Assertions.illegalState, and null is
                // returned after that call.
                Assertions.illegalState("superState must be null");
                return null;
            case 1:
                // The other types read their own fields in their constructors; this overload
                // passes no class loader.
                return new FirstSavedState(source, null);
            case 2:
                return new SecondSavedState(source, null);
            case 3:
                return new ThirdSavedState(source, null);
            case 4:
                return new FourthSavedState(source, null);
            case 5:
                return new FifthSavedState(source, null);
            case 6:
                return new SixthSavedState(source, null);
            case 7:
                return new SeventhSavedState(source, null);
            case 8:
                return new EighthSavedState(source, null);
            case 9:
                return new NinthSavedState(source, null);
            default:
                return new TenthSavedState(source, null);
        }
    }

    @Override
    public final Object createFromParcel(Parcel source, ClassLoader loader) {
        switch (this.typeId) {
            case 0:
                // Same check as the one-argument overload, but the nested parcelable is read with
                // the caller's class loader.
                Parcelable superState = source.readParcelable(loader);
                if (superState == null) {
                    return SavedStateBase.EMPTY;
                }
                Assertions.illegalState("superState must be null");
                return null;
            case 1:
                return new FirstSavedState(source, loader);
            case 2:
                return new SecondSavedState(source, loader);
            case 3:
                return new ThirdSavedState(source, loader);
            case 4:
                return new FourthSavedState(source, loader);
            case 5:
                return new FifthSavedState(source, loader);
            case 6:
                return new SixthSavedState(source, loader);
            case 7:
                return new SeventhSavedState(source, loader);
            case 8:
                return new EighthSavedState(source, loader);
            case 9:
                return new NinthSavedState(source, loader);
            default:
                return new TenthSavedState(source, loader);
        }
    }
}
