/*
 * Immutable pair of a snapshot blob and a Settings2 result, with equals, hashCode and toString
 * built from both fields.
 */
package unnamed;

public final class SnapshotBlobAndResult {

    public final SnapshotBlob snapshotBlob;

    public final Settings2 snapshotResult;

    public SnapshotBlobAndResult(SnapshotBlob snapshotBlob, Settings2 snapshotResult) {
        this.snapshotBlob = snapshotBlob;
        this.snapshotResult = snapshotResult;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof SnapshotBlobAndResult) {
            SnapshotBlobAndResult other = (SnapshotBlobAndResult) obj;
            // Both fields are compared by reference identity, not with equals(); a null blob
            // matches only another null blob.
            return ((this.snapshotBlob != null) ? (this.snapshotBlob != other.snapshotBlob) : (other.snapshotBlob != null)) ? false : (this.snapshotResult == other.snapshotResult);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null blob hashes as 0, but snapshotResult is dereferenced without a check, so a null
        // result throws here and in toString.
        int blobHash = (this.snapshotBlob == null) ? 0 : this.snapshotBlob.hashCode();
        blobHash ^= 1000003;
        return blobHash * 1000003 ^ this.snapshotResult.hashCode();
    }

    @Override
    public final String toString() {
        String blobStr = String.valueOf(this.snapshotBlob);
        String resultStr = this.snapshotResult.toString();
        // 52 is the length of the two fixed labels and 1 is the closing brace, so the builder
        // never has to grow.
        StringBuilder sb = new StringBuilder(52 + blobStr.length() + resultStr.length() + 1);
        sb.append("SnapshotBlobAndResult{snapshotBlob=");
        sb.append(blobStr);
        sb.append(", snapshotResult=");
        sb.append(resultStr);
        sb.append('}');
        return sb.toString();
    }
}
