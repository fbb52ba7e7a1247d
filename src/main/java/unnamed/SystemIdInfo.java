/*
 * Immutable value linking a work spec id and its generation to a system id, with equality and
 * hashing over all three fields.
 */
package unnamed;

public final class SystemIdInfo {

    public final String workSpecId;
    public final int generation;
    public final int systemId;

    public SystemIdInfo(String workSpecId, int generation, int systemId) {
        // Throws NullPointerException on a null id at construction, so hashCode can call
        // workSpecId.hashCode() without a check.
        workSpecId.getClass();
        this.workSpecId = workSpecId;
        this.generation = generation;
        this.systemId = systemId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof SystemIdInfo))
            return false;
        SystemIdInfo other = (SystemIdInfo) obj;
        // Compares the id first, then generation, then system id, returning false at the first
        // mismatch.
        boolean same = Checks.c(this.workSpecId, other.workSpecId);
        if (!same)
            return false;
        same = this.generation == other.generation;
        if (!same)
            return false;
        else
            return this.systemId == other.systemId;
    }

    @Override
    public final int hashCode() {
        // Computes (idHash * 31 + generation) * 31 + systemId, since Integer.hashCode returns its
        // argument; for idHash 1, generation 2, systemId 3 that is (31 + 2) * 31 + 3 = 1026.
        int result = this.workSpecId.hashCode() * 31;
        result += Integer.hashCode(this.generation);
        result *= 31;
        int systemIdHash = Integer.hashCode(this.systemId);
        return result + systemIdHash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = (new StringBuilder("SystemIdInfo(workSpecId=")).append(this.workSpecId).append(", generation=").append(this.generation).append(", systemId=");
        return BandUtils.q(this.systemId, ")", builder);
    }
}
