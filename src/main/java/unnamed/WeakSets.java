package unnamed;

import java.util.Collections;
import java.util.WeakHashMap;

public final class WeakSets {
    static {
        Collections.newSetFromMap(new WeakHashMap());
    }
}
