package unnamed;

/** Two indices and which one an update writes (TaskDispatcher.setIndex). */
public final class IndexState {
    public final int[] indices = new int[2];
    public boolean swapped;
}
