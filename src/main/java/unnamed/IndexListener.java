package unnamed;

/** Told of each index written, and whether the indices are swapped. */
public interface IndexListener {
    void onIndexChanged(int index, boolean swapped);
}
