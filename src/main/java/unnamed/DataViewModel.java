package unnamed;

public final class DataViewModel extends ViewModelBase {
    public final DataRepository repository;
    public final LiveValue mutableValue;
    public final LiveValue value;

    /**
     * value and mutableValue are the same object, so writes through mutableValue show up through
     * value.
     */
    public DataViewModel(DataRepository repository) {
        this.repository = repository;
        mutableValue = new LiveValue();
        value = mutableValue;
    }
}
