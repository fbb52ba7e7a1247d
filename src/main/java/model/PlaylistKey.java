/*
 * Named entry with tags, key-value pairs and a key. Instances sort by name ignoring case, and
 * equality also compares tags, pairs and key.
 */
package model;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class PlaylistKey implements Comparable<PlaylistKey> {
    public String name;
    public ArrayList<String> tags;
    public ArrayList<KeyValue> pairs;
    public String key;

    @Override
    public int compareTo(@NonNull PlaylistKey other) {
        return name.compareToIgnoreCase(other.name);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PlaylistKey) {
            PlaylistKey other = (PlaylistKey) obj;
            if (!this.name.equals(other.name)) {
                return false;
            }
            // This only checks that each of this object's tags and pairs appears in the other's
            // lists. Extra entries in the other's lists do not change the result.
            for (String string : this.tags) {
                if (!other.tags.contains(string)) {
                    return false;
                }
            }
            for (KeyValue keyValue : this.pairs) {
                if (!other.pairs.contains(keyValue)) {
                    return false;
                }
            }
            return this.key.equals(other.key);
        }
        return false;
    }

    /**
     * Built from name and key only, which equals also requires to match, so equal objects share a
     * hash.
     */
    public int hashCode() {
        return (this.name.hashCode() * 31) + this.key.hashCode();
    }
}
