/*
 * ViewModel that keeps a DataRepository and one MutableLiveData, exposed under two fields that
 * refer to the same object.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class DataViewModel extends ViewModel {
    public final DataRepository repository;
    public final MutableLiveData mutableValue;
    public final MutableLiveData value;

    public DataViewModel(DataRepository repository) {
        this.repository = repository;
        mutableValue = new MutableLiveData();
        value = mutableValue;
    }
}
