package unnamed;

/** Hears an int value, e.g. a result code, and acts on it. */
public interface TrackListener {
    void onCallback(int value);
}
