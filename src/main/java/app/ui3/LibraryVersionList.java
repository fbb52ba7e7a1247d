/*
 * Turns a set of LibraryVersion entries into one text line and keeps it with an extras listener.
 */
package app.ui3;

import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionList {
    public final String joinedVersions;
    public final WrapperListener extras;

    public LibraryVersionList(Set<LibraryVersion> libraryVersions, WrapperListener extras) {
        joinedVersions = joinVersions(libraryVersions);
        this.extras = extras;
    }

    /**
     * Writes each entry as name/version, with single spaces between entries and none at the end.
     * For example, a set of lib 1.0 and other 2.3 gives "lib/1.0 other/2.3", and an empty set
     * gives "". Entry order follows the set's iterator.
     */
    public static String joinVersions(Set<LibraryVersion> libraryVersions) {
        StringBuilder sb = new StringBuilder();
        for (Iterator<LibraryVersion> it = libraryVersions.iterator(); it.hasNext(); ) {
            LibraryVersion libraryVersion = it.next();
            sb.append(libraryVersion.libraryName);
            sb.append('/');
            sb.append(libraryVersion.version);
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }
}
