package unnamed;

import java.io.File;

/** A folder row of the media picker: the folder's path (key), its shown name and its item count. */
public final class NamedItem {
    public final String key;
    public final String name;
    public final int count;

    public NamedItem(String key, int count) {
        this.key = key;
        this.name = new File(key).getName();
        this.count = count;
    }
}
