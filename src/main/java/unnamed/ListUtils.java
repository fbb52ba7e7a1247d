package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Small list helpers. */
public final class ListUtils {
    private ListUtils() {
    }

    /** A new list holding the values in their iteration order (empty when there are none). */
    public static List fromValues(Collection values) {
        return new ArrayList<>(values);
    }
}
