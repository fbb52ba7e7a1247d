package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A record of image entries; I appends one. */
public final class k16 {
    public final List<b16> entries = new ArrayList<>();

    public void I(b16 entry) {
        entries.add(entry);
    }
}
