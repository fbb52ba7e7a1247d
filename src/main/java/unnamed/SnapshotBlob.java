package unnamed;

/** The stored blob of a snapshot, paired with its result in SnapshotBlobAndResult. */
public class SnapshotBlob {
}
