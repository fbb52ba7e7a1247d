package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A record of image entries; I appends one. */
public final class ImageRecord {
    public final List<ImageEntry> entries = new ArrayList<>();

    public void I(ImageEntry entry) {
        entries.add(entry);
    }
}
