package unnamed;

/** An item handed to a queue owner before conversion. */
public class UnconvertedQueueItem {
}
