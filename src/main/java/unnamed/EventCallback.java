package unnamed;

/** Callback an EventDispatcher calls with its events. */
public interface EventCallback {
}
