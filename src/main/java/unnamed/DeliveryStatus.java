package unnamed;

/** The outcome of sending a ping. */
public enum DeliveryStatus {
    SUCCESS,
    BUFFERED,
    RETRIABLE_FAILURE,
    PERMANENT_FAILURE
}
