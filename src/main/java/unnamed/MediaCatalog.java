package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The shared list of catalogued media; VideoListAdapter reads it so the catalog is set up. */
public final class MediaCatalog {
    public static final List items = new ArrayList();

    private MediaCatalog() {
    }
}
