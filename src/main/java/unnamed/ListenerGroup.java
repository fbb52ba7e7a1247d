package unnamed;

import java.util.ArrayList;

/** One group of listeners of a ChipGroupWrapper. */
public final class ListenerGroup {
    public final ArrayList listeners = new ArrayList();
}
