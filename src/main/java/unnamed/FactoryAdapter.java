package unnamed;

import android.content.Context;

import androidx.lifecycle.ViewModel;

/** Creates the report screen's DataViewModel with its repository from the app's components. */
public final class FactoryAdapter {
    public final EntryPointComponent components;
    public final int kind;

    public FactoryAdapter(EntryPointComponent components, int kind) {
        this.components = components;
        this.kind = kind;
    }

    public ViewModel create(Class<?> modelClass) {
        return new DataViewModel(new DataRepository((Context) components.appComponent));
    }
}
