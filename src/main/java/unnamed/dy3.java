package unnamed;

import java.util.Collections;
import java.util.List;

/** The empty product list, x. */
public final class dy3 {
    public static final List x = Collections.emptyList();
}
