package unnamed;

/** The key a PendingBatch groups its entries under. */
public final class BatchKey {
}
