package unnamed;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Saves a saved-state map (a kind-6 ServiceHelper): each registered provider's state is stored
 * under its key first, then all keys and values go into the bundle as two parallel lists.
 */
public final class SavedStateCallback implements SavedStateRegistry.SavedStateProvider {
    public final ServiceHelper handle;
    public final byte kind;

    public SavedStateCallback(ServiceHelper handle, byte kind) {
        this.handle = handle;
        this.kind = kind;
    }

    @Override
    public Bundle saveState() {
        LinkedHashMap providers = (LinkedHashMap) handle.primaryRef;
        for (Object item : new LinkedHashMap<Object, Object>(providers).entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            handle.set((String) entry.getKey(), ((SavedStateRegistry.SavedStateProvider) entry.getValue()).saveState());
        }
        LinkedHashMap regular = (LinkedHashMap) handle.contextRef;
        ArrayList<Object> keys = new ArrayList<>(regular.size());
        ArrayList<Object> values = new ArrayList<>(regular.size());
        for (Object item : regular.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            keys.add(entry.getKey());
            values.add(entry.getValue());
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("keys", keys);
        bundle.putSerializable("values", values);
        return bundle;
    }
}
