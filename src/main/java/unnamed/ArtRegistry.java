package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The image loader's record of which image each view is waiting for: view id to memory key. A
 * finished load is shown only if its view still waits for it; removing a view's entry cancels the
 * display.
 */
public final class ArtRegistry {
    public final Map<Integer, String> entries = Collections.synchronizedMap(new HashMap<>());
}
