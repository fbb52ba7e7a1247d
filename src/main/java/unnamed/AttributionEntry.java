/*
 * One library in the licences dialog: its name, copyright notices, licences (name and link) and
 * website. Entries sort by name, case ignored, so the dialog lists them alphabetically.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class AttributionEntry implements Comparable<AttributionEntry> {
    public String name;
    public List<String> copyrightNotices = new ArrayList<>();
    public List<KeyPair> licenses = new ArrayList<>();
    public String url;

    public AttributionEntry() {
    }

    public AttributionEntry(String name, String copyrightNotice, KeyPair license, String url) {
        this.name = name;
        this.copyrightNotices.add(copyrightNotice);
        this.licenses.add(license);
        this.url = url;
    }

    @Override
    public int compareTo(AttributionEntry other) {
        return name.compareToIgnoreCase(other.name);
    }
}
