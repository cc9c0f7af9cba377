/*
 * Creates each Hilt view model by building a new ViewModelComponentImpl around the given
 * SavedStateHandle, looking up the provider registered under the class's name, and attaching a
 * fresh MainThreadListeners as a closeable. create relies on componentProvider being a
 * ComponentRegistry; any other type fails with ClassCastException.
 */
package viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.di.ComponentRegistry;
import app.di.ViewModelComponentImpl;

import com.google.android.gms.internal.firebase_auth_api.w8_2;

public final class SavedStateViewModelFactory extends AbstractSavedStateViewModelFactory {

    public final ue.a_2 componentProvider;

    public SavedStateViewModelFactory(ue.a_2 componentProvider) {
        this.componentProvider = componentProvider;
    }

    @NonNull
    @Override
    public final <T extends ViewModel> T create(
            @NonNull String key, @NonNull Class<T> modelClass, @NonNull SavedStateHandle handle) {
        MainThreadListeners mainThreadListeners = new MainThreadListeners();
        ComponentRegistry factoryProvider = (ComponentRegistry) componentProvider;

        ViewModelComponentImpl viewModelComponent = new ViewModelComponentImpl(
                factoryProvider.singletonComponent, factoryProvider.retainedComponent, handle);
        HiltViewModelFactory.ViewModelComponentProvider viewModelComponentProvider =
                (HiltViewModelFactory.ViewModelComponentProvider) w8_2.i(
                        viewModelComponent, HiltViewModelFactory.ViewModelComponentProvider.class);

        // The lookup key is the fully qualified class name, the same form HiltViewModelFactory
        // checks its keys set against.
        pg.a_2 provider = (pg.a_2) viewModelComponentProvider.getComponent()
                .get(modelClass.getName());

        if (provider == null) {
            throw new IllegalStateException(
                    "Expected the @HiltViewModel-annotated class '"
                            + modelClass.getName()
                            + "' to be available in the multi-binding of "
                            + "@HiltViewModelMap but none was found.");
        }

        T t = (T) provider.get();
        // A view model closes its closeables when it is cleared, which runs notifyListeners; that
        // throws unless the clearing happens on the main thread.
        t.addCloseable(mainThreadListeners::notifyListeners);
        return t;
    }
}
