/*
 * Immutable value holder for five network condition flags, with equality, hashing and a readable
 * string that all cover every flag.
 */
package unnamed;

public final class NetworkState {
    public final boolean isConnected;
    public final boolean isValidated;
    public final boolean isMetered;
    public final boolean isNotRoaming;
    public final boolean isBlocked;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming, boolean isBlocked) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
        this.isBlocked = isBlocked;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NetworkState)) {
            return false;
        }
        NetworkState other = (NetworkState) o;
        // Flags are compared in declaration order, and the first mismatch returns false.
        if (isConnected != other.isConnected) {
            return false;
        }
        if (isValidated != other.isValidated) {
            return false;
        }
        if (isMetered != other.isMetered) {
            return false;
        }
        if (isNotRoaming != other.isNotRoaming) {
            return false;
        }
        return isBlocked == other.isBlocked;
    }

    @Override
    public final int hashCode() {
        // Folds the five flags in declaration order with multiplier 31. Boolean.hashCode gives
        // 1231 for true and 1237 for false, so five false flags hash to 1180475285.
        int result = Boolean.hashCode(isConnected) * 31;
        result = (Boolean.hashCode(isValidated) + result) * 31;
        result = (Boolean.hashCode(isMetered) + result) * 31;
        result = (Boolean.hashCode(isNotRoaming) + result) * 31;
        return Boolean.hashCode(isBlocked) + result;
    }

    @Override
    public final String toString() {
        return "NetworkState(isConnected=" + isConnected + ", isValidated=" + isValidated + ", isMetered=" + isMetered
                + ", isNotRoaming=" + isNotRoaming + ", isBlocked=" + isBlocked + ")";
    }
}
