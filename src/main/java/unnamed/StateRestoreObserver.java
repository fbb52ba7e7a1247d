/*
 * Lifecycle observer with two modes chosen by kind, which share fields whose types differ per
 * mode. Mode 0 binds a value listener to a saved-state holder on start and delivers any pending
 * value and any parcelled activity result stored under the key. It removes the binding on stop and
 * unregisters the key on destroy. Other kinds hand a saved bundle to a result callback on start,
 * and on destroy detach the observer and drop the key's registration.
 */
package unnamed;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class StateRestoreObserver implements LifecycleEventObserver {
    public final byte kind;
    public final Object owner;
    public final String key;
    public final Object callback;
    public final Object registry;

    public StateRestoreObserver(byte kind, Object owner, Object callback, Object registry, String key) {
        this.kind = kind;
        this.owner = owner;
        this.key = key;
        this.callback = callback;
        this.registry = registry;
    }

    @Override
    public final void onStateChanged(StateObservable stateObservable, LifecycleEvent event) {
        switch (this.kind) {
            case 0:
                SavedStateHolder savedStateHandlesVM = (SavedStateHolder) this.owner;
                String str = this.key;
                ValueListener mutableLiveData = (ValueListener) this.callback;
                ClockSource savedStateHandleController = (ClockSource) this.registry;
                if (LifecycleEvent.ON_START.equals(event)) {
                    HashMap modifiedState = savedStateHandlesVM.observers;
                    Bundle updatedSavedState = savedStateHandlesVM.savedState;
                    HashMap isClean = savedStateHandlesVM.pending;
                    // The listener is registered before pending values are delivered, so it is in
                    // place by the time onChanged runs.
                    modifiedState.put(str, new LiveValueObserver(mutableLiveData, savedStateHandleController));
                    if (isClean.containsKey(str)) {
                        Object pendingValue = isClean.get(str);
                        // The pending value is removed before delivery, so it reaches the listener
                        // only once.
                        isClean.remove(str);
                        mutableLiveData.onChanged(pendingValue);
                    }
                    ActivityResult result = (ActivityResult) updatedSavedState.getParcelable(str);
                    if (result != null) {
                        updatedSavedState.remove(str);
                        int status = result.resultCode;
                        // The stored result is removed first and then turned into a value by the
                        // registry from its data and result code.
                        mutableLiveData.onChanged(savedStateHandleController.resolve(result.data, status));
                        return;
                    }
                    return;
                } else if (LifecycleEvent.ON_STOP.equals(event)) {
                    savedStateHandlesVM.observers.remove(str);
                    return;
                } else {
                    if (LifecycleEvent.ON_DESTROY.equals(event)) {
                        savedStateHandlesVM.unregister(str);
                        return;
                    }
                    return;
                }
            default:
                FragmentHost fragment = (FragmentHost) this.owner;
                String key = this.key;
                GroupListener callback = (GroupListener) this.callback;
                Lifecycle lifecycle = (Lifecycle) this.registry;
                Map<String, Bundle> map = fragment.savedStates;
                if (event == LifecycleEvent.ON_START) {
                    // A bundle is delivered only once: it is removed from the map right after the
                    // callback receives it.
                    Bundle remove = map.get(key);
                    if (remove != null) {
                        callback.onResult(key, remove);
                        map.remove(key);
                        FragmentHost.setState(2);
                    }
                }
                if (event == LifecycleEvent.ON_DESTROY) {
                    // The observer removes itself so it gets no further events once the lifecycle
                    // is destroyed.
                    lifecycle.removeObserver(this);
                    fragment.registrations.remove(key);
                    return;
                }
                return;
        }
    }
}
