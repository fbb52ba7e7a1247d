package unnamed;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;

/**
 * Recreated with a component whose view models keep saved state: while the component still holds
 * view models, it registers itself again for the next recreation.
 */
public final class AutoRecreated implements SavedStateRegistry.AutoRecreated {
    public AutoRecreated() {
    }

    @Override
    public void onRecreated(SavedStateRegistryOwner owner) {
        if (!(owner instanceof ViewModelStoreOwner)) {
            throw new IllegalStateException("Internal error: OnRecreation should be registered only on components that implement ViewModelStoreOwner");
        }
        ViewModelStore store = ((ViewModelStoreOwner) owner).getViewModelStore();
        if (!store.keys().isEmpty()) {
            owner.getSavedStateRegistry().runOnNextRecreation(AutoRecreated.class);
        }
    }
}
