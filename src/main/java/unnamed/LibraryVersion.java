/*
 * Represents a library version as one packed integer in code, with one shared instance in current.
 * Ordering, equality and hashing all use that integer, while toString returns a fixed text.
 */
package unnamed;

public final class LibraryVersion implements Comparable {
    public static final LibraryVersion current = new LibraryVersion();
    public final int code;

    public LibraryVersion() {
        // 131594 == 0x020210, the packed form of 2.2.10
        code = 131594;
    }

    @Override
    public final int compareTo(Object o) {
        LibraryVersion other = (LibraryVersion) o;
        // Dereferences the argument, so a null argument throws NullPointerException before
        // comparing; a non-LibraryVersion fails on the cast above.
        other.getClass();
        // Negative when this code is lower, zero when equal, positive when higher.
        return this.code - other.code;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        LibraryVersion other;
        if (obj instanceof LibraryVersion) {
            other = (LibraryVersion) obj;
        } else {
            other = null;
        }
        if (other == null) {
            return false;
        }
        return this.code == other.code;
    }

    @Override
    public final int hashCode() {
        // Returns the code itself, so equal objects, which have equal codes, hash equally.
        return this.code;
    }

    @Override
    public final String toString() {
        return "2.2.10";
    }
}
