package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * A screen's view-model factory: classes named in keyedFactory are created by adapter, the rest
 * by the screen's default factory.
 */
public final class KeyedViewModelFactory implements ViewModelProvider.Factory {
    public KeyedFactory keyedFactory;
    public ViewModelProvider.Factory fallbackFactory;
    public FactoryAdapter adapter;

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        if (keyedFactory.keys.containsKey(modelClass.getName())) {
            return modelClass.cast(adapter.create(modelClass));
        }
        return fallbackFactory.create(modelClass, extras);
    }
}
