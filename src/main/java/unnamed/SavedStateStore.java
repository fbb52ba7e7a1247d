/*
 * Keeps saved-state values by key in a ServiceHelper, which holds raw values, per-key value
 * providers and flows. A local map can also hold a SelectionState that mirrors a key's value. get
 * prefers a provider's non-null result over the stored value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class SavedStateStore {
    public final LinkedHashMap values = new LinkedHashMap();
    public final ServiceHelper provider;

    public SavedStateStore() {
        this.provider = new ServiceHelper(java.util.Collections.emptyMap());
    }

    public SavedStateStore(java.util.Map initialState) {
        this.provider = new ServiceHelper(initialState);
    }

    /**
     * A ClassCastException while reading removes the key from values, flows and providers and
     * returns null, so a bad entry is dropped rather than thrown again.
     */
    public final Object get(String key) {
        ServiceHelper helper = this.provider;
        LinkedHashMap linkedHashMap = (LinkedHashMap) helper.contextRef;
        LinkedHashMap linkedHashMap2 = (LinkedHashMap) helper.primaryRef;
        try {
            ValueProvider valueProvider = (ValueProvider) linkedHashMap2.get(key);
            if (valueProvider != null) {
                Object obj = valueProvider.get();
                if (obj != null) {
                    return obj;
                }
            }
            return linkedHashMap.get(key);
        } catch (ClassCastException e) {
            linkedHashMap.remove(key);
            ((LinkedHashMap) helper.secondaryRef).remove(key);
            linkedHashMap2.remove(key);
            return null;
        }
    }

    /**
     * Null is always accepted; any other value must be an instance of a class in
     * SavedStateTypes.acceptedTypes, or it is reported and nothing is stored. An existing
     * SelectionState for the key is updated before the helper's value.
     */
    public final void put(String key, Object obj) {
        if (obj != null) {
            ArrayList arrayList = SavedStateTypes.acceptedTypes;
            boolean accepted = false;
            for (Object obj2 : arrayList) {
                if (((Class) obj2).isInstance(obj)) {
                    accepted = true;
                    break;
                }
            }
            if (!accepted) {
                Log2.unsupportedType("Can't put value with type ", obj.getClass(), " into saved state");
                return;
            }
        }

        Object current = this.values.get(key);
        SelectionState selectionState;
        if (current instanceof SelectionState) {
            selectionState = (SelectionState) current;
        } else {
            selectionState = null;
        }
        if (selectionState != null) {
            selectionState.setValue(obj);
        }
        this.provider.putValue(key, obj);
    }
}
