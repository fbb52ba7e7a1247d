/*
 * Holds named entries in insertion order and can close them all at once. toString prints the
 * simple class name, or ViewModelStore if that is null, then the hashCode in hex and the current
 * keys.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.CharsKt;

public final class ViewModelStore {
    public final LinkedHashMap a;

    public ViewModelStore() {
        a = new LinkedHashMap<>();
    }

    @Override
    public final String toString() {
        String name = ClassReference.forClass(ViewModelStore.class).simpleName();
        if (name == null) name = "ViewModelStore";
        int hashCode = hashCode();
        CharsKt.checkRadix(16);
        String hexString = Integer.toString(hashCode, 16);
        Set keys = CollectionsKt.toSet(a.keySet());
        StringBuilder sb = new StringBuilder(name);
        sb.append("@");
        sb.append(hexString);
        sb.append("(keys=");
        sb.append(keys);
        sb.append(")");
        return sb.toString();
    }

    public final void a() {
        LinkedHashMap source = a;
        // Values are copied and the map is emptied before any close runs. Every value must be a
        // CloseableHolder, or the cast in the loop throws.
        Map copy = MapsKt.toMap(source);
        source.clear();
        for (CloseableHolder v : (Collection<CloseableHolder>) copy.values())
            v.close();
    }
}
