/*
 * Wraps a set of rollout assignments as a value. Equality and hash follow the set, so two states
 * holding the same assignments in any insertion order are equal.
 */
package rollout;

import java.util.HashSet;

public final class RolloutsState {
    public final HashSet<RolloutAssignment> rolloutAssignments;

    public RolloutsState(HashSet<RolloutAssignment> rolloutAssignments) {
        this.rolloutAssignments = rolloutAssignments;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof RolloutsState) {
            RolloutsState other = (RolloutsState)obj;
            return this.rolloutAssignments.equals(other.rolloutAssignments);
        } else {
            return false;
        }
    }

    public final int hashCode() {
        // XOR with the constant keeps the set's hash, which sums element hashes, independent of
        // iteration order.
        return this.rolloutAssignments.hashCode() ^ 1000003;
    }

    public final String toString() {
        String assignments = String.valueOf(this.rolloutAssignments);
        return (new StringBuilder(assignments.length() + 36)).append("RolloutsState{rolloutAssignments=").append(assignments).append("}").toString();
    }
}
