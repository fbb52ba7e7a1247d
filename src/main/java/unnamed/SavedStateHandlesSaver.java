/*
 * Saves and restores the state of saved-state handles as one Bundle. performRestore merges the
 * pending state with the state taken from the registry under the handles provider key, then marks
 * itself restored. saveState builds a bundle from the pending state plus each handle's non-empty
 * state, then clears the restored flag. The handles are created lazily on first access through the
 * LazyValue.
 */
package unnamed;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Map;

public final class SavedStateHandlesSaver implements SavedStateProvider {
    public final LazyValue handlesProvider;
    public Bundle pendingState;
    public boolean restored;
    public final TypedHolder registry;

    public SavedStateHandlesSaver(TypedHolder registry, SavedStateOwner owner) {
        // getClass() throws NullPointerException for a null registry before anything is stored.
        registry.getClass();
        this.registry = registry;
        HandlesProviderFactory factory = new HandlesProviderFactory(owner, (byte) 5);
        this.handlesProvider = new LazyValue(factory);
    }

    @Override
    public final Bundle saveState() {
        Pair2[] pairArr = new Pair2[0];
        Bundle state = FileUtils2.bundleOf(Arrays.copyOf(pairArr, 0));
        Bundle bundle = this.pendingState;
        if (bundle != null) {
            state.putAll(bundle);
        }
        // Each handle's state is saved under its key, skipping empty ones.
        for (Object obj : ((SavedStateHandles) this.handlesProvider.getValue()).handles.entrySet()) {
            String str = (String) ((Map.Entry) obj).getKey();
            Bundle saveState = ((StateSaver) ((SavedStateStore) ((Map.Entry) obj).getValue()).provider.target).saveState();
            if (!saveState.isEmpty()) {
                str.getClass();
                state.putBundle(str, saveState);
            }
        }
        this.restored = false;
        return state;
    }

    public final void performRestore() {
        // Once restored, later calls do nothing, so the registry is queried only once until
        // saveState clears the flag.
        if (!this.restored) {
            Bundle restoredState = this.registry.consumeRestoredState("androidx.lifecycle.internal.SavedStateHandlesProvider");
            Bundle merged = FileUtils2.bundleOf(Arrays.copyOf(new Pair2[0], 0));
            Bundle bundle = this.pendingState;
            if (bundle != null) {
                merged.putAll(bundle);
            }
            if (restoredState != null) {
                // Restored values are added after pending ones, so for a key present in both, the
                // restored value wins.
                merged.putAll(restoredState);
            }
            this.pendingState = merged;
            this.restored = true;
            SavedStateHandles handles = (SavedStateHandles) this.handlesProvider.getValue();
        }
    }
}
