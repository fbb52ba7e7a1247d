package unnamed;

import java.util.Comparator;

/**
 * Kind 7: orders the image loader's memory keys ("uri_WIDTHxHEIGHT") by their uri alone, so the
 * sizes of one image compare equal.
 */
public final class FileSorter implements Comparator<String> {
    public final byte kind;

    public FileSorter(byte kind) {
        this.kind = kind;
    }

    @Override
    public int compare(String key1, String key2) {
        return uriOf(key1).compareTo(uriOf(key2));
    }

    private static String uriOf(String key) {
        int sep = key.lastIndexOf('_');
        return sep < 0 ? key : key.substring(0, sep);
    }
}
