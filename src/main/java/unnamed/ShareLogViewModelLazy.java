/*
 * Lazily fetches the share-log activity's retained component: the first get creates a
 * ShareLogViewModel through a ViewModelProvider, and its component is cached. Double-checked
 * locking is used. The volatile field is read without the lock, then checked again under it, so
 * only one thread builds the provider.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import com.syneto.piceaconnector.ui.shareLog.ShareLogActivity;

public final class ShareLogViewModelLazy implements Supplier2 {
    public final Object lock = new Object();
    public final ShareLogActivity owner;
    public final ShareLogActivity activity;
    public volatile RetainedComponent viewModel;
    public ShareLogViewModelLazy(ShareLogActivity shareLogActivity){
        super();
        owner = shareLogActivity;
        activity = shareLogActivity;
    }

    @Override
    public final Object get(){
        RetainedComponent component;
        if(viewModel == null){
            synchronized(lock){
                if(viewModel == null){
                    ComponentActivity activityHost = owner;
                    RetainedComponentFactory factory = new RetainedComponentFactory();
                    ViewModelStore viewModelStore = activityHost.getViewModelStore();
                    ViewModelProvider provider = new ViewModelProvider(viewModelStore, factory, activityHost.getDefaultViewModelCreationExtras());
                    KClass viewModelClass = JvmClassMappingKt.getKotlinClass(ShareLogViewModel.class);
                    String className = viewModelClass.getQualifiedName();
                    if(className != null){
                        // The key is the provider's default prefix plus the class's qualified
                        // name, so every call looks up the same entry in the activity's
                        // ViewModelStore.
                        component = provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className), ShareLogViewModel.class).component;
                    } else { throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels"); }
                    viewModel = component;
                }
            }
        }
        return viewModel;
    }
}
